/*
 * Binds the three required children of app_bar_main, the fragment container, mainContent and the
 * bottom navigation view, into final fields of a single object rooted at a CoordinatorLayout.
 * inflate creates the tree without attaching it, attaches it to parent only when asked, and passes
 * it to bind. bind looks the children up in order and throws a NullPointerException that names the
 * first id it cannot find.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.app_bar_main, included by activity_main as appMainContent:
 * mainContent holds the fragment container and the bottom navigation.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final BottomNavigationView navView;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentLayout, @NonNull RelativeLayout mainContent,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
    this.mainContent = mainContent;
    this.navView = navView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root; attaching is done below only
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.fragmentLayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.mainContent;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navView;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast even when all three children exist.
      return new AppBarMainBinding((CoordinatorLayout) rootView, fragmentLayout, mainContent,
          navView);
    }
    // The resource name replaces the bare int in the message, for example ending in id/navView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
