/*
 * Holds the five TextViews of the single_wfh_view layout under a LinearLayout root. The fields
 * match those of the leave view binding except that there is no card and no leave type. inflate
 * creates the view tree and passes it to bind, and bind creates the binding only after every id
 * resolves. Otherwise bind throws a NullPointerException naming the first missing view in lookup
 * order.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleWfhViewBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView sendAnnouncement;

  @NonNull
  public final TextView startToEnd;

  @NonNull
  public final TextView status;

  private SingleWfhViewBinding(@NonNull LinearLayout rootView, @NonNull TextView daysCount,
      @NonNull TextView monthTitle, @NonNull TextView sendAnnouncement,
      @NonNull TextView startToEnd, @NonNull TextView status) {
    this.rootView = rootView;
    this.daysCount = daysCount;
    this.monthTitle = monthTitle;
    this.sendAnnouncement = sendAnnouncement;
    this.startToEnd = startToEnd;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleWfhViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleWfhViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the inflater's return value equal to the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.single_wfh_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleWfhViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go daysCount, monthTitle, sendAnnouncement, startToEnd, status, so with both
      // monthTitle and status missing, the message names monthTitle.
      id = R.id.daysCount;
      TextView daysCount = ViewBindings.findChildViewById(rootView, id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.monthTitle;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.sendAnnouncement;
      TextView sendAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (sendAnnouncement == null) {
        break missingId;
      }

      id = R.id.startToEnd;
      TextView startToEnd = ViewBindings.findChildViewById(rootView, id);
      if (startToEnd == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here even though all five children were
      // found.
      return new SingleWfhViewBinding((LinearLayout) rootView, daysCount, monthTitle,
          sendAnnouncement, startToEnd, status);
    }
    // A missing startToEnd gives "Missing required view with ID:
    // com.lannelia.hrtraceapp:id/startToEnd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
