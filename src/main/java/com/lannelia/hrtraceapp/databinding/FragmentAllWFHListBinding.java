/*
 * Binds the fragment_all_w_f_h_list layout's RelativeLayout root and five required child views to
 * final fields. Control passes from either inflate overload into bind, which looks up each id in a
 * fixed order. It builds the object only when all five views are present; otherwise it throws a
 * NullPointerException naming the first missing id. Afterwards callers read the fields directly or
 * call getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentAllWFHListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  @NonNull
  public final RecyclerView wfhList;

  private FragmentAllWFHListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull SpinKitView progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoContent,
      @NonNull RecyclerView wfhList) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.tvNoContent = tvNoContent;
    this.wfhList = wfhList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllWFHListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllWFHListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root and bind can search
    // under it. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_all_w_f_h_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllWFHListBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id the exception reports when several views are
    // missing. For example, if progressBar and wfhList are both absent, the message names
    // progressBar, because the block is left at the first null.
    missingId: {
      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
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

      id = R.id.wfhList;
      RecyclerView wfhList = ViewBindings.findChildViewById(rootView, id);
      if (wfhList == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view. The cast requires the layout root to
      // be a RelativeLayout, or it throws ClassCastException.
      return new FragmentAllWFHListBinding((RelativeLayout) rootView, bodyLayout, progressBar,
          swipeRefresh, tvNoContent, wfhList);
    }
    // Turns the numeric id into a readable name such as "com.lannelia.hrtraceapp:id/wfhList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
