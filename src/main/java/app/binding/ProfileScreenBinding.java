/*
 * Binds a profile screen layout: label and count text views, a RecyclerView inside a
 * SwipeRefreshLayout, and a top section view. inflate creates the layout and passes its root to
 * bind. bind searches all ten children in one fixed order and returns a binding only when every
 * one is found, so the fields are never null on a returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class ProfileScreenBinding {
    public final MaterialTextView labelContent;
    public final MaterialTextView labelInteraction;
    public final MaterialTextView labelInteractionCount;
    public final MaterialTextView labelVideo;
    public final MaterialTextView labelVideoCount;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialTextView textInteractionCount;
    public final MaterialTextView textVideoCount;
    public final View topSection;

    private ProfileScreenBinding(ConstraintLayout rootView, MaterialTextView labelContent, MaterialTextView labelInteraction, MaterialTextView labelInteractionCount, MaterialTextView labelVideo, MaterialTextView labelVideoCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, MaterialTextView textInteractionCount, MaterialTextView textVideoCount, View topSection) {
        this.rootView = rootView;
        this.labelContent = labelContent;
        this.labelInteraction = labelInteraction;
        this.labelInteractionCount = labelInteractionCount;
        this.labelVideo = labelVideo;
        this.labelVideoCount = labelVideoCount;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textInteractionCount = textInteractionCount;
        this.textVideoCount = textVideoCount;
        this.topSection = topSection;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each successful lookup opens the next nested check, and id is reassigned just before each
     * search. On failure, id therefore names the view whose lookup returned null.
     */
    public static ProfileScreenBinding bind(View view) {
        String missingId;
        int id = R.id.labelContent;
        MaterialTextView labelContent = ViewBindings.findChildViewById(view, R.id.labelContent);
        if (labelContent != null) {
            id = R.id.labelInteraction;
            MaterialTextView labelInteraction = ViewBindings.findChildViewById(view, R.id.labelInteraction);
            if (labelInteraction != null) {
                id = R.id.labelInteractionCount;
                MaterialTextView labelInteractionCount = ViewBindings.findChildViewById(view, R.id.labelInteractionCount);
                if (labelInteractionCount != null) {
                    id = R.id.labelVideo;
                    MaterialTextView labelVideo = ViewBindings.findChildViewById(view, R.id.labelVideo);
                    if (labelVideo != null) {
                        id = R.id.labelVideoCount;
                        MaterialTextView labelVideoCount = ViewBindings.findChildViewById(view, R.id.labelVideoCount);
                        if (labelVideoCount != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                            if (recyclerView != null) {
                                id = R.id.swipeRefreshLayout;
                                SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
                                if (swipeRefreshLayout != null) {
                                    id = R.id.textInteractionCount;
                                    MaterialTextView textInteractionCount = ViewBindings.findChildViewById(view, R.id.textInteractionCount);
                                    if (textInteractionCount != null) {
                                        id = R.id.textVideoCount;
                                        MaterialTextView textVideoCount = ViewBindings.findChildViewById(view, R.id.textVideoCount);
                                        if (textVideoCount != null) {
                                            id = R.id.topSection;
                                            View topSection = ViewBindings.findChildViewById(view, R.id.topSection);
                                            // topSection is searched last. If only it is missing,
                                            // all nine earlier lookups succeed and the exception
                                            // still names topSection.
                                            if (topSection != null) {
                                                // The cast requires the passed view itself to be a
                                                // ConstraintLayout; other roots throw
                                                // ClassCastException even after all children were
                                                // found.
                                                return new ProfileScreenBinding((ConstraintLayout) view, labelContent, labelInteraction, labelInteractionCount, labelVideo, labelVideoCount, recyclerView, swipeRefreshLayout, textInteractionCount, textVideoCount, topSection);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified form package:id/entry, so a missing
        // recyclerView reads as package:id/recyclerView.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the returned view while still taking layout
        // params from parent. bind then searches from that root.
        View root = inflater.inflate(R.layout.profile_screen, parent, false);
        // Attaching happens before bind, so with attachToParent true, parent must be non-null and
        // the screen is already in parent if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return ProfileScreenBinding.bind(root);
    }
}
