/*
 * Binds the edit-profile screen's views to typed fields. Callers either call inflate, which
 * creates the tree and passes it to bind, or call bind on a tree they already have. bind looks up
 * all six children by id in a fixed order and builds the instance only after that, so a returned
 * binding never holds a null view. The fields are final, so the binding refers to the same tree
 * for its whole life.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_edit_profile.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinnerBloodGroup;

  @NonNull
  public final Spinner spinnerGender;

  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull AppCompatButton btnUpdate, @NonNull EditText editTextName,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinnerBloodGroup,
      @NonNull Spinner spinnerGender) {
    this.rootView = rootView;
    this.back = back;
    this.btnUpdate = btnUpdate;
    this.editTextName = editTextName;
    this.progressBar = progressBar;
    this.spinnerBloodGroup = spinnerBloodGroup;
    this.spinnerGender = spinnerGender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back unattached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching happens separately below, and with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step sets id before it searches, so a break leaves id holding the first
    // id that was not found, and the code after the block turns it into the error.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerBloodGroup;
      Spinner spinnerBloodGroup = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBloodGroup == null) {
        break missingId;
      }

      id = R.id.spinnerGender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      return new ActivityEditProfileBinding((RelativeLayout) rootView, back, btnUpdate,
          editTextName, progressBar, spinnerBloodGroup, spinnerGender);
    }
    // getResourceName gives the full name, such as package:id/editTextName. For example, if back
    // and btnUpdate resolve but editTextName does not, the message names editTextName and the
    // later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
