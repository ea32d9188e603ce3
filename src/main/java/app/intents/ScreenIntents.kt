/*
 * Builds the intents that move between the app's own screens and out to other apps. Internal
 * screens are reached through custom action strings, each pinned to this app's package by
 * createInternalIntent, and the screen builders then add extras, a video URI or task flags. The
 * share helpers return nothing; they build a ShareCompat chooser and start it at once from the
 * given context.
 */
package app.intents

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.ShareCompat

internal object ScreenIntents {
    fun createMergeResultIntent(
        context: Context,
        videoUrl: String,
        shareUrl: String,
        tags: List<String>,
        id: String
    ): Intent {
        // The extra keys are the strings the receiving screen has to read back.
        val intent = createInternalIntent(context, "action.merge_result_screen_host.open")
        intent.putExtra("video_remote_uri", videoUrl)
        intent.putExtra("video_share_link", shareUrl)
        // Stored as a String array extra, so readers need getStringArrayExtra rather than a list
        // getter.
        intent.putExtra("video_tags", tags.toTypedArray())
        intent.putExtra("video_id", id)
        return intent
    }

    fun createOrchestratorIntent(context: Context, screenNavTag: String? = null): Intent {
        val intent = createInternalIntent(context, "action.orchestrator_screen_host.open")
        // CLEAR_TASK together with NEW_TASK replaces the whole task stack, so back does not return
        // to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // The extra is set only when a tag is given, so the default null leaves the key absent.
        if (screenNavTag != null) {
            intent.putExtra("target_screen_nav_tag", screenNavTag)
        }
        return intent
    }

    fun createRecorderIntent(context: Context): Intent {
        // CLEAR_TOP reuses a recorder screen already in the task and finishes the activities above
        // it instead of stacking another.
        return createInternalIntent(context, "action.recorder_screen_host.open")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    fun createSplashIntent(context: Context): Intent {
        val splashIntent = createInternalIntent(context, "action.splash_screen_host.open")
        // Uses the same task-clearing flags as createOrchestratorIntent.
        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return splashIntent
    }

    fun createTaggerIntent(context: Context, uri: Uri): Intent {
        val intent = createInternalIntent(context, "action.tagger_screen_host.open")
        // setDataAndType sets both at once, because setType alone would clear the data. The read
        // grant lets the receiving screen open the content URI.
        intent.setDataAndType(uri, "video/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    fun createTranscoderIntent(context: Context, uri: Uri): Intent {
        val intent = createInternalIntent(context, "action.transcoder_screen_host.open")
        intent.setDataAndType(uri, "video/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    fun createInternalIntent(context: Context, action: String): Intent {
        // setPackage limits resolution to this app, so another app declaring the same action
        // cannot receive it.
        return Intent(action).setPackage(context.packageName)
    }

    fun createViewIntent(url: String): Intent {
        return Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
    }

    fun videoPickerChooser(title: String): Intent {
        val inner = Intent(android.content.Intent.ACTION_GET_CONTENT)
        inner.type = "video/*"
        inner.addCategory(android.content.Intent.CATEGORY_OPENABLE)
        // LOCAL_ONLY asks for content already on the device, and ALLOW_MULTIPLE false asks for a
        // single pick; the picker is then wrapped in a chooser titled by title.
        inner.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true)
        inner.putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, false)
        return android.content.Intent.createChooser(inner, title)
    }

    fun shareText(context: Context, chooserTitle: Int, content: String) {
        val builder = ShareCompat.IntentBuilder(context)
        builder.setType("text/plain")
        // setChooserTitle(Int) takes a string resource id, so chooserTitle must be one.
        builder.setChooserTitle(chooserTitle)
        builder.setText(content)
        builder.startChooser()
    }

    fun shareVideo(context: Context, chooserTitle: Int, uri: Uri, title: CharSequence?) {
        val builder = ShareCompat.IntentBuilder(context)
        builder.setType("video/*")
        builder.setText(title)
        builder.setChooserTitle(chooserTitle)
        // setStream attaches the URI as EXTRA_STREAM, while title goes in as the share text and
        // may be null.
        builder.setStream(uri)
        builder.startChooser()
    }
}
