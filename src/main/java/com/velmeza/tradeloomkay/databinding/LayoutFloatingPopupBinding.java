/*
 * Holds typed references to the views of the floating popup layout, so callers can reach each one
 * without repeated lookups. Both inflate overloads turn the layout resource into a view tree and
 * pass its root to bind. bind finds 24 required child views by id in a fixed order and passes them
 * to the private constructor. If any child is absent, bind throws instead of returning a partial
 * object, so every public field of a returned instance refers to a real view. The instance holds
 * no other state and never changes its references after construction.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

public final class LayoutFloatingPopupBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot returns it without
   * another cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor, and bind calls the
   * constructor only after each lookup has returned a non-null view, so callers need no null
   * checks.
   */
  @NonNull
  public final TextView eaPlatformBadge;

  @NonNull
  public final TextView logsArrowIcon;

  @NonNull
  public final TextView logsButtonLabel;

  @NonNull
  public final TextView logsClearButton;

  @NonNull
  public final TextView logsCountBadge;

  @NonNull
  public final LinearLayout logsInnerContainer;

  @NonNull
  public final LinearLayout logsPanelContainer;

  @NonNull
  public final ScrollView logsScrollView;

  @NonNull
  public final View nameGlowUnderline;

  @NonNull
  public final CardView popupCard;

  @NonNull
  public final LinearLayout popupContentArea;

  @NonNull
  public final LinearLayout popupHeader;

  @NonNull
  public final TextView popupLastSignal;

  @NonNull
  public final LinearLayout popupLogsButton;

  @NonNull
  public final ImageView popupProductImage;

  @NonNull
  public final ImageView popupRobotIcon;

  @NonNull
  public final TextView popupRobotName;

  @NonNull
  public final TextView popupStatus;

  @NonNull
  public final TextView popupStopButton;

  @NonNull
  public final LinearLayout popupViewButton;

  @NonNull
  public final FrameLayout productImageContainer;

  @NonNull
  public final LinearLayout statusBadgeContainer;

  @NonNull
  public final View statusIndicatorDot;

  @NonNull
  public final View terminalLiveDot;

  /**
   * Private, so the only way to get an instance is through bind, called directly or via inflate;
   * that keeps the non-null guarantee for every field.
   */
  private LayoutFloatingPopupBinding(@NonNull FrameLayout rootView, @NonNull TextView eaPlatformBadge,
      @NonNull TextView logsArrowIcon, @NonNull TextView logsButtonLabel,
      @NonNull TextView logsClearButton, @NonNull TextView logsCountBadge,
      @NonNull LinearLayout logsInnerContainer, @NonNull LinearLayout logsPanelContainer,
      @NonNull ScrollView logsScrollView, @NonNull View nameGlowUnderline,
      @NonNull CardView popupCard, @NonNull LinearLayout popupContentArea,
      @NonNull LinearLayout popupHeader, @NonNull TextView popupLastSignal,
      @NonNull LinearLayout popupLogsButton, @NonNull ImageView popupProductImage,
      @NonNull ImageView popupRobotIcon, @NonNull TextView popupRobotName,
      @NonNull TextView popupStatus, @NonNull TextView popupStopButton,
      @NonNull LinearLayout popupViewButton, @NonNull FrameLayout productImageContainer,
      @NonNull LinearLayout statusBadgeContainer, @NonNull View statusIndicatorDot,
      @NonNull View terminalLiveDot) {
    this.rootView = rootView;
    this.eaPlatformBadge = eaPlatformBadge;
    this.logsArrowIcon = logsArrowIcon;
    this.logsButtonLabel = logsButtonLabel;
    this.logsClearButton = logsClearButton;
    this.logsCountBadge = logsCountBadge;
    this.logsInnerContainer = logsInnerContainer;
    this.logsPanelContainer = logsPanelContainer;
    this.logsScrollView = logsScrollView;
    this.nameGlowUnderline = nameGlowUnderline;
    this.popupCard = popupCard;
    this.popupContentArea = popupContentArea;
    this.popupHeader = popupHeader;
    this.popupLastSignal = popupLastSignal;
    this.popupLogsButton = popupLogsButton;
    this.popupProductImage = popupProductImage;
    this.popupRobotIcon = popupRobotIcon;
    this.popupRobotName = popupRobotName;
    this.popupStatus = popupStatus;
    this.popupStopButton = popupStopButton;
    this.popupViewButton = popupViewButton;
    this.productImageContainer = productImageContainer;
    this.statusBadgeContainer = statusBadgeContainer;
    this.statusIndicatorDot = statusIndicatorDot;
    this.terminalLiveDot = terminalLiveDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below, so the inflater returns the layout's
    // own root rather than the parent; passing parent still lets the inflater build the root's
    // layout params from it.
    View root = inflater.inflate(R.layout.layout_floating_popup, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so the root is already inside parent when bind finds a
    // required child absent and throws.
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.ea_platform_badge;
      // ViewBindings.findChildViewById searches below the root for the id and returns null rather
      // than throwing when nothing matches, which is what each null check relies on.
      TextView eaPlatformBadge = ViewBindings.findChildViewById(rootView, id);
      if (eaPlatformBadge == null) {
        break missingId;
      }

      id = R.id.logs_arrow_icon;
      TextView logsArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (logsArrowIcon == null) {
        break missingId;
      }

      id = R.id.logs_button_label;
      TextView logsButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (logsButtonLabel == null) {
        break missingId;
      }

      id = R.id.logs_clear_button;
      TextView logsClearButton = ViewBindings.findChildViewById(rootView, id);
      if (logsClearButton == null) {
        break missingId;
      }

      id = R.id.logs_count_badge;
      TextView logsCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (logsCountBadge == null) {
        break missingId;
      }

      id = R.id.logs_inner_container;
      LinearLayout logsInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (logsInnerContainer == null) {
        break missingId;
      }

      id = R.id.logs_panel_container;
      LinearLayout logsPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (logsPanelContainer == null) {
        break missingId;
      }

      id = R.id.logs_scroll_view;
      ScrollView logsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (logsScrollView == null) {
        break missingId;
      }

      id = R.id.name_glow_underline;
      View nameGlowUnderline = ViewBindings.findChildViewById(rootView, id);
      if (nameGlowUnderline == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first failure; for example, if the layout
      // lacks popup_card, the nine lookups before it succeed, id holds R.id.popup_card, and the
      // exception names only that id even if later views are absent too.
      id = R.id.popup_card;
      CardView popupCard = ViewBindings.findChildViewById(rootView, id);
      if (popupCard == null) {
        break missingId;
      }

      id = R.id.popup_content_area;
      LinearLayout popupContentArea = ViewBindings.findChildViewById(rootView, id);
      if (popupContentArea == null) {
        break missingId;
      }

      id = R.id.popup_header;
      LinearLayout popupHeader = ViewBindings.findChildViewById(rootView, id);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.popup_last_signal;
      TextView popupLastSignal = ViewBindings.findChildViewById(rootView, id);
      if (popupLastSignal == null) {
        break missingId;
      }

      id = R.id.popup_logs_button;
      LinearLayout popupLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (popupLogsButton == null) {
        break missingId;
      }

      id = R.id.popup_product_image;
      ImageView popupProductImage = ViewBindings.findChildViewById(rootView, id);
      if (popupProductImage == null) {
        break missingId;
      }

      id = R.id.popup_robot_icon;
      ImageView popupRobotIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupRobotIcon == null) {
        break missingId;
      }

      id = R.id.popup_robot_name;
      TextView popupRobotName = ViewBindings.findChildViewById(rootView, id);
      if (popupRobotName == null) {
        break missingId;
      }

      id = R.id.popup_status;
      TextView popupStatus = ViewBindings.findChildViewById(rootView, id);
      if (popupStatus == null) {
        break missingId;
      }

      id = R.id.popup_stop_button;
      TextView popupStopButton = ViewBindings.findChildViewById(rootView, id);
      if (popupStopButton == null) {
        break missingId;
      }

      id = R.id.popup_view_button;
      LinearLayout popupViewButton = ViewBindings.findChildViewById(rootView, id);
      if (popupViewButton == null) {
        break missingId;
      }

      id = R.id.product_image_container;
      FrameLayout productImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (productImageContainer == null) {
        break missingId;
      }

      id = R.id.status_badge_container;
      LinearLayout statusBadgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusBadgeContainer == null) {
        break missingId;
      }

      id = R.id.status_indicator_dot;
      View statusIndicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicatorDot == null) {
        break missingId;
      }

      id = R.id.terminal_live_dot;
      View terminalLiveDot = ViewBindings.findChildViewById(rootView, id);
      if (terminalLiveDot == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views; the arguments follow the
      // constructor's parameter order, which matches the field order.
      return new LayoutFloatingPopupBinding((FrameLayout) rootView, eaPlatformBadge,
          logsArrowIcon, logsButtonLabel, logsClearButton, logsCountBadge, logsInnerContainer,
          logsPanelContainer, logsScrollView, nameGlowUnderline, popupCard, popupContentArea,
          popupHeader, popupLastSignal, popupLogsButton, popupProductImage, popupRobotIcon,
          popupRobotName, popupStatus, popupStopButton, popupViewButton, productImageContainer,
          statusBadgeContainer, statusIndicatorDot, terminalLiveDot);
    }
    // id still holds the resource id of the failed lookup; getResourceName turns it into a
    // readable name in package:type/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
