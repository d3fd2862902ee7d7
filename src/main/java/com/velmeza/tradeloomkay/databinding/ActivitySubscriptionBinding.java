/*
 * Binds the subscription screen's inflated layout and exposes twenty-two typed, non-null view
 * references. They cover two plan cards with their price texts and buttons, payment-method views
 * including a radio group and two radio buttons, a WebView with a separate progress bar, a scroll
 * container, status and info texts, and background views. inflate builds the tree from
 * R.layout.activity_subscription and passes it to bind, which also accepts a tree inflated
 * elsewhere. bind resolves all twenty-two ids in a fixed order and builds the binding only when
 * each one is found; the first missing id ends the search with an exception naming it.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velmeza.tradeloomkay.R;

/**
 * Every public field is final and assigned once by the private constructor, and bind never passes
 * null, so callers can use them without checks.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgGradient;

  @NonNull
  public final View bgVignette;

  /**
   * Typed as ImageView rather than a button class, so click handling goes through View methods
   * such as setOnClickListener.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MaterialButton monthlyButton;

  @NonNull
  public final CardView monthlyCard;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final CardView paymentMethodCard;

  @NonNull
  public final RadioGroup paymentMethodGroup;

  @NonNull
  public final TextView paymentMethodInfo;

  @NonNull
  public final TextView paymentMethodTitle;

  /**
   * Held like any other view: the binding applies no WebView settings and no client, so
   * configuring the WebView and loading pages into it is left to the code that uses the binding.
   */
  @NonNull
  public final WebView paymentWebview;

  /**
   * progressBar and webviewProgress are bound from different ids, progress_bar and
   * webview_progress, so they are independent widgets that can be shown and hidden separately.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radioPayfast;

  @NonNull
  public final RadioButton radioYoco;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar webviewProgress;

  @NonNull
  public final MaterialButton yearlyButton;

  @NonNull
  public final CardView yearlyCard;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; the
   * constructor checks nothing and just stores the arguments.
   */
  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgGradient, @NonNull View bgVignette, @NonNull ImageView btnBack,
      @NonNull TextView infoText, @NonNull MaterialButton monthlyButton,
      @NonNull CardView monthlyCard, @NonNull TextView monthlyPrice,
      @NonNull CardView paymentMethodCard, @NonNull RadioGroup paymentMethodGroup,
      @NonNull TextView paymentMethodInfo, @NonNull TextView paymentMethodTitle,
      @NonNull WebView paymentWebview, @NonNull ProgressBar progressBar,
      @NonNull RadioButton radioPayfast, @NonNull RadioButton radioYoco,
      @NonNull ScrollView scrollContainer, @NonNull TextView statusText, @NonNull TextView title,
      @NonNull ProgressBar webviewProgress, @NonNull MaterialButton yearlyButton,
      @NonNull CardView yearlyCard, @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.bgVignette = bgVignette;
    this.btnBack = btnBack;
    this.infoText = infoText;
    this.monthlyButton = monthlyButton;
    this.monthlyCard = monthlyCard;
    this.monthlyPrice = monthlyPrice;
    this.paymentMethodCard = paymentMethodCard;
    this.paymentMethodGroup = paymentMethodGroup;
    this.paymentMethodInfo = paymentMethodInfo;
    this.paymentMethodTitle = paymentMethodTitle;
    this.paymentWebview = paymentWebview;
    this.progressBar = progressBar;
    this.radioPayfast = radioPayfast;
    this.radioYoco = radioYoco;
    this.scrollContainer = scrollContainer;
    this.statusText = statusText;
    this.title = title;
    this.webviewProgress = webviewProgress;
    this.yearlyButton = yearlyButton;
    this.yearlyCard = yearlyCard;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller decides where getRoot() goes and which
    // layout params it gets.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the subscription layout's own root,
    // which bind needs. Parent only lends layout params, and addView does the attaching.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order below and stop at the first miss. If yearly_card and yearly_price
   * were both absent, only yearly_card would be named, since it is checked first.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required view is missing; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.bg_gradient;
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.bg_vignette;
      View bgVignette = ViewBindings.findChildViewById(rootView, id);
      if (bgVignette == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.monthly_button;
      MaterialButton monthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.monthly_card;
      CardView monthlyCard = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCard == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.payment_method_card;
      CardView paymentMethodCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCard == null) {
        break missingId;
      }

      id = R.id.payment_method_group;
      RadioGroup paymentMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodGroup == null) {
        break missingId;
      }

      id = R.id.payment_method_info;
      TextView paymentMethodInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodInfo == null) {
        break missingId;
      }

      id = R.id.payment_method_title;
      TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.payment_webview;
      WebView paymentWebview = ViewBindings.findChildViewById(rootView, id);
      if (paymentWebview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Because the search stays within rootView, this progress_bar is the subscription layout's
      // own view, even though the register layout uses the same id name.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_payfast;
      RadioButton radioPayfast = ViewBindings.findChildViewById(rootView, id);
      if (radioPayfast == null) {
        break missingId;
      }

      id = R.id.radio_yoco;
      RadioButton radioYoco = ViewBindings.findChildViewById(rootView, id);
      if (radioYoco == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview_progress;
      ProgressBar webviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgress == null) {
        break missingId;
      }

      id = R.id.yearly_button;
      MaterialButton yearlyButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyButton == null) {
        break missingId;
      }

      id = R.id.yearly_card;
      CardView yearlyCard = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCard == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here, only after all twenty-two views were found.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, bgGradient, bgVignette,
          btnBack, infoText, monthlyButton, monthlyCard, monthlyPrice, paymentMethodCard,
          paymentMethodGroup, paymentMethodInfo, paymentMethodTitle, paymentWebview, progressBar,
          radioPayfast, radioYoco, scrollContainer, statusText, title, webviewProgress,
          yearlyButton, yearlyCard, yearlyPrice);
    }
    // getResourceName gives the full package:type/entry name of the id where the search stopped,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
