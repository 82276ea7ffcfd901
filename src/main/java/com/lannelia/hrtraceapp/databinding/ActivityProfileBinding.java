/*
 * Binds the profile screen: back, edit and image-edit buttons, the user image with name and
 * designation text, and a TabLayout next to a ViewPager2. inflate creates
 * R.layout.activity_profile and passes the root to bind. bind looks up eight children by id in
 * field order and builds the binding only when all are found; otherwise it throws, naming the
 * first one missing.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.lannelia.hrtraceapp.R;

/**
 * Holds the views of R.layout.activity_profile. ProfileActivity also finds them by id.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnImageEdit;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final TextView userDesignation;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * viewPager and viewpagertab are found independently; bind does not link the tabs to the pager.
   */
  @NonNull
  public final TabLayout viewpagertab;

  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton btnEdit, @NonNull ImageButton btnImageEdit, @NonNull ImageView imageUser,
      @NonNull TextView userDesignation, @NonNull TextView userName, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout viewpagertab) {
    this.rootView = rootView;
    this.back = back;
    this.btnEdit = btnEdit;
    this.btnImageEdit = btnImageEdit;
    this.imageUser = imageUser;
    this.userDesignation = userDesignation;
    this.userName = userName;
    this.viewPager = viewPager;
    this.viewpagertab = viewpagertab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root, then attaches manually
    // when requested. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; after a break it names the view that returned null.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnImageEdit;
      ImageButton btnImageEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnImageEdit == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.userDesignation;
      TextView userDesignation = ViewBindings.findChildViewById(rootView, id);
      if (userDesignation == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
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

      // Reachable only after all eight non-null checks pass.
      return new ActivityProfileBinding((LinearLayout) rootView, back, btnEdit, btnImageEdit,
          imageUser, userDesignation, userName, viewPager, viewpagertab);
    }
    // For example, with imageUser missing, back, btnEdit and btnImageEdit resolve, the fourth
    // check breaks, and the message carries imageUser's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
