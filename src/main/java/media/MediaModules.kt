package media

import app.media.ShareUrlBuilder
import org.koin.dsl.module

/** XvApplication's `media.MediaModules` entry: the media helpers that the screens inject. */
val module = module {
	single { ShareUrlBuilder(get()) }
}
