/*
 * Binds the three required views of fragment_w_f_h under a CoordinatorLayout root. inflate builds
 * the tree and delegates to bind. bind finds btnRequestWFH, fragmentLayoutWFH and titleFragWFH in
 * that order and throws for the first one absent. Otherwise it returns a binding whose root and
 * fields never change.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class FragmentWFHBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnRequestWFH;

  /**
   * A FrameLayout whose children are not tracked here; the binding holds only the container
   * reference.
   */
  @NonNull
  public final FrameLayout fragmentLayoutWFH;

  @NonNull
  public final TextView titleFragWFH;

  private FragmentWFHBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnRequestWFH, @NonNull FrameLayout fragmentLayoutWFH,
      @NonNull TextView titleFragWFH) {
    this.rootView = rootView;
    this.btnRequestWFH = btnRequestWFH;
    this.fragmentLayoutWFH = fragmentLayoutWFH;
    this.titleFragWFH = titleFragWFH;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWFHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWFHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's LayoutParams, but the view is added only on the next line. That
    // call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_w_f_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, because the construction below casts it.
   */
  @NonNull
  public static FragmentWFHBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnRequestWFH;
      AppCompatButton btnRequestWFH = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestWFH == null) {
        break missingId;
      }

      id = R.id.fragmentLayoutWFH;
      FrameLayout fragmentLayoutWFH = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayoutWFH == null) {
        break missingId;
      }

      id = R.id.titleFragWFH;
      TextView titleFragWFH = ViewBindings.findChildViewById(rootView, id);
      if (titleFragWFH == null) {
        break missingId;
      }

      return new FragmentWFHBinding((CoordinatorLayout) rootView, btnRequestWFH, fragmentLayoutWFH,
          titleFragWFH);
    }
    // Example: if titleFragWFH is absent, the first two lookups pass, id ends as
    // R.id.titleFragWFH, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
