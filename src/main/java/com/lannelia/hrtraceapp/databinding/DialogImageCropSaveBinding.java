/*
 * Binds the dialog_image_crop_save layout: inflate creates the view tree and hands its root to
 * bind. bind resolves seven descendants into final fields beside the RelativeLayout root: two
 * buttons, two containers, an image, a SpinKit progress view and a Material Slider. Lookup stops
 * at the first missing ID and throws a NullPointerException naming it, so an instance always
 * carries all seven views.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.slider.Slider;

public final class DialogImageCropSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnUpload;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout cropLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SpinKitView progressBar;

  /**
   * A Material Components Slider; the view under R.id.zoomSlider must be this class, else the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Slider zoomSlider;

  /**
   * Private, so bind is the one place that creates instances; btnCancel and btnUpload share a
   * type, so their argument order must stay in step with the call in bind.
   */
  private DialogImageCropSaveBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnUpload,
      @NonNull LinearLayout buttonLayout, @NonNull RelativeLayout cropLayout,
      @NonNull ImageView imageView, @NonNull SpinKitView progressBar, @NonNull Slider zoomSlider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpload = btnUpload;
    this.buttonLayout = buttonLayout;
    this.cropLayout = cropLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.zoomSlider = zoomSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageCropSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageCropSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-derived LayoutParams and
    // bind receives the root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_image_crop_save, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageCropSaveBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    missingId: {
      // Order matters only for the error: with btn_cancel and zoomSlider both absent, the message
      // names btn_cancel.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      AppCompatButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cropLayout;
      RelativeLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.zoomSlider;
      Slider zoomSlider = ViewBindings.findChildViewById(rootView, id);
      if (zoomSlider == null) {
        break missingId;
      }

      // The root cast comes only after every lookup succeeded; a non-RelativeLayout root fails
      // here with ClassCastException.
      return new DialogImageCropSaveBinding((RelativeLayout) rootView, btnCancel, btnUpload,
          buttonLayout, cropLayout, imageView, progressBar, zoomSlider);
    }
    // Resolves the ID left in id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
