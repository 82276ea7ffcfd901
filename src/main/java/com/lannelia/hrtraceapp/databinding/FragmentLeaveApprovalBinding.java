/*
 * Binds the nine child views of the leave approval layout to final fields so callers can use them
 * without repeated lookups. An instance comes either from an inflate overload, which inflates the
 * layout and passes its root to bind, or from bind on a root inflated elsewhere. bind looks up
 * each child in a fixed order and builds the instance only when all nine are found. Otherwise it
 * throws and names the first missing ID.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentLeaveApprovalBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the supplied root to ConstraintLayout, so
   * a layout with a different top element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView FromDate;

  @NonNull
  public final TextView ToDate;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout llEmptyList;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final RecyclerView rcvRequestList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvErrorMessage;

  private FragmentLeaveApprovalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView FromDate,
      @NonNull TextView ToDate, @NonNull AppCompatButton btnRetry,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout llEmptyList,
      @NonNull SpinKitView progressBar, @NonNull RecyclerView rcvRequestList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.FromDate = FromDate;
    this.ToDate = ToDate;
    this.btnRetry = btnRetry;
    this.filterLayout = filterLayout;
    this.llEmptyList = llEmptyList;
    this.progressBar = progressBar;
    this.rcvRequestList = rcvRequestList;
    this.swipeRefresh = swipeRefresh;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from any container.
   */
  @NonNull
  public static FragmentLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root's layout params are generated for it. The
   * inflater is always told not to attach, and attaching is done here by addView. With
   * attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leave_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child views are resolved only in bind, so a layout lacking a required ID fails here after
    // inflation, with the root possibly already added to parent.
    return bind(root);
  }

  /**
   * IDs are checked in field order, so the exception names the earliest missing one: with btnRetry
   * and tvErrorMessage both absent, the message names btnRetry.
   */
  @NonNull
  public static FragmentLeaveApprovalBinding bind(@NonNull View rootView) {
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

      id = R.id.btnRetry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.llEmptyList;
      LinearLayout llEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvRequestList;
      RecyclerView rcvRequestList = ViewBindings.findChildViewById(rootView, id);
      if (rcvRequestList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new FragmentLeaveApprovalBinding((ConstraintLayout) rootView, FromDate, ToDate,
          btnRetry, filterLayout, llEmptyList, progressBar, rcvRequestList, swipeRefresh,
          tvErrorMessage);
    }
    // Turns the numeric ID left in id into its resource name for the message; the exception type
    // is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
