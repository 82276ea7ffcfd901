/*
 * Binds the info_popup layout's three required text views under a LinearLayout root. inflate
 * creates the tree and delegates to bind. bind looks up textView_pointdialog, tvDays and tvTime in
 * that order and throws naming the first absent id. Otherwise it returns a binding holding the
 * three views.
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

public final class InfoPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewPointdialog;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so only bind can create an instance, after its null checks.
   */
  private InfoPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewPointdialog, @NonNull TextView tvDays, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.textViewPointdialog = textViewPointdialog;
    this.tvDays = tvDays;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root joins parent only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since the construction below casts it.
   */
  @NonNull
  public static InfoPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The resource name textView_pointdialog differs from the field, and an error here reports
      // the resource form.
      id = R.id.textView_pointdialog;
      TextView textViewPointdialog = ViewBindings.findChildViewById(rootView, id);
      if (textViewPointdialog == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new InfoPopupBinding((LinearLayout) rootView, textViewPointdialog, tvDays, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a popup lacking tvTime passes the first two lookups, and the message names the
    // tvTime resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
