/*
 * Binds the report_video_bottom_sheet layout to five typed fields: a back image, a RecyclerView,
 * two description texts and a title. inflate builds the tree detached and passes it to bind. bind
 * looks each id up in turn and throws with the name of the first missing one, so a returned
 * binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class ReportVideoBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  /**
   * Only the view itself is held; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * descriptionText and descriptionsText come from the separate ids textDescription and
   * textDescriptions, which differ by one letter; keep them apart when editing either the layout
   * or this class.
   */
  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialTextView descriptionsText;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private ReportVideoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView descriptionsText,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.descriptionText = descriptionText;
    this.descriptionsText = descriptionsText;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportVideoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout's ConstraintLayout; parent
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.report_video_bottom_sheet, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportVideoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's id; for example, a layout
    // without textDescriptions fails at that step, after imageBack, recyclerView and
    // textDescription were found.
    missingId: {
      id = R.id.imageBack;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textDescription;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textDescriptions;
      MaterialTextView descriptionsText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsText == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ReportVideoBottomSheetBinding((ConstraintLayout) rootView, backImage, recyclerView,
          descriptionText, descriptionsText, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
