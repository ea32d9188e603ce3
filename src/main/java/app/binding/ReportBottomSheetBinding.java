/*
 * Binds the report_bottom_sheet layout. inflate creates the tree and passes it to bind, which
 * finds six child views by id in order. It builds an immutable holder only if all six exist;
 * otherwise it throws with the name of the first missing id. Three field names differ from their
 * layout ids: blockUserDivider comes from dividerBlockUser, blockVideoDivider from
 * dividerBlockVideo, and reportTypeBackground from viewReportTypeBg.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class ReportBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockUserDivider;

  @NonNull
  public final View blockVideoDivider;

  @NonNull
  public final MaterialTextView labelBlockUser;

  @NonNull
  public final MaterialTextView labelBlockVideo;

  @NonNull
  public final MaterialTextView labelReportVideo;

  @NonNull
  public final View reportTypeBackground;

  /**
   * Private; bind is the only caller and passes every view in this parameter order.
   */
  private ReportBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blockUserDivider, @NonNull View blockVideoDivider,
      @NonNull MaterialTextView labelBlockUser, @NonNull MaterialTextView labelBlockVideo,
      @NonNull MaterialTextView labelReportVideo, @NonNull View reportTypeBackground) {
    this.rootView = rootView;
    this.blockUserDivider = blockUserDivider;
    this.blockVideoDivider = blockVideoDivider;
    this.labelBlockUser = labelBlockUser;
    this.labelBlockVideo = labelBlockVideo;
    this.labelReportVideo = labelReportVideo;
    this.reportTypeBackground = reportTypeBackground;
  }

  /**
   * Returns the same root instance that bind received.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the returned view is the layout root; parent, if
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.report_bottom_sheet, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so it still holds the failing id when control leaves
    // the block.
    int id;
    // On a failed lookup, control jumps out of this block to the exception, so the message names
    // the first missing view in the order below.
    missingId: {
      // The lookup uses the layout's id name, while the field keeps the words in reverse order.
      id = R.id.dividerBlockUser;
      View blockUserDivider = ViewBindings.findChildViewById(rootView, id);
      if (blockUserDivider == null) {
        break missingId;
      }

      id = R.id.dividerBlockVideo;
      View blockVideoDivider = ViewBindings.findChildViewById(rootView, id);
      if (blockVideoDivider == null) {
        break missingId;
      }

      id = R.id.labelBlockUser;
      MaterialTextView labelBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (labelBlockUser == null) {
        break missingId;
      }

      id = R.id.labelBlockVideo;
      MaterialTextView labelBlockVideo = ViewBindings.findChildViewById(rootView, id);
      if (labelBlockVideo == null) {
        break missingId;
      }

      id = R.id.labelReportVideo;
      MaterialTextView labelReportVideo = ViewBindings.findChildViewById(rootView, id);
      if (labelReportVideo == null) {
        break missingId;
      }

      id = R.id.viewReportTypeBg;
      View reportTypeBackground = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ReportBottomSheetBinding((ConstraintLayout) rootView, blockUserDivider,
          blockVideoDivider, labelBlockUser, labelBlockVideo, labelReportVideo,
          reportTypeBackground);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
