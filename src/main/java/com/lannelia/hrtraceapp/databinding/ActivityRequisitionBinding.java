/*
 * Wraps an inflated activity_requisition view tree in one object whose final fields point at its
 * date labels, buttons, list, progress bar and containers, so callers skip repeated id lookups.
 * Both inflate overloads end in bind. bind looks up every required child in a fixed order and
 * builds the object only when all eleven are found. The first id that finds nothing ends the
 * search and is reported by resource name in a NullPointerException, so a layout lacking any one
 * of these views fails at bind time instead of at a later field read. getRoot returns the
 * RelativeLayout that the tree was inflated from.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_requisition.
 */
public final class ActivityRequisitionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as the RelativeLayout it was
   * cast to in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView FromDate;

  @NonNull
  public final TextView ToDate;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatButton btnAddRequisition;

  @NonNull
  public final FloatingActionButton fabAddRequisition;

  @NonNull
  public final RelativeLayout fablayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout noItemLayout;

  @NonNull
  public final ProgressBar progressBarRequisition;

  @NonNull
  public final RecyclerView requestItemList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so bind is the only way in; it stores whatever views bind found and checks nothing
   * itself.
   */
  private ActivityRequisitionBinding(@NonNull RelativeLayout rootView, @NonNull TextView FromDate,
      @NonNull TextView ToDate, @NonNull ImageButton back,
      @NonNull AppCompatButton btnAddRequisition, @NonNull FloatingActionButton fabAddRequisition,
      @NonNull RelativeLayout fablayout, @NonNull LinearLayout filterLayout,
      @NonNull LinearLayout noItemLayout, @NonNull ProgressBar progressBarRequisition,
      @NonNull RecyclerView requestItemList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.FromDate = FromDate;
    this.ToDate = ToDate;
    this.back = back;
    this.btnAddRequisition = btnAddRequisition;
    this.fabAddRequisition = fabAddRequisition;
    this.fablayout = fablayout;
    this.filterLayout = filterLayout;
    this.noItemLayout = noItemLayout;
    this.progressBarRequisition = progressBarRequisition;
    this.requestItemList = requestItemList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequisitionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container and is never attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequisitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so the call returns the layout's own root rather
    // than parent, and parent only supplies LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_requisition, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequisitionBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the block cannot
    // finish normally because its last statement returns.
    missingId: {
      id = R.id.FromDate;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextView FromDate = ViewBindings.findChildViewById(rootView, id);
      if (FromDate == null) {
        break missingId;
      }

      id = R.id.ToDate;
      TextView ToDate = ViewBindings.findChildViewById(rootView, id);
      if (ToDate == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnAddRequisition;
      AppCompatButton btnAddRequisition = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRequisition == null) {
        break missingId;
      }

      id = R.id.fabAddRequisition;
      FloatingActionButton fabAddRequisition = ViewBindings.findChildViewById(rootView, id);
      if (fabAddRequisition == null) {
        break missingId;
      }

      id = R.id.fablayout;
      RelativeLayout fablayout = ViewBindings.findChildViewById(rootView, id);
      if (fablayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.noItemLayout;
      LinearLayout noItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (noItemLayout == null) {
        break missingId;
      }

      id = R.id.progressBarRequisition;
      ProgressBar progressBarRequisition = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRequisition == null) {
        break missingId;
      }

      id = R.id.requestItemList;
      RecyclerView requestItemList = ViewBindings.findChildViewById(rootView, id);
      if (requestItemList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityRequisitionBinding((RelativeLayout) rootView, FromDate, ToDate, back,
          btnAddRequisition, fabAddRequisition, fablayout, filterLayout, noItemLayout,
          progressBarRequisition, requestItemList, swipeRefresh);
    }
    // getResourceName gives the package:type/entry form, so when ToDate is the missing view the
    // message ends in id/ToDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
