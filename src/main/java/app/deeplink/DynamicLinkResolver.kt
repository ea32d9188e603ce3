package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Gives the deep link that an incoming intent carries. Share links open the app directly (no link
 * service stands between), so the link is the intent's own data; null when it has none.
 */
class DynamicLinkResolver {
    suspend fun resolve(activity: Activity, intent: Intent): Uri? = intent.data
}
