/*
 * Binds the fragment_all_attendance layout to fields: a RecyclerView, a SpinKit progress view and
 * a TextView found by id beneath a SwipeRefreshLayout root, which also fills swipeRefresh. Callers
 * either use inflate, which hands the new tree to bind, or call bind directly on an inflated view.
 * bind throws a NullPointerException naming the first missing child.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentAllAttendanceBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SpinKitView progressBar;

  /**
   * This field references the root view itself, not a descendant, so it and getRoot return the
   * same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  private FragmentAllAttendanceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView list, @NonNull SpinKitView progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.list = list;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the addView below does the attaching and
    // throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_all_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllAttendanceBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Children are checked as list, progressBar, then tvNoContent; e.g. a layout lacking
    // progressBar reports that id and never searches for tvNoContent.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This view is taken from the root by a cast instead of a lookup, so there is no missing-id
      // case for it.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      return new FragmentAllAttendanceBinding((SwipeRefreshLayout) rootView, list, progressBar,
          swipeRefresh, tvNoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
