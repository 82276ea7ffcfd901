/*
 * Binds the single_requisition_list layout to typed fields: four TextViews plus two nested
 * containers, a LinearLayout and a ConstraintLayout. All creation goes through bind, which
 * resolves the six ids in order and throws a NullPointerException naming the first absent one. Two
 * fields are renamed from their layout ids: itemDescription comes from item_description and
 * itemName from item_name, so a maintainer renaming ids in the layout must look for both forms.
 * The root must be a LinearLayout, which getRoot returns.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleRequisitionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  /**
   * Must be a ConstraintLayout in the layout; another view class at endLayout throws
   * ClassCastException during bind.
   */
  @NonNull
  public final ConstraintLayout endLayout;

  /**
   * Bound from R.id.item_description; the field name drops the underscore.
   */
  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemName;

  /**
   * Bound from R.id.startLayout; like the root it is typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView status;

  private SingleRequisitionListBinding(@NonNull LinearLayout rootView, @NonNull TextView dateView,
      @NonNull ConstraintLayout endLayout, @NonNull TextView itemDescription,
      @NonNull TextView itemName, @NonNull LinearLayout startLayout, @NonNull TextView status) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.endLayout = endLayout;
    this.itemDescription = itemDescription;
    this.itemName = itemName;
    this.startLayout = startLayout;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleRequisitionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleRequisitionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned root is always the layout's own
    // LinearLayout, which bind needs for its cast.
    View root = inflater.inflate(R.layout.single_requisition_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleRequisitionListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.endLayout;
      ConstraintLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      // From this lookup on, the id names differ from the local variable names, which follow the
      // field names.
      id = R.id.item_description;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new SingleRequisitionListBinding((LinearLayout) rootView, dateView, endLayout,
          itemDescription, itemName, startLayout, status);
    }
    // The message uses the layout's id, e.g. "com.lannelia.hrtraceapp:id/item_name", not the field
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
