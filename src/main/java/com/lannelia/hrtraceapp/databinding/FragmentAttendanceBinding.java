/*
 * Binds the fragment_attendance layout, rooted at a CoordinatorLayout, to eight typed child-view
 * fields. These are two date TextViews, a filter LinearLayout, a list container, a progress
 * indicator, a toolbar, and a ViewPager2 paired with a TabLayout. Inflation through either inflate
 * overload ends in bind. bind looks up the ids in a fixed order and constructs the object only if
 * none is missing. A missing view stops the lookup and raises a NullPointerException naming it, so
 * a returned binding always has all eight fields set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAttendanceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView FromDate;

  @NonNull
  public final TextView ToDate;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RelativeLayout listViewLayout;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout viewpagertab;

  /**
   * Private, so the only way to get an instance is through bind after every lookup succeeded.
   */
  private FragmentAttendanceBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView FromDate,
      @NonNull TextView ToDate, @NonNull LinearLayout filterLayout,
      @NonNull RelativeLayout listViewLayout, @NonNull SpinKitView progressBar,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager, @NonNull TabLayout viewpagertab) {
    this.rootView = rootView;
    this.FromDate = FromDate;
    this.ToDate = ToDate;
    this.filterLayout = filterLayout;
    this.listViewLayout = listViewLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewpagertab = viewpagertab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes root the layout's own CoordinatorLayout rather than the parent, which
    // bind relies on for both its search and its cast.
    View root = inflater.inflate(R.layout.fragment_attendance, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor, with id holding the id that failed. For
    // example, with filterLayout absent, the FromDate and ToDate lookups succeed first and the
    // message then names filterLayout.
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

      id = R.id.listViewLayout;
      RelativeLayout listViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Last of the eight checks. viewpagertab is only found here, not linked to viewPager.
      id = R.id.viewpagertab;
      TabLayout viewpagertab = ViewBindings.findChildViewById(rootView, id);
      if (viewpagertab == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; a different root type throws
      // ClassCastException after all lookups passed.
      return new FragmentAttendanceBinding((CoordinatorLayout) rootView, FromDate, ToDate,
          filterLayout, listViewLayout, progressBar, toolbar, viewPager, viewpagertab);
    }
    // Produces e.g. "com.lannelia.hrtraceapp:id/toolbar" for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
