/*
 * Gives typed access to the views of the access-control layout. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and either builds the binding
 * or throws. The toolbar is found as a plain View and wrapped in its own ToolbarBinding, which
 * checks that layout's children. The private constructor sets all five view fields once.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_access_control; toolbar is the included
 * R.layout.toolbar.
 */
public final class ActivityAccessControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchUser;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvAccessControl;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAccessControlBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearchUser, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcvAccessControl, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.etSearchUser = etSearchUser;
    this.progressBar = progressBar;
    this.rcvAccessControl = rcvAccessControl;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself, so bind always gets the layout root
    // rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_access_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessControlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first view not found;
    // checks run in field order.
    missingId: {
      id = R.id.etSearchUser;
      EditText etSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (etSearchUser == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcvAccessControl;
      RecyclerView rcvAccessControl = ViewBindings.findChildViewById(rootView, id);
      if (rcvAccessControl == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind can throw in turn for a view missing from the toolbar layout.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // rootView must be the RelativeLayout root of this layout, or the cast throws
      // ClassCastException.
      return new ActivityAccessControlBinding((RelativeLayout) rootView, etSearchUser, progressBar,
          rcvAccessControl, swipeRefresh, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example
    // com.lannelia.hrtraceapp:id/etSearchUser when the search field is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
