package domain

import app.media.TagSuggestionsFetcher
import app.media.VideoSearchUseCase
import org.koin.dsl.module

/** XvApplication's `domain.DomainModules` entry: the use cases the view models call. */
val module = module {
	factory { TagSuggestionsFetcher(get()) }
	factory { VideoSearchUseCase(get()) }
}
