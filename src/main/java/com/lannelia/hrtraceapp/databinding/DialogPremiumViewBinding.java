/*
 * Collects the header card and the title text of the dialog_premium_view layout into one object
 * with a RelativeLayout root. inflate builds the tree, optionally adds it to a parent, and then
 * calls bind. bind resolves both views by id and throws a NullPointerException that names the
 * first absent one.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class DialogPremiumViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView title;

  private DialogPremiumViewBinding(@NonNull RelativeLayout rootView, @NonNull CardView proheader,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.proheader = proheader;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.dialog_premium_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      // This step is reached only once proheader was found, so a break here reports title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; otherwise a ClassCastException is
      // thrown instead of a missing-view error.
      return new DialogPremiumViewBinding((RelativeLayout) rootView, proheader, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
