/*
 * Gives typed access to the six child views of the leave withdraw confirm dialog, whose root is a
 * CardView. Both inflate methods inflate the layout and pass its root to bind. bind looks up each
 * view in a fixed order and throws a NullPointerException naming the first one absent. When every
 * lookup succeeds, it builds the binding through the private constructor.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Exposes the cancel and confirm buttons, the reason input and two text views as final fields
 * fixed at bind time; wiring their behaviour is left to callers.
 */
public final class DialogLeaveWithdrawConfirmBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so a layout whose top element is another type fails there.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvReason;

  private DialogLeaveWithdrawConfirmBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull EditText etReason, @NonNull ImageView imgInfo, @NonNull TextView tvDetails,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etReason = etReason;
    this.imgInfo = imgInfo;
    this.tvDetails = tvDetails;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with parent.addView
   * after inflating.
   */
  @NonNull
  public static DialogLeaveWithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root, not the parent, which is the view bind must
    // search.
    View root = inflater.inflate(R.layout.dialog_leave_withdraw_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the root's descendants are searched, and the first missing id in the order below is the
   * one reported.
   */
  @NonNull
  public static DialogLeaveWithdrawConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // A null from any lookup breaks out of this block with id naming that view; otherwise the
    // block returns the new binding.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new DialogLeaveWithdrawConfirmBinding((CardView) rootView, btnCancel, btnConfirm,
          etReason, imgInfo, tvDetails, tvReason);
    }
    // Turns the numeric id into its resource name, e.g. "com.lannelia.hrtraceapp:id/etReason", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
