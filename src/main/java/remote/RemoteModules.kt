package remote

import app.deeplink.DynamicLinkResolver
import org.koin.dsl.module

/** XvApplication's `remote.RemoteModules` entry: what the home screen needs to read incoming links. */
val module = module {
	single { DynamicLinkResolver() }
}
