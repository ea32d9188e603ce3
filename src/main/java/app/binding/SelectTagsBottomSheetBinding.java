/*
 * Binds the select_tags_bottom_sheet layout to four typed views: a back image, a next label, a
 * RecyclerView and a title. inflate produces the detached root, and bind resolves the ids in
 * order, throwing with the name of the first missing one, so every field of a returned instance is
 * non-null.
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

public final class SelectTagsBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  /**
   * A MaterialTextView under the id labelNext; this class attaches no listener to it.
   */
  @NonNull
  public final MaterialTextView nextLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Private; only bind constructs it, passing the views in this order.
   */
  private SelectTagsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull MaterialTextView nextLabel,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.nextLabel = nextLabel;
    this.recyclerView = recyclerView;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTagsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned root is the layout's ConstraintLayout; parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.select_tags_bottom_sheet, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTagsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id set to the missing view's id, and the later ids are
    // not tried.
    missingId: {
      id = R.id.imageBack;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.labelNext;
      MaterialTextView nextLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SelectTagsBottomSheetBinding((ConstraintLayout) rootView, backImage, nextLabel,
          recyclerView, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
