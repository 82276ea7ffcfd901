/*
 * Gives callers typed access to the views of the fragment_statistics layout, so they do no lookups
 * of their own. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * fourteen required ids in a fixed order and stops at the first one it cannot find; otherwise it
 * wraps them around the ConstraintLayout root. Every reference is final and set once by the
 * private constructor, so an instance always describes the one tree it was bound to.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.RoundedBarChart;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Meets the ViewBinding contract through getRoot alone; the other members are static factories or
 * view references.
 */
public final class FragmentStatisticsBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and returned by getRoot with its concrete
   * ConstraintLayout type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the app's RoundedBarChart. The generic lookup result is cast to this type, so a
   * view of another class under this id fails with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final RoundedBarChart barChart;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView lateCount;

  @NonNull
  public final TextView lateDays;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutTop1;

  @NonNull
  public final TextView leaveCount;

  @NonNull
  public final TextView leaveDays;

  @NonNull
  public final TextView onTimeCount;

  @NonNull
  public final TextView onTimeDays;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final TextView statisticsTitle;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvToDate;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedBarChart barChart, @NonNull LinearLayout filterLayout,
      @NonNull TextView lateCount, @NonNull TextView lateDays, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutTop1, @NonNull TextView leaveCount,
      @NonNull TextView leaveDays, @NonNull TextView onTimeCount, @NonNull TextView onTimeDays,
      @NonNull SpinKitView progressBar, @NonNull TextView statisticsTitle,
      @NonNull TextView tvFromDate, @NonNull TextView tvToDate) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.filterLayout = filterLayout;
    this.lateCount = lateCount;
    this.lateDays = lateDays;
    this.layoutTop = layoutTop;
    this.layoutTop1 = layoutTop1;
    this.leaveCount = leaveCount;
    this.leaveDays = leaveDays;
    this.onTimeCount = onTimeCount;
    this.onTimeDays = onTimeDays;
    this.progressBar = progressBar;
    this.statisticsTitle = statisticsTitle;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's LayoutParams from, so the
    // root's layout_ attributes from XML are not applied; use the three-argument form when a
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams from it, while the false argument stops
    // it from adding the view itself. Adding happens on the next line instead.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. rootView must be a ConstraintLayout, since the
   * constructor call casts it.
   */
  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labeled block, not a loop: any break skips the return and lands on the throw below, and id
    // still holds the failed lookup.
    missingId: {
      // The order of lookups decides which id is reported. If both lateCount and tvToDate are
      // absent, only lateCount is named, because the search stops at the first gap.
      id = R.id.barChart;
      RoundedBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // The resource is named filter_layout while the field is filterLayout. An error here names
      // filter_layout.
      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.lateCount;
      TextView lateCount = ViewBindings.findChildViewById(rootView, id);
      if (lateCount == null) {
        break missingId;
      }

      id = R.id.lateDays;
      TextView lateDays = ViewBindings.findChildViewById(rootView, id);
      if (lateDays == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutTop1;
      LinearLayout layoutTop1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop1 == null) {
        break missingId;
      }

      id = R.id.leaveCount;
      TextView leaveCount = ViewBindings.findChildViewById(rootView, id);
      if (leaveCount == null) {
        break missingId;
      }

      id = R.id.leaveDays;
      TextView leaveDays = ViewBindings.findChildViewById(rootView, id);
      if (leaveDays == null) {
        break missingId;
      }

      id = R.id.onTimeCount;
      TextView onTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (onTimeCount == null) {
        break missingId;
      }

      id = R.id.onTimeDays;
      TextView onTimeDays = ViewBindings.findChildViewById(rootView, id);
      if (onTimeDays == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statisticsTitle;
      TextView statisticsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statisticsTitle == null) {
        break missingId;
      }

      id = R.id.tvFromDate;
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvToDate;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, so the constructor never sees
      // null.
      return new FragmentStatisticsBinding((ConstraintLayout) rootView, barChart, filterLayout,
          lateCount, lateDays, layoutTop, layoutTop1, leaveCount, leaveDays, onTimeCount,
          onTimeDays, progressBar, statisticsTitle, tvFromDate, tvToDate);
    }
    // Reached only after a break. The name comes from the resources, as in
    // "com.lannelia.hrtraceapp:id/tvToDate".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in a throw, never in a null return, so the @NonNull promise on bind and
    // inflate holds for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
