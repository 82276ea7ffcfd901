/*
 * Wraps popup_response_dialog, a LinearLayout root with one AppCompatButton, a nested LinearLayout
 * and a TextView, as typed fields. Both inflate overloads feed bind, which confirms the three
 * children by ID, reporting the first missing one, before creating the binding.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class PopupResponseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view with ID btn_ok.
   */
  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView tvMessage;

  private PopupResponseDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnOk,
      @NonNull LinearLayout buttonLayout, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.buttonLayout = buttonLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupResponseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params generated from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupResponseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached by hand below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_response_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupResponseDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      // Found among the root's descendants, so this LinearLayout is separate from the root.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Requires a LinearLayout layout root; otherwise the cast throws ClassCastException.
      return new PopupResponseDialogBinding((LinearLayout) rootView, btnOk, buttonLayout, tvMessage);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.lannelia.hrtraceapp:id/btn_ok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
