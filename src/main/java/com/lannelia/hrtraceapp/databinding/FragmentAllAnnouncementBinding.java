/*
 * Binds the fragment_all_announcement layout, whose SwipeRefreshLayout root holds a RecyclerView,
 * a SpinKit progress view and a TextView. bind looks up the three children by id and reuses the
 * root itself as swipeRefresh, so getRoot and that field give the same view.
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

public final class FragmentAllAnnouncementBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SpinKitView progressBar;

  /**
   * This is the same object as rootView, since the swipe layout is the layout's root and not a
   * child.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  private FragmentAllAnnouncementBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentAllAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields suitable layout params; the attaching is left
    // to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllAnnouncementBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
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

      // No lookup happens here because the root is the swipe layout, so id is not updated; this
      // step can fail only with a ClassCastException if the root has another type.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      return new FragmentAllAnnouncementBinding((SwipeRefreshLayout) rootView, list, progressBar,
          swipeRefresh, tvNoContent);
    }
    // id still names the first absent child, for example R.id.tvNoContent when list and
    // progressBar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
