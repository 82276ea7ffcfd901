/*
 * Wraps preview_image, a RelativeLayout root with a Button and an ImageView, as typed fields. The
 * inflate overloads create the tree and pass it to bind, which builds the binding only when both
 * children are found.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class PreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIvClose;

  @NonNull
  public final ImageView ivPreviewImage;

  private PreviewImageBinding(@NonNull RelativeLayout rootView, @NonNull Button btnIvClose,
      @NonNull ImageView ivPreviewImage) {
    this.rootView = rootView;
    this.btnIvClose = btnIvClose;
    this.ivPreviewImage = ivPreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout root is returned; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // id is assigned before each lookup and left at the failed one on break; btnIvClose is tried
    // first, so with both missing the message names btnIvClose.
    missingId: {
      id = R.id.btnIvClose;
      Button btnIvClose = ViewBindings.findChildViewById(rootView, id);
      if (btnIvClose == null) {
        break missingId;
      }

      // The ID is iv_preview_image, bound to the field ivPreviewImage.
      id = R.id.iv_preview_image;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      return new PreviewImageBinding((RelativeLayout) rootView, btnIvClose, ivPreviewImage);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
