/*
 * Binds ten required views of fragment_w_f_h_request to final fields under a RelativeLayout root.
 * The inflate overloads create the tree and hand it to bind. bind checks each id in a fixed order
 * and reports the first one absent by its resource name; otherwise it passes every found view to
 * the private constructor. After that the binding does no work: it only holds the references, and
 * getRoot gives the host the root to display.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.imagecapture.ImageCapture;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binding for fragment_w_f_h_request with a RelativeLayout root. imageCapture is a view from the
 * com.lannelia.imagecapture package and is required like the rest.
 */
public final class FragmentWFHRequestBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout, matching the cast performed in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final ImageButton btndatePick;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final EditText etCause;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final ImageCapture imageCapture;

  /**
   * Also a RelativeLayout, but a separate view found under its own id, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout imagePickerLayout;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final LinearLayout toLayout;

  /**
   * The parameter order here must match the argument order in bind's return statement; views of
   * the same type, such as the two TextViews, would be silently swapped otherwise.
   */
  private FragmentWFHRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull ImageButton btndatePick,
      @NonNull TextView endDate, @NonNull EditText etCause, @NonNull LinearLayout fromLayout,
      @NonNull ImageCapture imageCapture, @NonNull RelativeLayout imagePickerLayout,
      @NonNull SpinKitView progressBar, @NonNull TextView startDate,
      @NonNull LinearLayout toLayout) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btndatePick = btndatePick;
    this.endDate = endDate;
    this.etCause = etCause;
    this.fromLayout = fromLayout;
    this.imageCapture = imageCapture;
    this.imagePickerLayout = imagePickerLayout;
    this.progressBar = progressBar;
    this.startDate = startDate;
    this.toLayout = toLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWFHRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWFHRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies LayoutParams. With true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_w_f_h_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all ten ids, or this throws: ClassCastException for
   * a wrong root, NullPointerException for a missing id.
   */
  @NonNull
  public static FragmentWFHRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btndatePick;
      ImageButton btndatePick = ViewBindings.findChildViewById(rootView, id);
      if (btndatePick == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.etCause;
      EditText etCause = ViewBindings.findChildViewById(rootView, id);
      if (etCause == null) {
        break missingId;
      }

      id = R.id.fromLayout;
      LinearLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      // Typed as ImageCapture, so a different view class under this id fails with
      // ClassCastException at the assignment rather than with the missing-view message.
      id = R.id.imageCapture;
      ImageCapture imageCapture = ViewBindings.findChildViewById(rootView, id);
      if (imageCapture == null) {
        break missingId;
      }

      // The resource is named image_picker_layout, unlike the field, so a failure here reports
      // image_picker_layout.
      id = R.id.image_picker_layout;
      RelativeLayout imagePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.toLayout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      // Reached only when all ten views were found, so none of the constructor's arguments is
      // null.
      return new FragmentWFHRequestBinding((RelativeLayout) rootView, btnSubmit, btndatePick,
          endDate, etCause, fromLayout, imageCapture, imagePickerLayout, progressBar, startDate,
          toLayout);
    }
    // Example: if only etCause is absent, btnSubmit, btndatePick and endDate pass, the fourth
    // lookup breaks, and the name resolved is that of R.id.etCause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
