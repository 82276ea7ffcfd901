/*
 * Binds the same three ids as ActivityApprovalBinding, back, viewPager and viewpagertab, but from
 * the attachment layout. inflate creates the tree and hands its root to bind, which looks each
 * child up by id and either builds the binding or throws NullPointerException naming the first
 * absent view.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_attachment.
 */
public final class ActivityAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout viewpagertab;

  private ActivityAttachmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull ViewPager2 viewPager, @NonNull TabLayout viewpagertab) {
    this.rootView = rootView;
    this.back = back;
    this.viewPager = viewPager;
    this.viewpagertab = viewpagertab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root manually, so bind receives the layout root, not the
    // parent; parent must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first missing view, checked
    // in the order back, viewPager, viewpagertab.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewpagertab;
      TabLayout viewpagertab = ViewBindings.findChildViewById(rootView, id);
      if (viewpagertab == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityAttachmentBinding((LinearLayout) rootView, back, viewPager, viewpagertab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing view, such as
    // com.lannelia.hrtraceapp:id/viewPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
