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

/**
 * Holds the result screen's views, each looked up once by ID. After bind returns, every field is
 * non-null.
 */
public final class ResultScreenHostBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final CircularProgressIndicator downloadPreparingIndicator;
    public final View divider;
    public final Space guidePlayerBottom;
    public final AppCompatImageView moreButton;
    public final ImageView loadingLayout;
    public final MaterialTextView downloadButton;
    public final MaterialTextView shareLinkButton;
    public final ConstraintLayout downloadProgressLayout;
    public final LinearProgressIndicator downloadProgressBar;
    public final StyledPlayerView playerView;
    public final MaterialTextView downloadProgressText;
    public final MaterialTextView tagsText;

    private ResultScreenHostBinding(ConstraintLayout rootView, ImageView imageBackButton, CircularProgressIndicator progressBar, View divider, Space guidePlayerBottom, AppCompatImageView imageDots, ImageView imagePlay, MaterialTextView labelDownloadVideo, MaterialTextView labelShareLink, ConstraintLayout layoutLoading, LinearProgressIndicator linearProgressBar, StyledPlayerView playerView, MaterialTextView textLinearProgress, MaterialTextView textTags) {
        this.rootView = rootView;
        this.backButton = imageBackButton;
        this.downloadPreparingIndicator = progressBar;
        this.divider = divider;
        this.guidePlayerBottom = guidePlayerBottom;
        this.moreButton = imageDots;
        this.loadingLayout = imagePlay;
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
     * Looks up each required child in a fixed order and stops at the first one missing. The root
     * must itself be a ConstraintLayout, and each ID must resolve to the declared type; otherwise
     * a ClassCastException is thrown.
     */
    public static ResultScreenHostBinding bind(View view) {
        String missingId;
        // id is updated before every lookup, so after a failed lookup it names the missing view.
        int id = R.id.backButton;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.backButton);
        if (imageView != null) {
            id = R.id.circularProgressBar;
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.circularProgressBar);
            if (circularProgressIndicator != null) {
                id = R.id.divider;
                View findChildViewById = ViewBindings.findChildViewById(view, R.id.divider);
                if (findChildViewById != null) {
                    id = R.id.guidePlayerBottom;
                    Space space = (Space) ViewBindings.findChildViewById(view, R.id.guidePlayerBottom);
                    if (space != null) {
                        id = R.id.imageDots;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageDots);
                        if (appCompatImageView != null) {
                            id = R.id.imagePlay;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imagePlay);
                            if (imageView2 != null) {
                                id = R.id.labelDownloadVideo;
                                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.labelDownloadVideo);
                                if (materialTextView != null) {
                                    id = R.id.labelShareLink;
                                    MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.labelShareLink);
                                    if (materialTextView2 != null) {
                                        id = R.id.layoutLoading;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layoutLoading);
                                        if (constraintLayout != null) {
                                            id = R.id.linearProgressBar;
                                            LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.linearProgressBar);
                                            if (linearProgressIndicator != null) {
                                                id = R.id.playerView;
                                                StyledPlayerView styledPlayerView = (StyledPlayerView) ViewBindings.findChildViewById(view, R.id.playerView);
                                                if (styledPlayerView != null) {
                                                    id = R.id.textLinearProgress;
                                                    MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.textLinearProgress);
                                                    if (materialTextView3 != null) {
                                                        id = R.id.textTags;
                                                        MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.textTags);
                                                        if (materialTextView4 != null) {
                                                            // Reached only when all thirteen children were
                                                            // found.
                                                            return new ResultScreenHostBinding((ConstraintLayout) view, imageView, circularProgressIndicator, findChildViewById, space, appCompatImageView, imageView2, materialTextView, materialTextView2, constraintLayout, linearProgressIndicator, styledPlayerView, materialTextView3, materialTextView4);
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
        // Turns the numeric ID into its resource name so the error message is readable.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ResultScreenHostBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is never attached and its layout parameters are not resolved
        // against a parent.
        return ResultScreenHostBinding.inflate(inflater, null, false);
    }

    public static ResultScreenHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so attachment happens only below. attachToParent true with a
        // null parent fails in addView with a NullPointerException.
        View inflate = inflater.inflate(R.layout.merge_result_screen_host, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return ResultScreenHostBinding.bind(inflate);
    }
}
