/*
 * Binds the confirm popup layout, whose root is a CardView, to typed fields for two buttons, an
 * info image, a details text and a header. The header field proheader is not looked up: bind takes
 * it from the root itself, so it and getRoot return the same view. Both inflate methods finish in
 * bind. bind throws a NullPointerException naming the first looked-up view that is missing.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

/**
 * Fields are final and fixed at bind time; behaviour for the cancel and yes buttons is attached by
 * callers.
 */
public final class DialogPopupConfirmBinding implements ViewBinding {
  /**
   * The same CardView object is also stored in proheader, so changes made through either reference
   * affect one view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView tvDetails;

  /**
   * rootView and proheader receive the same CardView, as bind passes its root for both.
   */
  private DialogPopupConfirmBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnYes, @NonNull ImageView imgInfo, @NonNull CardView proheader,
      @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnYes = btnYes;
    this.imgInfo = imgInfo;
    this.proheader = proheader;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
   */
  @NonNull
  public static DialogPopupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_popup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only btnCancel, btnYes, imgInfo and tvDetails are searched for among the root's descendants;
   * proheader cannot fail here.
   */
  @NonNull
  public static DialogPopupConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    // Any failed lookup breaks out with id naming that view; the block's final return is reached
    // only when all four lookups succeed.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      // The root card itself carries the proheader id.
      CardView proheader = (CardView) rootView;

      // No lookup ran for proheader, so id is set again here and a missing tvDetails is reported
      // under its own id.
      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      // The root is cast to CardView twice: once above for proheader and once here for rootView,
      // giving the same object both times.
      return new DialogPopupConfirmBinding((CardView) rootView, btnCancel, btnYes, imgInfo,
          proheader, tvDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
