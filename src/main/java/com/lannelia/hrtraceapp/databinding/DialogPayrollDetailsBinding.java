/*
 * Binds the payroll details dialog layout, a RelativeLayout root, to ten typed fields: a CardView
 * header and nine TextViews. The binding only holds references, so callers set salary, day counts,
 * totals and status text on these fields themselves. Both inflate methods inflate the layout and
 * call bind. bind looks up the ten views in a fixed order, and a single absent one stops it with a
 * NullPointerException naming that resource. Otherwise it passes all of them to the private
 * constructor, so a binding never holds a null field.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was built from even if that tree is later discarded.
 */
public final class DialogPayrollDetailsBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so this field can only hold that type; a layout with a
   * different top element fails at the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBaseSalary;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvPresentDays;

  @NonNull
  public final TextView tvTotalPay;

  @NonNull
  public final TextView tvTotalReduction;

  @NonNull
  public final TextView tvWorkingDays;

  /**
   * Private; the argument order must match the constructor call at the end of bind, where each
   * view has already been checked for null.
   */
  private DialogPayrollDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView proheader, @NonNull TextView title, @NonNull TextView tvBaseSalary,
      @NonNull TextView tvDateRange, @NonNull TextView tvPayType, @NonNull TextView tvPaymentStatus,
      @NonNull TextView tvPresentDays, @NonNull TextView tvTotalPay,
      @NonNull TextView tvTotalReduction, @NonNull TextView tvWorkingDays) {
    this.rootView = rootView;
    this.proheader = proheader;
    this.title = title;
    this.tvBaseSalary = tvBaseSalary;
    this.tvDateRange = tvDateRange;
    this.tvPayType = tvPayType;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPresentDays = tvPresentDays;
    this.tvTotalPay = tvTotalPay;
    this.tvTotalReduction = tvTotalReduction;
    this.tvWorkingDays = tvWorkingDays;
  }

  /**
   * Returns the root passed to bind; the text view fields are descendants of this view, not
   * separate windows.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayrollDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation; attaching happens only through the
   * explicit addView below, so a null parent is fine only while attachToParent is false.
   */
  @NonNull
  public static DialogPayrollDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view the layout root; with true, LayoutInflater would return
    // the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_payroll_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for a root from inflate or one inflated elsewhere, provided its descendants carry all
   * ten ids.
   */
  @NonNull
  public static DialogPayrollDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to that lookup's
    // id, so the message after the block names exactly that view.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing;
      // proheader is checked first.
      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvBaseSalary;
      TextView tvBaseSalary = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseSalary == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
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

      id = R.id.tvTotalPay;
      TextView tvTotalPay = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPay == null) {
        break missingId;
      }

      id = R.id.tvTotalReduction;
      TextView tvTotalReduction = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReduction == null) {
        break missingId;
      }

      id = R.id.tvWorkingDays;
      TextView tvWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDays == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new DialogPayrollDetailsBinding((RelativeLayout) rootView, proheader, title,
          tvBaseSalary, tvDateRange, tvPayType, tvPaymentStatus, tvPresentDays, tvTotalPay,
          tvTotalReduction, tvWorkingDays);
    }
    // The exception carries the resource name, e.g. "com.lannelia.hrtraceapp:id/tvTotalPay", not
    // the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
