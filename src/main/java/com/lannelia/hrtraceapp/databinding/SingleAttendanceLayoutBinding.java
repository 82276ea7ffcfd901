/*
 * Holds typed references to the sixteen views of the single attendance row layout, including two
 * nested LinearLayouts and paired fields such as titleDate and titleDate2. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every child by id in a fixed order
 * and only then calls the private constructor, so all fields are set together or no instance
 * exists. Callers can also call bind directly on a view they inflated themselves. A lookup that
 * fails throws at once, naming the id that was not found.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleAttendanceLayoutBinding implements ViewBinding {
  /**
   * The row's root as passed to bind. It must be a LinearLayout, because bind casts it to that
   * type before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final LinearLayout layoutAll;

  @NonNull
  public final LinearLayout layoutIndividual;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView statusUser;

  @NonNull
  public final TextView titleCheckedIn;

  @NonNull
  public final TextView titleCheckedOut;

  @NonNull
  public final TextView titleDate;

  @NonNull
  public final TextView titleDate2;

  @NonNull
  public final TextView tvCheckInTime;

  @NonNull
  public final TextView tvCheckInTime2;

  @NonNull
  public final TextView tvCheckOutTime;

  @NonNull
  public final TextView tvCheckOutTime2;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWorkingHours;

  @NonNull
  public final TextView userIcon;

  /**
   * Only bind calls this, and only once all sixteen lookups have returned non-null views. That is
   * why every field can be marked NonNull.
   */
  private SingleAttendanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageUser, @NonNull LinearLayout layoutAll,
      @NonNull LinearLayout layoutIndividual, @NonNull View lineView,
      @NonNull TextView statusUser, @NonNull TextView titleCheckedIn,
      @NonNull TextView titleCheckedOut, @NonNull TextView titleDate, @NonNull TextView titleDate2,
      @NonNull TextView tvCheckInTime, @NonNull TextView tvCheckInTime2,
      @NonNull TextView tvCheckOutTime, @NonNull TextView tvCheckOutTime2,
      @NonNull TextView tvUserName, @NonNull TextView tvWorkingHours, @NonNull TextView userIcon) {
    this.rootView = rootView;
    this.imageUser = imageUser;
    this.layoutAll = layoutAll;
    this.layoutIndividual = layoutIndividual;
    this.lineView = lineView;
    this.statusUser = statusUser;
    this.titleCheckedIn = titleCheckedIn;
    this.titleCheckedOut = titleCheckedOut;
    this.titleDate = titleDate;
    this.titleDate2 = titleDate2;
    this.tvCheckInTime = tvCheckInTime;
    this.tvCheckInTime2 = tvCheckInTime2;
    this.tvCheckOutTime = tvCheckOutTime;
    this.tvCheckOutTime2 = tvCheckOutTime2;
    this.tvUserName = tvUserName;
    this.tvWorkingHours = tvWorkingHours;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. LayoutInflater returns the parent when
    // attaching, but bind must search the inflated row. The parent is still passed so that its
    // layout params are applied.
    View root = inflater.inflate(R.layout.single_attendance_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleAttendanceLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // A labeled block. Each break leaves id set to the view that was not found, and the only way
    // past the block's end is through such a break.
    missingId: {
      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.layoutAll;
      // findChildViewById is generic, so the result is cast to LinearLayout at this assignment. A
      // view with this id but of another class throws ClassCastException instead of the
      // missing-view message.
      LinearLayout layoutAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.layoutIndividual;
      LinearLayout layoutIndividual = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndividual == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.statusUser;
      TextView statusUser = ViewBindings.findChildViewById(rootView, id);
      if (statusUser == null) {
        break missingId;
      }

      id = R.id.titleCheckedIn;
      TextView titleCheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckedIn == null) {
        break missingId;
      }

      id = R.id.titleCheckedOut;
      TextView titleCheckedOut = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckedOut == null) {
        break missingId;
      }

      id = R.id.titleDate;
      TextView titleDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDate == null) {
        break missingId;
      }

      // Each numbered twin has its own id and its own check, so a layout that keeps titleDate but
      // drops titleDate2 still fails here.
      id = R.id.titleDate2;
      TextView titleDate2 = ViewBindings.findChildViewById(rootView, id);
      if (titleDate2 == null) {
        break missingId;
      }

      id = R.id.tvCheckInTime;
      TextView tvCheckInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTime == null) {
        break missingId;
      }

      id = R.id.tvCheckInTime2;
      TextView tvCheckInTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTime2 == null) {
        break missingId;
      }

      id = R.id.tvCheckOutTime;
      TextView tvCheckOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutTime == null) {
        break missingId;
      }

      id = R.id.tvCheckOutTime2;
      TextView tvCheckOutTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutTime2 == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWorkingHours;
      TextView tvWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingHours == null) {
        break missingId;
      }

      id = R.id.userIcon;
      TextView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast of rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new SingleAttendanceLayoutBinding((LinearLayout) rootView, imageUser, layoutAll,
          layoutIndividual, lineView, statusUser, titleCheckedIn, titleCheckedOut, titleDate,
          titleDate2, tvCheckInTime, tvCheckInTime2, tvCheckOutTime, tvCheckOutTime2, tvUserName,
          tvWorkingHours, userIcon);
    }
    // If tvWorkingHours alone is absent, the first fourteen lookups succeed, id is
    // R.id.tvWorkingHours, and the message ends in ":id/tvWorkingHours". When several views are
    // absent, only the first in the order above is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
