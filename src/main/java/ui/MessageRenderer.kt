package ui

import app.dialog.DialogUtils.getColor
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import app.render.error.ErrorContext
import app.render.error.InputErrorModel
import app.render.error.MessageDuration
import app.render.error.SnackbarMessageModel
import app.render.error.TextModel
import app.render.error.TextTarget
import app.render.error.ToastMessageModel
import app.render.error.UiMessage
import app.render.error.durationFlag
import app.render.error.resolveText
import app.render.error.toSnackbarDuration
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import outcome.Failure
import validation.ValidationTag

/**
 * Interface centralisant tous les modes d'affichage des messages d'erreur.
 *
 * Responsabilités :
 * - exposer une zone d'affichage racine ([rootView])
 * - maintenir les références aux Snackbars affichées ([snackbars])
 * - fournir des helpers de rendu (Toast, Snackbar, texte, erreurs de saisie)
 */
interface MessageRenderer : StringResolver {

    /**
     * Vue principale utilisée comme cible par défaut pour l'affichage des messages
     * non ciblés (ex. Snackbar).
     */
    val rootView: ViewGroup

    /** Snackbars affichées via [showSnackbar]. */
    val snackbars: MutableList<Snackbar>

    /**
     * Pipeline principal de rendu pour un [UiMessage].
     *
     * [onAction] reçoit le modèle et l'échec d'un [UiMessage.PopupMessage].
     */
    fun renderError(
        context: Context, renderOption: UiMessage, view: View? = null,
        textTarget: TextTarget? = null,
        errorContext: ErrorContext? = null,
        inputs: List<Pair<ValidationTag, EditText>>? = null,
        onAction: ((TextModel, Failure) -> Unit)? = null
    ): Unit = with(context) {
        // PopupMessage draws nothing itself: with no onAction the message is not shown.
        // EmptyMessage is deliberately a no-op.
        when (renderOption) {
            is UiMessage.PopupMessage -> {
                onAction?.invoke(renderOption.model, renderOption.failure)
            }
            is UiMessage.SnackbarMessage -> {
                // Without an explicit view the snackbar is anchored on rootView.
                val snackBarView = view ?: rootView
                showSnackbar(renderOption.model, snackBarView)
            }
            is UiMessage.ToastMessage -> {
                showToast(renderOption.model)
            }
            is UiMessage.TextMessage -> {
                // With no textTarget the assignment is skipped and the message is never resolved.
                val targetView = textTarget?.textView
                targetView?.text = resolveText(renderOption.model) { stringRes -> stringRes.resolveString(this) }
            }
            is UiMessage.InputErrorMessage -> {
                // Only the first matched field takes focus. At most one snackbar is shown for all
                // unmatched inputs, so later unmatched tags are not displayed.
                var focused = false
                var snackbarShown = false

                renderOption.models.forEach { input ->
                    val editText = inputs?.firstOrNull { it.first == input.tag }?.second

                    if (editText != null) {
                        // Every matched field gets its error, even after focus has been given to
                        // an earlier one.
                        editText.error = input.joinMessages(this)

                        if (!focused) {
                            editText.requestFocus()
                            focused = true
                        }
                    } else if (!snackbarShown) {
                        // The snackbar carries only the first unmatched model's messages, shown
                        // white on the warning colour.
                        showSnackbar(
                            SnackbarMessageModel(
                                TextModel(
                                    input.joinMessages(this)
                                ),
                                MessageDuration.LongDuration,
                                getColor(this, R.color.white),
                                getColor(this, R.color.warning),
                                null
                            ),
                            view ?: rootView,
                        )
                        snackbarShown = true
                    }
                }
            }
            is UiMessage.EmptyMessage -> {
            }
        }
    }

    /**
     * Joint tous les messages UI d'un InputErrorModel, séparés par des retours à la ligne.
     */
    fun InputErrorModel.joinMessages(
        context: Context
    ) : String {
        // For messages ["A", "B"] this gives "A\nB". An empty list gives "". Blank entries are
        // kept.
        return buildString {
            messages.forEachIndexed { index, m ->
                append(resolveText(m) { stringRes -> stringRes.resolveString(context) })
                if (index != messages.lastIndex) {
                    append("\n")
                }
            }
        }
    }

    /**
     * Convertit une [UiMessage.SnackbarMessage] en [UiMessage.TextMessage].
     *
     * Both variants wrap a [TextModel], so the conversion is a direct field copy.
     */
    fun UiMessage.SnackbarMessage.toTextMessage(context: Context) =
        UiMessage.TextMessage(this.model.message)

    /**
     * Convertit une [UiMessage.SnackbarMessage] en [UiMessage.ToastMessage].
     *
     * Le message et la durée sont repris tels quels.
     */
    fun UiMessage.SnackbarMessage.toToast() =
        UiMessage.ToastMessage(
            ToastMessageModel(
                message = model.message,
                duration = model.duration,
            )
        )

    /**
     * Simplifie l’ensemble des messages liés aux champs de saisie
     * ([InputErrorModel]) en un résumé court et concis pour affichage
     * [UiMessage.ToastMessage] (ou équivalent court).
     *
     * Cette fonction :
     * - concatène les messages associés aux champs en erreur ;
     * - ignore les messages vides ou blancs ;
     * - peut filtrer les messages selon une [ValidationTag].
     *
     * Si un [ValidationTag] est fourni, seuls les messages correspondant à
     * ce tag sont inclus. Sinon, tous les messages sont fusionnés.
     *
     * @param context
     * le contexte utilisé pour la résolution des textes internationalisés.
     * @param tagOnly
     * le tag de validation ciblé ; si null, aucun filtre n’est appliqué.
     * @param duration
     * la durée d’affichage du Toast qui sera créé.
     * @receiver
     * l’objet [UiMessage.InputErrorMessage] représentant les erreurs de validation
     * issues des différents champs du formulaire.
     *
     * @return un [UiMessage.ToastMessage] contenant la synthèse filtrée des erreurs.
     *
     * @see UiMessage.InputErrorMessage
     * @see ValidationTag
     * @see UiMessage.ToastMessage
     * @see ToastMessageModel
     */
    fun UiMessage.InputErrorMessage.toToastMessage(
        context: Context,
        duration: MessageDuration = MessageDuration.ShortDuration,
        tagOnly: ValidationTag? = null
    ): UiMessage.ToastMessage {

        val message = buildString {

            // Models whose tag differs from tagOnly, or whose joined text is blank, add nothing.
            models.forEachIndexed { index, input ->
                if (tagOnly == null || input.tag == tagOnly) {
                    val text = input.joinMessages(context)
                    if (text.isNotBlank()) {
                        // The separator goes before every text but the first, so none trails.
                        if (isNotEmpty()) append("\n")
                        append(text)
                    }
                }
            }
        }

        // If no model passes the filter, the toast is still built with an empty message.
        return UiMessage.ToastMessage(
            ToastMessageModel(
                message = TextModel(message),
                duration = duration
            )
        )
    }

    /**
     * Affiche un **Toast** à partir d’un [ToastMessageModel].
     *
     * Le texte est résolu via [resolveText] pour supporter les `TextModel`.
     *
     * @param model Modèle typé contenant le texte et la durée.
     */
    fun Context.showToast(model: ToastMessageModel) {
        // The toast is created with the application context, while the text is resolved with the
        // receiver context.
        Toast.makeText(
            applicationContext,
            resolveText(model.message) { textModel -> textModel.resolveString(this) },
            model.duration.durationFlag()
        ).show()
    }

    /**
     * Affiche un **Toast** à partir d’un message brut et d’une durée.
     * Permet d’appeler `showMessage()` directement sans modèle intermédiaire.
     *
     * @param message Texte du message.
     * @param duration Durée de l’affichage du toast.
     */
    fun showMessage(
        context: Context, message: CharSequence,
        duration: MessageDuration,
    ) {
        // The raw text is wrapped in a TextModel so it goes through the same resolution path as
        // resource texts.
        context.showToast(
            model = ToastMessageModel(
                message = TextModel(message),
                duration = duration,
            )
        )
    }

    /**
     * Affiche une **Snackbar** à partir d’un [SnackbarMessageModel].
     *
     * la Snackbar est ajoutée à la collection interne [snackbars].
     *
     * @param model Modèle contenant le message et ses attributs :
     * durée, couleurs.
     */
    fun Context.showSnackbar(model: SnackbarMessageModel, view: View) {
        // Snackbar.make searches upward from the given view for a suitable parent to attach to.
        Snackbar.make(
            view,
            resolveText(model.message) { stringRes -> stringRes.resolveString(this) },
            model.duration.toSnackbarDuration()
        ).apply {
            setTextColor(model.textColor)
            setBackgroundTint(model.backgroundColor)
            // A given action becomes the Snackbar's button.
            model.action?.let { action ->
                setAction(resolveText(action.text) { stringRes -> stringRes.resolveString(this@showSnackbar) }) { action.onClick() }
            }
        }.also {
            // The snackbar is recorded before it is shown. Nothing in this interface ever removes
            // entries from snackbars.
            snackbars.add(it)
            it.show()
        }
    }

    /**
     * Affiche une Snackbar à partir d’un message simple et d’une durée.
     *
     * @param message        Texte affiché.
     * @param duration       Durée de la Snackbar.
     * @param textColor      Couleur du texte, `R.color.white` par défaut.
     * @param backgroundColor  Couleur de fond, `R.color.error_red` par défaut.
     * @param view           Vue cible, [rootView] par défaut.
     */
    fun showSnackbar(
        context: Context, message: CharSequence,
        duration: MessageDuration,
        textColor: Int = getColor(context, R.color.white),
        backgroundColor: Int = getColor(context, R.color.error_red),
        view: View = rootView
    ) {
        // No action is passed, so this snackbar never has a button.
        context.showSnackbar(
            SnackbarMessageModel(
                message = TextModel(message),
                duration = duration,
                textColor = textColor,
                backgroundColor = backgroundColor,
            ),
            view,
        )
    }
}
