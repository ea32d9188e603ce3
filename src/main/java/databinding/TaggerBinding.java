/*
 * Binds the tagger_screen_host layout's views to typed fields: inflate hands the inflated root to
 * bind, which finds each view by id, checks it and then builds the binding by casting the found
 * views into the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

import talvozo.flow.core.VideoTagView;

/** Views of the tagger layout that TaggerScreenHost reads: the preview, the tag and mood inputs and the buttons. */
public final class TaggerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final EditText inputTag;

  @NonNull
  public final VideoTagView moodSelector;

  @NonNull
  public final ImageView playOverlay;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final MaterialButton uploadButton;

  @NonNull
  public final CircularProgressIndicator uploadProgress;

  private TaggerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull MaterialButton cancelButton, @NonNull EditText inputTag,
      @NonNull VideoTagView moodSelector, @NonNull ImageView playOverlay,
      @NonNull StyledPlayerView playerView, @NonNull MaterialButton uploadButton,
      @NonNull CircularProgressIndicator uploadProgress) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.inputTag = inputTag;
    this.moodSelector = moodSelector;
    this.playOverlay = playOverlay;
    this.playerView = playerView;
    this.uploadButton = uploadButton;
    this.uploadProgress = uploadProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaggerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached, so the caller
    // must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.tagger_screen_host, null, false));
  }

  /** Every view is required; the first one missing is named in the error. */
  @NonNull
  public static TaggerBinding bind(@NonNull View rootView) {
    // Order matters: the constructor call below reads views by index, so views[0] must be the back
    // button and views[7] the progress indicator; a new view needs both lists extended in step.
    int[] ids = {R.id.backButton, R.id.cancelButton, R.id.inputTag, R.id.moodSelector,
        R.id.playOverlay, R.id.playerView, R.id.uploadButton, R.id.uploadProgress};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // ViewBindings searches only below the root's children, so a view whose id is on the root
      // itself is not found here.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A root that is not a ConstraintLayout, or a found view of another type than its field, fails
    // here with a ClassCastException instead of the missing-view error.
    return new TaggerBinding((ConstraintLayout) rootView, (ImageView) views[0],
        (MaterialButton) views[1], (EditText) views[2], (VideoTagView) views[3],
        (ImageView) views[4], (StyledPlayerView) views[5], (MaterialButton) views[6],
        (CircularProgressIndicator) views[7]);
  }
}
