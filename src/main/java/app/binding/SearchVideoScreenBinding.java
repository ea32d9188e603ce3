/*
 * Binds the search_video_screen layout, whose root is a NestedScrollView, to thirteen typed child
 * views. Among them are a search field and button, a chip group, an expandable section with an
 * arrow image, a tag view, a RecyclerView with a separate ConstraintLayout, a loading layout and a
 * progress indicator. inflate builds the tree detached and passes it to bind. bind looks each id
 * up in a fixed order, stops at the first one not found and throws naming it, and otherwise builds
 * an immutable holder. Several field names reverse their ids, for example searchButton from
 * buttonSearch and loadingLayout from layoutLoading.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import talvozo.flow.core.VideoTagView;

import bindingutils.ViewBindings;

public final class SearchVideoScreenBinding {
  /**
   * The root is a NestedScrollView, not the ConstraintLayout most bindings here use, so getRoot
   * returns and bind casts to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final MaterialTextView detailsLabel;

  @NonNull
  public final View divider;

  /**
   * ExpandableLayout comes from an external library; nothing in this class expands or collapses
   * it.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView arrowDownImage;

  @NonNull
  public final MaterialTextView searchLabel;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound by its own id; this class does not check that it actually contains recyclerView.
   */
  @NonNull
  public final ConstraintLayout recyclerViewParent;

  @NonNull
  public final CircularProgressIndicator searchProgressBar;

  /**
   * The AndroidX appcompat SearchView, not android.widget.SearchView; the import decides which API
   * callers get through this field.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * A custom view type whose behavior is defined outside this class; it is bound like any other
   * child.
   */
  @NonNull
  public final VideoTagView tagView;

  /**
   * bind must pass the arguments in this order; the two ConstraintLayout parameters, loadingLayout
   * and recyclerViewParent, are easy to swap without a compile error.
   */
  private SearchVideoScreenBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton searchButton, @NonNull ChipGroup chipGroup,
      @NonNull MaterialTextView detailsLabel, @NonNull View divider,
      @NonNull ExpandableLayout expandableLayout, @NonNull ImageView arrowDownImage,
      @NonNull MaterialTextView searchLabel, @NonNull ConstraintLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout recyclerViewParent,
      @NonNull CircularProgressIndicator searchProgressBar, @NonNull SearchView searchView,
      @NonNull VideoTagView tagView) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.chipGroup = chipGroup;
    this.detailsLabel = detailsLabel;
    this.divider = divider;
    this.expandableLayout = expandableLayout;
    this.arrowDownImage = arrowDownImage;
    this.searchLabel = searchLabel;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewParent = recyclerViewParent;
    this.searchProgressBar = searchProgressBar;
    this.searchView = searchView;
    this.tagView = tagView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchVideoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the NestedScrollView root; parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.search_video_screen, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchVideoScreenBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is what the error path reports.
    int id;
    // Each failed lookup breaks here to the exception; for example, if tagView is the only missing
    // view, all twelve earlier lookups succeed and the message names tagView.
    missingId: {
      id = R.id.buttonSearch;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.detailsLabel;
      MaterialTextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.imageArrowDown;
      ImageView arrowDownImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownImage == null) {
        break missingId;
      }

      id = R.id.labelSearch;
      MaterialTextView searchLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchLabel == null) {
        break missingId;
      }

      // This id name is shared with the recorder layout; the lookup searches only under this
      // rootView, so the same name in another layout does not interfere.
      id = R.id.layoutLoading;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewParent;
      ConstraintLayout recyclerViewParent =
          ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewParent == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      CircularProgressIndicator searchProgressBar =
          ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tagView;
      VideoTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new SearchVideoScreenBinding((NestedScrollView) rootView, searchButton, chipGroup,
          detailsLabel, divider, expandableLayout, arrowDownImage, searchLabel, loadingLayout,
          recyclerView, recyclerViewParent, searchProgressBar, searchView, tagView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
