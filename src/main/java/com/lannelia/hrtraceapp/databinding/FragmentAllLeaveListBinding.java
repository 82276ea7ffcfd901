/*
 * Binds the views of the fragment_all_leave_list layout to typed fields, so callers can reach them
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which pass the new tree to bind, or passes an already inflated tree straight to bind.
 * bind looks up eight required child views by id in a fixed order. The constructor runs only when
 * every one of them is found; the first absent id ends the lookup with a NullPointerException that
 * names it. The object then keeps the root and the eight views in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.MoreSpinner;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentAllLeaveListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final RecyclerView leaveList;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final RelativeLayout spinnerLayout;

  /**
   * Typed as the app's MoreSpinner, so bind needs the view at R.id.spinnerLeaveTypes to be that
   * class; a view of another class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final MoreSpinner spinnerLeaveTypes;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  private FragmentAllLeaveListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull ImageView filterIcon,
      @NonNull RecyclerView leaveList, @NonNull SpinKitView progressBar,
      @NonNull RelativeLayout spinnerLayout, @NonNull MoreSpinner spinnerLeaveTypes,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.filterIcon = filterIcon;
    this.leaveList = leaveList;
    this.progressBar = progressBar;
    this.spinnerLayout = spinnerLayout;
    this.spinnerLeaveTypes = spinnerLeaveTypes;
    this.swipeRefresh = swipeRefresh;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllLeaveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and the caller
    // must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllLeaveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only supplies layout params here.
    // Attaching is done by addView instead, so bind receives the layout's own root; inflating with
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_all_leave_list, parent, false);
    if (attachToParent) {
      // parent is declared nullable but is dereferenced here, so a caller passing attachToParent
      // true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllLeaveListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor while id still holds the
    // id that was not found. For example, if filterIcon is absent, id is R.id.filterIcon when the
    // block exits, and the earlier bodyLayout lookup has no effect on the message.
    missingId: {
      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.leaveList;
      RecyclerView leaveList = ViewBindings.findChildViewById(rootView, id);
      if (leaveList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      RelativeLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerLeaveTypes;
      MoreSpinner spinnerLeaveTypes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLeaveTypes == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout means a layout whose root is another type fails here
      // with ClassCastException, even after all child lookups succeeded.
      return new FragmentAllLeaveListBinding((RelativeLayout) rootView, bodyLayout, filterIcon,
          leaveList, progressBar, spinnerLayout, spinnerLeaveTypes, swipeRefresh, tvNoContent);
    }
    // getResourceName gives package:type/entry, e.g. "com.lannelia.hrtraceapp:id/bodyLayout", which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
