/*
 * Binds the custom_nav_menu layout, a LinearLayout holding two text views, textCount and
 * textCustom. inflate creates the views from the layout, and bind resolves both by id. If either
 * is absent, bind throws with the missing view's resource name.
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

public final class CustomNavMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textCustom;

  private CustomNavMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView textCount,
      @NonNull TextView textCustom) {
    this.rootView = rootView;
    this.textCount = textCount;
    this.textCustom = textCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNavMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the view passed to bind is always the layout
    // root.
    View root = inflater.inflate(R.layout.custom_nav_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNavMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // textCount is checked before textCustom, so if both are missing the error names textCount.
    missingId: {
      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textCustom;
      TextView textCustom = ViewBindings.findChildViewById(rootView, id);
      if (textCustom == null) {
        break missingId;
      }

      // Casting here means a root other than a LinearLayout throws ClassCastException.
      return new CustomNavMenuBinding((LinearLayout) rootView, textCount, textCustom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
