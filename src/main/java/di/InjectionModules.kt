package di

import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.analytics.LogAnalyticsTracker
import app.analytics.LogEventTracker
import org.koin.dsl.module

/** XvApplication's `di.InjectionModules` entry: the trackers that the Application and the screens inject. */
val module = module {
	single<AnalyticsTracker> { LogAnalyticsTracker() }
	single<EventTracker> { LogEventTracker() }
}
