/*
 * Binds the fifteen child views of the leave request form to final fields. Among them are an
 * AppCompatButton, an ImageButton, date TextViews, an EditText, a RadioGroup, a MoreSpinner, an
 * ImageCapture and a SpinKitView. Each inflate overload creates the layout from
 * R.layout.fragment_leave_request and delegates to bind, which alone checks the tree. All fifteen
 * lookups must succeed before the private constructor runs, so callers can use any field without
 * null checks.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.MoreSpinner;
import com.lannelia.imagecapture.ImageCapture;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentLeaveRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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

  @NonNull
  public final RelativeLayout imagePickerLayout;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final RelativeLayout spinnerLayout;

  @NonNull
  public final MoreSpinner spinnerTypes;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final RelativeLayout subTypeView;

  @NonNull
  public final LinearLayout toLayout;

  private FragmentLeaveRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnSubmit, @NonNull ImageButton btndatePick,
      @NonNull TextView endDate, @NonNull EditText etCause, @NonNull LinearLayout fromLayout,
      @NonNull ImageCapture imageCapture, @NonNull RelativeLayout imagePickerLayout,
      @NonNull View line, @NonNull SpinKitView progressBar, @NonNull RadioGroup radiogroup,
      @NonNull RelativeLayout spinnerLayout, @NonNull MoreSpinner spinnerTypes,
      @NonNull TextView startDate, @NonNull RelativeLayout subTypeView,
      @NonNull LinearLayout toLayout) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btndatePick = btndatePick;
    this.endDate = endDate;
    this.etCause = etCause;
    this.fromLayout = fromLayout;
    this.imageCapture = imageCapture;
    this.imagePickerLayout = imagePickerLayout;
    this.line = line;
    this.progressBar = progressBar;
    this.radiogroup = radiogroup;
    this.spinnerLayout = spinnerLayout;
    this.spinnerTypes = spinnerTypes;
    this.startDate = startDate;
    this.subTypeView = subTypeView;
    this.toLayout = toLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no layout params derived from a parent.
   */
  @NonNull
  public static FragmentLeaveRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. With attachToParent true,
   * parent.addView is called, so parent must then be non-null.
   */
  @NonNull
  public static FragmentLeaveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leave_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field list from btnSubmit to toLayout, so the error always names the
   * earliest missing ID in that order.
   */
  @NonNull
  public static FragmentLeaveRequestBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's ID.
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

      // The generic lookup is assigned to an ImageCapture variable, so an element with this ID of
      // another view type fails with ClassCastException rather than a missing-view error.
      id = R.id.imageCapture;
      ImageCapture imageCapture = ViewBindings.findChildViewById(rootView, id);
      if (imageCapture == null) {
        break missingId;
      }

      // The field name differs from the resource name image_picker_layout; the lookup uses the
      // resource ID, so a failure here reports image_picker_layout.
      id = R.id.image_picker_layout;
      RelativeLayout imagePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      RelativeLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerTypes;
      // As with imageCapture, the element with this ID must be a MoreSpinner or the assignment
      // throws ClassCastException.
      MoreSpinner spinnerTypes = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypes == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.subTypeView;
      RelativeLayout subTypeView = ViewBindings.findChildViewById(rootView, id);
      if (subTypeView == null) {
        break missingId;
      }

      id = R.id.toLayout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root must be a CoordinatorLayout for
      // the cast.
      return new FragmentLeaveRequestBinding((CoordinatorLayout) rootView, btnSubmit, btndatePick,
          endDate, etCause, fromLayout, imageCapture, imagePickerLayout, line, progressBar,
          radiogroup, spinnerLayout, spinnerTypes, startDate, subTypeView, toLayout);
    }
    // Runs only after a break, with id set to the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
