/*
 * Wraps the single_leave_view layout, a LinearLayout root with a card and six text views, in one
 * object of final, non-null view references. inflate creates the view tree and then delegates to
 * bind, so every instance, however obtained, has passed the same checks. bind resolves the seven
 * ids in a fixed order, stops at the first missing one and reports it by resource name. getRoot
 * returns the LinearLayout that was passed to bind, so callers add that view to the screen and
 * reach the children through the public fields.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleLeaveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewLeave;

  @NonNull
  public final TextView daysCount;

  @NonNull
  public final TextView leaveType;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final TextView sendAnnouncement;

  @NonNull
  public final TextView startToEnd;

  @NonNull
  public final TextView status;

  private SingleLeaveViewBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewLeave, @NonNull TextView daysCount, @NonNull TextView leaveType,
      @NonNull TextView monthTitle, @NonNull TextView sendAnnouncement, @NonNull TextView startToEnd,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.cardViewLeave = cardViewLeave;
    this.daysCount = daysCount;
    this.leaveType = leaveType;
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
  public static SingleLeaveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLeaveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always receives
    // the layout's own root; with attach set to true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.single_leave_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLeaveViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, cardViewLeave is reported
      // before daysCount.
      id = R.id.cardViewLeave;
      CardView cardViewLeave = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLeave == null) {
        break missingId;
      }

      id = R.id.daysCount;
      TextView daysCount = ViewBindings.findChildViewById(rootView, id);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.leaveType;
      TextView leaveType = ViewBindings.findChildViewById(rootView, id);
      if (leaveType == null) {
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

      // All seven lookups succeeded; the root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new SingleLeaveViewBinding((LinearLayout) rootView, cardViewLeave, daysCount,
          leaveType, monthTitle, sendAnnouncement, startToEnd, status);
    }
    // For a missing status view the message reads "Missing required view with ID:
    // com.lannelia.hrtraceapp:id/status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
