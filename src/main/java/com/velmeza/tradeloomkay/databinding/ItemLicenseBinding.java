/*
 * Gives typed access to the views of one license list item, whose root is a MaterialCardView
 * holding ten required children. The inflate overloads create the item's view tree and pass it to
 * bind; bind can also wrap a tree inflated elsewhere. Once built, the object holds fixed
 * references to those views, and getRoot returns the card.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.velmeza.tradeloomkay.R;

public final class ItemLicenseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton activateButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView licenseKey;

  @NonNull
  public final Chip licenseTypeChip;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final MaterialButton refreshButton;

  @NonNull
  public final TextView status;

  @NonNull
  public final Chip subscriptionStatusChip;

  /**
   * Only bind calls this, and only after all ten lookups have returned non-null views.
   */
  private ItemLicenseBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton activateButton, @NonNull MaterialButton deleteButton,
      @NonNull TextView expiryDate, @NonNull TextView licenseKey, @NonNull Chip licenseTypeChip,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull MaterialButton refreshButton, @NonNull TextView status,
      @NonNull Chip subscriptionStatusChip) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.deleteButton = deleteButton;
    this.expiryDate = expiryDate;
    this.licenseKey = licenseKey;
    this.licenseTypeChip = licenseTypeChip;
    this.productImage = productImage;
    this.productName = productName;
    this.refreshButton = refreshButton;
    this.status = status;
    this.subscriptionStatusChip = subscriptionStatusChip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent: the card is inflated detached and
    // without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to generate layout params; attachToRoot stays false, so the
    // one place attachment can happen is the addView call below.
    View root = inflater.inflate(R.layout.item_license, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicenseBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares this labelled block: a missing view breaks out to the error path with id
    // set to the identifier that failed, so the message names exactly that view. When several
    // views are missing, the first absent one in this order wins.
    missingId: {
      id = R.id.activate_button;
      // Looks only among rootView's descendants. The result is cast to MaterialButton at
      // assignment, so a view of another class with this id throws ClassCastException.
      MaterialButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.license_key;
      TextView licenseKey = ViewBindings.findChildViewById(rootView, id);
      if (licenseKey == null) {
        break missingId;
      }

      id = R.id.license_type_chip;
      Chip licenseTypeChip = ViewBindings.findChildViewById(rootView, id);
      if (licenseTypeChip == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subscription_status_chip;
      Chip subscriptionStatusChip = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusChip == null) {
        break missingId;
      }

      // All ten views were found. The root is cast to MaterialCardView, which throws
      // ClassCastException if the item layout's root is some other view.
      return new ItemLicenseBinding((MaterialCardView) rootView, activateButton, deleteButton,
          expiryDate, licenseKey, licenseTypeChip, productImage, productName, refreshButton, status,
          subscriptionStatusChip);
    }
    // Example: if status is absent, id equals R.id.status at this point, and the exception message
    // ends with that id's resource name, such as id/status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
