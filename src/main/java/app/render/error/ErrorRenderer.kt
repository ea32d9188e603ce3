/*
 * Turns failures from the outcome layer into UI messages: text models that point at string
 * resources, and UiMessage variants for snackbars, popups and per-field input errors. The entry
 * point is createErrorRenderOption. It chooses the kind of message from the failure's type and the
 * caller's options, then takes the text from failureMessage. Validation failures that carry
 * outcomes go through invalidOutcomeRenderOptions, then ruleMessages, then ruleMessage, and tag
 * labels are resolved through the Context. renderResult maps an Outcome to a LoadState and hands
 * failure rendering to a factory the caller supplies, such as createErrorRenderOption. No state is
 * kept; the Context is used only for strings and colors.
 */
package app.render.error

import android.content.Context
import app.render.error.UiMessage.*
import app.dialog.DialogUtils
import auth2.AuthMode
import com.lootcopter.texviapp.R
import text.TextResource
import outcome.Failure
import outcome.Outcome
import validation.InvalidOutcomes
import validation.ValidationRule
import validation.ValidationTag
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.round

/**
 * Every member has a body, so a class gets the whole renderer just by implementing this interface,
 * with nothing to override.
 */
interface ErrorRenderer {

    /**
     * The when has no else branch, so it compiles only while its cases cover every Failure
     * subtype, and a new subtype forces a new branch here. An ApiError uses its own errorMessage
     * only when that is non-null and not blank, so a message of "  " falls back to
     * api_error_exception.
     */
    fun Failure.failureMessage(): TextModel = when (val failure = this) {
        is Failure.Cancelled -> TextModel(textRes = TextResource(R.string.internet_required_exception))
        is Failure.ApiError -> failure.errorMessage
            ?.takeIf { it.isNotBlank() }
            ?.let { TextModel(text = it) }
            ?: TextModel(textRes = TextResource(R.string.api_error_exception))
        is Failure.Unknown -> TextModel(textRes = TextResource(R.string.error))
        is Failure.Validation -> TextModel(textRes = TextResource(R.string.invalid_argument_exception))
        is Failure.FileNotFound -> TextModel(textRes = TextResource(R.string.file_not_found_exception, arrayOf(failure.uri.toString())))
        is Failure.VideoMetadataError -> TextModel(textRes = TextResource(R.string.media_metadata_extract_error))
        is Failure.NotVideoFile -> TextModel(textRes = TextResource(R.string.not_video_file))
        is Failure.TranscodingError -> TextModel(textRes = TextResource(R.string.transcoding_error))
        is Failure.DownloadError -> TextModel(textRes = TextResource(R.string.downloading_error))
        is Failure.NoNetwork -> TextModel(textRes = TextResource(R.string.login_required_exception))
        is Failure.Timeout -> TextModel(textRes = TextResource(R.string.token_expired_exception))
        is Failure.Interrupted -> TextModel(textRes = TextResource(R.string.error))
        is Failure.Pending -> TextModel(textRes = TextResource(R.string.google_play_services_not_found))
        is Failure.Aborted -> TextModel(textRes = TextResource(R.string.login_already_in_progress))
        is Failure.ReAuthenticateRequired -> TextModel(textRes = TextResource(R.string.reauthenticate_required))
        is Failure.Empty -> TextModel(textRes = TextResource(R.string.admin_only_operation))
        is Failure.UserDisabledOrDeleted -> {
            // Only an action equal to AuthMode.LINK.id gets the current-user wording; any other
            // action id gets the general text.
            val textRes = if (failure.action == AuthMode.LINK.id)
                TextResource(R.string.current_user_disabled_or_deleted)
            else
                TextResource(R.string.user_disabled_or_deleted)

            TextModel(textRes = textRes)
        }

        is Failure.InvalidCredentialSignInAgain -> TextModel(
            textRes = TextResource(R.string.invalid_credential_login_again)
        )

        is Failure.InvalidSignInCredential -> TextModel(
            textRes = TextResource(R.string.invalid_signin_credential)
        )

        is Failure.AnotherAccountExistsForThisEmail -> {
            // As above, the LINK action id selects the linking text and every other action id
            // selects the sign-in text.
            val textRes = if (failure.action == AuthMode.LINK.id)
                TextResource(R.string.another_account_exist_for_email_link)
            else
                TextResource(R.string.another_account_exist_for_email_signin)

            TextModel(textRes = textRes)
        }

        is Failure.AnotherAlreadyLinkedOrUnknown -> TextModel(
            textRes = TextResource(R.string.provider_already_linked_or_unknown)
        )

        is Failure.Ignored -> TextModel(
            textRes = TextResource(R.string.given_provider_is_already_linked)
        )
    }

    /**
     * Most branches put the label first in the format arguments and then add counts as plain
     * toString output, without locale formatting. Blank and Empty share nonempty_ae. A RegexFormat
     * rule uses its own message when it has one, and otherwise uses custom_ae with the label.
     */
    private fun ruleMessage(label: String, rule: ValidationRule): TextModel = when (rule) {
        is ValidationRule.Blank -> TextModel(textRes = TextResource(R.string.nonempty_ae, arrayOf(label)))
        is ValidationRule.MinimumChar -> TextModel(textRes = TextResource(R.string.min_target_string_ae, arrayOf(label, rule.count.toString())))
        is ValidationRule.MaximumChar -> TextModel(textRes = TextResource(R.string.max_target_string_ae, arrayOf(label, rule.count.toString())))
        is ValidationRule.MinMaxChar -> TextModel(
            textRes = TextResource(
                R.string.min_max_target_string_ae,
                arrayOf(label, rule.minCount.toString(), rule.maxCount.toString())
            )
        )

        is ValidationRule.Empty -> TextModel(textRes = TextResource(R.string.nonempty_ae, arrayOf(label)))
        is ValidationRule.MinimumItem -> TextModel(
            textRes = TextResource(
                R.string.min_target_collection_ae,
                arrayOf(label, rule.size.toString())
            )
        )

        is ValidationRule.MaximumItem -> TextModel(
            textRes = TextResource(
                R.string.max_target_collection_ae,
                arrayOf(label, rule.size.toString())
            )
        )

        is ValidationRule.MinMaxItem -> TextModel(
            textRes = TextResource(
                R.string.min_max_target_collection_ae,
                arrayOf(label, rule.minSize.toString(), rule.maxSize.toString())
            )
        )

        is ValidationRule.MinimumValue<*> -> {
            // Float and Double values keep at most two fraction digits in the default locale, so
            // 3.14159 becomes "3.14" under Locale.US; any other type, such as Int, is shown with
            // toString.
            val formatted = when (val value = rule.value) {
                is Float -> formatFloat(value, 2)
                is Double -> formatDouble(value, 2)
                else -> value.toString()
            }
            // A unit, when present, follows after one space, so 10 with unit "MB" gives "10 MB"; a
            // null unit leaves the number alone.
            val display = rule.unit?.let { "$formatted $it" } ?: formatted
            TextModel(textRes = TextResource(R.string.min_target_ae, arrayOf(label, display)))
        }

        is ValidationRule.MaximumValue<*> -> {
            val formatted = when (val value = rule.value) {
                is Float -> formatFloat(value, 2)
                is Double -> formatDouble(value, 2)
                else -> value.toString()
            }
            // This is the same unit joining as for the minimum, but the text goes into
            // max_target_ae.
            val display = rule.unit?.let { "$formatted $it" } ?: formatted
            TextModel(textRes = TextResource(R.string.max_target_ae, arrayOf(label, display)))
        }

        is ValidationRule.Letters -> TextModel(textRes = TextResource(R.string.video_has_no_audio))
        is ValidationRule.Digits -> TextModel(textRes = TextResource(R.string.enter_search_tags))
        is ValidationRule.ThrottleDuration -> {
            // Remaining seconds until the action is allowed again, never negative
            val diff = round((rule.lastOccurredAt + rule.minDelay - System.currentTimeMillis()) / 1000.0)
                .toInt()
                .coerceAtLeast(0)
            // For example, lastOccurredAt 10_000, minDelay 5_000 and a current time of 12_400
            // leave 2_600 ms, which is 2.6 s and rounds to 3. A time already past gives a negative
            // value that is raised to 0.
            TextModel(textRes = TextResource(R.string.thottle_ae, arrayOf(diff.toString())))
        }

        is ValidationRule.Unrestricted -> TextModel(textRes = TextResource(R.string.action_blocked_ae))
        is ValidationRule.RestrictedChoice<*> -> {
            // joinTo uses its default ", " separator and each choice's toString, so the choices a,
            // b and c become "a, b, c".
            val choicesString = rule.choices.joinTo(StringBuilder()).toString()
            TextModel(textRes = TextResource(R.string.restricted_choice_ae, arrayOf(label, choicesString)))
        }

        is ValidationRule.RegexFormat -> rule.message?.let { TextModel(textRes = it) }
            ?: TextModel(textRes = TextResource(R.string.custom_ae, arrayOf(label)))
    }

    private fun ruleMessages(label: String, rules: List<ValidationRule>): List<TextModel> {
        // When an Unrestricted rule is present, only that rule is reported
        val unrestrictedExists = rules.contains(ValidationRule.Unrestricted)
        // Rule order is kept, and an empty list gives an empty list. The Unrestricted check uses
        // equality with the Unrestricted object, so every other rule is dropped whenever that
        // object is in the list.
        return rules.asSequence()
            .filter { !unrestrictedExists || it is ValidationRule.Unrestricted }
            .map { ruleMessage(label, it) }
            .toList()
    }

    /**
     * Grouping is off, so 12345.6 prints as "12345.6" and not "12,345.6". The decimal separator
     * still follows the locale, so Locale.GERMANY gives "2,5". With zero fraction digits the value
     * is cut by toLong and not rounded, so 2.9f gives "2".
     */
    fun formatFloat(amount: Float, maxFractionDigits: Int, locale: Locale = Locale.getDefault()): String =
        NumberFormat.getNumberInstance(locale).apply {
            isGroupingUsed = false
            maximumFractionDigits = maxFractionDigits
        }.let { format ->
            if (maxFractionDigits == 0) format.format(amount.toLong()) else format.format(amount)
        }

    /**
     * This behaves like formatFloat but for Double. toLong cuts toward zero, so -2.9 with zero
     * fraction digits gives "-2".
     */
    fun formatDouble(amount: Double, maxFractionDigits: Int, locale: Locale = Locale.getDefault()): String =
        NumberFormat.getNumberInstance(locale).apply {
            isGroupingUsed = false
            maximumFractionDigits = maxFractionDigits
        }.let { format ->
            if (maxFractionDigits == 0) format.format(amount.toLong()) else format.format(amount)
        }

    // region internal
    private fun invalidOutcomeRenderOptions(
        context: Context,
        invalidOutcomes: List<InvalidOutcomes>,
    ): List<InputErrorModel> = invalidOutcomes.asSequence().map { invalidOutcome ->
        InputErrorModel(invalidOutcome.tag, ruleMessages(invalidOutcome.tag.tagLabel(context), invalidOutcome.types))
    }.toList()
    // endregion

    fun createErrorRenderOption(
        context: Context,
        failure: Failure,
        duration: MessageDuration = MessageDuration.ShortDuration,
        actionDuration: MessageDuration = MessageDuration.ShortDuration,
        action: SnackbarAction? = null,
        popupFailureTypes: List<Class<out Failure>> = listOf(),
    ): UiMessage {
        // Branch order matters here. Validation and Cancelled are tested before the popup list, so
        // listing them in popupFailureTypes never turns them into popups. ApiError comes after the
        // popup list, so it can become a popup when the caller lists it.
        return when {
            failure is Failure.Validation -> {
                // A validation failure with no outcomes has no fields to mark, so it falls back to
                // a generic snackbar in the warning color instead of the error color.
                if (failure.invalidOutcomes.isEmpty()) {
                    SnackbarMessage(
                        SnackbarMessageModel(
                            TextModel(
                                textRes = TextResource(R.string.invalid_argument_exception)
                            ),
                            duration,
                            DialogUtils.getColor(context, R.color.white),
                            DialogUtils.getColor(context, R.color.warning),
                            action
                        )
                    )
                } else {
                    // There is one InputErrorModel per invalid outcome, in the same order, each
                    // pairing the tag with the messages for its rules.
                    InputErrorMessage(
                        invalidOutcomeRenderOptions(context, failure.invalidOutcomes)
                    )
                }
            }

            failure is Failure.Cancelled -> {
                SnackbarMessage(
                    SnackbarMessageModel(
                        TextModel(
                            textRes = TextResource(R.string.internet_required_exception)
                        ),
                        duration,
                        DialogUtils.getColor(context, R.color.white),
                        DialogUtils.getColor(context, R.color.error_red),
                        action
                    )
                )
            }

            // Membership uses equality of the exact runtime class, so listing a supertype does not
            // match its subclasses.
            popupFailureTypes.isNotEmpty() && popupFailureTypes.contains(failure::class.java) -> {
                // The popup carries the failure as well as its text, so whatever handles it can
                // still react to the specific failure.
                PopupMessage(
                    model = failure.failureMessage(),
                    failure = failure
                )
            }

            // An ApiError shows the server's text when failureMessage finds a non-blank one, in
            // the error_red and white colors.
            failure is Failure.ApiError -> {
                SnackbarMessage(
                    SnackbarMessageModel(
                        failure.failureMessage(),
                        duration,
                        DialogUtils.getColor(context, R.color.white),
                        DialogUtils.getColor(context, R.color.error_red),
                        action
                    )
                )
            }

            else -> SnackbarMessage(
                SnackbarMessageModel(
                    failure.failureMessage(),
                    duration,
                    DialogUtils.getColor(context, R.color.white),
                    DialogUtils.getColor(context, R.color.error_red),
                    action
                )
            )
        }
    }

    /**
     * The result is the localized field name used as the first format argument in rule messages.
     * The when covers every ValidationTag case with no else branch, so a new tag needs a new line
     * here.
     */
    private fun ValidationTag.tagLabel(context: Context): String = when (this) {
        ValidationTag.Tags -> context.getString(R.string.tag_tags)
        ValidationTag.Vocal -> context.getString(R.string.tag_vocal)
        ValidationTag.SearchTags -> context.getString(R.string.tag_search_tags)
        ValidationTag.Email -> context.getString(R.string.tag_email)
        ValidationTag.VideoDuration -> context.getString(R.string.tag_video_duration)
        ValidationTag.FileSize -> context.getString(R.string.tag_file_size)
        ValidationTag.Video -> context.getString(R.string.tag_video)
    }

    // region Public result helpers
    fun <T> Outcome<T>.renderResult(
        failureRenderOptionFactory: (Failure) -> UiMessage,
    ): LoadState<T> = when (val outcome = this) {
        is Outcome.Success -> LoadState.Success(outcome.value)
        is Outcome.Error -> LoadState.Failure(outcome.failure, failureRenderOptionFactory(outcome.failure))
    }
    // endregion
}
