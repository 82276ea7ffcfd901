/*
 * Gives typed access to the seven views of the single contact row layout, including a CardView
 * container and an ImageButton. The inflate overloads produce the view hierarchy and pass it to
 * bind. bind resolves each id in turn and builds the instance only when all seven are present,
 * throwing otherwise. All fields are final and non-null once construction succeeds.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleContactViewBinding implements ViewBinding {
  /**
   * Root of the row. bind casts the view it is given to LinearLayout, so the layout's top element
   * must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bodyLayout;

  @NonNull
  public final ImageButton callUser;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView userIcon;

  private SingleContactViewBinding(@NonNull LinearLayout rootView, @NonNull CardView bodyLayout,
      @NonNull ImageButton callUser, @NonNull ImageView imageUser,
      @NonNull TextView tvDesignation, @NonNull TextView tvPhone, @NonNull TextView tvUserName,
      @NonNull TextView userIcon) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.callUser = callUser;
    this.imageUser = imageUser;
    this.tvDesignation = tvDesignation;
    this.tvPhone = tvPhone;
    this.tvUserName = tvUserName;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container, and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, because attaching inside LayoutInflater would return the parent rather
    // than the row that bind has to search. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.single_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleContactViewBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Every break carries the id of the first view not found out of this labeled block. A full set
    // of views returns from inside the block instead.
    missingId: {
      id = R.id.bodyLayout;
      CardView bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.callUser;
      // The result is cast to ImageButton at this assignment, so a view with this id of another
      // class throws ClassCastException.
      ImageButton callUser = ViewBindings.findChildViewById(rootView, id);
      if (callUser == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.tvDesignation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userIcon;
      TextView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups have succeeded.
      return new SingleContactViewBinding((LinearLayout) rootView, bodyLayout, callUser, imageUser,
          tvDesignation, tvPhone, tvUserName, userIcon);
    }
    // For example, with bodyLayout and callUser present but imageUser absent, id is
    // R.id.imageUser, and the exception names ":id/imageUser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
