/*
 * Holds typed references to the views of the activity_pairs layout, including two EditText fields,
 * a SwitchMaterial, several cards and the pairsContainer LinearLayout. Either inflate overload
 * inflates the layout and passes the root to bind, and bind can also be called on its own for an
 * existing tree. bind checks each required id in a fixed order and throws on the first one that is
 * absent. Otherwise it builds the holder through the private constructor.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.velmeza.tradeloomkay.R;

/**
 * Fields are final and set only in the private constructor, which bind calls after all lookups
 * succeed, so an instance never holds a null view.
 */
public final class ActivityPairsBinding implements ViewBinding {
  /**
   * Same object as pairsRoot; both come from casting the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnSavePairSettings;

  @NonNull
  public final EditText etLotSize;

  @NonNull
  public final EditText etNumberOfTrades;

  @NonNull
  public final CardView instructionsCard;

  /**
   * Only the container itself is required; bind does not look at its children.
   */
  @NonNull
  public final LinearLayout pairsContainer;

  /**
   * Not looked up by id: bind stores the root view here, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout pairsRoot;

  @NonNull
  public final View settingsAccentBar;

  @NonNull
  public final CardView settingsCard;

  /**
   * Typed as the Material SwitchMaterial, so the view under this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchTradeAllSymbols;

  @NonNull
  public final View symbolsLabelBar;

  @NonNull
  public final LinearLayout symbolsLabelRow;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final View topBarDivider;

  @NonNull
  public final View tradeAllAccentBar;

  @NonNull
  public final CardView tradeAllSwitchCard;

  @NonNull
  public final TextView tvConfigureLabel;

  @NonNull
  public final TextView tvInstructionsTitle;

  @NonNull
  public final TextView tvSelectedPair;

  @NonNull
  public final TextView tvSymbolsLabel;

  @NonNull
  public final TextView tvTradeAllLabel;

  /**
   * Plain reference copying with no validation; non-null values are guaranteed by bind, its only
   * caller.
   */
  private ActivityPairsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView btnSavePairSettings, @NonNull EditText etLotSize,
      @NonNull EditText etNumberOfTrades, @NonNull CardView instructionsCard,
      @NonNull LinearLayout pairsContainer, @NonNull ConstraintLayout pairsRoot,
      @NonNull View settingsAccentBar, @NonNull CardView settingsCard,
      @NonNull SwitchMaterial switchTradeAllSymbols, @NonNull View symbolsLabelBar,
      @NonNull LinearLayout symbolsLabelRow, @NonNull LinearLayout topBar,
      @NonNull View topBarDivider, @NonNull View tradeAllAccentBar,
      @NonNull CardView tradeAllSwitchCard, @NonNull TextView tvConfigureLabel,
      @NonNull TextView tvInstructionsTitle, @NonNull TextView tvSelectedPair,
      @NonNull TextView tvSymbolsLabel, @NonNull TextView tvTradeAllLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSavePairSettings = btnSavePairSettings;
    this.etLotSize = etLotSize;
    this.etNumberOfTrades = etNumberOfTrades;
    this.instructionsCard = instructionsCard;
    this.pairsContainer = pairsContainer;
    this.pairsRoot = pairsRoot;
    this.settingsAccentBar = settingsAccentBar;
    this.settingsCard = settingsCard;
    this.switchTradeAllSymbols = switchTradeAllSymbols;
    this.symbolsLabelBar = symbolsLabelBar;
    this.symbolsLabelRow = symbolsLabelRow;
    this.topBar = topBar;
    this.topBarDivider = topBarDivider;
    this.tradeAllAccentBar = tradeAllAccentBar;
    this.tradeAllSwitchCard = tradeAllSwitchCard;
    this.tvConfigureLabel = tvConfigureLabel;
    this.tvInstructionsTitle = tvInstructionsTitle;
    this.tvSelectedPair = tvSelectedPair;
    this.tvSymbolsLabel = tvSymbolsLabel;
    this.tvTradeAllLabel = tvTradeAllLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The attach is done by hand below so that
    // bind always receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pairs, parent, false);
    // A null parent combined with attachToParent true fails here on addView, and when attaching
    // succeeds the root stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds any existing tree whose root is a ConstraintLayout containing all the ids below; no
   * inflation happens here.
   */
  @NonNull
  public static ActivityPairsBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // Any break below skips the return and lands on the throw that follows the block.
    missingId: {
      // id is set before each lookup, so the error names the first missing view in this order: if
      // btnBack and tvTradeAllLabel are both missing, only btnBack is reported.
      id = R.id.btnBack;
      // The local's declared type drives the generic lookup, so a view of another class under this
      // id ends bind with ClassCastException instead of the missing-view error.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSavePairSettings;
      CardView btnSavePairSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePairSettings == null) {
        break missingId;
      }

      id = R.id.etLotSize;
      EditText etLotSize = ViewBindings.findChildViewById(rootView, id);
      if (etLotSize == null) {
        break missingId;
      }

      id = R.id.etNumberOfTrades;
      EditText etNumberOfTrades = ViewBindings.findChildViewById(rootView, id);
      if (etNumberOfTrades == null) {
        break missingId;
      }

      id = R.id.instructionsCard;
      CardView instructionsCard = ViewBindings.findChildViewById(rootView, id);
      if (instructionsCard == null) {
        break missingId;
      }

      id = R.id.pairsContainer;
      LinearLayout pairsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pairsContainer == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, ClassCastException is thrown here, after btnBack
      // through pairsContainer were found but before the rest are checked.
      ConstraintLayout pairsRoot = (ConstraintLayout) rootView;

      id = R.id.settingsAccentBar;
      View settingsAccentBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccentBar == null) {
        break missingId;
      }

      id = R.id.settingsCard;
      CardView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.switchTradeAllSymbols;
      SwitchMaterial switchTradeAllSymbols = ViewBindings.findChildViewById(rootView, id);
      if (switchTradeAllSymbols == null) {
        break missingId;
      }

      id = R.id.symbolsLabelBar;
      View symbolsLabelBar = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLabelBar == null) {
        break missingId;
      }

      id = R.id.symbolsLabelRow;
      LinearLayout symbolsLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLabelRow == null) {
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

      id = R.id.tradeAllAccentBar;
      View tradeAllAccentBar = ViewBindings.findChildViewById(rootView, id);
      if (tradeAllAccentBar == null) {
        break missingId;
      }

      id = R.id.tradeAllSwitchCard;
      CardView tradeAllSwitchCard = ViewBindings.findChildViewById(rootView, id);
      if (tradeAllSwitchCard == null) {
        break missingId;
      }

      id = R.id.tvConfigureLabel;
      TextView tvConfigureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigureLabel == null) {
        break missingId;
      }

      id = R.id.tvInstructionsTitle;
      TextView tvInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedPair;
      TextView tvSelectedPair = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPair == null) {
        break missingId;
      }

      id = R.id.tvSymbolsLabel;
      TextView tvSymbolsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolsLabel == null) {
        break missingId;
      }

      id = R.id.tvTradeAllLabel;
      TextView tvTradeAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeAllLabel == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded, so every argument is non-null.
      return new ActivityPairsBinding((ConstraintLayout) rootView, btnBack, btnSavePairSettings,
          etLotSize, etNumberOfTrades, instructionsCard, pairsContainer, pairsRoot, settingsAccentBar,
          settingsCard, switchTradeAllSymbols, symbolsLabelBar, symbolsLabelRow, topBar,
          topBarDivider, tradeAllAccentBar, tradeAllSwitchCard, tvConfigureLabel,
          tvInstructionsTitle, tvSelectedPair, tvSymbolsLabel, tvTradeAllLabel);
    }
    // id still holds the lookup that failed; getResourceName turns it into the full name used in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
