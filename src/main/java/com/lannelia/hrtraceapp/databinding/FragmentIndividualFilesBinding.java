/*
 * Binds the files screen layout, whose root is a ConstraintLayout, to typed fields. The inflate
 * overloads inflate R.layout.fragment_individual_files and call bind. bind looks up five child
 * views by ID in order and passes them, with the root, to the private constructor. The first
 * missing ID ends bind with a NullPointerException that names it.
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

public final class FragmentIndividualFilesBinding implements ViewBinding {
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

  private FragmentIndividualFilesBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentIndividualFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters here; the root is added to parent by
    // hand below when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_individual_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualFilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      // Unlike the announcement and attendance bindings, the SwipeRefreshLayout here is a child
      // found by ID, not the root, so getRoot and swipeRefresh are different views.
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

      // The cast requires the layout root to be a ConstraintLayout; another root class throws
      // ClassCastException here even after all five lookups succeeded.
      return new FragmentIndividualFilesBinding((ConstraintLayout) rootView, fileItemlist,
          layoutTop, progressBar, swipeRefresh, tvNoContent);
    }
    // id still holds the ID whose lookup returned null, so getResourceName turns, for example,
    // R.id.layoutTop into com.lannelia.hrtraceapp:id/layoutTop for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
