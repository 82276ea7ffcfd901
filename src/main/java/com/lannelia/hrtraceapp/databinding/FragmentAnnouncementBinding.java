/*
 * Binds the fragment_announcement layout, whose root is a CoordinatorLayout, to ten typed
 * child-view fields. These are a floating action button, two date TextViews, a toolbar, a
 * ViewPager2 with a TabLayout, a progress indicator and three container layouts. Either inflate
 * overload creates the tree and hands it to bind. bind checks each id in turn and calls the
 * private constructor only when all ten are found; the first missing one produces a
 * NullPointerException carrying its resource name. The fields are final and set once, so the
 * object reflects the tree as it was at bind time.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAnnouncementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bind fills this from R.id.FabAnnouncement; the field and id names match letter for letter,
   * leading capital included, as do FromDate and ToDate below.
   */
  @NonNull
  public final FloatingActionButton FabAnnouncement;

  @NonNull
  public final TextView FromDate;

  @NonNull
  public final TextView ToDate;

  @NonNull
  public final RelativeLayout fablayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RelativeLayout listViewLayout;

  @NonNull
  public final SpinKitView progressBar;

  /**
   * This is the androidx.appcompat Toolbar, so a view of another Toolbar class at R.id.toolbar
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * viewPager and viewpagertab are looked up independently, and nothing in this class connects the
   * tabs to the pager; callers have to link them.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout viewpagertab;

  /**
   * Private, so instances come only from bind once all ten views have been located.
   */
  private FragmentAnnouncementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton FabAnnouncement, @NonNull TextView FromDate,
      @NonNull TextView ToDate, @NonNull RelativeLayout fablayout,
      @NonNull LinearLayout filterLayout, @NonNull RelativeLayout listViewLayout,
      @NonNull SpinKitView progressBar, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout viewpagertab) {
    this.rootView = rootView;
    this.FabAnnouncement = FabAnnouncement;
    this.FromDate = FromDate;
    this.ToDate = ToDate;
    this.fablayout = fablayout;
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
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the CoordinatorLayout itself and not the
    // parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_announcement, parent, false);
    if (attachToParent) {
      // Manual attach step. It requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so on exit from this block id names exactly the view
    // that was not found. For example, with viewPager missing, the lookups up to toolbar succeed
    // and id is left at R.id.viewPager.
    missingId: {
      id = R.id.FabAnnouncement;
      FloatingActionButton FabAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (FabAnnouncement == null) {
        break missingId;
      }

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

      // Last check; getting past it means all ten views exist under rootView.
      id = R.id.viewpagertab;
      TabLayout viewpagertab = ViewBindings.findChildViewById(rootView, id);
      if (viewpagertab == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout, matching the getRoot return
      // type; any other root type throws ClassCastException here.
      return new FragmentAnnouncementBinding((CoordinatorLayout) rootView, FabAnnouncement,
          FromDate, ToDate, fablayout, filterLayout, listViewLayout, progressBar, toolbar,
          viewPager, viewpagertab);
    }
    // Message example: "Missing required view with ID: com.lannelia.hrtraceapp:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
