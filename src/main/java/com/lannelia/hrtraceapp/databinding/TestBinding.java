/*
 * Binds the test layout, with a ConstraintLayout root, to seven children that are each typed only
 * as View. inflate builds the layout and calls bind, and bind returns a binding only when all
 * seven ids resolve. A missing id makes bind throw a NullPointerException carrying that id's
 * resource name. Because the fields are plain View, any view class at these ids passes, and only a
 * missing id or a non-ConstraintLayout root makes bind fail.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class TestBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared before view2 because the fields sort by name as strings, so view10 comes ahead of
   * view2.
   */
  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view9;

  private TestBinding(@NonNull ConstraintLayout rootView, @NonNull View view10,
      @NonNull View view11, @NonNull View view12, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view9) {
    this.rootView = rootView;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attach as false keeps the layout root as the return value, which bind then casts.
    View root = inflater.inflate(R.layout.test, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow that string order (view10, view11, view12, view2, view3, view4, view9), so
      // if view2 and view10 are both missing, view10 is reported.
      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; the children need no cast
      // beyond View.
      return new TestBinding((ConstraintLayout) rootView, view10, view11, view12, view2, view3,
          view4, view9);
    }
    // A missing view9 gives "Missing required view with ID: com.lannelia.hrtraceapp:id/view9".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
