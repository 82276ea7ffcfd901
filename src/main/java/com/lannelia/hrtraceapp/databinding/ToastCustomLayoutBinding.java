/*
 * Holds typed references to the views of the toast_custom_layout resource: a LinearLayout root, a
 * LinearLayout background and a TextView. Both inflate overloads expand the layout and pass the
 * result to bind, which finds each child by id and builds the holder through the private
 * constructor.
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

public final class ToastCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toastBackground;

  @NonNull
  public final TextView toastText;

  private ToastCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toastBackground, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastBackground = toastBackground;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; the addView
    // below attaches it, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.toast_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that was not found.
    missingId: {
      id = R.id.toastBackground;
      LinearLayout toastBackground = ViewBindings.findChildViewById(rootView, id);
      if (toastBackground == null) {
        break missingId;
      }

      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ToastCustomLayoutBinding((LinearLayout) rootView, toastBackground, toastText);
    }
    // Turns the failing id into its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
