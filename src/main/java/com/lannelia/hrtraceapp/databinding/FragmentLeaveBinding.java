/*
 * Gives typed access to the four views of the leave screen layout, whose root is a
 * CoordinatorLayout. An instance comes from inflate, which inflates the layout and passes its root
 * to bind, or from bind on an already inflated root. bind resolves every child before
 * constructing, so a returned binding never holds a missing view.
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

public final class FragmentLeaveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnLeaveCount;

  @NonNull
  public final AppCompatButton btnRequest2;

  @NonNull
  public final FrameLayout fragmentLayoutLeave;

  @NonNull
  public final TextView titleFrag2;

  private FragmentLeaveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnLeaveCount, @NonNull AppCompatButton btnRequest2,
      @NonNull FrameLayout fragmentLayoutLeave, @NonNull TextView titleFrag2) {
    this.rootView = rootView;
    this.btnLeaveCount = btnLeaveCount;
    this.btnRequest2 = btnRequest2;
    this.fragmentLayoutLeave = fragmentLayoutLeave;
    this.titleFrag2 = titleFrag2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; when attachToParent is true the root is added
   * with addView afterward, which needs a non-null parent.
   */
  @NonNull
  public static FragmentLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btnLeaveCount, btnRequest2, fragmentLayoutLeave, titleFrag2; if both
   * btnRequest2 and titleFrag2 are absent, only btnRequest2 is reported.
   */
  @NonNull
  public static FragmentLeaveBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.btnLeaveCount;
      AppCompatButton btnLeaveCount = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveCount == null) {
        break missingId;
      }

      id = R.id.btnRequest2;
      AppCompatButton btnRequest2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest2 == null) {
        break missingId;
      }

      id = R.id.fragmentLayoutLeave;
      FrameLayout fragmentLayoutLeave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayoutLeave == null) {
        break missingId;
      }

      id = R.id.titleFrag2;
      TextView titleFrag2 = ViewBindings.findChildViewById(rootView, id);
      if (titleFrag2 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the supplied root is not a CoordinatorLayout,
      // even when all four children were found.
      return new FragmentLeaveBinding((CoordinatorLayout) rootView, btnLeaveCount, btnRequest2,
          fragmentLayoutLeave, titleFrag2);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
