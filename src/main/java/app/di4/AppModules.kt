/*
 * Koin module that registers the transcoder classes as factories, so each injection builds a new
 * instance with its dependencies resolved from the graph.
 */
package app.di4

import app.transcoder.TranscodeVideo
import app.transcoder.TranscoderFileProvider
import app.transcoder.VideoMetadataExtractor
import app.transcoder.VideoValidator
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext

val appModule = module {

	factory<TranscoderFileProvider> {
		TranscoderFileProvider(androidContext(), get(), get())
	}

	factory<VideoMetadataExtractor> {
		VideoMetadataExtractor(androidContext(), get())
	}

	factory<VideoValidator> {
		VideoValidator(get())
	}

	// Five collaborators are resolved by type from other registered definitions.
	factory<TranscodeVideo> {
		TranscodeVideo(
			androidContext(),
			get(),
			get(),
			get(),
			get(),
			get()
		)
	}
}
