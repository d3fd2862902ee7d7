/*
 * Binds the splash screen's inflated layout and gives typed, non-null access to its seventeen
 * views, one of which is the root itself under the name splashRoot. inflate builds the tree from
 * R.layout.activity_splash and hands it to bind; bind can also be called on a tree that already
 * exists. bind checks each required id under the root in a fixed order and throws at the first one
 * that is missing. Otherwise it passes every reference to the private constructor, so all fields
 * of an instance are set.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

/**
 * The fields are public and final, and bind never passes null to them, so they stay fixed to the
 * views of one inflated tree.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appTitle;

  /**
   * bgGradient, dot1, dot2, dot3, eyeGlow and vignette are typed as plain View, so only View
   * methods are available on them without a cast.
   */
  @NonNull
  public final View bgGradient;

  @NonNull
  public final LinearLayout bottomBranding;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View eyeGlow;

  @NonNull
  public final LinearLayout loaderBlock;

  @NonNull
  public final LinearLayout loadingDots;

  @NonNull
  public final ConstraintLayout logoContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView and getRoot(), because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tagline;

  @NonNull
  public final View vignette;

  /**
   * Private, so bind is the only way to build an instance; the constructor stores each argument
   * unchanged.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appTitle,
      @NonNull View bgGradient, @NonNull LinearLayout bottomBranding, @NonNull LinearLayout content,
      @NonNull View dot1, @NonNull View dot2, @NonNull View dot3, @NonNull View eyeGlow,
      @NonNull LinearLayout loaderBlock, @NonNull LinearLayout loadingDots,
      @NonNull ConstraintLayout logoContainer, @NonNull ImageView logoImage,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout splashRoot,
      @NonNull TextView subtitle, @NonNull TextView tagline, @NonNull View vignette) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.bgGradient = bgGradient;
    this.bottomBranding = bottomBranding;
    this.content = content;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.eyeGlow = eyeGlow;
    this.loaderBlock = loaderBlock;
    this.loadingDots = loadingDots;
    this.logoContainer = logoContainer;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.splashRoot = splashRoot;
    this.subtitle = subtitle;
    this.tagline = tagline;
    this.vignette = vignette;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root carries no container-derived layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on parent directly.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the splash layout's root rather than
    // parent; parent only supplies layout params, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order written below. If both dot2 and tagline were absent, the message
   * would name dot2, because the check for dot2 comes first.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required view is missing; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.bgGradient;
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.bottomBranding;
      LinearLayout bottomBranding = ViewBindings.findChildViewById(rootView, id);
      if (bottomBranding == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.eyeGlow;
      View eyeGlow = ViewBindings.findChildViewById(rootView, id);
      if (eyeGlow == null) {
        break missingId;
      }

      id = R.id.loaderBlock;
      LinearLayout loaderBlock = ViewBindings.findChildViewById(rootView, id);
      if (loaderBlock == null) {
        break missingId;
      }

      id = R.id.loadingDots;
      LinearLayout loadingDots = ViewBindings.findChildViewById(rootView, id);
      if (loadingDots == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      ConstraintLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // splashRoot is the root itself, so it is cast rather than searched for. The cast comes
      // before the subtitle lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when later views are missing.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tagline;
      TextView tagline = ViewBindings.findChildViewById(rootView, id);
      if (tagline == null) {
        break missingId;
      }

      id = R.id.vignette;
      View vignette = ViewBindings.findChildViewById(rootView, id);
      if (vignette == null) {
        break missingId;
      }

      // rootView is cast a second time here, giving the same object already held in splashRoot.
      return new ActivitySplashBinding((ConstraintLayout) rootView, appTitle, bgGradient,
          bottomBranding, content, dot1, dot2, dot3, eyeGlow, loaderBlock, loadingDots,
          logoContainer, logoImage, progressBar, splashRoot, subtitle, tagline, vignette);
    }
    // The numeric id is turned into its full resource name, so the exception text identifies the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
