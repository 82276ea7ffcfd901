/*
 * Binds the single_payroll_view layout, whose root is a CardView rather than a LinearLayout, to
 * four TextView fields. Both inflate overloads and bind return a binding only after all four ids
 * resolve. A missing id makes bind throw a NullPointerException that names it. getRoot hands back
 * the CardView, so a caller gets the card itself and can attach it to a list or container.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SinglePayrollViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvPresentDays;

  @NonNull
  public final TextView tvWorkingDays;

  private SinglePayrollViewBinding(@NonNull CardView rootView, @NonNull TextView tvDateRange,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvPresentDays,
      @NonNull TextView tvWorkingDays) {
    this.rootView = rootView;
    this.tvDateRange = tvDateRange;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPresentDays = tvPresentDays;
    this.tvWorkingDays = tvWorkingDays;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePayrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePayrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater apply the parent's layout params
    // without adding the view yet.
    View root = inflater.inflate(R.layout.single_payroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePayrollViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run from tvDateRange to tvWorkingDays, so if two views are missing only the earlier
      // one is named.
      id = R.id.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvPresentDays;
      TextView tvPresentDays = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentDays == null) {
        break missingId;
      }

      id = R.id.tvWorkingDays;
      TextView tvWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDays == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a CardView, for example
      // when bind gets a view from another layout.
      return new SinglePayrollViewBinding((CardView) rootView, tvDateRange, tvPaymentStatus,
          tvPresentDays, tvWorkingDays);
    }
    // The message names the view, e.g. "com.lannelia.hrtraceapp:id/tvPresentDays".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
