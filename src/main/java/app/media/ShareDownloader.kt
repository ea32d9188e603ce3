/*
 * Holds a context, the download file provider, environment, video repository, dispatcher provider
 * and analytics tracker given at construction, and declares no members that use them.
 */
package app.media

import android.content.Context
import app.analytics.AnalyticsTracker
import app.core.DispatcherProvider
import app.core.Environment2

class ShareDownloader(
    private val appContext: Context,
    private val downloadFileProvider: DownloadFileProvider,
    private val environment: Environment2,
    private val repository: VideoRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val logger: AnalyticsTracker,
){

}
