/*
 * Binds the dialog_change_check_in_type layout. Its CardView root holds name, designation, title
 * and check-in-time labels, a check-in-type spinner, a progress indicator, and close and save
 * buttons. inflate builds the tree from the layout resource and passes the root to bind. bind
 * resolves nine children by id and also exposes the root itself as cardMain. Either every field
 * ends up set or bind throws a NullPointerException naming the first id not found.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class DialogChangeCheckInTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The same object as rootView and getRoot(); it is the root cast, not a child.
   */
  @NonNull
  public final CardView cardMain;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final Spinner spinnerCheckInType;

  @NonNull
  public final TextView tvCheckInTimeLabel;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by bind, after all nine child lookups have succeeded.
   */
  private DialogChangeCheckInTypeBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnSave,
      @NonNull LinearLayout buttonLayout, @NonNull CardView cardMain,
      @NonNull SpinKitView progressBar, @NonNull Spinner spinnerCheckInType,
      @NonNull TextView tvCheckInTimeLabel, @NonNull TextView tvDesignation,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.buttonLayout = buttonLayout;
    this.cardMain = cardMain;
    this.progressBar = progressBar;
    this.spinnerCheckInType = spinnerCheckInType;
    this.tvCheckInTimeLabel = tvCheckInTimeLabel;
    this.tvDesignation = tvDesignation;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeCheckInTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so attaching the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeCheckInTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_change_check_in_type, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeCheckInTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only below the root. The cast sits after
      // three lookups, so a wrong root type gets past those checks and then fails with
      // ClassCastException, never the missing-view message.
      CardView cardMain = (CardView) rootView;

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // As with each lookup, a view with this id but a different class throws ClassCastException
      // at this assignment.
      id = R.id.spinnerCheckInType;
      Spinner spinnerCheckInType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCheckInType == null) {
        break missingId;
      }

      id = R.id.tvCheckInTimeLabel;
      TextView tvCheckInTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvDesignation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same CardView object.
      return new DialogChangeCheckInTypeBinding((CardView) rootView, btnClose, btnSave,
          buttonLayout, cardMain, progressBar, spinnerCheckInType, tvCheckInTimeLabel,
          tvDesignation, tvName, tvTitle);
    }
    // Reached only by break, so id holds the first missing id in lookup order. For example, it is
    // btnSave when both btnSave and tvTitle are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
