/*
 * Binds the config_layout layout, a form with a submit button, a mode spinner and three EditText
 * inputs. inflate builds the views from the layout resource and passes the root to bind, which
 * finds each control by id in a fixed order and exposes them as public final fields. Input values
 * are not read or checked here; callers read the controls and wire up the submit button
 * themselves.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class ConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText inputAccuracyfilter;

  @NonNull
  public final EditText inputDistancefilter;

  @NonNull
  public final EditText inputUpdateinterval;

  @NonNull
  public final Spinner spinnerMode;

  /**
   * Only bind calls this, and only after all five lookups have succeeded.
   */
  private ConfigLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText inputAccuracyfilter, @NonNull EditText inputDistancefilter,
      @NonNull EditText inputUpdateinterval, @NonNull Spinner spinnerMode) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.inputAccuracyfilter = inputAccuracyfilter;
    this.inputDistancefilter = inputDistancefilter;
    this.inputUpdateinterval = inputUpdateinterval;
    this.spinnerMode = spinnerMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params for the root. Passing false keeps the return
    // value the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.config_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one throws NullPointerException when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      // The lookup's return type is inferred from the variable. A view with this id but another
      // class would therefore throw ClassCastException here rather than reach the missing-view
      // path.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.input_accuracyfilter;
      EditText inputAccuracyfilter = ViewBindings.findChildViewById(rootView, id);
      if (inputAccuracyfilter == null) {
        break missingId;
      }

      id = R.id.input_distancefilter;
      EditText inputDistancefilter = ViewBindings.findChildViewById(rootView, id);
      if (inputDistancefilter == null) {
        break missingId;
      }

      id = R.id.input_updateinterval;
      EditText inputUpdateinterval = ViewBindings.findChildViewById(rootView, id);
      if (inputUpdateinterval == null) {
        break missingId;
      }

      id = R.id.spinnerMode;
      Spinner spinnerMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMode == null) {
        break missingId;
      }

      // The root is cast only after all controls are found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ConfigLayoutBinding((RelativeLayout) rootView, btnSubmit, inputAccuracyfilter,
          inputDistancefilter, inputUpdateinterval, spinnerMode);
    }
    // For example, a layout without input_distancefilter fails with "Missing required view with
    // ID: com.lannelia.hrtraceapp:id/input_distancefilter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
