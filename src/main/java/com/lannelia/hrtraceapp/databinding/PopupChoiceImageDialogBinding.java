/*
 * Wraps popup_choice_image_dialog, a LinearLayout root with two LinearLayout children, as typed
 * fields. The inflate overloads create the tree and pass it to bind, which checks both children by
 * ID and builds the binding only when both exist.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class PopupChoiceImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final LinearLayout galleryLayout;

  private PopupChoiceImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraLayout, @NonNull LinearLayout galleryLayout) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.galleryLayout = galleryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChoiceImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root's XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChoiceImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_choice_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChoiceImageDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup so that, after a break, it names the child that was not found;
    // cameraLayout is checked first, so if both are absent the message names cameraLayout.
    missingId: {
      id = R.id.cameraLayout;
      LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.galleryLayout;
      LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      return new PopupChoiceImageDialogBinding((LinearLayout) rootView, cameraLayout,
          galleryLayout);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
