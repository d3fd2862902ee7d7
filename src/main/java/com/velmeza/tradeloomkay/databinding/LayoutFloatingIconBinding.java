/*
 * Gives typed access to the views of a floating icon layout: an ImageView and three ring views
 * inside a FrameLayout root. The inflate methods and direct callers all reach bind, which requires
 * all four children and otherwise throws with the missing id's resource name.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

public final class LayoutFloatingIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView floatingMoneyIcon;

  @NonNull
  public final View glowRingInner;

  @NonNull
  public final View glowRingMid;

  @NonNull
  public final View glowRingOuter;

  private LayoutFloatingIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView floatingMoneyIcon, @NonNull View glowRingInner,
      @NonNull View glowRingMid, @NonNull View glowRingOuter) {
    this.rootView = rootView;
    this.floatingMoneyIcon = floatingMoneyIcon;
    this.glowRingInner = glowRingInner;
    this.glowRingMid = glowRingMid;
    this.glowRingOuter = glowRingOuter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without parent layout params, so the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false, so a supplied parent only provides layout params. Attachment,
    // when requested, is the addView call, which throws if parent is null.
    View root = inflater.inflate(R.layout.layout_floating_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingIconBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id naming the view that failed. The order of lookups
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.floating_money_icon;
      ImageView floatingMoneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingMoneyIcon == null) {
        break missingId;
      }

      id = R.id.glow_ring_inner;
      View glowRingInner = ViewBindings.findChildViewById(rootView, id);
      if (glowRingInner == null) {
        break missingId;
      }

      id = R.id.glow_ring_mid;
      View glowRingMid = ViewBindings.findChildViewById(rootView, id);
      if (glowRingMid == null) {
        break missingId;
      }

      id = R.id.glow_ring_outer;
      View glowRingOuter = ViewBindings.findChildViewById(rootView, id);
      if (glowRingOuter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutFloatingIconBinding((FrameLayout) rootView, floatingMoneyIcon, glowRingInner,
          glowRingMid, glowRingOuter);
    }
    // Example: without glow_ring_mid, id still equals R.id.glow_ring_mid here, and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
