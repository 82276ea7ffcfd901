/*
 * Gives typed, non-null access to the views of the single_leave_request layout, whose root must be
 * a LinearLayout. Both inflate overloads inflate the layout and hand the root to bind, and callers
 * holding an already inflated root can call bind directly. bind looks up five child views by id
 * and throws a NullPointerException naming the first one it cannot find. Every field is final and
 * set once in the private constructor, so the binding keeps the same view objects for its whole
 * life.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleLeaveRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bodyLayout;

  @NonNull
  public final ImageView imageUser;

  /**
   * Typed as plain View, so whatever view class sits at R.id.indicator satisfies the lookup.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView userIcon;

  private SingleLeaveRequestBinding(@NonNull LinearLayout rootView, @NonNull CardView bodyLayout,
      @NonNull ImageView imageUser, @NonNull View indicator, @NonNull TextView tvMessage,
      @NonNull TextView userIcon) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.imageUser = imageUser;
    this.indicator = indicator;
    this.tvMessage = tvMessage;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLeaveRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLeaveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attaching happens
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.single_leave_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLeaveRequestBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bodyLayout;
      // findChildViewById is generic and the result is cast to CardView here, so a view of another
      // class at this id throws ClassCastException instead of yielding null.
      CardView bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.userIcon;
      TextView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SingleLeaveRequestBinding((LinearLayout) rootView, bodyLayout, imageUser,
          indicator, tvMessage, userIcon);
    }
    // getResourceName yields "package:type/entry", e.g. "com.lannelia.hrtraceapp:id/bodyLayout" if
    // bodyLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
