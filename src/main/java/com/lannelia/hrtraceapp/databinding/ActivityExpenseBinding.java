/*
 * Binds the expense screen's nine child views under one RelativeLayout root: two date labels and
 * their filter layout, the add button, the list with its empty-state layout, a progress bar and
 * the refresh container. The constructor is private, so an instance comes only from inflate or
 * bind. bind fills each field from a lookup by id and never builds a partial binding.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_expense, the expense list of ExpenseActivity.
 */
public final class ActivityExpenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly as its layout id R.id.FromDate, capital letter included; ToDate follows the same
   * pattern.
   */
  @NonNull
  public final TextView FromDate;

  @NonNull
  public final TextView ToDate;

  @NonNull
  public final FloatingActionButton addExpense;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView expenseList;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Stores views that are already resolved and checks nothing itself, so the fields are non-null
   * only because bind has checked them first.
   */
  private ActivityExpenseBinding(@NonNull RelativeLayout rootView, @NonNull TextView FromDate,
      @NonNull TextView ToDate, @NonNull FloatingActionButton addExpense, @NonNull ImageButton back,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView expenseList,
      @NonNull LinearLayout filterLayout, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.FromDate = FromDate;
    this.ToDate = ToDate;
    this.addExpense = addExpense;
    this.back = back;
    this.emptyLayout = emptyLayout;
    this.expenseList = expenseList;
    this.filterLayout = filterLayout;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so nothing is attached and
    // addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is supplied, then calls addView only when
    // asked, so the tree is complete before bind looks anything up.
    View root = inflater.inflate(R.layout.activity_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run top to bottom in field order (FromDate, ToDate, addExpense, back and so
    // on). The first miss leaves the block with id pointing at that view.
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

      id = R.id.addExpense;
      FloatingActionButton addExpense = ViewBindings.findChildViewById(rootView, id);
      if (addExpense == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.expenseList;
      RecyclerView expenseList = ViewBindings.findChildViewById(rootView, id);
      if (expenseList == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // All nine references are known to be non-null here. The root cast throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      return new ActivityExpenseBinding((RelativeLayout) rootView, FromDate, ToDate, addExpense,
          back, emptyLayout, expenseList, filterLayout, progressBar, swipeRefresh);
    }
    // Example: with filterLayout absent, the checks from FromDate through expenseList pass, id is
    // R.id.filterLayout, and the exception message ends in id/filterLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
