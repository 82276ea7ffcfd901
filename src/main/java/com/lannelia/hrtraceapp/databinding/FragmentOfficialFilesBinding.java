/*
 * Binds the official files layout: a ConstraintLayout root with a RecyclerView, a top
 * RelativeLayout, a SpinKitView, a SwipeRefreshLayout and a TextView. Both inflate overloads end
 * in bind, which is also the entry point for a root inflated elsewhere. bind checks each ID in
 * turn and constructs the binding only when all five exist.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentOfficialFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fileItemlist;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  private FragmentOfficialFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fileItemlist, @NonNull RelativeLayout layoutTop,
      @NonNull SpinKitView progressBar, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.fileItemlist = fileItemlist;
    this.layoutTop = layoutTop;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficialFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but the inflater never attaches.
   * Attachment, if requested, is a separate addView that requires a non-null parent.
   */
  @NonNull
  public static FragmentOfficialFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_official_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Lookups run fileItemlist, layoutTop, progressBar, swipeRefresh, tvNoContent; with layoutTop
   * and tvNoContent both missing, the message names layoutTop.
   */
  @NonNull
  public static FragmentOfficialFilesBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.fileItemlist;
      RecyclerView fileItemlist = ViewBindings.findChildViewById(rootView, id);
      if (fileItemlist == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches getRoot's return type and fails for a root of any
      // other type.
      return new FragmentOfficialFilesBinding((ConstraintLayout) rootView, fileItemlist, layoutTop,
          progressBar, swipeRefresh, tvNoContent);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
