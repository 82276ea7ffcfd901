/*
 * Binds the custom_tab_view layout, whose LinearLayout root holds the textCustom and textCustomPro
 * text views. Both inflate overloads end in bind. bind looks the two views up by id and returns
 * them with the root, or throws naming the first one it could not find.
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

public final class CustomTabViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCustom;

  @NonNull
  public final TextView textCustomPro;

  /**
   * Reached only from bind, once both views have been found.
   */
  private CustomTabViewBinding(@NonNull LinearLayout rootView, @NonNull TextView textCustom,
      @NonNull TextView textCustomPro) {
    this.rootView = rootView;
    this.textCustom = textCustom;
    this.textCustomPro = textCustomPro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params; addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.custom_tab_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textCustom;
      TextView textCustom = ViewBindings.findChildViewById(rootView, id);
      if (textCustom == null) {
        break missingId;
      }

      id = R.id.textCustomPro;
      TextView textCustomPro = ViewBindings.findChildViewById(rootView, id);
      if (textCustomPro == null) {
        break missingId;
      }

      return new CustomTabViewBinding((LinearLayout) rootView, textCustom, textCustomPro);
    }
    // Reached only by break, so id is the first of the two views that was missing, and
    // getResourceName turns it into the package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
