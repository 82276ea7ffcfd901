/*
 * Binds the main drawer screen. bind finds the included content subtree by id and hands it to
 * AppBarMainBinding.bind, then looks up the logo, the name and the navigation view by id, and
 * reuses the root itself as drawerLayout. inflate inflates R.layout.activity_main and defers to
 * bind.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_main: the drawer root, the drawer's navigation view with
 * the company name and logo, and the included app_bar_main content as appMainContent.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appMainContent;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  /**
   * Same object as rootView: bind assigns the root cast to DrawerLayout rather than searching for
   * it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navDrawerView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarMainBinding appMainContent, @NonNull ImageView companyLogo,
      @NonNull TextView companyName, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navDrawerView) {
    this.rootView = rootView;
    this.appMainContent = appMainContent;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.drawerLayout = drawerLayout;
    this.navDrawerView = navDrawerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Adds the root only when asked. The inflater never attaches, so its return value is the
    // DrawerLayout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appMainContent;
      // Fetched as a plain View because it is the root of the included layout; the nested binding
      // is built from it right after the null check.
      View appMainContent = ViewBindings.findChildViewById(rootView, id);
      if (appMainContent == null) {
        break missingId;
      }
      // Binds the included subtree before the remaining lookups, so anything thrown by
      // AppBarMainBinding.bind propagates before companyLogo is checked.
      AppBarMainBinding binding_appMainContent = AppBarMainBinding.bind(appMainContent);

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      // No lookup and no change to id here; if the root is not a DrawerLayout, this cast throws
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The layout id is nav_drawer_view, while the field is navDrawerView.
      id = R.id.nav_drawer_view;
      NavigationView navDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_appMainContent, companyLogo,
          companyName, drawerLayout, navDrawerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
