/*
 * Binds the login screen's views: the two TextInputLayout wrappers with their TextInputEditText
 * fields for email and password, an inner layoutLogin container, a progress bar and the
 * reset-password text. inflate creates R.layout.activity_login and passes its root to bind. bind
 * looks up the seven children in field order and constructs the binding only if none is missing;
 * otherwise it throws with the resource name of the first absent id.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_login, the sign-in screen of LoginActivity.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wrapper around inputEmail. bind looks the two up separately, so each must carry its own id in
   * the layout.
   */
  @NonNull
  public final TextInputLayout emailInput;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputEditText inputPassword;

  /**
   * A RelativeLayout nested inside the root, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutLogin;

  @NonNull
  public final TextInputLayout passwordInput;

  @NonNull
  public final ProgressBar progressBarLogin;

  @NonNull
  public final TextView tvResetPass;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout emailInput, @NonNull TextInputEditText inputEmail,
      @NonNull TextInputEditText inputPassword, @NonNull RelativeLayout layoutLogin,
      @NonNull TextInputLayout passwordInput, @NonNull ProgressBar progressBarLogin,
      @NonNull TextView tvResetPass) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.layoutLogin = layoutLogin;
    this.passwordInput = passwordInput;
    this.progressBarLogin = progressBarLogin;
    this.tvResetPass = tvResetPass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the returned root is unattached and has no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding afterwards keeps the inflater's return value equal
    // to the layout root, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // On any miss the break jumps past the constructor call to the throw, so no partly filled
    // binding is ever returned.
    missingId: {
      id = R.id.emailInput;
      TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      RelativeLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.progressBarLogin;
      ProgressBar progressBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLogin == null) {
        break missingId;
      }

      id = R.id.tvResetPass;
      TextView tvResetPass = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPass == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; layoutLogin is a second, inner one.
      return new ActivityLoginBinding((RelativeLayout) rootView, emailInput, inputEmail,
          inputPassword, layoutLogin, passwordInput, progressBarLogin, tvResetPass);
    }
    // For example, a layout missing inputPassword passes emailInput and inputEmail, stops on the
    // third check and reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
