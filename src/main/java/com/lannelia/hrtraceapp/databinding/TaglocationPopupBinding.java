/*
 * Binds the taglocation_popup layout to ten typed view fields under a LinearLayout root: two
 * buttons, a close image, a remarks EditText, a Spinner, a title, a header card, two containers
 * and an ImageCapture view from the com.lannelia.imagecapture library. Both inflate overloads
 * inflate the layout and delegate to bind, which is the only path to the private constructor. bind
 * looks up the ten ids in alphabetical order of their resource names and throws a
 * NullPointerException naming the first missing one. Several ids use underscores (btn_close,
 * btn_submit, image_picker, image_picker_layout) while the fields use camel case, so layout edits
 * must keep the resource ids, not the field names.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.imagecapture.ImageCapture;

/**
 * Holds non-null references to the views of R.layout.taglocation_popup. These include an
 * ImageCapture from com.lannelia.imagecapture, so the layout must declare that exact view class at
 * image_picker.
 */
public final class TaglocationPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot, which callers typically use as the popup's content view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.btn_close; it must be an AppCompatButton or a subclass.
   */
  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editTextRemarks;

  /**
   * Bound from R.id.image_picker; because the lookup result is cast to ImageCapture, a plain view
   * at that id throws ClassCastException.
   */
  @NonNull
  public final ImageCapture imagePicker;

  @NonNull
  public final RelativeLayout imagePickerLayout;

  @NonNull
  public final CardView proheader;

  /**
   * Typed as Spinner, so a dropdown-like view of another class at remarkItem fails the cast during
   * bind.
   */
  @NonNull
  public final Spinner remarkItem;

  @NonNull
  public final TextView titleText;

  private TaglocationPopupBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnSubmit,
      @NonNull LinearLayout buttonLayout, @NonNull ImageView close,
      @NonNull EditText editTextRemarks, @NonNull ImageCapture imagePicker,
      @NonNull RelativeLayout imagePickerLayout, @NonNull CardView proheader,
      @NonNull Spinner remarkItem, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.buttonLayout = buttonLayout;
    this.close = close;
    this.editTextRemarks = editTextRemarks;
    this.imagePicker = imagePicker;
    this.imagePickerLayout = imagePickerLayout;
    this.proheader = proheader;
    this.remarkItem = remarkItem;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaglocationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; suited to content that is added elsewhere rather than into a parent
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaglocationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; the root is added to it separately below.
    View root = inflater.inflate(R.layout.taglocation_popup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaglocationPopupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The order runs btn_close, btn_submit, buttonLayout, close and onward, so if both close and
      // btn_submit are missing, btn_submit is reported.
      id = R.id.btn_close;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.editTextRemarks;
      EditText editTextRemarks = ViewBindings.findChildViewById(rootView, id);
      if (editTextRemarks == null) {
        break missingId;
      }

      id = R.id.image_picker;
      ImageCapture imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      id = R.id.image_picker_layout;
      RelativeLayout imagePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerLayout == null) {
        break missingId;
      }

      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.remarkItem;
      Spinner remarkItem = ViewBindings.findChildViewById(rootView, id);
      if (remarkItem == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all ten views are present; the root cast throws ClassCastException
      // unless the layout's root is a LinearLayout.
      return new TaglocationPopupBinding((LinearLayout) rootView, btnClose, btnSubmit, buttonLayout,
          close, editTextRemarks, imagePicker, imagePickerLayout, proheader, remarkItem,
          titleText);
    }
    // The message names the layout id, e.g. "com.lannelia.hrtraceapp:id/btn_submit" rather than
    // btnSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
