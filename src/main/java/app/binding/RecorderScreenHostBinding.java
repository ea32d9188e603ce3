/*
 * Wraps the views of the recorder_screen_host layout in typed final fields so callers can reach
 * them without looking each one up. Either inflate overload builds the root view and hands it to
 * bind. bind looks up twelve child views by id in a fixed order and builds the instance only when
 * every lookup succeeds; otherwise it throws an exception naming the first id that was not found.
 * The layout's root must be a ConstraintLayout, and each field is set once in the private
 * constructor and never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;
import com.otaliastudios.cameraview.CameraView;

import bindingutils.ViewBindings;

public final class RecorderScreenHostBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRootView; every public field was
   * found by searching from this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView flipCameraButton;

  @NonNull
  public final ImageView importGalleryButton;

  @NonNull
  public final MaterialTextView labelFlip;

  @NonNull
  public final MaterialTextView labelGallery;

  @NonNull
  public final LinearLayout layoutFlip;

  @NonNull
  public final LinearLayout layoutGallery;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final MaterialTextView timerText;

  @NonNull
  public final View viewBackground;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RecorderScreenHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull ImageView closeButton,
      @NonNull ImageView flipCameraButton, @NonNull ImageView importGalleryButton,
      @NonNull MaterialTextView labelFlip, @NonNull MaterialTextView labelGallery,
      @NonNull LinearLayout layoutFlip, @NonNull LinearLayout layoutGallery,
      @NonNull ConstraintLayout layoutLoading, @NonNull ImageView recordButton,
      @NonNull MaterialTextView timerText, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.closeButton = closeButton;
    this.flipCameraButton = flipCameraButton;
    this.importGalleryButton = importGalleryButton;
    this.labelFlip = labelFlip;
    this.labelGallery = labelGallery;
    this.layoutFlip = layoutFlip;
    this.layoutGallery = layoutGallery;
    this.layoutLoading = layoutLoading;
    this.recordButton = recordButton;
    this.timerText = timerText;
    this.viewBackground = viewBackground;
  }

  /**
   * Named getRootView rather than getRoot, unlike most bindings in this package, so callers of
   * this class must use this name.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Overload with no parent: nothing is attached, and the root's layout_* attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static RecorderScreenHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderScreenHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params and returns the layout root itself; attaching is done separately below.
    View root = inflater.inflate(R.layout.recorder_screen_host, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it contains all twelve ids and its root is
   * a ConstraintLayout.
   */
  @NonNull
  public static RecorderScreenHostBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out past the return to the error path, so reaching
    // the return means all twelve lookups succeeded. For example, if cameraView is found but
    // closeButton is not, id is R.id.closeButton at the break, the message names it, and the later
    // ids are never tried.
    missingId: {
      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flipCameraButton;
      ImageView flipCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (flipCameraButton == null) {
        break missingId;
      }

      id = R.id.importGalleryButton;
      ImageView importGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (importGalleryButton == null) {
        break missingId;
      }

      id = R.id.labelFlip;
      MaterialTextView labelFlip = ViewBindings.findChildViewById(rootView, id);
      if (labelFlip == null) {
        break missingId;
      }

      id = R.id.labelGallery;
      MaterialTextView labelGallery = ViewBindings.findChildViewById(rootView, id);
      if (labelGallery == null) {
        break missingId;
      }

      id = R.id.layoutFlip;
      LinearLayout layoutFlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlip == null) {
        break missingId;
      }

      id = R.id.layoutGallery;
      LinearLayout layoutGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutGallery == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.timerText;
      MaterialTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout; the arguments
      // follow the constructor's parameter order.
      return new RecorderScreenHostBinding((ConstraintLayout) rootView, cameraView, closeButton,
          flipCameraButton, importGalleryButton, labelFlip, labelGallery, layoutFlip, layoutGallery,
          layoutLoading, recordButton, timerText, viewBackground);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view aborts with this exception rather than returning a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
