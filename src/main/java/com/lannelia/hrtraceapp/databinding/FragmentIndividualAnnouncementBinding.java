/*
 * Binds the views of the announcement list layout to fields. The inflate overloads inflate
 * R.layout.fragment_individual_announcement and pass the root to bind, which finds the
 * RecyclerView, the SpinKit progress view and the no-content TextView by ID and builds the binding
 * from them. A missing ID ends bind with a NullPointerException that names it.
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

public final class FragmentIndividualAnnouncementBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  private FragmentIndividualAnnouncementBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentIndividualAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, parent must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.fragment_individual_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualAnnouncementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // The swipe-refresh field is the root itself, cast rather than looked up, so it and getRoot
      // return the same object. No ID is set here, and a root that is not a SwipeRefreshLayout
      // throws ClassCastException before tvNoContent is checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      return new FragmentIndividualAnnouncementBinding((SwipeRefreshLayout) rootView, list,
          progressBar, swipeRefresh, tvNoContent);
    }
    // Reached only through a break, with id holding the first ID not found; for example, the
    // list's ID if the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
