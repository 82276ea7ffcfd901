/*
 * Gives typed access to the twelve views of the single expense list row, which mixes LinearLayout,
 * ConstraintLayout and RelativeLayout containers with plain and custom text views. Both inflate
 * overloads inflate the layout and pass its root to bind. bind checks each id in field order, and
 * constructs the instance only if all twelve are found. Callers may also call bind on a row
 * inflated elsewhere. The first view that cannot be found ends the process with an exception that
 * names its resource id.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.CustomTextView;

public final class SingleExpenseListBinding implements ViewBinding {
  /**
   * Root of the row. It must be a LinearLayout, since bind casts the supplied view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ackStatus;

  @NonNull
  public final TextView addressFrom;

  @NonNull
  public final TextView addressTo;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ConstraintLayout endLayout;

  @NonNull
  public final TextView expenseType;

  @NonNull
  public final RelativeLayout previousAmountLayout;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tvAmountOne;

  /**
   * Declared as the project's CustomTextView, so the view carrying tvAmount_two in the layout must
   * be that class or a subclass of it.
   */
  @NonNull
  public final CustomTextView tvAmountTwo;

  private SingleExpenseListBinding(@NonNull LinearLayout rootView, @NonNull TextView ackStatus,
      @NonNull TextView addressFrom, @NonNull TextView addressTo,
      @NonNull LinearLayout amountLayout, @NonNull TextView dateView,
      @NonNull ConstraintLayout endLayout, @NonNull TextView expenseType,
      @NonNull RelativeLayout previousAmountLayout, @NonNull LinearLayout startLayout,
      @NonNull TextView status, @NonNull TextView tvAmountOne, @NonNull CustomTextView tvAmountTwo) {
    this.rootView = rootView;
    this.ackStatus = ackStatus;
    this.addressFrom = addressFrom;
    this.addressTo = addressTo;
    this.amountLayout = amountLayout;
    this.dateView = dateView;
    this.endLayout = endLayout;
    this.expenseType = expenseType;
    this.previousAmountLayout = previousAmountLayout;
    this.startLayout = startLayout;
    this.status = status;
    this.tvAmountOne = tvAmountOne;
    this.tvAmountTwo = tvAmountTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the row stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller wants to attach, because with true LayoutInflater returns
    // the parent rather than the row that bind must search. The parent is still used for layout
    // params.
    View root = inflater.inflate(R.layout.single_expense_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleExpenseListBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Labeled block. A failed lookup breaks out with id naming that view. Success returns inside,
    // so the code after the block runs only for a missing view.
    missingId: {
      id = R.id.ackStatus;
      TextView ackStatus = ViewBindings.findChildViewById(rootView, id);
      if (ackStatus == null) {
        break missingId;
      }

      id = R.id.addressFrom;
      TextView addressFrom = ViewBindings.findChildViewById(rootView, id);
      if (addressFrom == null) {
        break missingId;
      }

      id = R.id.addressTo;
      TextView addressTo = ViewBindings.findChildViewById(rootView, id);
      if (addressTo == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.endLayout;
      ConstraintLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      // The layout id is expense_type, with an underscore, while the field is expenseType.
      // Renaming the id in the layout means changing this reference too.
      id = R.id.expense_type;
      TextView expenseType = ViewBindings.findChildViewById(rootView, id);
      if (expenseType == null) {
        break missingId;
      }

      id = R.id.previousAmountLayout;
      RelativeLayout previousAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousAmountLayout == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvAmount_one;
      // tvAmount_one and tvAmount_two map to the camel-case fields tvAmountOne and tvAmountTwo.
      TextView tvAmountOne = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountOne == null) {
        break missingId;
      }

      id = R.id.tvAmount_two;
      // The generic lookup is cast to CustomTextView at this assignment. A plain TextView under
      // this id throws ClassCastException rather than the missing-view message.
      CustomTextView tvAmountTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTwo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups are non-null.
      return new SingleExpenseListBinding((LinearLayout) rootView, ackStatus, addressFrom, addressTo,
          amountLayout, dateView, endLayout, expenseType, previousAmountLayout, startLayout, status,
          tvAmountOne, tvAmountTwo);
    }
    // If only status is absent, nine lookups succeed before it, id is R.id.status, and the message
    // ends in ":id/status". With more than one view absent, the first in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
