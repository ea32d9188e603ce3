/*
 * Binds the host screen layout that holds a bottom menu, a loading overlay with a circular
 * progress indicator, a toolbar background and title, and a FrameLayout container. Either inflate
 * overload ends in bind, which fills all six child fields or throws naming the first missing id.
 * The one-argument inflate builds a detached root for callers that set it as content themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

import talvozo.flow.core.bottom_menu.BottomMenu;

public final class OrchestratorScreenHostBinding {
    public final BottomMenu bottomMenu;
    public final View layoutLoadingOrchestrator;
    public final FrameLayout orchestratorContainer;
    public final CircularProgressIndicator progressBarOrchestrator;
    private final ConstraintLayout rootView;
    public final View toolbarBackground;
    public final MaterialTextView toolbarTitle;

    private OrchestratorScreenHostBinding(ConstraintLayout rootView, BottomMenu bottomMenu, View layoutLoadingOrchestrator, FrameLayout orchestratorContainer, CircularProgressIndicator progressBarOrchestrator, View toolbarBackground, MaterialTextView toolbarTitle) {
        this.rootView = rootView;
        this.bottomMenu = bottomMenu;
        this.layoutLoadingOrchestrator = layoutLoadingOrchestrator;
        this.orchestratorContainer = orchestratorContainer;
        this.progressBarOrchestrator = progressBarOrchestrator;
        this.toolbarBackground = toolbarBackground;
        this.toolbarTitle = toolbarTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in a fixed order, each nested in the previous success. id always holds the id
     * being searched, which is what the failure message reports.
     */
    public static OrchestratorScreenHostBinding bind(View view) {
        String missingId;
        int id = R.id.bottomMenu;
        BottomMenu bottomMenu = ViewBindings.findChildViewById(view, R.id.bottomMenu);
        if (bottomMenu != null) {
            id = R.id.layoutLoadingOrchestrator;
            View layoutLoadingOrchestrator = ViewBindings.findChildViewById(view, R.id.layoutLoadingOrchestrator);
            if (layoutLoadingOrchestrator != null) {
                // The resource id is orchestrator_container, so a missing container is reported
                // under that name, not the field name orchestratorContainer.
                id = R.id.orchestrator_container;
                FrameLayout orchestratorContainer = ViewBindings.findChildViewById(view, R.id.orchestrator_container);
                if (orchestratorContainer != null) {
                    id = R.id.progressBarOrchestrator;
                    CircularProgressIndicator progressBarOrchestrator = ViewBindings.findChildViewById(view, R.id.progressBarOrchestrator);
                    if (progressBarOrchestrator != null) {
                        id = R.id.toolbarBackground;
                        View toolbarBackground = ViewBindings.findChildViewById(view, R.id.toolbarBackground);
                        if (toolbarBackground != null) {
                            id = R.id.toolbarTitle;
                            MaterialTextView toolbarTitle = ViewBindings.findChildViewById(view, R.id.toolbarTitle);
                            if (toolbarTitle != null) {
                                // The cast makes a ConstraintLayout root a precondition; any other
                                // root type throws ClassCastException here.
                                return new OrchestratorScreenHostBinding((ConstraintLayout) view, bottomMenu, layoutLoadingOrchestrator, orchestratorContainer, progressBarOrchestrator, toolbarBackground, toolbarTitle);
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is named. For example, if both toolbarBackground and
        // toolbarTitle are absent, the message reports toolbarBackground alone.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, LayoutInflater has no parent to build layout params from, so the root's
     * own layout_ attributes are not applied. The result stays unattached.
     */
    public static OrchestratorScreenHostBinding inflate(LayoutInflater inflater) {
        return OrchestratorScreenHostBinding.inflate(inflater, null, false);
    }

    public static OrchestratorScreenHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is this layout's root, which bind must receive.
        View root = inflater.inflate(R.layout.orchestrator_screen_host, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return OrchestratorScreenHostBinding.bind(root);
    }
}
