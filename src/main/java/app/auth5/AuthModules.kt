/*
 * Declares a Koin module that builds the two auth view models, resolving every constructor
 * dependency from the container.
 */
package app.auth5

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val authModule = module {

    viewModel {
        AuthViewModel(
            firebaseUserManager = get(),
            reloadFirebaseUserIfRequired = get(),
        )
    }

    // Besides resolved use cases, this one gets the application Context Koin was started with.
    viewModel {
        ProviderLoginViewModel(
            appContext = androidContext(),
            signInAnonymously = get(),
            signInWithWebProvider = get(),
        )
    }

}
