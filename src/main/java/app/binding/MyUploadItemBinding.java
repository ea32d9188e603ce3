/*
 * Binds the views of an upload list item layout (a divider, four images and two text views) to
 * final fields next to the root ConstraintLayout. inflate builds the layout and hands its root to
 * bind. bind looks up every child by id and either returns a filled binding or throws, so a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class MyUploadItemBinding {
    private final ConstraintLayout rootView;
    public final View divider;
    public final ImageView imageDelete;
    public final ImageView imageInteraction;
    public final ImageView imagePlay;
    public final ImageView imageThumbnail;
    public final MaterialTextView textInteractionCount;
    public final MaterialTextView textTags;

    private MyUploadItemBinding(ConstraintLayout rootView, View divider, ImageView imageDelete, ImageView imageInteraction, ImageView imagePlay, ImageView imageThumbnail, MaterialTextView textInteractionCount, MaterialTextView textTags) {
        this.rootView = rootView;
        this.divider = divider;
        this.imageDelete = imageDelete;
        this.imageInteraction = imageInteraction;
        this.imagePlay = imagePlay;
        this.imageThumbnail = imageThumbnail;
        this.textInteractionCount = textInteractionCount;
        this.textTags = textTags;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup runs only after the one before it succeeded, in a fixed order. id is set before
     * each lookup, so at every point it names the view being sought. A null from findChildViewById
     * ends the chain at that view.
     */
    public static MyUploadItemBinding bind(View view) {
        String missingId;
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            id = R.id.imageDelete;
            ImageView imageDelete = ViewBindings.findChildViewById(view, R.id.imageDelete);
            if (imageDelete != null) {
                id = R.id.imageInteraction;
                ImageView imageInteraction = ViewBindings.findChildViewById(view, R.id.imageInteraction);
                if (imageInteraction != null) {
                    id = R.id.imagePlay;
                    ImageView imagePlay = ViewBindings.findChildViewById(view, R.id.imagePlay);
                    if (imagePlay != null) {
                        id = R.id.imageThumbnail;
                        ImageView imageThumbnail = ViewBindings.findChildViewById(view, R.id.imageThumbnail);
                        if (imageThumbnail != null) {
                            id = R.id.textInteractionCount;
                            MaterialTextView textInteractionCount = ViewBindings.findChildViewById(view, R.id.textInteractionCount);
                            if (textInteractionCount != null) {
                                id = R.id.textTags;
                                MaterialTextView textTags = ViewBindings.findChildViewById(view, R.id.textTags);
                                if (textTags != null) {
                                    // The root is cast rather than looked up, so a root that is
                                    // not a ConstraintLayout throws ClassCastException even when
                                    // every child exists.
                                    return new MyUploadItemBinding((ConstraintLayout) view, divider, imageDelete, imageInteraction, imagePlay, imageThumbnail, textInteractionCount, textTags);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, while id still holds that view's id. If imagePlay is
        // absent, the message ends with its package-qualified name of the form
        // package:id/imagePlay, and imageThumbnail and the later views are never searched.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MyUploadItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent for the root's layout params, but returns
        // the row itself, which bind needs as its root.
        View root = inflater.inflate(R.layout.my_upload_item, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view throws with the row already added to
        // parent.
        return MyUploadItemBinding.bind(root);
    }
}
