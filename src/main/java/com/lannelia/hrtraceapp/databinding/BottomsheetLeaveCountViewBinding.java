/*
 * Binds the bottomsheet_leave_count_view layout. inflate builds the tree from the layout resource,
 * and bind wraps its root together with the expand button, the table and the top container found
 * beneath it. The root doubles as the bottomSheetLeave field, so that field and getRoot() are one
 * object. Any absent child makes bind throw instead of returning a partial binding.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class BottomsheetLeaveCountViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetLeave;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final TableLayout tabLayout;

  @NonNull
  public final RelativeLayout topLayout;

  private BottomsheetLeaveCountViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLeave, @NonNull ImageButton btnExpand,
      @NonNull TableLayout tabLayout, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.bottomSheetLeave = bottomSheetLeave;
    this.btnExpand = btnExpand;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetLeaveCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetLeaveCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.bottomsheet_leave_count_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetLeaveCountViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken by cast, not lookup, since findChildViewById searches only the root's descendants.
      // This cast runs before any check, so a root of another type throws ClassCastException with
      // no id named.
      RelativeLayout bottomSheetLeave = (RelativeLayout) rootView;

      id = R.id.btnExpand;
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        // A missing view jumps past the return to the throw, with id still holding that view's id;
        // later ids are not checked.
        break missingId;
      }

      id = R.id.tabLayout;
      TableLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new BottomsheetLeaveCountViewBinding((RelativeLayout) rootView, bottomSheetLeave,
          btnExpand, tabLayout, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
