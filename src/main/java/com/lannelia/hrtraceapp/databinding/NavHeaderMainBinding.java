/*
 * Wraps nav_header_main, a LinearLayout root, exposing an ImageView, a RelativeLayout, a nested
 * LinearLayout and two TextViews as typed fields. The inflate overloads create the view and pass
 * it to bind; bind also accepts a view that other code has already inflated. Each child is fetched
 * by ID in a fixed order, and only when all five exist is the binding built, so callers need no
 * null checks on the public fields.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imagePerson;

  @NonNull
  public final RelativeLayout profilecontainer;

  @NonNull
  public final TextView textCustomPro;

  /**
   * A LinearLayout found among the root's descendants, so it is never the root view itself.
   */
  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView versionCode;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imagePerson,
      @NonNull RelativeLayout profilecontainer, @NonNull TextView textCustomPro,
      @NonNull LinearLayout userLayout, @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.imagePerson = imagePerson;
    this.profilecontainer = profilecontainer;
    this.textCustomPro = textCustomPro;
    this.userLayout = userLayout;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params from XML are not generated by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the root; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: if textCustomPro and versionCode are
      // both absent, id is still R.id.textCustomPro when the block is left.
      id = R.id.imagePerson;
      ImageView imagePerson = ViewBindings.findChildViewById(rootView, id);
      if (imagePerson == null) {
        break missingId;
      }

      id = R.id.profilecontainer;
      RelativeLayout profilecontainer = ViewBindings.findChildViewById(rootView, id);
      if (profilecontainer == null) {
        break missingId;
      }

      id = R.id.textCustomPro;
      TextView textCustomPro = ViewBindings.findChildViewById(rootView, id);
      if (textCustomPro == null) {
        break missingId;
      }

      id = R.id.userLayout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.versionCode;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      return new NavHeaderMainBinding((LinearLayout) rootView, imagePerson, profilecontainer,
          textCustomPro, userLayout, versionCode);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.lannelia.hrtraceapp:id/versionCode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
