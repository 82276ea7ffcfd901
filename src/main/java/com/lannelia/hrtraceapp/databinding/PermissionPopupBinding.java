/*
 * Wraps permission_popup, whose RelativeLayout root holds a LinearLayout, an ImageView, a TextView
 * and a further RelativeLayout, as typed public fields. inflate builds the tree and calls bind;
 * bind checks the four children in field order and throws naming the first missing ID, otherwise
 * it constructs the binding.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class PermissionPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleText;

  /**
   * A RelativeLayout below the root, distinct from rootView because findChildViewById searches
   * only descendants of the root.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private PermissionPopupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addLayout,
      @NonNull ImageView logo, @NonNull TextView titleText, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.logo = logo;
    this.titleText = titleText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so no parent-derived layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns this layout's root; the optional
    // attach happens next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionPopupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.addLayout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Last lookup: reaching the constructor means all four children were found.
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new PermissionPopupBinding((RelativeLayout) rootView, addLayout, logo, titleText,
          topLayout);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.lannelia.hrtraceapp:id/logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
