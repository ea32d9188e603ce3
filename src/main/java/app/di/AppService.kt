package app.di

import android.content.Context
import app.core.DispatcherProvider
import app.files.FileUriProvider

/** What appModule hands a new service on each request: the app's context, dispatchers and file Uris. */
class AppService(
    val context: Context,
    val dispatchers: DispatcherProvider,
    val fileUriProvider: FileUriProvider
)
