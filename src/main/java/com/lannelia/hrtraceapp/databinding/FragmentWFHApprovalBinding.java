/*
 * Binds the nine required views of fragment_w_f_h_approval to public final fields, with a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up each id in
 * declaration order and breaks out at the first one absent, which ends in a throw; otherwise it
 * constructs the binding. No lookup happens after construction, so each field keeps pointing at
 * the view found during bind.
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

public final class FragmentWFHApprovalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalized field names match the ids R.id.FromDate and R.id.ToDate as they stand.
   */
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

  /**
   * Only bind calls this, after confirming that all nine views exist.
   */
  private FragmentWFHApprovalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView FromDate,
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

  @NonNull
  public static FragmentWFHApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWFHApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only. The inflater never attaches here; the check below
    // decides that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_w_f_h_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout, or the cast in the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentWFHApprovalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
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

      // Typed as AppCompatButton, so the view under btnRetry must be that class or a subclass; any
      // other type fails at this assignment.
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

      // Only checks that swipeRefresh exists somewhere under rootView. Whether rcvRequestList sits
      // inside it is decided by the layout, not checked here.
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

      // Reached only after every lookup succeeded; the order of arguments must match the
      // constructor's parameter order.
      return new FragmentWFHApprovalBinding((ConstraintLayout) rootView, FromDate, ToDate, btnRetry,
          filterLayout, llEmptyList, progressBar, rcvRequestList, swipeRefresh, tvErrorMessage);
    }
    // Example: a layout without btnRetry passes FromDate and ToDate, then breaks with id set to
    // R.id.btnRetry. The message then ends in id/btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
