/*
 * Binds the result screen layout: a video player view with a play overlay, back and more buttons,
 * download and share-link text buttons, tag text, and a download progress area with its own linear
 * bar and text. Several fields are named differently from their resource ids. bind looks up each
 * id, and the constructor stores each view under its field name. The one-argument inflate gives a
 * detached root, and both inflate paths end in bind, which throws on the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class ResultScreenHostBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final CircularProgressIndicator downloadPreparingIndicator;
    public final View divider;
    public final Space guidePlayerBottom;
    public final AppCompatImageView moreButton;
    public final ImageView playOverlay;
    public final MaterialTextView downloadButton;
    public final MaterialTextView shareLinkButton;
    public final ConstraintLayout downloadProgressLayout;
    public final LinearProgressIndicator downloadProgressBar;
    public final StyledPlayerView playerView;
    public final MaterialTextView downloadProgressText;
    public final MaterialTextView tagsText;

    /**
     * Parameter names follow the resource ids while fields carry role names. For example,
     * imageDots is stored as moreButton, progressBar as downloadPreparingIndicator and
     * layoutLoading as downloadProgressLayout. The argument order in bind's call must match this
     * parameter order.
     */
    private ResultScreenHostBinding(ConstraintLayout rootView, ImageView imageBackButton, CircularProgressIndicator progressBar, View divider, Space guidePlayerBottom, AppCompatImageView imageDots, ImageView imagePlay, MaterialTextView labelDownloadVideo, MaterialTextView labelShareLink, ConstraintLayout layoutLoading, LinearProgressIndicator linearProgressBar, StyledPlayerView playerView, MaterialTextView textLinearProgress, MaterialTextView textTags) {
        this.rootView = rootView;
        this.backButton = imageBackButton;
        this.downloadPreparingIndicator = progressBar;
        this.divider = divider;
        this.guidePlayerBottom = guidePlayerBottom;
        this.moreButton = imageDots;
        this.playOverlay = imagePlay;
        this.downloadButton = labelDownloadVideo;
        this.shareLinkButton = labelShareLink;
        this.downloadProgressLayout = layoutLoading;
        this.downloadProgressBar = linearProgressBar;
        this.playerView = playerView;
        this.downloadProgressText = textLinearProgress;
        this.tagsText = textTags;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups follow a fixed order, with id set to each resource id before its search. Error
     * messages therefore use resource id names, not field names.
     */
    public static ResultScreenHostBinding bind(View view) {
        String missingId;
        int id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.backButton);
        if (backButton != null) {
            // The circular indicator's resource id is circularProgressBar. A missing indicator is
            // reported under that name even though the field is downloadPreparingIndicator.
            id = R.id.circularProgressBar;
            CircularProgressIndicator downloadPreparingIndicator = ViewBindings.findChildViewById(view, R.id.circularProgressBar);
            if (downloadPreparingIndicator != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(view, R.id.divider);
                if (divider != null) {
                    id = R.id.guidePlayerBottom;
                    Space guidePlayerBottom = ViewBindings.findChildViewById(view, R.id.guidePlayerBottom);
                    if (guidePlayerBottom != null) {
                        // A missing moreButton is reported as imageDots.
                        id = R.id.imageDots;
                        AppCompatImageView moreButton = ViewBindings.findChildViewById(view, R.id.imageDots);
                        if (moreButton != null) {
                            id = R.id.imagePlay;
                            ImageView playOverlay = ViewBindings.findChildViewById(view, R.id.imagePlay);
                            if (playOverlay != null) {
                                id = R.id.labelDownloadVideo;
                                MaterialTextView downloadButton = ViewBindings.findChildViewById(view, R.id.labelDownloadVideo);
                                if (downloadButton != null) {
                                    id = R.id.labelShareLink;
                                    MaterialTextView shareLinkButton = ViewBindings.findChildViewById(view, R.id.labelShareLink);
                                    if (shareLinkButton != null) {
                                        // The download progress area is itself a ConstraintLayout
                                        // found by the layoutLoading id. It is separate from the
                                        // root that bind casts.
                                        id = R.id.layoutLoading;
                                        ConstraintLayout downloadProgressLayout = ViewBindings.findChildViewById(view, R.id.layoutLoading);
                                        if (downloadProgressLayout != null) {
                                            id = R.id.linearProgressBar;
                                            LinearProgressIndicator downloadProgressBar = ViewBindings.findChildViewById(view, R.id.linearProgressBar);
                                            if (downloadProgressBar != null) {
                                                id = R.id.playerView;
                                                StyledPlayerView playerView = ViewBindings.findChildViewById(view, R.id.playerView);
                                                if (playerView != null) {
                                                    id = R.id.textLinearProgress;
                                                    MaterialTextView downloadProgressText = ViewBindings.findChildViewById(view, R.id.textLinearProgress);
                                                    if (downloadProgressText != null) {
                                                        id = R.id.textTags;
                                                        MaterialTextView tagsText = ViewBindings.findChildViewById(view, R.id.textTags);
                                                        if (tagsText != null) {
                                                            // The root must be a ConstraintLayout; any other
                                                            // type throws ClassCastException here after every
                                                            // child lookup succeeded.
                                                            return new ResultScreenHostBinding((ConstraintLayout) view, backButton, downloadPreparingIndicator, divider, guidePlayerBottom, moreButton, playOverlay, downloadButton, shareLinkButton, downloadProgressLayout, downloadProgressBar, playerView, downloadProgressText, tagsText);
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
                }
            }
        }
        // Reached only on a null lookup. If only textTags is absent, the twelve earlier lookups
        // succeed and the message names textTags.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent means the root's layout_ attributes are not turned into layout params. The
     * view is returned unattached.
     */
    public static ResultScreenHostBinding inflate(LayoutInflater inflater) {
        return ResultScreenHostBinding.inflate(inflater, null, false);
    }

    public static ResultScreenHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is merge_result_screen_host. Its root must still be a
        // ConstraintLayout, because bind casts it.
        View root = inflater.inflate(R.layout.merge_result_screen_host, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return ResultScreenHostBinding.bind(root);
    }
}
