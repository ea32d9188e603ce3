package feature

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import setup.SetupViewModel

/** XvApplication's `feature.FeatureModules` entry: the view models of the app's features that no other module binds. */
val module = module {
    viewModel { SetupViewModel(get(named("app_prefs"))) }
}
