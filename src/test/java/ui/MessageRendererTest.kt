/*
 * Tests the path from a Failure to what the user sees: the view model object's
 * createErrorRenderOption turns a failure into a UiMessage, and the screen object's renderError
 * puts that message on input fields, in snackbars, through a popup callback or into a TextView.
 * Each test uses a real activity under Robolectric, with a FrameLayout as its content view. Every
 * snackbar the renderer shows is added to the screen's snackbars list. The assertions read that
 * list back by its size and its last entry.
 */
package ui

import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.render.error.ErrorRenderer
import app.render.error.LoadState
import app.render.error.MessageDuration
import app.render.error.SnackbarAction
import app.render.error.TextModel
import app.render.error.TextViewTarget
import app.render.error.UiMessage
import app.render.error.resolveText
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import outcome.Failure
import outcome.Outcome
import validation.InvalidOutcomes
import validation.ValidationRule
import validation.ValidationTag

/** Failures and validation outcomes, turned into messages by a view model's ErrorRenderer and shown by a screen's MessageRenderer. */
@RunWith(RobolectricTestRunner::class)
class MessageRendererTest {
    /**
     * The activity is fully set up, and root becomes its content view, so views can take focus and
     * snackbars have a parent.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }
    private val screen = object : MessageRenderer {
        override val rootView: ViewGroup = root
        override val snackbars = mutableListOf<Snackbar>()
    }
    /**
     * An empty object is enough here because ErrorRenderer leaves no abstract member to implement.
     */
    private val viewModel = object : ErrorRenderer {}

    /**
     * Stops any Koin context after each test, so the next test starts without one.
     */
    @org.junit.After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Reads the message of the most recently added snackbar; it throws when none has been shown.
     */
    private fun lastSnackbarText() =
        screen.snackbars.last().view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    @Test
    fun validationOutcomesGoToTheirFieldsAndTheRestToAWarningSnackbar() {
        // The field is added to root so that it can take focus.
        val tagInput = EditText(activity).also { root.addView(it) }
        // Of the three tags, only Tags gets a field below; FileSize and Video have none.
        val failure = Failure.Validation(listOf(
            InvalidOutcomes(ValidationTag.Tags, listOf(ValidationRule.Blank, ValidationRule.MaximumChar(20))),
            InvalidOutcomes(ValidationTag.FileSize, listOf(ValidationRule.MaximumValue(2.5f, "MB"))),
            InvalidOutcomes(ValidationTag.Video, listOf(ValidationRule.Letters, ValidationRule.Unrestricted)),
        ))

        screen.renderError(activity, viewModel.createErrorRenderOption(activity, failure), inputs = listOf(ValidationTag.Tags to tagInput))

        // The two rules of one tag are joined with a newline, in the order they were listed.
        assertEquals("Tags must not be empty.\nTags must be at most 20 characters long.", tagInput.error.toString())
        assertTrue(tagInput.isFocused)
        // One snackbar, for the first field without an input.
        assertEquals(1, screen.snackbars.size)
        assertEquals("File size must be at most 2.5 MB.", lastSnackbarText())
        // Dropping the first two outcomes leaves only Video, whose two rules come out as this
        // single sentence.
        val video = viewModel.createErrorRenderOption(activity, Failure.Validation(failure.invalidOutcomes.drop(2)))
        assertEquals("This action is not allowed.", screen.joinedText(video))
        // An empty outcome list still gives a snackbar message, with the warning background.
        val noOutcomes = viewModel.createErrorRenderOption(activity, Failure.Validation(emptyList())) as UiMessage.SnackbarMessage
        assertEquals(activity.getColor(R.color.warning), noOutcomes.model.backgroundColor)
    }

    @Test
    fun otherFailuresBecomeRedSnackbarsWithTheirText() {
        // A failure that is not a validation becomes white text on the error_red background.
        val api = viewModel.createErrorRenderOption(activity, Failure.ApiError("Tag is blocked", "400")) as UiMessage.SnackbarMessage
        assertEquals(activity.getColor(R.color.white), api.model.textColor)
        assertEquals(activity.getColor(R.color.error_red), api.model.backgroundColor)
        screen.renderError(activity, api)
        assertEquals("Tag is blocked", lastSnackbarText())
        // A given action is the snackbar's button.
        var retried = false
        val retry = SnackbarAction(TextModel("Retry")) { retried = true }
        screen.renderError(activity, viewModel.createErrorRenderOption(activity, Failure.ApiError("Busy", null), action = retry))
        // Clicking the action view runs the lambda given to SnackbarAction, which sets retried.
        screen.snackbars.last().view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.apply {
            assertEquals("Retry", text.toString())
        }.performClick()
        assertTrue(retried)

        // A blank server message falls back to the generic text; no network is never a popup.
        screen.renderError(activity, viewModel.createErrorRenderOption(activity, Failure.ApiError(" ", null)))
        assertEquals("The server could not handle the request. Try again later.", lastSnackbarText())
        val offline = Failure.Cancelled
        // Cancelled is listed as a popup type here, yet it still ends up as a snackbar.
        screen.renderError(activity, viewModel.createErrorRenderOption(activity, offline, popupFailureTypes = listOf(offline::class.java)))
        assertEquals("No internet connection. Check your connection and try again.", lastSnackbarText())
        // The four snackbars are from "Tag is blocked", "Busy", the blank message and the offline
        // failure.
        assertEquals(4, screen.snackbars.size)
    }

    @Test
    fun listedFailureTypesBecomePopupsThatTheScreenShows() {
        // renderResult turns the Error outcome into a LoadState.Failure. Its renderOption holds
        // the message, and its error keeps the original failure.
        val state = with(viewModel) {
            Outcome.Error<Unit>(Failure.Timeout).renderResult {
                createErrorRenderOption(activity, it, popupFailureTypes = listOf(Failure.Timeout::class.java))
            }
        } as LoadState.Failure
        var shown: Pair<String, Failure>? = null

        // A popup goes to this lambda with its model and failure instead of becoming a snackbar;
        // screen.text turns the model into a string.
        screen.renderError(activity, state.renderOption) { model, failure -> shown = screen.text(model) to failure }

        assertEquals("Your session has expired. Please sign in again." to Failure.Timeout, shown)
        assertSame(Failure.Timeout, state.error)
        // A popup adds nothing to the snackbars list.
        assertTrue(screen.snackbars.isEmpty())
    }

    @Test
    fun toastsAndInlineTextShowTheirMessage() {
        // showMessage with plain text shows a Toast, which ShadowToast records.
        screen.showMessage(activity, "Upload done", MessageDuration.LongDuration)
        assertEquals("Upload done", ShadowToast.getTextOfLatestToast())

        val target = TextView(activity)
        val message = viewModel.createErrorRenderOption(activity, Failure.DownloadError(RuntimeException())) as UiMessage.SnackbarMessage
        // The download failure's snackbar message is turned into a text message and written into
        // the TextView through TextViewTarget.
        screen.renderError(activity, with(screen) { message.toTextMessage(activity) }, textTarget = TextViewTarget(target))
        assertEquals("The download failed.", target.text.toString())
    }

    /**
     * Resolves a TextModel to a string, looking up its resources in the activity.
     */
    private fun MessageRenderer.text(model: TextModel) = resolveText(model) { it.resolveString(activity) }.toString()

    /**
     * Fails unless the message is an InputErrorMessage holding exactly one model, then joins that
     * model's messages.
     */
    private fun MessageRenderer.joinedText(message: UiMessage) =
        with(this) { (message as UiMessage.InputErrorMessage).models.single().joinMessages(activity) }
}
