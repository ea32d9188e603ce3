package feature

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import tagger.TaggerViewModel

/** Part of XvApplication's `feature.FeatureModules` entry: the tagger screen's view model. */
val taggerFeatureModule = module {
	viewModel { TaggerViewModel(androidContext(), get(), get()) }
}
