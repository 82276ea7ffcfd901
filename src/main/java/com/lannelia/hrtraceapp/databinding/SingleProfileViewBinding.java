/*
 * Wraps the single_profile_view layout, a LinearLayout holding two TextViews, tvItemName and
 * tvItemValue. inflate builds the layout and calls bind, and bind checks that both views exist
 * before it constructs the binding. If either is missing, bind throws a NullPointerException
 * carrying that view's resource name.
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

public final class SingleProfileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemValue;

  private SingleProfileViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemName,
      @NonNull TextView tvItemValue) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.tvItemValue = tvItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.single_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleProfileViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // tvItemName is looked up first, so it is the one reported if both views are absent.
      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      return new SingleProfileViewBinding((LinearLayout) rootView, tvItemName, tvItemValue);
    }
    // When tvItemValue is absent this yields "com.lannelia.hrtraceapp:id/tvItemValue" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
