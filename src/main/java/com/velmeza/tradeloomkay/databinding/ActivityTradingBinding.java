/*
 * Gives typed, null-checked access to the views of the trading screen layout. Both inflate
 * overloads build the view tree and pass it to bind, which can also wrap a tree inflated
 * elsewhere; bind looks up each of the nine required children once and throws if any is absent.
 * getRoot returns the ConstraintLayout that owns them.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velmeza.tradeloomkay.R;

public final class ActivityTradingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type narrows View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgGradient;

  @NonNull
  public final View bgVignette;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final LinearProgressIndicator loadingProgress;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialCardView trademarkCard;

  @NonNull
  public final TextView trademarkText;

  @NonNull
  public final WebView tradingWebview;

  private ActivityTradingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgGradient,
      @NonNull View bgVignette, @NonNull MaterialButton closeButton,
      @NonNull LinearProgressIndicator loadingProgress, @NonNull MaterialCardView statusCard,
      @NonNull TextView statusText, @NonNull MaterialCardView trademarkCard,
      @NonNull TextView trademarkText, @NonNull WebView tradingWebview) {
    this.rootView = rootView;
    this.bgGradient = bgGradient;
    this.bgVignette = bgVignette;
    this.closeButton = closeButton;
    this.loadingProgress = loadingProgress;
    this.statusCard = statusCard;
    this.statusText = statusText;
    this.trademarkCard = trademarkCard;
    this.trademarkText = trademarkText;
    this.tradingWebview = tradingWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached, so
    // the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call: the parent, when given, only supplies layout
    // params, and the real attachment is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_trading, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single failure exit: any null lookup breaks out while id still
    // holds the identifier that was not found. Only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.bg_gradient;
      // Searches the descendants of rootView but not rootView itself. The result is cast to the
      // declared type of the local variable.
      View bgGradient = ViewBindings.findChildViewById(rootView, id);
      if (bgGradient == null) {
        break missingId;
      }

      id = R.id.bg_vignette;
      View bgVignette = ViewBindings.findChildViewById(rootView, id);
      if (bgVignette == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LinearProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.status_card;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.trademark_card;
      MaterialCardView trademarkCard = ViewBindings.findChildViewById(rootView, id);
      if (trademarkCard == null) {
        break missingId;
      }

      id = R.id.trademark_text;
      TextView trademarkText = ViewBindings.findChildViewById(rootView, id);
      if (trademarkText == null) {
        break missingId;
      }

      id = R.id.trading_webview;
      WebView tradingWebview = ViewBindings.findChildViewById(rootView, id);
      if (tradingWebview == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityTradingBinding((ConstraintLayout) rootView, bgGradient, bgVignette,
          closeButton, loadingProgress, statusCard, statusText, trademarkCard, trademarkText,
          tradingWebview);
    }
    // Converts the failing id to its full resource name, so a missing status_text yields a message
    // ending in id/status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
