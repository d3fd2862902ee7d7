/*
 * Wraps the register screen's inflated layout and keeps a typed, non-null reference to each of its
 * fifteen child views, plus the ConstraintLayout root. Callers either use inflate, which builds
 * the view tree from R.layout.activity_register and passes it to bind, or call bind directly on a
 * tree they already hold. bind looks up every required id below the root, and only then runs the
 * private constructor. As a result, any instance that exists has every field set, and the fields
 * are never reassigned afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velmeza.tradeloomkay.R;

/**
 * Instances come only from bind, so code holding a binding can use all fifteen public view fields
 * without null checks.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final LinearLayout emailInputContainer;

  @NonNull
  public final TextView loginLink;

  @NonNull
  public final LinearLayout loginLinkContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextInputEditText mentorIdInput;

  @NonNull
  public final LinearLayout mentorIdInputContainer;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final LinearLayout nameInputContainer;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final LinearLayout passwordInputContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Private, so a binding can only be built after bind has found every view; the constructor
   * itself checks nothing and just stores each argument.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailInput, @NonNull LinearLayout emailInputContainer,
      @NonNull TextView loginLink, @NonNull LinearLayout loginLinkContainer,
      @NonNull ImageView logo, @NonNull TextInputEditText mentorIdInput,
      @NonNull LinearLayout mentorIdInputContainer, @NonNull TextInputEditText nameInput,
      @NonNull LinearLayout nameInputContainer, @NonNull TextInputEditText passwordInput,
      @NonNull LinearLayout passwordInputContainer, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton registerButton, @NonNull TextView subtitle,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailInputContainer = emailInputContainer;
    this.loginLink = loginLink;
    this.loginLinkContainer = loginLinkContainer;
    this.logo = logo;
    this.mentorIdInput = mentorIdInput;
    this.mentorIdInputContainer = mentorIdInputContainer;
    this.nameInput = nameInput;
    this.nameInputContainer = nameInputContainer;
    this.passwordInput = passwordInput;
    this.passwordInputContainer = passwordInputContainer;
    this.progressBar = progressBar;
    this.registerButton = registerButton;
    this.subtitle = subtitle;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller must place getRoot() in a window or container itself.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the call returns the layout's own
    // root rather than parent. Parent is passed only so its layout params can be built; attaching
    // is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. Ids are checked in the fixed order below, and only the
   * first missing one is reported: if both logo and subtitle were absent, the exception would name
   * logo, because logo is checked first.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaving the block early means a required view is missing; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.email_input;
      // The search stays within rootView, so an id name such as progress_bar, also used by the
      // subscription layout, resolves to this layout's own view.
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_input_container;
      LinearLayout emailInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailInputContainer == null) {
        break missingId;
      }

      id = R.id.login_link;
      TextView loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.login_link_container;
      LinearLayout loginLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginLinkContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mentor_id_input;
      TextInputEditText mentorIdInput = ViewBindings.findChildViewById(rootView, id);
      if (mentorIdInput == null) {
        break missingId;
      }

      id = R.id.mentor_id_input_container;
      LinearLayout mentorIdInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (mentorIdInputContainer == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_input_container;
      LinearLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_input_container;
      LinearLayout passwordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, after every lookup has passed.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, emailInput,
          emailInputContainer, loginLink, loginLinkContainer, logo, mentorIdInput,
          mentorIdInputContainer, nameInput, nameInputContainer, passwordInput,
          passwordInputContainer, progressBar, registerButton, subtitle, welcomeTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
