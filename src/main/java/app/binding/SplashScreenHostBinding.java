/*
 * Binds the splash_screen_host layout to its logo image, its logo text and a ViewStub for
 * onboarding content. Either inflate overload builds the tree and passes it to bind, which checks
 * the three ids in order and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.lootcopter.texviapp.R;

import bindingutils.ViewBindings;

public final class SplashScreenHostBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  /**
   * Holds the ViewStub itself. Calling inflate on it replaces the stub in its parent with the
   * inflated layout, after which this field still refers to the detached stub, not the new
   * content; a second inflate on the stub fails because it no longer has a parent.
   */
  @NonNull
  public final ViewStub onboardingStub;

  @NonNull
  public final MaterialTextView logoText;

  private SplashScreenHostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull ViewStub onboardingStub, @NonNull MaterialTextView logoText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.onboardingStub = onboardingStub;
    this.logoText = logoText;
  }

  /**
   * Named getRootView like the recorder binding, not getRoot.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static SplashScreenHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.splash_screen_host, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenHostBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the exception with id still set to the failing id.
    missingId: {
      id = R.id.imageLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.onboardingViewStub;
      // The lookup needs the stub to still be in the tree; a bind after the stub has been inflated
      // would not find the stub itself.
      ViewStub onboardingStub = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStub == null) {
        break missingId;
      }

      id = R.id.textLogo;
      MaterialTextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SplashScreenHostBinding((ConstraintLayout) rootView, logoImage, onboardingStub,
          logoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
