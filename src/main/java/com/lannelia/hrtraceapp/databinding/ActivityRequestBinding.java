/*
 * Binds the request screen under a LinearLayout root: a back button, two buttons, a title text and
 * the FrameLayout that hosts fragment content. inflate builds R.layout.activity_request and hands
 * its root to bind, which checks the five ids in field order. The binding is constructed only when
 * every id resolves; otherwise a NullPointerException names the first missing id.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_request. titleFrag2 and btnList2 are also found by id
 * and shared with the request fragments.
 */
public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatButton btnLeaveCount;

  @NonNull
  public final AppCompatButton btnList2;

  /**
   * A container only; the binding holds just the view reference, not any fragment state.
   */
  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final TextView titleFrag2;

  private ActivityRequestBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull AppCompatButton btnLeaveCount, @NonNull AppCompatButton btnList2,
      @NonNull FrameLayout fragmentLayout, @NonNull TextView titleFrag2) {
    this.rootView = rootView;
    this.back = back;
    this.btnLeaveCount = btnLeaveCount;
    this.btnList2 = btnList2;
    this.fragmentLayout = fragmentLayout;
    this.titleFrag2 = titleFrag2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, which bind needs.
    // Attaching happens just after, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    int id;
    // Every branch that breaks leaves id set to the view just searched. For example, without
    // titleFrag2 the first four lookups succeed and id ends as R.id.titleFrag2.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnLeaveCount;
      AppCompatButton btnLeaveCount = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveCount == null) {
        break missingId;
      }

      id = R.id.btnList2;
      AppCompatButton btnList2 = ViewBindings.findChildViewById(rootView, id);
      if (btnList2 == null) {
        break missingId;
      }

      id = R.id.fragmentLayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      id = R.id.titleFrag2;
      TextView titleFrag2 = ViewBindings.findChildViewById(rootView, id);
      if (titleFrag2 == null) {
        break missingId;
      }

      // The cast requires the incoming root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityRequestBinding((LinearLayout) rootView, back, btnLeaveCount, btnList2,
          fragmentLayout, titleFrag2);
    }
    // Converts the numeric id to its name for the message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
