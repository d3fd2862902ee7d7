/*
 * Gives typed access to the views of one symbol list item: a CardView whose children include two
 * EditText fields, their range labels and containers, two signal labels, an accent bar and a
 * switch. All inflation paths end in bind, which checks twelve children by id and takes the card
 * itself straight from the root. getRoot and symbolCard refer to the same CardView.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

public final class ItemSymbolBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lotSizeContainer;

  @NonNull
  public final TextView lotSizeRange;

  @NonNull
  public final TextView signalBadge;

  @NonNull
  public final TextView signalIndicator;

  @NonNull
  public final View symbolAccentBar;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final CardView symbolCard;

  @NonNull
  public final TextView symbolInfo;

  @NonNull
  public final EditText symbolLotSize;

  @NonNull
  public final TextView symbolName;

  /**
   * Held as a plain View, so any view class carrying this id binds successfully.
   */
  @NonNull
  public final View symbolSwitch;

  @NonNull
  public final EditText symbolTrades;

  @NonNull
  public final LinearLayout tradesContainer;

  @NonNull
  public final TextView tradesRange;

  private ItemSymbolBinding(@NonNull CardView rootView, @NonNull LinearLayout lotSizeContainer,
      @NonNull TextView lotSizeRange, @NonNull TextView signalBadge,
      @NonNull TextView signalIndicator, @NonNull View symbolAccentBar, @NonNull CardView symbolCard,
      @NonNull TextView symbolInfo, @NonNull EditText symbolLotSize, @NonNull TextView symbolName,
      @NonNull View symbolSwitch, @NonNull EditText symbolTrades,
      @NonNull LinearLayout tradesContainer, @NonNull TextView tradesRange) {
    this.rootView = rootView;
    this.lotSizeContainer = lotSizeContainer;
    this.lotSizeRange = lotSizeRange;
    this.signalBadge = signalBadge;
    this.signalIndicator = signalIndicator;
    this.symbolAccentBar = symbolAccentBar;
    this.symbolCard = symbolCard;
    this.symbolInfo = symbolInfo;
    this.symbolLotSize = symbolLotSize;
    this.symbolName = symbolName;
    this.symbolSwitch = symbolSwitch;
    this.symbolTrades = symbolTrades;
    this.tradesContainer = tradesContainer;
    this.tradesRange = tradesRange;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the card is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is supplied: the parent only shapes the generated
    // layout params, and any attachment goes through addView below.
    View root = inflater.inflate(R.layout.item_symbol, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSymbolBinding bind(@NonNull View rootView) {
    int id;
    // Single error exit: id always holds the last identifier tried, so a break reports exactly the
    // missing view. If several are missing, the earliest in this order is named.
    missingId: {
      id = R.id.lot_size_container;
      // Searches the root's descendants only. The assignment casts the result to LinearLayout, so
      // a different class under this id throws ClassCastException.
      LinearLayout lotSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeContainer == null) {
        break missingId;
      }

      id = R.id.lot_size_range;
      TextView lotSizeRange = ViewBindings.findChildViewById(rootView, id);
      if (lotSizeRange == null) {
        break missingId;
      }

      id = R.id.signal_badge;
      TextView signalBadge = ViewBindings.findChildViewById(rootView, id);
      if (signalBadge == null) {
        break missingId;
      }

      id = R.id.signal_indicator;
      TextView signalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (signalIndicator == null) {
        break missingId;
      }

      id = R.id.symbol_accent_bar;
      View symbolAccentBar = ViewBindings.findChildViewById(rootView, id);
      if (symbolAccentBar == null) {
        break missingId;
      }

      // The card is the root itself, and findChildViewById does not examine the root, so the card
      // is taken by a direct cast instead of a lookup. This needs no null check, but it throws
      // ClassCastException if the root is not a CardView.
      CardView symbolCard = (CardView) rootView;

      id = R.id.symbol_info;
      TextView symbolInfo = ViewBindings.findChildViewById(rootView, id);
      if (symbolInfo == null) {
        break missingId;
      }

      id = R.id.symbol_lot_size;
      EditText symbolLotSize = ViewBindings.findChildViewById(rootView, id);
      if (symbolLotSize == null) {
        break missingId;
      }

      id = R.id.symbol_name;
      TextView symbolName = ViewBindings.findChildViewById(rootView, id);
      if (symbolName == null) {
        break missingId;
      }

      id = R.id.symbol_switch;
      View symbolSwitch = ViewBindings.findChildViewById(rootView, id);
      if (symbolSwitch == null) {
        break missingId;
      }

      id = R.id.symbol_trades;
      EditText symbolTrades = ViewBindings.findChildViewById(rootView, id);
      if (symbolTrades == null) {
        break missingId;
      }

      id = R.id.trades_container;
      LinearLayout tradesContainer = ViewBindings.findChildViewById(rootView, id);
      if (tradesContainer == null) {
        break missingId;
      }

      id = R.id.trades_range;
      TextView tradesRange = ViewBindings.findChildViewById(rootView, id);
      if (tradesRange == null) {
        break missingId;
      }

      // All twelve lookups succeeded. This second cast of the root cannot fail here, because the
      // same cast already passed above.
      return new ItemSymbolBinding((CardView) rootView, lotSizeContainer, lotSizeRange, signalBadge,
          signalIndicator, symbolAccentBar, symbolCard, symbolInfo, symbolLotSize, symbolName,
          symbolSwitch, symbolTrades, tradesContainer, tradesRange);
    }
    // For example, a layout missing trades_range leaves id at R.id.trades_range, and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
