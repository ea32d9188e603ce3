/*
 * Binds an onboarding slide layout's image, title and description views to final fields. inflate
 * builds the layout and passes its root to bind. bind fills every field or throws, so callers get
 * either a complete binding or an exception.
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

public final class OnboardingSlideItemBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageSlide;
    public final MaterialTextView textDescription;
    public final MaterialTextView textTitle;

    private OnboardingSlideItemBinding(ConstraintLayout rootView, ImageView imageSlide, MaterialTextView textDescription, MaterialTextView textTitle) {
        this.rootView = rootView;
        this.imageSlide = imageSlide;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up imageSlide, then textDescription, then textTitle. id is updated before each lookup,
     * so a failure is reported against the first absent view; views after it are never searched.
     */
    public static OnboardingSlideItemBinding bind(View view) {
        String missingId;
        int id = R.id.imageSlide;
        ImageView imageSlide = ViewBindings.findChildViewById(view, R.id.imageSlide);
        if (imageSlide != null) {
            id = R.id.textDescription;
            MaterialTextView textDescription = ViewBindings.findChildViewById(view, R.id.textDescription);
            if (textDescription != null) {
                id = R.id.textTitle;
                MaterialTextView textTitle = ViewBindings.findChildViewById(view, R.id.textTitle);
                if (textTitle != null) {
                    // A non-ConstraintLayout root fails this cast with ClassCastException.
                    return new OnboardingSlideItemBinding((ConstraintLayout) view, imageSlide, textDescription, textTitle);
                }
            }
        }
        // If textDescription is missing, the message names it even when textTitle is missing too.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnboardingSlideItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand afterwards, so the inflater returns the slide rather than
        // parent.
        View root = inflater.inflate(R.layout.onboarding_slide_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return OnboardingSlideItemBinding.bind(root);
    }
}
