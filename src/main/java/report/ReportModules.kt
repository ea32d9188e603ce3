/*
 * Declares a Koin module that supplies ReportViewModel as a view model.
 */
package report

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val reportModule =
    module {
        // Both get() calls resolve the repository and dispatcher provider by parameter type.
        viewModel { ReportViewModel(androidContext(), get(), get()) }
    }
