/*
 * Wraps an inflated activity_metatrader layout as a typed holder of its views, so callers reach
 * each view through a final field instead of looking it up by id. Callers get an instance from
 * either inflate overload, which inflates the layout and hands the root to bind, or from bind
 * directly when the view tree already exists. bind resolves each required id under the root in a
 * fixed order and stops at the first one it cannot find, throwing with that id's resource name.
 * Only when all are present does it call the private constructor, which stores each view once, and
 * getRoot then returns the same root that was bound.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

/**
 * Every field is final and the constructor is private, so bind is the only way to obtain an
 * instance and it never produces a partially filled holder.
 */
public final class ActivityMetatraderBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to ConstraintLayout; getRoot exposes it and metatraderRoot refers to
   * the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgGradient;

  @NonNull
  public final View bgVignette;

  @NonNull
  public final CardView brokerCard;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnSaveConnection;

  @NonNull
  public final CardView btnTestConnection;

  @NonNull
  public final ImageView btnTogglePassword;

  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etServerName;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final CardView iconCard;

  @NonNull
  public final CardView loginCard;

  /**
   * Not found by id: bind assigns the root view itself here, so it is always identical to what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout metatraderRoot;

  @NonNull
  public final CardView passwordCard;

  @NonNull
  public final CardView platformCard;

  @NonNull
  public final CardView serverCard;

  @NonNull
  public final CardView serverNameCard;

  @NonNull
  public final Spinner spinnerBroker;

  @NonNull
  public final Spinner spinnerPlatform;

  @NonNull
  public final Spinner spinnerServer;

  @NonNull
  public final CardView statusCard;

  @NonNull
  public final WebView testWebView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final View topBarDivider;

  @NonNull
  public final TextView tvBrokerLabel;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvLoginLabel;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final TextView tvPlatformLabel;

  @NonNull
  public final TextView tvServerLabel;

  /**
   * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass of it
   * for bind to succeed, and callers get LinearLayout methods on it.
   */
  @NonNull
  public final LinearLayout tvServerNameLabel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTopBarTitle;

  /**
   * Reached only from bind after every lookup succeeded, so each argument is non-null; it copies
   * references and does no checking of its own.
   */
  private ActivityMetatraderBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGradient,
      @NonNull View bgVignette, @NonNull CardView brokerCard, @NonNull ImageView btnBack,
      @NonNull CardView btnSaveConnection, @NonNull CardView btnTestConnection,
      @NonNull ImageView btnTogglePassword, @NonNull EditText etLoginId,
      @NonNull EditText etPassword, @NonNull EditText etServerName,
      @NonNull ScrollView formScrollView, @NonNull CardView iconCard, @NonNull CardView loginCard,
      @NonNull ConstraintLayout metatraderRoot, @NonNull CardView passwordCard,
      @NonNull CardView platformCard, @NonNull CardView serverCard, @NonNull CardView serverNameCard,
      @NonNull Spinner spinnerBroker, @NonNull Spinner spinnerPlatform,
      @NonNull Spinner spinnerServer, @NonNull CardView statusCard, @NonNull WebView testWebView,
      @NonNull LinearLayout topBar, @NonNull View topBarDivider,
      @NonNull TextView tvBrokerLabel, @NonNull TextView tvConnectionStatus,
      @NonNull TextView tvLoginLabel, @NonNull TextView tvPasswordLabel,
      @NonNull TextView tvPlatformLabel, @NonNull TextView tvServerLabel,
      @NonNull LinearLayout tvServerNameLabel, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.bgVignette = bgVignette;
    this.brokerCard = brokerCard;
    this.btnBack = btnBack;
    this.btnSaveConnection = btnSaveConnection;
    this.btnTestConnection = btnTestConnection;
    this.btnTogglePassword = btnTogglePassword;
    this.etLoginId = etLoginId;
    this.etPassword = etPassword;
    this.etServerName = etServerName;
    this.formScrollView = formScrollView;
    this.iconCard = iconCard;
    this.loginCard = loginCard;
    this.metatraderRoot = metatraderRoot;
    this.passwordCard = passwordCard;
    this.platformCard = platformCard;
    this.serverCard = serverCard;
    this.serverNameCard = serverNameCard;
    this.spinnerBroker = spinnerBroker;
    this.spinnerPlatform = spinnerPlatform;
    this.spinnerServer = spinnerServer;
    this.statusCard = statusCard;
    this.testWebView = testWebView;
    this.topBar = topBar;
    this.topBarDivider = topBarDivider;
    this.tvBrokerLabel = tvBrokerLabel;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvLoginLabel = tvLoginLabel;
    this.tvPasswordLabel = tvPasswordLabel;
    this.tvPlatformLabel = tvPlatformLabel;
    this.tvServerLabel = tvServerLabel;
    this.tvServerNameLabel = tvServerNameLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Covers the case with no parent: the layout is inflated without parent layout parameters and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityMetatraderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityMetatraderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Passing parent still lets it build layout parameters from that parent, and
    // attachment, if requested, happens on the next line instead.
    View root = inflater.inflate(R.layout.activity_metatrader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Does not inflate anything, so it can bind a view tree built elsewhere as long as its root is a
   * ConstraintLayout holding every listed id.
   */
  @NonNull
  public static ActivityMetatraderBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // The labelled block holds every lookup: reaching its end returns the binding, while any break
    // jumps past it to the throw.
    missingId: {
      // Lookups run in the order written and id is updated before each one. When several views are
      // missing, the error therefore names the first in this order: if etPassword and
      // spinnerServer are both absent, only etPassword is reported.
      id = R.id.bg_gradient;
      // Each local's declared type fixes the generic return type, so a view of an incompatible
      // class under an id makes bind fail with ClassCastException rather than the missing-view
      // exception.
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.bg_vignette;
      View bgVignette = ViewBindings.findChildViewById(rootView, id);
      if (bgVignette == null) {
        break missingId;
      }

      id = R.id.brokerCard;
      CardView brokerCard = ViewBindings.findChildViewById(rootView, id);
      if (brokerCard == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSaveConnection;
      CardView btnSaveConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveConnection == null) {
        break missingId;
      }

      id = R.id.btnTestConnection;
      CardView btnTestConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnTestConnection == null) {
        break missingId;
      }

      id = R.id.btnTogglePassword;
      ImageView btnTogglePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnTogglePassword == null) {
        break missingId;
      }

      id = R.id.etLoginId;
      EditText etLoginId = ViewBindings.findChildViewById(rootView, id);
      if (etLoginId == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etServerName;
      EditText etServerName = ViewBindings.findChildViewById(rootView, id);
      if (etServerName == null) {
        break missingId;
      }

      id = R.id.formScrollView;
      ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = R.id.iconCard;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.loginCard;
      CardView loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. If rootView is not a ConstraintLayout, this
      // throws ClassCastException before any of the remaining ids are checked.
      ConstraintLayout metatraderRoot = (ConstraintLayout) rootView;

      id = R.id.passwordCard;
      CardView passwordCard = ViewBindings.findChildViewById(rootView, id);
      if (passwordCard == null) {
        break missingId;
      }

      id = R.id.platformCard;
      CardView platformCard = ViewBindings.findChildViewById(rootView, id);
      if (platformCard == null) {
        break missingId;
      }

      id = R.id.serverCard;
      CardView serverCard = ViewBindings.findChildViewById(rootView, id);
      if (serverCard == null) {
        break missingId;
      }

      id = R.id.serverNameCard;
      CardView serverNameCard = ViewBindings.findChildViewById(rootView, id);
      if (serverNameCard == null) {
        break missingId;
      }

      id = R.id.spinnerBroker;
      Spinner spinnerBroker = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBroker == null) {
        break missingId;
      }

      id = R.id.spinnerPlatform;
      Spinner spinnerPlatform = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlatform == null) {
        break missingId;
      }

      id = R.id.spinnerServer;
      Spinner spinnerServer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerServer == null) {
        break missingId;
      }

      id = R.id.statusCard;
      CardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.testWebView;
      WebView testWebView = ViewBindings.findChildViewById(rootView, id);
      if (testWebView == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarDivider;
      View topBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBarDivider == null) {
        break missingId;
      }

      id = R.id.tvBrokerLabel;
      TextView tvBrokerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokerLabel == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tvLoginLabel;
      TextView tvLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginLabel == null) {
        break missingId;
      }

      id = R.id.tvPasswordLabel;
      TextView tvPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tvPlatformLabel;
      TextView tvPlatformLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformLabel == null) {
        break missingId;
      }

      id = R.id.tvServerLabel;
      TextView tvServerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvServerLabel == null) {
        break missingId;
      }

      id = R.id.tvServerNameLabel;
      LinearLayout tvServerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvServerNameLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // Reachable only when every lookup above returned a view, so the constructor never receives
      // null.
      return new ActivityMetatraderBinding((ConstraintLayout) rootView, bgGradient, bgVignette,
          brokerCard, btnBack, btnSaveConnection, btnTestConnection, btnTogglePassword, etLoginId,
          etPassword, etServerName, formScrollView, iconCard, loginCard, metatraderRoot,
          passwordCard, platformCard, serverCard, serverNameCard, spinnerBroker, spinnerPlatform,
          spinnerServer, statusCard, testWebView, topBar, topBarDivider, tvBrokerLabel,
          tvConnectionStatus, tvLoginLabel, tvPasswordLabel, tvPlatformLabel, tvServerLabel,
          tvServerNameLabel, tvSubtitle, tvTopBarTitle);
    }
    // Reached only through a break; id still holds the value that failed, and getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never hold a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
