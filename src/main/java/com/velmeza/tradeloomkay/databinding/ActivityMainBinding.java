/*
 * Binds the activity_main layout to typed view references. inflate builds the view tree and hands
 * its root to bind. bind looks up twenty-seven views by resource ID, takes the root itself as the
 * twenty-eighth, and stores them all in final fields. The constructor is private, so a binding can
 * only come from inflate or bind. bind either returns a binding with every field filled or throws,
 * so callers can use the fields without null checks.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velmeza.tradeloomkay.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as RelativeLayout rather than the plain View
   * the ViewBinding interface declares; it is the same object as the public field main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final TextView actionsTitle;

  @NonNull
  public final CardView addRobotButton;

  @NonNull
  public final CardView addRobotButtonCentered;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView btnStartIcon;

  @NonNull
  public final TextView btnStartText;

  @NonNull
  public final CardView deleteButton;

  @NonNull
  public final TextView eaNameText;

  @NonNull
  public final CardView eaSelectionCard;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final LinearLayout headerContentWrapper;

  @NonNull
  public final View headerImageSpacer;

  @NonNull
  public final LinearLayout headerTextBlock;

  /**
   * Not looked up like the other fields: bind casts the root itself into this field, so it always
   * refers to the same RelativeLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout noLicenseContainer;

  @NonNull
  public final TextView productNameHeader;

  @NonNull
  public final ImageView robotAvatar;

  @NonNull
  public final ImageView robotIcon;

  @NonNull
  public final TextView selectEaTitle;

  @NonNull
  public final CardView startButton;

  @NonNull
  public final CardView subscribeNowButton;

  @NonNull
  public final CardView subscriptionWarningCard;

  @NonNull
  public final TextView subscriptionWarningText;

  @NonNull
  public final CardView symbolsButton;

  @NonNull
  public final View textOverlayGradient;

  @NonNull
  public final View vignetteOverlay;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionButtonsContainer, @NonNull TextView actionsTitle,
      @NonNull CardView addRobotButton, @NonNull CardView addRobotButtonCentered,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView btnStartIcon,
      @NonNull TextView btnStartText, @NonNull CardView deleteButton,
      @NonNull TextView eaNameText, @NonNull CardView eaSelectionCard,
      @NonNull View headerBackground, @NonNull CardView headerCard,
      @NonNull LinearLayout headerContentWrapper, @NonNull View headerImageSpacer,
      @NonNull LinearLayout headerTextBlock, @NonNull RelativeLayout main,
      @NonNull LinearLayout noLicenseContainer, @NonNull TextView productNameHeader,
      @NonNull ImageView robotAvatar, @NonNull ImageView robotIcon,
      @NonNull TextView selectEaTitle, @NonNull CardView startButton,
      @NonNull CardView subscribeNowButton, @NonNull CardView subscriptionWarningCard,
      @NonNull TextView subscriptionWarningText, @NonNull CardView symbolsButton,
      @NonNull View textOverlayGradient, @NonNull View vignetteOverlay) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.actionsTitle = actionsTitle;
    this.addRobotButton = addRobotButton;
    this.addRobotButtonCentered = addRobotButtonCentered;
    this.bottomNavigation = bottomNavigation;
    this.btnStartIcon = btnStartIcon;
    this.btnStartText = btnStartText;
    this.deleteButton = deleteButton;
    this.eaNameText = eaNameText;
    this.eaSelectionCard = eaSelectionCard;
    this.headerBackground = headerBackground;
    this.headerCard = headerCard;
    this.headerContentWrapper = headerContentWrapper;
    this.headerImageSpacer = headerImageSpacer;
    this.headerTextBlock = headerTextBlock;
    this.main = main;
    this.noLicenseContainer = noLicenseContainer;
    this.productNameHeader = productNameHeader;
    this.robotAvatar = robotAvatar;
    this.robotIcon = robotIcon;
    this.selectEaTitle = selectEaTitle;
    this.startButton = startButton;
    this.subscribeNowButton = subscribeNowButton;
    this.subscriptionWarningCard = subscriptionWarningCard;
    this.subscriptionWarningText = subscriptionWarningText;
    this.symbolsButton = symbolsButton;
    this.textOverlayGradient = textOverlayGradient;
    this.vignetteOverlay = vignetteOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root is inflated without layout parameters from
    // any container; use the three-argument form when the parent's parameters matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is always refused here and done by the addView below instead. With attachToRoot true the
    // inflater would return the parent, not the layout's own root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing the exception is thrown
    // while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out with id still holding the ID that failed, and
    // only a full pass reaches the return inside it. Lookups run in the order written, so when
    // several views are absent the first in this order is reported; with both robot_icon and
    // start_button absent, the message names robot_icon.
    missingId: {
      id = R.id.action_buttons_container;
      // findChildViewById searches beneath rootView and returns null rather than throwing when no
      // view has the ID. The result is cast unchecked to the declared type, so a view of another
      // class under this ID fails with ClassCastException instead of the missing-view error.
      LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.actions_title;
      TextView actionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitle == null) {
        break missingId;
      }

      id = R.id.add_robot_button;
      CardView addRobotButton = ViewBindings.findChildViewById(rootView, id);
      if (addRobotButton == null) {
        break missingId;
      }

      id = R.id.add_robot_button_centered;
      CardView addRobotButtonCentered = ViewBindings.findChildViewById(rootView, id);
      if (addRobotButtonCentered == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnStartIcon;
      ImageView btnStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnStartIcon == null) {
        break missingId;
      }

      id = R.id.btnStartText;
      TextView btnStartText = ViewBindings.findChildViewById(rootView, id);
      if (btnStartText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      CardView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ea_name_text;
      TextView eaNameText = ViewBindings.findChildViewById(rootView, id);
      if (eaNameText == null) {
        break missingId;
      }

      id = R.id.ea_selection_card;
      CardView eaSelectionCard = ViewBindings.findChildViewById(rootView, id);
      if (eaSelectionCard == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_card;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.header_content_wrapper;
      LinearLayout headerContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (headerContentWrapper == null) {
        break missingId;
      }

      id = R.id.header_image_spacer;
      View headerImageSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerImageSpacer == null) {
        break missingId;
      }

      id = R.id.header_text_block;
      LinearLayout headerTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerTextBlock == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, and is cast unchecked. A root
      // that is not a RelativeLayout throws ClassCastException here, but only after the fifteen
      // lookups above have passed; if one of those fails, the missing-view error comes first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.no_license_container;
      LinearLayout noLicenseContainer = ViewBindings.findChildViewById(rootView, id);
      if (noLicenseContainer == null) {
        break missingId;
      }

      id = R.id.product_name_header;
      TextView productNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (productNameHeader == null) {
        break missingId;
      }

      id = R.id.robot_avatar;
      ImageView robotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (robotAvatar == null) {
        break missingId;
      }

      id = R.id.robot_icon;
      ImageView robotIcon = ViewBindings.findChildViewById(rootView, id);
      if (robotIcon == null) {
        break missingId;
      }

      id = R.id.select_ea_title;
      TextView selectEaTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectEaTitle == null) {
        break missingId;
      }

      id = R.id.start_button;
      CardView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.subscribe_now_button;
      CardView subscribeNowButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNowButton == null) {
        break missingId;
      }

      id = R.id.subscription_warning_card;
      CardView subscriptionWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionWarningCard == null) {
        break missingId;
      }

      id = R.id.subscription_warning_text;
      TextView subscriptionWarningText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionWarningText == null) {
        break missingId;
      }

      id = R.id.symbols_button;
      CardView symbolsButton = ViewBindings.findChildViewById(rootView, id);
      if (symbolsButton == null) {
        break missingId;
      }

      id = R.id.text_overlay_gradient;
      View textOverlayGradient = ViewBindings.findChildViewById(rootView, id);
      if (textOverlayGradient == null) {
        break missingId;
      }

      id = R.id.vignette_overlay;
      View vignetteOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vignetteOverlay == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the root is passed twice, once as
      // rootView and once as main.
      return new ActivityMainBinding((RelativeLayout) rootView, actionButtonsContainer, actionsTitle,
          addRobotButton, addRobotButtonCentered, bottomNavigation, btnStartIcon, btnStartText,
          deleteButton, eaNameText, eaSelectionCard, headerBackground, headerCard,
          headerContentWrapper, headerImageSpacer, headerTextBlock, main, noLicenseContainer,
          productNameHeader, robotAvatar, robotIcon, selectEaTitle, startButton,
          subscribeNowButton, subscriptionWarningCard, subscriptionWarningText, symbolsButton,
          textOverlayGradient, vignetteOverlay);
    }
    // Runs only after a break, so id is the failed ID; getResourceName expands it into the
    // package:type/entry form for the message, so a missing start_button yields a name ending in
    // id/start_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller of bind gets either a complete
    // binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
