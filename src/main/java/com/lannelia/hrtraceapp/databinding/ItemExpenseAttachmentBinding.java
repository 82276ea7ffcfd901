/*
 * Wraps item_expense_attachment, a ConstraintLayout root, giving typed access to two ImageButtons,
 * an ImageView, a nested ConstraintLayout and three TextViews. The inflate overloads build the
 * tree and delegate to bind, which may also be called on a view inflated elsewhere. bind looks up
 * seven children by ID in field order and fills imagePickerLayout from the root, then builds the
 * binding; the first absent child stops it with a NullPointerException.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class ItemExpenseAttachmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibCamera;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Holds the same object as rootView, since bind assigns both from the root view.
   */
  @NonNull
  public final ConstraintLayout imagePickerLayout;

  @NonNull
  public final ImageView ivDisplayCamera;

  @NonNull
  public final ConstraintLayout layoutImageAddCamera;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvTitle;

  private ItemExpenseAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibCamera, @NonNull ImageButton ibClose,
      @NonNull ConstraintLayout imagePickerLayout, @NonNull ImageView ivDisplayCamera,
      @NonNull ConstraintLayout layoutImageAddCamera, @NonNull TextView tvCamera,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibCamera = ibCamera;
    this.ibClose = ibClose;
    this.imagePickerLayout = imagePickerLayout;
    this.ivDisplayCamera = ivDisplayCamera;
    this.layoutImageAddCamera = layoutImageAddCamera;
    this.tvCamera = tvCamera;
    this.tvErrorMessage = tvErrorMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpenseAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so layout params from the root's XML
    // are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpenseAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can generate layout params for the root; attachToRoot
    // false keeps the returned view as the layout root. Callers asking to attach must supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_expense_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpenseAttachmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ibCamera;
      ImageButton ibCamera = ViewBindings.findChildViewById(rootView, id);
      if (ibCamera == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // Taken from the root instead of looked up: findChildViewById searches only the root's
      // descendants and never matches the root itself. The cast also makes a non-ConstraintLayout
      // root fail here with ClassCastException, before the remaining lookups run.
      ConstraintLayout imagePickerLayout = (ConstraintLayout) rootView;

      id = R.id.ivDisplayCamera;
      ImageView ivDisplayCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayCamera == null) {
        break missingId;
      }

      id = R.id.layoutImageAddCamera;
      // A second ConstraintLayout, found among the descendants, so it is a different view from the
      // root.
      ConstraintLayout layoutImageAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageAddCamera == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExpenseAttachmentBinding((ConstraintLayout) rootView, ibCamera, ibClose,
          imagePickerLayout, ivDisplayCamera, layoutImageAddCamera, tvCamera, tvErrorMessage,
          tvTitle);
    }
    // id still holds the lookup that failed, so the message names that view, e.g.
    // "com.lannelia.hrtraceapp:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
