/*
 * Binds the image slider popup layout, a RelativeLayout root, to four typed fields: a LinearLayout
 * for dots, a ViewFlipper under the id imageViewLayout, and next and previous buttons. The binding
 * only holds these references, so callers add the pages, dots and button actions. Both inflate
 * methods inflate the layout and call bind. bind looks the four views up in a fixed order and
 * throws a NullPointerException naming the first one missing.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * All fields are final and assigned once by the private constructor that bind calls.
 */
public final class DialogPopupImagesliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dotsLayout;

  /**
   * In this layout the id imageViewLayout is a ViewFlipper; the assignment in bind casts to that
   * type, so a view of another class under this id would fail with a ClassCastException.
   */
  @NonNull
  public final ViewFlipper imageViewLayout;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatButton previous;

  private DialogPopupImagesliderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dotsLayout, @NonNull ViewFlipper imageViewLayout,
      @NonNull AppCompatButton next, @NonNull AppCompatButton previous) {
    this.rootView = rootView;
    this.dotsLayout = dotsLayout;
    this.imageViewLayout = imageViewLayout;
    this.next = next;
    this.previous = previous;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupImagesliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, as the root is added with parent.addView after
   * inflating.
   */
  @NonNull
  public static DialogPopupImagesliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_popup_imageslider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the root's descendants, and the root must be a RelativeLayout for the final cast
   * to succeed.
   */
  @NonNull
  public static DialogPopupImagesliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // A null from any lookup breaks out of this block with id set to that view's id; otherwise the
    // block returns the binding.
    missingId: {
      id = R.id.dotsLayout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.imageViewLayout;
      ViewFlipper imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      AppCompatButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // Reached only when dotsLayout, imageViewLayout, next and previous were all found.
      return new DialogPopupImagesliderBinding((RelativeLayout) rootView, dotsLayout,
          imageViewLayout, next, previous);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ends bind, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
