/*
 * Binds the activity_manage_licenses layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up twenty-one views by resource ID and stores them in
 * final fields alongside the root. The private constructor is reached only from bind after every
 * lookup has succeeded, so all fields are non-null once a binding exists. The root must be a
 * ConstraintLayout, and it is cast only at the very end.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velmeza.tradeloomkay.R;

public final class ActivityManageLicensesBinding implements ViewBinding {
  /**
   * Returned typed as ConstraintLayout by getRoot; unlike main in ActivityMainBinding, no public
   * field duplicates it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activateSectionLabel;

  @NonNull
  public final CardView addLicenseButton;

  @NonNull
  public final View bgGradient;

  @NonNull
  public final View bgVignette;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View inputAccentStripe;

  @NonNull
  public final ImageView keyIcon;

  @NonNull
  public final View keyIconGlow;

  @NonNull
  public final TextInputEditText licenseKeyInput;

  @NonNull
  public final TextInputLayout licenseKeyInputLayout;

  @NonNull
  public final View licensesAccentBar;

  @NonNull
  public final TextView licensesHeader;

  @NonNull
  public final RecyclerView licensesRecyclerView;

  @NonNull
  public final MaterialButton manageSubscriptionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView subscriptionStatusCard;

  @NonNull
  public final TextView subscriptionStatusText;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final View topBarDivider;

  private ActivityManageLicensesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activateSectionLabel, @NonNull CardView addLicenseButton,
      @NonNull View bgGradient, @NonNull View bgVignette, @NonNull ImageView btnBack,
      @NonNull TextView emptyStateText, @NonNull TextView headerText,
      @NonNull View inputAccentStripe, @NonNull ImageView keyIcon, @NonNull View keyIconGlow,
      @NonNull TextInputEditText licenseKeyInput, @NonNull TextInputLayout licenseKeyInputLayout,
      @NonNull View licensesAccentBar, @NonNull TextView licensesHeader,
      @NonNull RecyclerView licensesRecyclerView,
      @NonNull MaterialButton manageSubscriptionButton, @NonNull ProgressBar progressBar,
      @NonNull CardView subscriptionStatusCard, @NonNull TextView subscriptionStatusText,
      @NonNull LinearLayout topBar, @NonNull View topBarDivider) {
    this.rootView = rootView;
    this.activateSectionLabel = activateSectionLabel;
    this.addLicenseButton = addLicenseButton;
    this.bgGradient = bgGradient;
    this.bgVignette = bgVignette;
    this.btnBack = btnBack;
    this.emptyStateText = emptyStateText;
    this.headerText = headerText;
    this.inputAccentStripe = inputAccentStripe;
    this.keyIcon = keyIcon;
    this.keyIconGlow = keyIconGlow;
    this.licenseKeyInput = licenseKeyInput;
    this.licenseKeyInputLayout = licenseKeyInputLayout;
    this.licensesAccentBar = licensesAccentBar;
    this.licensesHeader = licensesHeader;
    this.licensesRecyclerView = licensesRecyclerView;
    this.manageSubscriptionButton = manageSubscriptionButton;
    this.progressBar = progressBar;
    this.subscriptionStatusCard = subscriptionStatusCard;
    this.subscriptionStatusText = subscriptionStatusText;
    this.topBar = topBar;
    this.topBarDivider = topBarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root is inflated without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root itself rather than
    // the parent; the parent, when given, only supplies layout parameters, and attaching happens
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_manage_licenses, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so attachToParent
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing-view failure leaves the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityManageLicensesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id left at the failed ID and skips the
    // return. The order below decides which view is named when several are missing; with both
    // progress_bar and topBar absent, the error names progress_bar.
    missingId: {
      id = R.id.activate_section_label;
      TextView activateSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (activateSectionLabel == null) {
        break missingId;
      }

      id = R.id.add_license_button;
      CardView addLicenseButton = ViewBindings.findChildViewById(rootView, id);
      if (addLicenseButton == null) {
        break missingId;
      }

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

      id = R.id.empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.input_accent_stripe;
      View inputAccentStripe = ViewBindings.findChildViewById(rootView, id);
      if (inputAccentStripe == null) {
        break missingId;
      }

      id = R.id.key_icon;
      ImageView keyIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyIcon == null) {
        break missingId;
      }

      id = R.id.key_icon_glow;
      View keyIconGlow = ViewBindings.findChildViewById(rootView, id);
      if (keyIconGlow == null) {
        break missingId;
      }

      id = R.id.license_key_input;
      // The input and licenseKeyInputLayout below are found by separate IDs. Each declared type is
      // enforced by an unchecked cast, so a view of another class under either ID throws
      // ClassCastException.
      TextInputEditText licenseKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (licenseKeyInput == null) {
        break missingId;
      }

      id = R.id.license_key_input_layout;
      TextInputLayout licenseKeyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseKeyInputLayout == null) {
        break missingId;
      }

      id = R.id.licenses_accent_bar;
      View licensesAccentBar = ViewBindings.findChildViewById(rootView, id);
      if (licensesAccentBar == null) {
        break missingId;
      }

      id = R.id.licenses_header;
      TextView licensesHeader = ViewBindings.findChildViewById(rootView, id);
      if (licensesHeader == null) {
        break missingId;
      }

      id = R.id.licenses_recycler_view;
      // The list view is only located here; this class sets no adapter or layout manager on it.
      RecyclerView licensesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (licensesRecyclerView == null) {
        break missingId;
      }

      id = R.id.manage_subscription_button;
      MaterialButton manageSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subscription_status_card;
      CardView subscriptionStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusCard == null) {
        break missingId;
      }

      id = R.id.subscription_status_text;
      TextView subscriptionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusText == null) {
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

      // Reached only after all twenty-one lookups succeed. The root is cast to ConstraintLayout
      // only at this point, so a root of another type throws ClassCastException after every view
      // was found, never ahead of a missing-view error.
      return new ActivityManageLicensesBinding((ConstraintLayout) rootView, activateSectionLabel,
          addLicenseButton, bgGradient, bgVignette, btnBack, emptyStateText, headerText,
          inputAccentStripe, keyIcon, keyIconGlow, licenseKeyInput, licenseKeyInputLayout,
          licensesAccentBar, licensesHeader, licensesRecyclerView, manageSubscriptionButton,
          progressBar, subscriptionStatusCard, subscriptionStatusText, topBar, topBarDivider);
    }
    // Only reached through a break; getResourceName expands the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers get either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
