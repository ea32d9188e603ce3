/*
 * Wraps the report_video_item layout, whose FrameLayout root holds one text view with the id
 * textName. bind throws if that view is missing, or, through the cast, if the root is not a
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class ReportVideoItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView nameText;

  /**
   * Private; only bind creates instances, after the text view has been found.
   */
  private ReportVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets layout params from that parent but is
    // not added to it.
    View root = inflater.inflate(R.layout.report_video_item, parent, false);
    // A true flag with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup; if textName is absent, the break leads straight to the exception naming it.
    missingId: {
      id = R.id.textName;
      MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ReportVideoItemBinding((FrameLayout) rootView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
