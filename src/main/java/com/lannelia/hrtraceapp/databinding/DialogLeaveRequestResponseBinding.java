/*
 * Binds the leave request response dialog layout to typed, final fields, so callers reach its
 * views without repeated lookups. Both inflate methods inflate the layout and then call bind. A
 * caller may also pass an already inflated root to bind directly. bind looks up the nineteen child
 * views in a fixed order and throws a NullPointerException naming the first one that is absent.
 * When all are found, it passes them with the root to the private constructor, so a finished
 * binding always refers to one complete view tree.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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

/**
 * Holds references only: it sets no text, listeners or visibility, so callers fill and wire these
 * public fields after binding.
 */
public final class DialogLeaveRequestResponseBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot. bind casts the root to
   * RelativeLayout, so a root of another type fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnApprove;

  @NonNull
  public final AppCompatButton btnDecline;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final EditText editTextRemarks;

  @NonNull
  public final ImageView imageResponse;

  @NonNull
  public final LinearLayout imageViewLayout;

  @NonNull
  public final HorizontalScrollView imageViewScroll;

  @NonNull
  public final TextView leaveCause;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView requestDate;

  @NonNull
  public final TextView tvApprovalReasonLabel;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvDateView;

  @NonNull
  public final TextView tvDaysCount;

  @NonNull
  public final TextView tvLeaveWithdrawReasonTitle;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdrawReason;

  @NonNull
  public final View viewLeaveWithdraw;

  /**
   * Private, so every instance comes from bind, which has already rejected null for each view; the
   * argument order here must match the call in bind.
   */
  private DialogLeaveRequestResponseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnApprove, @NonNull AppCompatButton btnDecline,
      @NonNull LinearLayout buttonLayout, @NonNull EditText editTextRemarks,
      @NonNull ImageView imageResponse, @NonNull LinearLayout imageViewLayout,
      @NonNull HorizontalScrollView imageViewScroll, @NonNull TextView leaveCause,
      @NonNull CardView proheader, @NonNull TextView requestDate,
      @NonNull TextView tvApprovalReasonLabel, @NonNull TextView tvAttachment,
      @NonNull TextView tvDateView, @NonNull TextView tvDaysCount,
      @NonNull TextView tvLeaveWithdrawReasonTitle, @NonNull TextView tvRemarks,
      @NonNull TextView tvTitle, @NonNull TextView tvWithdrawReason, @NonNull View viewLeaveWithdraw) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDecline = btnDecline;
    this.buttonLayout = buttonLayout;
    this.editTextRemarks = editTextRemarks;
    this.imageResponse = imageResponse;
    this.imageViewLayout = imageViewLayout;
    this.imageViewScroll = imageViewScroll;
    this.leaveCause = leaveCause;
    this.proheader = proheader;
    this.requestDate = requestDate;
    this.tvApprovalReasonLabel = tvApprovalReasonLabel;
    this.tvAttachment = tvAttachment;
    this.tvDateView = tvDateView;
    this.tvDaysCount = tvDaysCount;
    this.tvLeaveWithdrawReasonTitle = tvLeaveWithdrawReasonTitle;
    this.tvRemarks = tvRemarks;
    this.tvTitle = tvTitle;
    this.tvWithdrawReason = tvWithdrawReason;
    this.viewLeaveWithdraw = viewLeaveWithdraw;
  }

  /**
   * Returns the same root given to bind; the public fields are only descendants of it, so this is
   * the view to place in a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static DialogLeaveRequestResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so the root's layout params resolve against it, and
   * attaching is done here with addView. With attachToParent true the parent must not be null,
   * because parent.addView is called on it.
   */
  @NonNull
  public static DialogLeaveRequestResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root as its starting point.
    View root = inflater.inflate(R.layout.dialog_leave_request_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a root inflated elsewhere. ViewBindings.findChildViewById searches only
   * the root's descendants, so an id carried by the root itself is not found by these lookups.
   */
  @NonNull
  public static DialogLeaveRequestResponseBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and reach the error path
    // with id still set to the failing lookup's id; the block ends in a return, so only a break
    // leaves it.
    missingId: {
      // Lookups run in this fixed order, so when btn_approve and tvTitle are both missing, only
      // btn_approve is reported.
      id = R.id.btn_approve;
      AppCompatButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      AppCompatButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.editTextRemarks;
      EditText editTextRemarks = ViewBindings.findChildViewById(rootView, id);
      if (editTextRemarks == null) {
        break missingId;
      }

      id = R.id.imageResponse;
      ImageView imageResponse = ViewBindings.findChildViewById(rootView, id);
      if (imageResponse == null) {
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

      id = R.id.leave_cause;
      TextView leaveCause = ViewBindings.findChildViewById(rootView, id);
      if (leaveCause == null) {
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

      id = R.id.tvLeaveWithdrawReasonTitle;
      TextView tvLeaveWithdrawReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveWithdrawReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only after all nineteen lookups returned a view.
      return new DialogLeaveRequestResponseBinding((RelativeLayout) rootView, btnApprove,
          btnDecline, buttonLayout, editTextRemarks, imageResponse, imageViewLayout,
          imageViewScroll, leaveCause, proheader, requestDate, tvApprovalReasonLabel, tvAttachment,
          tvDateView, tvDaysCount, tvLeaveWithdrawReasonTitle, tvRemarks, tvTitle,
          tvWithdrawReason, viewLeaveWithdraw);
    }
    // getResourceName gives the full resource name, e.g. "com.lannelia.hrtraceapp:id/btn_approve",
    // so the message points at the XML id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw ends bind, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
