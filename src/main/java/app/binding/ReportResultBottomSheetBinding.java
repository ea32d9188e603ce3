/*
 * Holds typed references to the eleven child views of the report_result_bottom_sheet layout. These
 * are two ConstraintLayout Group helpers, images and texts paired under error and success names, a
 * sending text, a progress indicator, two text views named as buttons, and a title. inflate
 * creates the tree and delegates to bind, which resolves each view by id in a fixed order and
 * builds the holder only when every lookup succeeds; the first missing id aborts with an exception
 * naming it. Only the three-argument inflate is offered, so callers always pass a parent and say
 * whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class ReportResultBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MaterialTextView, so only TextView and View APIs are available through this field
   * and errorRetryButton, not Button-specific ones.
   */
  @NonNull
  public final MaterialTextView closeButton;

  @NonNull
  public final MaterialTextView errorRetryButton;

  /**
   * A ConstraintLayout Group sets its own visibility on every view it references, so changing
   * errorGroup or successGroup switches a whole set of views at once.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final Group successGroup;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final AppCompatImageView successImage;

  /**
   * Material circular indicator, found by the id progressBar like any other child.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final MaterialTextView sendingText;

  @NonNull
  public final MaterialTextView successText;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * bind passes the arguments in this order; swapping two arguments of the same type, such as two
   * of the text views, would still compile but bind the wrong views.
   */
  private ReportResultBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView closeButton, @NonNull MaterialTextView errorRetryButton,
      @NonNull Group errorGroup, @NonNull Group successGroup, @NonNull AppCompatImageView errorImage,
      @NonNull AppCompatImageView successImage,
      @NonNull CircularProgressIndicator progressBar, @NonNull MaterialTextView errorText,
      @NonNull MaterialTextView sendingText, @NonNull MaterialTextView successText,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorRetryButton = errorRetryButton;
    this.errorGroup = errorGroup;
    this.successGroup = successGroup;
    this.errorImage = errorImage;
    this.successImage = successImage;
    this.progressBar = progressBar;
    this.errorText = errorText;
    this.sendingText = sendingText;
    this.successText = successText;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportResultBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a non-null parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.report_result_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportResultBottomSheetBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, which is the failing id whenever the block is left by break.
    int id;
    // Each null lookup breaks out to the exception below; the return at the end is reached only
    // when all eleven views were found.
    missingId: {
      id = R.id.buttonClose;
      MaterialTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.buttonErrorRetry;
      MaterialTextView errorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryButton == null) {
        break missingId;
      }

      // Group helpers are looked up by id just like the visible views.
      id = R.id.groupError;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.groupSuccess;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.imageError;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.imageSuccess;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar =
          ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textError;
      MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.textSending;
      MaterialTextView sendingText = ViewBindings.findChildViewById(rootView, id);
      if (sendingText == null) {
        break missingId;
      }

      id = R.id.textSuccess;
      MaterialTextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ReportResultBottomSheetBinding((ConstraintLayout) rootView, closeButton,
          errorRetryButton, errorGroup, successGroup, errorImage, successImage, progressBar,
          errorText, sendingText, successText, toolbarTitle);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
