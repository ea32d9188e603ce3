package media

import app.media.DownloadFileProvider
import app.media.ShareUrlBuilder
import app.media.VideoDownloader
import org.koin.dsl.module

/** XvApplication's `media.MediaModules` entry: the media helpers that the screens and their view models inject. */
val module = module {
	single { ShareUrlBuilder(get()) }
	single { DownloadFileProvider(get(), get(), get(), get()) }
	single { VideoDownloader(get(), get(), get(), get(), get(), get()) }
}
