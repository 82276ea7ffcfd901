/*
 * Wraps popup_leave_count_view, a RelativeLayout root containing a CardView, a TableLayout and a
 * TextView, as typed fields. The inflate overloads create the tree and call bind, which finds the
 * three children by ID in order, then builds the binding; a missing child ends in a
 * NullPointerException naming it.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class PopupLeaveCountViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView proheader;

  /**
   * Typed as TableLayout, so row and column operations are available without a cast.
   */
  @NonNull
  public final TableLayout tabLayout;

  @NonNull
  public final TextView tvLeaveStatus;

  private PopupLeaveCountViewBinding(@NonNull RelativeLayout rootView, @NonNull CardView proheader,
      @NonNull TableLayout tabLayout, @NonNull TextView tvLeaveStatus) {
    this.rootView = rootView;
    this.proheader = proheader;
    this.tabLayout = tabLayout;
    this.tvLeaveStatus = tvLeaveStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLeaveCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params are generated from the root's XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLeaveCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; when attachToParent is true, parent
    // must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.popup_leave_count_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLeaveCountViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.proheader;
      // Looked up first, so it is the one named when every child is absent.
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TableLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvLeaveStatus;
      TextView tvLeaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveStatus == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; another type throws ClassCastException.
      return new PopupLeaveCountViewBinding((RelativeLayout) rootView, proheader, tabLayout,
          tvLeaveStatus);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.lannelia.hrtraceapp:id/tvLeaveStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
