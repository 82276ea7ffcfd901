/*
 * Holds direct references to the views of the single announcement row layout, so callers can set
 * its text and images without repeated id lookups. Both inflate overloads build the layout and
 * pass its root to bind, which finds ten child views by id and stores them in the final fields.
 * bind can also be called on its own for a view that was already inflated. A missing view stops
 * construction with an exception, so every field of an existing instance is non-null.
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

public final class SingleAnnouncementLayoutBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts whatever root it receives to LinearLayout, so the
   * layout must keep a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView titleDate;

  @NonNull
  public final TextView titleDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView userIcon;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private SingleAnnouncementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attachment, @NonNull View divider, @NonNull TextView edit,
      @NonNull ImageView more, @NonNull TextView titleDate, @NonNull TextView titleDateTime,
      @NonNull TextView tvDescription, @NonNull TextView tvType, @NonNull TextView tvUser,
      @NonNull TextView userIcon) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.divider = divider;
    this.edit = edit;
    this.more = more;
    this.titleDate = titleDate;
    this.titleDateTime = titleDateTime;
    this.tvDescription = tvDescription;
    this.tvType = tvType;
    this.tvUser = tvUser;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleAnnouncementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not resolved against any
    // container, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleAnnouncementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With true, LayoutInflater would return the parent instead of the
    // inflated row, and bind needs the row itself. The parent is still passed so that its layout
    // params apply to the row.
    View root = inflater.inflate(R.layout.single_announcement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleAnnouncementLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id.
    // Success returns from inside the block, so reaching the code after it means a view was
    // missing.
    missingId: {
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.titleDate;
      TextView titleDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDate == null) {
        break missingId;
      }

      id = R.id.titleDateTime;
      TextView titleDateTime = ViewBindings.findChildViewById(rootView, id);
      if (titleDateTime == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.userIcon;
      TextView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      return new SingleAnnouncementLayoutBinding((LinearLayout) rootView, attachment, divider, edit,
          more, titleDate, titleDateTime, tvDescription, tvType, tvUser, userIcon);
    }
    // getResourceName turns the integer id into a readable name. For example, if attachment and
    // divider are found but edit is not, id is R.id.edit and the message ends in ":id/edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
