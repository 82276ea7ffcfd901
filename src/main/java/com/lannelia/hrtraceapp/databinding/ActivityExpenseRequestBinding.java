/*
 * Binds the expense request form: text inputs for addresses, amount and reason, a type spinner, a
 * date label, an attachments RecyclerView, a submit button and a progress bar. An instance comes
 * from inflate, which inflates R.layout.activity_expense_request and passes the root to bind, or
 * from bind directly. Either way each field is resolved once at bind time and never reassigned, so
 * later reads through the binding always reach the same view objects.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_expense_request. The activity's observers read
 * progressBar, btnSubmit and expenseType through it too.
 */
public final class ActivityExpenseRequestBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etAddressFrom;

  @NonNull
  public final EditText etAddressTo;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final Spinner expenseType;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvAttachments;

  @NonNull
  public final TextView tvDateView;

  /**
   * Private, so instances come only from bind, which has already confirmed that all ten views
   * exist.
   */
  private ActivityExpenseRequestBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText etAddressFrom,
      @NonNull EditText etAddressTo, @NonNull EditText etAmount, @NonNull EditText etReason,
      @NonNull Spinner expenseType, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcvAttachments, @NonNull TextView tvDateView) {
    this.rootView = rootView;
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.etAddressFrom = etAddressFrom;
    this.etAddressTo = etAddressTo;
    this.etAmount = etAmount;
    this.etReason = etReason;
    this.expenseType = expenseType;
    this.progressBar = progressBar;
    this.rcvAttachments = rcvAttachments;
    this.tvDateView = tvDateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expense_request, parent, false);
    // A true value needs a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id first and looks it up second. This lets the shared error path after the
    // block report which view failed.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAddressFrom;
      EditText etAddressFrom = ViewBindings.findChildViewById(rootView, id);
      if (etAddressFrom == null) {
        break missingId;
      }

      id = R.id.etAddressTo;
      EditText etAddressTo = ViewBindings.findChildViewById(rootView, id);
      if (etAddressTo == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.expenseType;
      Spinner expenseType = ViewBindings.findChildViewById(rootView, id);
      if (expenseType == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvAttachments;
      RecyclerView rcvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rcvAttachments == null) {
        break missingId;
      }

      id = R.id.tvDateView;
      TextView tvDateView = ViewBindings.findChildViewById(rootView, id);
      if (tvDateView == null) {
        break missingId;
      }

      // Constructor arguments follow field order, and all ten are non-null at this point.
      return new ActivityExpenseRequestBinding((RelativeLayout) rootView, back, btnSubmit,
          etAddressFrom, etAddressTo, etAmount, etReason, expenseType, progressBar, rcvAttachments,
          tvDateView);
    }
    // For example, if only rcvAttachments is absent, eight lookups succeed and id stays
    // R.id.rcvAttachments. tvDateView is never searched, and the thrown message names the
    // attachments list's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
