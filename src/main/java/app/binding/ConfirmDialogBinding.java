package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

/**
 * Binds confirm_dialog: the message and the Yes and No buttons of app.mergeresult.ConfirmDialog.
 */
public final class ConfirmDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView yesButton;

  @NonNull
  public final MaterialTextView noButton;

  private ConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView messageText, @NonNull MaterialTextView yesButton,
      @NonNull MaterialTextView noButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.confirm_dialog, null, false));
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textMessage;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      MaterialTextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.buttonNo;
      MaterialTextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      return new ConfirmDialogBinding((ConstraintLayout) rootView, messageText, yesButton, noButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
