/*
 * Binds the pay roll layout, whose RelativeLayout root holds two TextViews, a LinearLayout, a
 * RecyclerView and another TextView. inflate passes the inflated root to bind, which resolves four
 * children by ID and uses the root itself for payrollView. The binding is constructed only when
 * every lookup succeeds; otherwise the first missing ID is reported.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class FragmentPayRollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView FromDate;

  @NonNull
  public final TextView ToDate;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView payrollList;

  /**
   * Refers to the same object as rootView, so payrollView and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout payrollView;

  @NonNull
  public final TextView tvNoContent;

  private FragmentPayRollBinding(@NonNull RelativeLayout rootView, @NonNull TextView FromDate,
      @NonNull TextView ToDate, @NonNull LinearLayout filterLayout,
      @NonNull RecyclerView payrollList, @NonNull RelativeLayout payrollView,
      @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.FromDate = FromDate;
    this.ToDate = ToDate;
    this.filterLayout = filterLayout;
    this.payrollList = payrollList;
    this.payrollView = payrollView;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentPayRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in the order FromDate, ToDate, filterLayout, payrollList, tvNoContent.
   * payrollView needs no lookup, so it can never be the reported missing ID.
   */
  @NonNull
  public static FragmentPayRollBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.FromDate;
      TextView FromDate = ViewBindings.findChildViewById(rootView, id);
      if (FromDate == null) {
        break missingId;
      }

      id = R.id.ToDate;
      TextView ToDate = ViewBindings.findChildViewById(rootView, id);
      if (ToDate == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.payrollList;
      RecyclerView payrollList = ViewBindings.findChildViewById(rootView, id);
      if (payrollList == null) {
        break missingId;
      }

      // The root view itself carries the payrollView ID.
      RelativeLayout payrollView = (RelativeLayout) rootView;

      // id is reassigned here, so a break below reports tvNoContent, not payrollList.
      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout both here and earlier for payrollView; for any other
      // root type the earlier cast throws first.
      return new FragmentPayRollBinding((RelativeLayout) rootView, FromDate, ToDate, filterLayout,
          payrollList, payrollView, tvNoContent);
    }
    // Reached only after a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
