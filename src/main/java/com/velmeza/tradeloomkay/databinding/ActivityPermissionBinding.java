/*
 * Binds the activity_permission layout, whose root is a RelativeLayout, and exposes a LinearLayout
 * and a Button as final fields. inflate hands the root to bind, which requires both ids to be
 * present and throws naming the first one missing.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBranding;

  @NonNull
  public final Button btnAllowDrawOnTop;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBranding, @NonNull Button btnAllowDrawOnTop) {
    this.rootView = rootView;
    this.bottomBranding = bottomBranding;
    this.btnAllowDrawOnTop = btnAllowDrawOnTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; a true attachToParent then needs
    // a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    missingId: {
      // bottomBranding is checked before btnAllowDrawOnTop, so if both are absent only
      // bottomBranding is named.
      id = R.id.bottomBranding;
      LinearLayout bottomBranding = ViewBindings.findChildViewById(rootView, id);
      if (bottomBranding == null) {
        break missingId;
      }

      id = R.id.btnAllowDrawOnTop;
      Button btnAllowDrawOnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowDrawOnTop == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException here and not earlier.
      return new ActivityPermissionBinding((RelativeLayout) rootView, bottomBranding,
          btnAllowDrawOnTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
