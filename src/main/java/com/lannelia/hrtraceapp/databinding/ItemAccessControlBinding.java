/*
 * Wraps the item_access_control layout, a CardView root with two Buttons and three TextViews, in
 * one object with typed fields. Both inflate overloads create the view tree and hand it to bind,
 * which can also take a view inflated elsewhere. bind resolves all five children by ID before
 * calling the private constructor, so a binding never exists with a null field; a missing child
 * throws instead.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class ItemAccessControlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnUnBind;

  @NonNull
  public final Button btnUpdateCheckInType;

  @NonNull
  public final TextView tvCheckInType;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvName;

  /**
   * Private: instances come only from bind, after every argument has been checked.
   */
  private ItemAccessControlBinding(@NonNull CardView rootView, @NonNull Button btnUnBind,
      @NonNull Button btnUpdateCheckInType, @NonNull TextView tvCheckInType,
      @NonNull TextView tvDept, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnUnBind = btnUnBind;
    this.btnUpdateCheckInType = btnUpdateCheckInType;
    this.tvCheckInType = tvCheckInType;
    this.tvDept = tvDept;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build layout params from and the root's
    // layout_ attributes are left unresolved until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the CardView itself, not parent;
    // attaching is done by hand next, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_access_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnUnBind;
      Button btnUnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnBind == null) {
        break missingId;
      }

      id = R.id.btnUpdateCheckInType;
      Button btnUpdateCheckInType = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCheckInType == null) {
        break missingId;
      }

      id = R.id.tvCheckInType;
      TextView tvCheckInType = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInType == null) {
        break missingId;
      }

      id = R.id.tvDept;
      TextView tvDept = ViewBindings.findChildViewById(rootView, id);
      if (tvDept == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; another root type throws
      // ClassCastException here.
      return new ItemAccessControlBinding((CardView) rootView, btnUnBind, btnUpdateCheckInType,
          tvCheckInType, tvDept, tvName);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.lannelia.hrtraceapp:id/tvDept".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
