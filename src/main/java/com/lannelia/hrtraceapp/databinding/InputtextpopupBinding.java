/*
 * Binds the inputtextpopup layout's six required views: two buttons, their container, an input
 * field and two text views, under a RelativeLayout root. Either inflate overload creates the tree
 * and passes it to bind. bind checks the ids in order and throws for the first absent one. On
 * success the private constructor stores the found views in final fields, which getRoot and
 * callers then read.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class InputtextpopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonokay;

  @NonNull
  public final EditText editTextInput;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind is the only caller, and it supplies views already checked for null.
   */
  private InputtextpopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancel, @NonNull LinearLayout buttonLayout,
      @NonNull Button buttonokay, @NonNull EditText editTextInput,
      @NonNull TextView textViewMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonLayout = buttonLayout;
    this.buttonokay = buttonokay;
    this.editTextInput = editTextInput;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputtextpopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputtextpopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams. Attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.inputtextpopup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the construction throws ClassCastException.
   */
  @NonNull
  public static InputtextpopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The resource is named button_cancel, while the field is buttonCancel; failure messages use
      // the resource name.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.buttonokay;
      Button buttonokay = ViewBindings.findChildViewById(rootView, id);
      if (buttonokay == null) {
        break missingId;
      }

      // Field editTextInput comes from the resource editText_input, so an error here names
      // editText_input.
      id = R.id.editText_input;
      EditText editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed, so the binding is never half-built.
      return new InputtextpopupBinding((RelativeLayout) rootView, buttonCancel, buttonLayout,
          buttonokay, editTextInput, textViewMessage, textViewTitle);
    }
    // Reached only through a break. For example, a layout lacking only buttonokay yields "Missing
    // required view with ID: com.lannelia.hrtraceapp:id/buttonokay".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind need no throws clause yet can
    // still receive it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
