/*
 * Holds typed references to the views of the activity_profile layout so callers reach them without
 * repeated lookups. Control runs from either inflate overload through LayoutInflater into bind,
 * which finds each required view under the root in a fixed order and hands them all to the private
 * constructor. If any id is absent, bind throws, naming the first missing id, so a returned
 * instance never has a null field. All fields are final and set once, and getRoot exposes the same
 * root ConstraintLayout that profileRoot also holds.
 */
package com.velmeza.tradeloomkay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeza.tradeloomkay.R;

/**
 * Implementing ViewBinding lets generic code call getRoot on any binding; instances can only come
 * from bind because the constructor is private.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind assigns the same object here and to profileRoot, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is non-null once bind returns, because bind refuses to
   * build an instance when any lookup fails.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnManageLicenses;

  @NonNull
  public final CardView btnSaveTheme;

  /**
   * Twenty ImageView fields in this checkX group, each sharing its color suffix with one CardView
   * in the colorX group; the suffix is the only pairing, as nothing here links the two groups.
   */
  @NonNull
  public final ImageView checkBlue;

  @NonNull
  public final ImageView checkCoral;

  @NonNull
  public final ImageView checkCyan;

  @NonNull
  public final ImageView checkDeepRed;

  @NonNull
  public final ImageView checkGold;

  @NonNull
  public final ImageView checkGreen;

  @NonNull
  public final ImageView checkLime;

  @NonNull
  public final ImageView checkMagenta;

  @NonNull
  public final ImageView checkNeonGreen;

  @NonNull
  public final ImageView checkOrange;

  @NonNull
  public final ImageView checkPink;

  @NonNull
  public final ImageView checkPureBlue;

  @NonNull
  public final ImageView checkPureRed;

  @NonNull
  public final ImageView checkPurple;

  @NonNull
  public final ImageView checkRealGreen;

  @NonNull
  public final ImageView checkRealPurple;

  @NonNull
  public final ImageView checkRed;

  @NonNull
  public final ImageView checkSilver;

  @NonNull
  public final ImageView checkTurquoise;

  @NonNull
  public final ImageView checkYellow;

  /**
   * Twenty CardView fields in this colorX group, one per suffix of the checkX group above, found
   * and stored the same way.
   */
  @NonNull
  public final CardView colorBlue;

  @NonNull
  public final CardView colorCoral;

  @NonNull
  public final CardView colorCyan;

  @NonNull
  public final CardView colorDeepRed;

  @NonNull
  public final CardView colorGold;

  @NonNull
  public final CardView colorGreen;

  @NonNull
  public final CardView colorLime;

  @NonNull
  public final CardView colorMagenta;

  @NonNull
  public final CardView colorNeonGreen;

  @NonNull
  public final CardView colorOrange;

  @NonNull
  public final CardView colorPink;

  @NonNull
  public final CardView colorPureBlue;

  @NonNull
  public final CardView colorPureRed;

  @NonNull
  public final CardView colorPurple;

  @NonNull
  public final CardView colorRealGreen;

  @NonNull
  public final CardView colorRealPurple;

  @NonNull
  public final CardView colorRed;

  @NonNull
  public final CardView colorSilver;

  @NonNull
  public final CardView colorTurquoise;

  @NonNull
  public final CardView colorYellow;

  @NonNull
  public final CardView previewButton;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final CardView previewInfoCard;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it duplicates rootView rather
   * than naming a child.
   */
  @NonNull
  public final ConstraintLayout profileRoot;

  /**
   * Declared as android.widget.Switch, so the layout view with this id must be that class or a
   * subclass, or bind's cast fails.
   */
  @NonNull
  public final Switch switchTradingUI;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final View topBarDivider;

  @NonNull
  public final TextView tvThemeName;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, so a
   * reordered argument list would still compile but store views in the wrong fields; the order
   * here must match the new call in bind.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView btnManageLicenses, @NonNull CardView btnSaveTheme,
      @NonNull ImageView checkBlue, @NonNull ImageView checkCoral, @NonNull ImageView checkCyan,
      @NonNull ImageView checkDeepRed, @NonNull ImageView checkGold, @NonNull ImageView checkGreen,
      @NonNull ImageView checkLime, @NonNull ImageView checkMagenta,
      @NonNull ImageView checkNeonGreen, @NonNull ImageView checkOrange,
      @NonNull ImageView checkPink, @NonNull ImageView checkPureBlue,
      @NonNull ImageView checkPureRed, @NonNull ImageView checkPurple,
      @NonNull ImageView checkRealGreen, @NonNull ImageView checkRealPurple,
      @NonNull ImageView checkRed, @NonNull ImageView checkSilver,
      @NonNull ImageView checkTurquoise, @NonNull ImageView checkYellow,
      @NonNull CardView colorBlue, @NonNull CardView colorCoral, @NonNull CardView colorCyan,
      @NonNull CardView colorDeepRed, @NonNull CardView colorGold, @NonNull CardView colorGreen,
      @NonNull CardView colorLime, @NonNull CardView colorMagenta,
      @NonNull CardView colorNeonGreen, @NonNull CardView colorOrange,
      @NonNull CardView colorPink, @NonNull CardView colorPureBlue,
      @NonNull CardView colorPureRed, @NonNull CardView colorPurple,
      @NonNull CardView colorRealGreen, @NonNull CardView colorRealPurple,
      @NonNull CardView colorRed, @NonNull CardView colorSilver,
      @NonNull CardView colorTurquoise, @NonNull CardView colorYellow,
      @NonNull CardView previewButton, @NonNull CardView previewCard,
      @NonNull CardView previewInfoCard, @NonNull ConstraintLayout profileRoot,
      @NonNull Switch switchTradingUI, @NonNull LinearLayout topBar, @NonNull View topBarDivider,
      @NonNull TextView tvThemeName) {
    // Plain assignments with no checks, since bind has already ensured each argument is non-null.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnManageLicenses = btnManageLicenses;
    this.btnSaveTheme = btnSaveTheme;
    this.checkBlue = checkBlue;
    this.checkCoral = checkCoral;
    this.checkCyan = checkCyan;
    this.checkDeepRed = checkDeepRed;
    this.checkGold = checkGold;
    this.checkGreen = checkGreen;
    this.checkLime = checkLime;
    this.checkMagenta = checkMagenta;
    this.checkNeonGreen = checkNeonGreen;
    this.checkOrange = checkOrange;
    this.checkPink = checkPink;
    this.checkPureBlue = checkPureBlue;
    this.checkPureRed = checkPureRed;
    this.checkPurple = checkPurple;
    this.checkRealGreen = checkRealGreen;
    this.checkRealPurple = checkRealPurple;
    this.checkRed = checkRed;
    this.checkSilver = checkSilver;
    this.checkTurquoise = checkTurquoise;
    this.checkYellow = checkYellow;
    this.colorBlue = colorBlue;
    this.colorCoral = colorCoral;
    this.colorCyan = colorCyan;
    this.colorDeepRed = colorDeepRed;
    this.colorGold = colorGold;
    this.colorGreen = colorGreen;
    this.colorLime = colorLime;
    this.colorMagenta = colorMagenta;
    this.colorNeonGreen = colorNeonGreen;
    this.colorOrange = colorOrange;
    this.colorPink = colorPink;
    this.colorPureBlue = colorPureBlue;
    this.colorPureRed = colorPureRed;
    this.colorPurple = colorPurple;
    this.colorRealGreen = colorRealGreen;
    this.colorRealPurple = colorRealPurple;
    this.colorRed = colorRed;
    this.colorSilver = colorSilver;
    this.colorTurquoise = colorTurquoise;
    this.colorYellow = colorYellow;
    this.previewButton = previewButton;
    this.previewCard = previewCard;
    this.previewInfoCard = previewInfoCard;
    this.profileRoot = profileRoot;
    this.switchTradingUI = switchTradingUI;
    this.topBar = topBar;
    this.topBarDivider = topBarDivider;
    this.tvThemeName = tvThemeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root rather than searching again, so repeated calls are cheap and give
    // the same object.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent layout parameters and
    // is left detached for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. LayoutInflater
    // returns the parent when it attaches, and bind needs the layout's own top view to cast to
    // ConstraintLayout, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after any attach, so if bind throws for a missing id, the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it still names the view that failed, which
    // the code after the block uses for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return at its end; only a
    // run where all lookups succeed reaches the constructor. Example: if checkGold is absent, id
    // equals R.id.checkGold at the break, later ids such as checkGreen are never looked up, and
    // the exception names checkGold.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches. The result type is inferred from the variable, so a view of a different class
      // under this id throws ClassCastException instead of taking the missing-id path.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnManageLicenses;
      CardView btnManageLicenses = ViewBindings.findChildViewById(rootView, id);
      if (btnManageLicenses == null) {
        break missingId;
      }

      id = R.id.btnSaveTheme;
      CardView btnSaveTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTheme == null) {
        break missingId;
      }

      // Start of the twenty checkX lookups, in alphabetical suffix order; any one missing stops
      // the whole bind.
      id = R.id.checkBlue;
      ImageView checkBlue = ViewBindings.findChildViewById(rootView, id);
      if (checkBlue == null) {
        break missingId;
      }

      id = R.id.checkCoral;
      ImageView checkCoral = ViewBindings.findChildViewById(rootView, id);
      if (checkCoral == null) {
        break missingId;
      }

      id = R.id.checkCyan;
      ImageView checkCyan = ViewBindings.findChildViewById(rootView, id);
      if (checkCyan == null) {
        break missingId;
      }

      id = R.id.checkDeepRed;
      ImageView checkDeepRed = ViewBindings.findChildViewById(rootView, id);
      if (checkDeepRed == null) {
        break missingId;
      }

      id = R.id.checkGold;
      ImageView checkGold = ViewBindings.findChildViewById(rootView, id);
      if (checkGold == null) {
        break missingId;
      }

      id = R.id.checkGreen;
      ImageView checkGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkGreen == null) {
        break missingId;
      }

      id = R.id.checkLime;
      ImageView checkLime = ViewBindings.findChildViewById(rootView, id);
      if (checkLime == null) {
        break missingId;
      }

      id = R.id.checkMagenta;
      ImageView checkMagenta = ViewBindings.findChildViewById(rootView, id);
      if (checkMagenta == null) {
        break missingId;
      }

      id = R.id.checkNeonGreen;
      ImageView checkNeonGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkNeonGreen == null) {
        break missingId;
      }

      id = R.id.checkOrange;
      ImageView checkOrange = ViewBindings.findChildViewById(rootView, id);
      if (checkOrange == null) {
        break missingId;
      }

      id = R.id.checkPink;
      ImageView checkPink = ViewBindings.findChildViewById(rootView, id);
      if (checkPink == null) {
        break missingId;
      }

      id = R.id.checkPureBlue;
      ImageView checkPureBlue = ViewBindings.findChildViewById(rootView, id);
      if (checkPureBlue == null) {
        break missingId;
      }

      id = R.id.checkPureRed;
      ImageView checkPureRed = ViewBindings.findChildViewById(rootView, id);
      if (checkPureRed == null) {
        break missingId;
      }

      id = R.id.checkPurple;
      ImageView checkPurple = ViewBindings.findChildViewById(rootView, id);
      if (checkPurple == null) {
        break missingId;
      }

      id = R.id.checkRealGreen;
      ImageView checkRealGreen = ViewBindings.findChildViewById(rootView, id);
      if (checkRealGreen == null) {
        break missingId;
      }

      id = R.id.checkRealPurple;
      ImageView checkRealPurple = ViewBindings.findChildViewById(rootView, id);
      if (checkRealPurple == null) {
        break missingId;
      }

      id = R.id.checkRed;
      ImageView checkRed = ViewBindings.findChildViewById(rootView, id);
      if (checkRed == null) {
        break missingId;
      }

      id = R.id.checkSilver;
      ImageView checkSilver = ViewBindings.findChildViewById(rootView, id);
      if (checkSilver == null) {
        break missingId;
      }

      id = R.id.checkTurquoise;
      ImageView checkTurquoise = ViewBindings.findChildViewById(rootView, id);
      if (checkTurquoise == null) {
        break missingId;
      }

      id = R.id.checkYellow;
      ImageView checkYellow = ViewBindings.findChildViewById(rootView, id);
      if (checkYellow == null) {
        break missingId;
      }

      // Start of the twenty colorX lookups, same pattern and order as the checkX ones; reordering
      // lookups only changes which id is reported when several are missing.
      id = R.id.colorBlue;
      CardView colorBlue = ViewBindings.findChildViewById(rootView, id);
      if (colorBlue == null) {
        break missingId;
      }

      id = R.id.colorCoral;
      CardView colorCoral = ViewBindings.findChildViewById(rootView, id);
      if (colorCoral == null) {
        break missingId;
      }

      id = R.id.colorCyan;
      CardView colorCyan = ViewBindings.findChildViewById(rootView, id);
      if (colorCyan == null) {
        break missingId;
      }

      id = R.id.colorDeepRed;
      CardView colorDeepRed = ViewBindings.findChildViewById(rootView, id);
      if (colorDeepRed == null) {
        break missingId;
      }

      id = R.id.colorGold;
      CardView colorGold = ViewBindings.findChildViewById(rootView, id);
      if (colorGold == null) {
        break missingId;
      }

      id = R.id.colorGreen;
      CardView colorGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorGreen == null) {
        break missingId;
      }

      id = R.id.colorLime;
      CardView colorLime = ViewBindings.findChildViewById(rootView, id);
      if (colorLime == null) {
        break missingId;
      }

      id = R.id.colorMagenta;
      CardView colorMagenta = ViewBindings.findChildViewById(rootView, id);
      if (colorMagenta == null) {
        break missingId;
      }

      id = R.id.colorNeonGreen;
      CardView colorNeonGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorNeonGreen == null) {
        break missingId;
      }

      id = R.id.colorOrange;
      CardView colorOrange = ViewBindings.findChildViewById(rootView, id);
      if (colorOrange == null) {
        break missingId;
      }

      id = R.id.colorPink;
      CardView colorPink = ViewBindings.findChildViewById(rootView, id);
      if (colorPink == null) {
        break missingId;
      }

      id = R.id.colorPureBlue;
      CardView colorPureBlue = ViewBindings.findChildViewById(rootView, id);
      if (colorPureBlue == null) {
        break missingId;
      }

      id = R.id.colorPureRed;
      CardView colorPureRed = ViewBindings.findChildViewById(rootView, id);
      if (colorPureRed == null) {
        break missingId;
      }

      id = R.id.colorPurple;
      CardView colorPurple = ViewBindings.findChildViewById(rootView, id);
      if (colorPurple == null) {
        break missingId;
      }

      id = R.id.colorRealGreen;
      CardView colorRealGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorRealGreen == null) {
        break missingId;
      }

      id = R.id.colorRealPurple;
      CardView colorRealPurple = ViewBindings.findChildViewById(rootView, id);
      if (colorRealPurple == null) {
        break missingId;
      }

      id = R.id.colorRed;
      CardView colorRed = ViewBindings.findChildViewById(rootView, id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.colorSilver;
      CardView colorSilver = ViewBindings.findChildViewById(rootView, id);
      if (colorSilver == null) {
        break missingId;
      }

      id = R.id.colorTurquoise;
      CardView colorTurquoise = ViewBindings.findChildViewById(rootView, id);
      if (colorTurquoise == null) {
        break missingId;
      }

      id = R.id.colorYellow;
      CardView colorYellow = ViewBindings.findChildViewById(rootView, id);
      if (colorYellow == null) {
        break missingId;
      }

      // The three preview cards are required like the rest; absence of any one aborts binding.
      id = R.id.previewButton;
      CardView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewInfoCard;
      CardView previewInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (previewInfoCard == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a
      // ConstraintLayout fails here with ClassCastException, and only after all earlier lookups
      // have passed.
      ConstraintLayout profileRoot = (ConstraintLayout) rootView;

      // Looked up after profileRoot, so a non-ConstraintLayout root is reported before a missing
      // switch.
      id = R.id.switchTradingUI;
      Switch switchTradingUI = ViewBindings.findChildViewById(rootView, id);
      if (switchTradingUI == null) {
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

      // Last lookup; reaching the return below means every required view was found.
      id = R.id.tvThemeName;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object as profileRoot,
      // so both fields share one reference.
      return new ActivityProfileBinding((ConstraintLayout) rootView, btnBack, btnManageLicenses,
          btnSaveTheme, checkBlue, checkCoral, checkCyan, checkDeepRed, checkGold, checkGreen,
          checkLime, checkMagenta, checkNeonGreen, checkOrange, checkPink, checkPureBlue,
          checkPureRed, checkPurple, checkRealGreen, checkRealPurple, checkRed, checkSilver,
          checkTurquoise, checkYellow, colorBlue, colorCoral, colorCyan, colorDeepRed, colorGold,
          colorGreen, colorLime, colorMagenta, colorNeonGreen, colorOrange, colorPink, colorPureBlue,
          colorPureRed, colorPurple, colorRealGreen, colorRealPurple, colorRed, colorSilver,
          colorTurquoise, colorYellow, previewButton, previewCard, previewInfoCard, profileRoot,
          switchTradingUI, topBar, topBarDivider, tvThemeName);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name of package, type and entry, and would itself throw Resources.NotFoundException for an
    // id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException with the resource name appended, so the caller
    // learns which required view was absent; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
