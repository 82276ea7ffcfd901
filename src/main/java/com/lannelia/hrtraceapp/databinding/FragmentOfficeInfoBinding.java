/*
 * Wraps the office info layout, whose FrameLayout root holds one RecyclerView, in a binding
 * object. inflate creates the layout and hands the root to bind, which finds the RecyclerView and
 * throws, naming its ID, if it is absent.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class FragmentOfficeInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView profileItemList;

  private FragmentOfficeInfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView profileItemList) {
    this.rootView = rootView;
    this.profileItemList = profileItemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent by addView after inflation, so parent
   * must then be non-null.
   */
  @NonNull
  public static FragmentOfficeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_office__info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficeInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.profileItemList;
      // The lookup searches the root's descendants for R.id.profileItemList.
      RecyclerView profileItemList = ViewBindings.findChildViewById(rootView, id);
      if (profileItemList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; otherwise ClassCastException is
      // thrown even though the lookup succeeded.
      return new FragmentOfficeInfoBinding((FrameLayout) rootView, profileItemList);
    }
    // id here can only be R.id.profileItemList, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
