/*
 * Holds typed references into the dialog_leave_details layout: a RelativeLayout root plus 17
 * descendant views. Most of these are TextViews, alongside a button, a CardView, a horizontal
 * scroll container with a LinearLayout, and one plain View. inflate builds the tree and passes its
 * root to bind. bind resolves each ID in turn and either calls the private constructor with all of
 * them or throws a NullPointerException naming the first absent ID. The fields are public and
 * final, so callers read and update the views directly after binding.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class DialogLeaveDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView approvedBy;

  @NonNull
  public final AppCompatButton btnCancelRequest;

  @NonNull
  public final LinearLayout imageViewLayout;

  @NonNull
  public final HorizontalScrollView imageViewScroll;

  @NonNull
  public final TextView leaveCause;

  /**
   * The field name keeps the all-lowercase ID R.id.leaveremarks as written, unlike leave_cause,
   * which becomes leaveCause.
   */
  @NonNull
  public final TextView leaveremarks;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView requestDate;

  @NonNull
  public final TextView requestRespondedBy;

  @NonNull
  public final TextView tvApprovalReasonLabel;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvDateView;

  @NonNull
  public final TextView tvDaysCount;

  @NonNull
  public final TextView tvLeaveStatus;

  @NonNull
  public final TextView tvLeaveWithdrawReasonTitle;

  @NonNull
  public final TextView tvWithdrawReason;

  /**
   * Typed as plain View, so any view class under R.id.viewLeaveWithdraw satisfies bind.
   */
  @NonNull
  public final View viewLeaveWithdraw;

  /**
   * Argument order must mirror the call in bind: 12 of the parameters are TextViews, so a swapped
   * pair would compile and silently bind the wrong views.
   */
  private DialogLeaveDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView approvedBy, @NonNull AppCompatButton btnCancelRequest,
      @NonNull LinearLayout imageViewLayout, @NonNull HorizontalScrollView imageViewScroll,
      @NonNull TextView leaveCause, @NonNull TextView leaveremarks, @NonNull CardView proheader,
      @NonNull TextView requestDate, @NonNull TextView requestRespondedBy,
      @NonNull TextView tvApprovalReasonLabel, @NonNull TextView tvAttachment,
      @NonNull TextView tvDateView, @NonNull TextView tvDaysCount, @NonNull TextView tvLeaveStatus,
      @NonNull TextView tvLeaveWithdrawReasonTitle, @NonNull TextView tvWithdrawReason,
      @NonNull View viewLeaveWithdraw) {
    this.rootView = rootView;
    this.approvedBy = approvedBy;
    this.btnCancelRequest = btnCancelRequest;
    this.imageViewLayout = imageViewLayout;
    this.imageViewScroll = imageViewScroll;
    this.leaveCause = leaveCause;
    this.leaveremarks = leaveremarks;
    this.proheader = proheader;
    this.requestDate = requestDate;
    this.requestRespondedBy = requestRespondedBy;
    this.tvApprovalReasonLabel = tvApprovalReasonLabel;
    this.tvAttachment = tvAttachment;
    this.tvDateView = tvDateView;
    this.tvDaysCount = tvDaysCount;
    this.tvLeaveStatus = tvLeaveStatus;
    this.tvLeaveWithdrawReasonTitle = tvLeaveWithdrawReasonTitle;
    this.tvWithdrawReason = tvWithdrawReason;
    this.viewLeaveWithdraw = viewLeaveWithdraw;
  }

  /**
   * Returns the root with its concrete RelativeLayout type instead of ViewBinding's plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes yield no LayoutParams until the view
   * is added to a container.
   */
  @NonNull
  public static DialogLeaveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root rather than the parent, which bind
    // needs; the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_leave_details, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the 17 IDs through ViewBindings.findChildViewById, which looks among rootView's
   * descendants only, so the root itself is never matched. It also accepts a tree inflated
   * elsewhere, provided every ID is present with the field's class.
   */
  @NonNull
  public static DialogLeaveDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    missingId: {
      // IDs are tried in alphabetical field order, so if both approvedBy and viewLeaveWithdraw are
      // missing, the error names approvedBy.
      id = R.id.approvedBy;
      TextView approvedBy = ViewBindings.findChildViewById(rootView, id);
      if (approvedBy == null) {
        break missingId;
      }

      id = R.id.btn_cancel_request;
      AppCompatButton btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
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

      // Underscored IDs become camelCase fields: R.id.leave_cause is leaveCause and
      // R.id.tv_approval_reason_label is tvApprovalReasonLabel.
      id = R.id.leave_cause;
      TextView leaveCause = ViewBindings.findChildViewById(rootView, id);
      if (leaveCause == null) {
        break missingId;
      }

      id = R.id.leaveremarks;
      TextView leaveremarks = ViewBindings.findChildViewById(rootView, id);
      if (leaveremarks == null) {
        break missingId;
      }

      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.requestDate;
      TextView requestDate = ViewBindings.findChildViewById(rootView, id);
      if (requestDate == null) {
        break missingId;
      }

      id = R.id.requestRespondedBy;
      TextView requestRespondedBy = ViewBindings.findChildViewById(rootView, id);
      if (requestRespondedBy == null) {
        break missingId;
      }

      id = R.id.tv_approval_reason_label;
      TextView tvApprovalReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalReasonLabel == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvDateView;
      TextView tvDateView = ViewBindings.findChildViewById(rootView, id);
      if (tvDateView == null) {
        break missingId;
      }

      id = R.id.tvDaysCount;
      TextView tvDaysCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysCount == null) {
        break missingId;
      }

      id = R.id.tvLeaveStatus;
      TextView tvLeaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveStatus == null) {
        break missingId;
      }

      id = R.id.tvLeaveWithdrawReasonTitle;
      TextView tvLeaveWithdrawReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveWithdrawReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawReason;
      TextView tvWithdrawReason = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawReason == null) {
        break missingId;
      }

      id = R.id.viewLeaveWithdraw;
      View viewLeaveWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (viewLeaveWithdraw == null) {
        break missingId;
      }

      // Runs only after all 17 lookups returned views; casting the root last means a
      // non-RelativeLayout root raises ClassCastException here instead of a missing-view error.
      return new DialogLeaveDetailsBinding((RelativeLayout) rootView, approvedBy, btnCancelRequest,
          imageViewLayout, imageViewScroll, leaveCause, leaveremarks, proheader, requestDate,
          requestRespondedBy, tvApprovalReasonLabel, tvAttachment, tvDateView, tvDaysCount,
          tvLeaveStatus, tvLeaveWithdrawReasonTitle, tvWithdrawReason, viewLeaveWithdraw);
    }
    // Turns the ID left in id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never get an instance with an unbound field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
