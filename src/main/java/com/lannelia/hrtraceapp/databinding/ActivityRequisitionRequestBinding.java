/*
 * Maps the views of the activity_requisition_request form (item name, description and quantity
 * fields, a priority switch, submit and back buttons, a progress bar) into final fields of one
 * object. inflate always inflates without attaching, adds the root to parent only on request, and
 * then hands it to bind. bind checks the seven required ids one after another and returns a new
 * instance only if each is found. A missing view stops the checks and raises a
 * NullPointerException carrying that view's resource name.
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

import lib.kingja.switchbutton.SwitchMultiButton;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_requisition_request.
 */
public final class ActivityRequisitionRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etItemDescription;

  @NonNull
  public final EditText etItemName;

  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchMultiButton switchPriority;

  /**
   * Reachable only from bind, which has already confirmed that all seven views exist.
   */
  private ActivityRequisitionRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton back, @NonNull AppCompatButton btnSubmit,
      @NonNull EditText etItemDescription, @NonNull EditText etItemName,
      @NonNull EditText etQuantity, @NonNull ProgressBar progressBar,
      @NonNull SwitchMultiButton switchPriority) {
    this.rootView = rootView;
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.etItemDescription = etItemDescription;
    this.etItemName = etItemName;
    this.etQuantity = etQuantity;
    this.progressBar = progressBar;
    this.switchPriority = switchPriority;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequisitionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequisitionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the form's root rather than parent; parent, when given,
    // only lends LayoutParams.
    View root = inflater.inflate(R.layout.activity_requisition_request, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequisitionRequestBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error message below can name whichever id failed.
    int id;
    // Any missing view breaks to the throw; reaching the return means every lookup succeeded.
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

      id = R.id.etItemDescription;
      EditText etItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (etItemDescription == null) {
        break missingId;
      }

      id = R.id.etItemName;
      EditText etItemName = ViewBindings.findChildViewById(rootView, id);
      if (etItemName == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switchPriority;
      SwitchMultiButton switchPriority = ViewBindings.findChildViewById(rootView, id);
      if (switchPriority == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast fails with ClassCastException.
      return new ActivityRequisitionRequestBinding((RelativeLayout) rootView, back, btnSubmit,
          etItemDescription, etItemName, etQuantity, progressBar, switchPriority);
    }
    // Converts the int id back to its package:type/entry name, for example ending in id/etQuantity
    // when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
