/*
 * Holds the views of the dialog_send_as_announcement layout under a RelativeLayout root. They are
 * a Spinner, a message EditText, close and submit buttons in a button row, a SpinKit progress
 * view, a header card and a status TextView. inflate builds the tree from the layout and delegates
 * to bind. bind resolves the eight child ids one by one and constructs the object only if every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogSendAsAnnouncementBinding implements ViewBinding {
  /**
   * getRoot returns this field as the top of the tree; the other fields reference its descendants.
   */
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
  public final SpinKitView progressBar;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView tvLeaveStatus;

  private DialogSendAsAnnouncementBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner announcementType, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnSubmit, @NonNull LinearLayout buttonLayout,
      @NonNull EditText editTextMessage, @NonNull SpinKitView progressBar,
      @NonNull CardView proheader, @NonNull TextView tvLeaveStatus) {
    this.rootView = rootView;
    this.announcementType = announcementType;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.buttonLayout = buttonLayout;
    this.editTextMessage = editTextMessage;
    this.progressBar = progressBar;
    this.proheader = proheader;
    this.tvLeaveStatus = tvLeaveStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendAsAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendAsAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout params during inflation; attachToParent true
    // requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_send_as_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendAsAnnouncementBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookup order matters only for the error: if both btn_submit and editTextMessage are absent,
    // id is R.id.btn_submit at the break and only that name is reported.
    missingId: {
      id = R.id.announcementType;
      // The generic lookup infers Spinner from this assignment, so a view of another class under
      // this id throws a ClassCastException here, not the missing-view exception.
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

      id = R.id.tvLeaveStatus;
      TextView tvLeaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveStatus == null) {
        break missingId;
      }

      // The root is cast last, after all eight lookups; a root that is not a RelativeLayout throws
      // a ClassCastException.
      return new DialogSendAsAnnouncementBinding((RelativeLayout) rootView, announcementType,
          btnClose, btnSubmit, buttonLayout, editTextMessage, progressBar, proheader,
          tvLeaveStatus);
    }
    // Builds a readable package:type/entry name from id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
