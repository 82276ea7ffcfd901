/*
 * Binds the loading dialog layout, a ConstraintLayout root holding a single SpinKitView spinner,
 * to a typed field. Both inflate methods end in bind. bind looks the spinner up among the root's
 * descendants and throws a NullPointerException with its resource name if it is absent.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpinKitView progressBar1;

  /**
   * Private, so the only way in is bind, which has already checked the spinner for null.
   */
  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpinKitView progressBar1) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup there is one failure case: progressBar1 absent from the root's descendants.
   */
  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to report that id.
    int id;
    missingId: {
      id = R.id.progressBar1;
      SpinKitView progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      return new DialogLoadingBinding((ConstraintLayout) rootView, progressBar1);
    }
    // The resource name, e.g. "com.lannelia.hrtraceapp:id/progressBar1", makes the message point
    // at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
