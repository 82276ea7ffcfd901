/*
 * Gives typed access to the six views of the change-password layout: back button, submit button,
 * three password fields and a progress bar. inflate creates the tree and hands its root to bind,
 * which looks up each child by id in field order and either builds the binding or throws
 * NullPointerException naming the first view not found. The private constructor sets all fields
 * once.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_change_password.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText confirmNewPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText confirmNewPassword,
      @NonNull EditText newPassword, @NonNull EditText oldPassword,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.confirmNewPassword = confirmNewPassword;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root itself after an unattached inflate, so bind gets the layout root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, btnSubmit, confirmNewPassword, newPassword, oldPassword, progressBar; with
    // both newPassword and oldPassword absent, the error names newPassword, since it is checked
    // first.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.confirmNewPassword;
      EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      EditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires rootView to be the RelativeLayout root of this layout.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, back, btnSubmit,
          confirmNewPassword, newPassword, oldPassword, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For an absent old-password field the message ends with
    // com.lannelia.hrtraceapp:id/oldPassword.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
