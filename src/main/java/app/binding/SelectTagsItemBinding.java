/*
 * Binds the select_tags_item layout, whose root is itself the single MaterialTextView, so bind
 * needs no child lookup and stores that one view as both the root and the text field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

public final class SelectTagsItemBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * The same object as rootView, so getRoot and textView return the one text view.
   */
  @NonNull
  public final MaterialTextView textView;

  private SelectTagsItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTagsItemBinding bind(@NonNull View rootView) {
    // Explicit check, since no child lookup runs here; a null root fails with a message naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MaterialTextView.
    MaterialTextView textView = (MaterialTextView) rootView;

    return new SelectTagsItemBinding(textView, textView);
  }
}
