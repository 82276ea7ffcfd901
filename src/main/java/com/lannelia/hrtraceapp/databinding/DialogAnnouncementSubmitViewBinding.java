/*
 * Binds the dialog_announcement_submit_view layout, a RelativeLayout-rooted dialog. It holds an
 * announcement-type spinner, a message input, an image picker container with a scrolling preview
 * area, a radio group, a progress indicator, and close and submit buttons. inflate creates the
 * views from the layout resource and passes the root to bind, which resolves fourteen views by id
 * in a fixed order. bind returns either a binding with every field set or a NullPointerException
 * naming the first absent id. The binding only holds references; showing progress, reading the
 * message or collecting images is left to its callers.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.imagecapture.ImageCapture;
import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogAnnouncementSubmitViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner announcementType;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final ImageView imageAnnouncement;

  @NonNull
  public final ImageCapture imageCapture;

  @NonNull
  public final RelativeLayout imagePickerLayout;

  @NonNull
  public final LinearLayout imageViewLayout;

  @NonNull
  public final HorizontalScrollView imageViewScroll;

  @NonNull
  public final RelativeLayout layoutRadio;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final RadioGroup radiogroup;

  /**
   * Private and called only by bind after fourteen successful lookups, so none of the fifteen
   * fields, root included, is ever null.
   */
  private DialogAnnouncementSubmitViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner announcementType, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnSubmit, @NonNull LinearLayout buttonLayout,
      @NonNull EditText editTextMessage, @NonNull ImageView imageAnnouncement,
      @NonNull ImageCapture imageCapture, @NonNull RelativeLayout imagePickerLayout,
      @NonNull LinearLayout imageViewLayout, @NonNull HorizontalScrollView imageViewScroll,
      @NonNull RelativeLayout layoutRadio, @NonNull SpinKitView progressBar,
      @NonNull CardView proheader, @NonNull RadioGroup radiogroup) {
    this.rootView = rootView;
    this.announcementType = announcementType;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.buttonLayout = buttonLayout;
    this.editTextMessage = editTextMessage;
    this.imageAnnouncement = imageAnnouncement;
    this.imageCapture = imageCapture;
    this.imagePickerLayout = imagePickerLayout;
    this.imageViewLayout = imageViewLayout;
    this.imageViewScroll = imageViewScroll;
    this.layoutRadio = layoutRadio;
    this.progressBar = progressBar;
    this.proheader = proheader;
    this.radiogroup = radiogroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementSubmitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root stays detached until the caller adds it to a
    // container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementSubmitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root. With true it would return parent, and
    // bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_announcement_submit_view, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementSubmitViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the block is left at the first failure. If both btn_submit
    // and radiogroup are missing, for example, the exception names btn_submit.
    missingId: {
      id = R.id.announcementType;
      Spinner announcementType = ViewBindings.findChildViewById(rootView, id);
      if (announcementType == null) {
        break missingId;
      }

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

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.imageAnnouncement;
      ImageView imageAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (imageAnnouncement == null) {
        break missingId;
      }

      id = R.id.imageCapture;
      // The returned type is inferred from the variable. A view with this id that is not an
      // ImageCapture throws ClassCastException instead of taking the missing-view path.
      ImageCapture imageCapture = ViewBindings.findChildViewById(rootView, id);
      if (imageCapture == null) {
        break missingId;
      }

      id = R.id.image_picker_layout;
      RelativeLayout imagePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerLayout == null) {
        break missingId;
      }

      id = R.id.imageViewLayout;
      LinearLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.imageViewScroll;
      HorizontalScrollView imageViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScroll == null) {
        break missingId;
      }

      // layoutRadio and radiogroup are separate lookups, so each needs its own id in the layout
      // even if one contains the other.
      id = R.id.layoutRadio;
      RelativeLayout layoutRadio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadio == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups, so a root that is not a RelativeLayout
      // throws ClassCastException here, not the missing-view error.
      return new DialogAnnouncementSubmitViewBinding((RelativeLayout) rootView, announcementType,
          btnClose, btnSubmit, buttonLayout, editTextMessage, imageAnnouncement, imageCapture,
          imagePickerLayout, imageViewLayout, imageViewScroll, layoutRadio, progressBar, proheader,
          radiogroup);
    }
    // For example, "com.lannelia.hrtraceapp:id/image_picker_layout" when that layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
