/*
 * Turns the app_update_view layout into one object with typed, non-null references to its two
 * buttons, the release-note container and the two text views. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks each view up by id and either returns a complete
 * binding or throws a NullPointerException naming the id it could not find. Callers can therefore
 * read the public fields directly, without null checks.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class AppUpdateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttoncancel;

  @NonNull
  public final Button buttonupdate;

  @NonNull
  public final LinearLayout releaseNoteLayout;

  @NonNull
  public final TextView tvReleaseNote;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so bind is the only caller, and bind calls this only after every lookup returned a
   * view; that is what keeps each field non-null.
   */
  private AppUpdateViewBinding(@NonNull LinearLayout rootView, @NonNull Button buttoncancel,
      @NonNull Button buttonupdate, @NonNull LinearLayout releaseNoteLayout,
      @NonNull TextView tvReleaseNote, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.buttoncancel = buttoncancel;
    this.buttonupdate = buttonupdate;
    this.releaseNoteLayout = releaseNoteLayout;
    this.tvReleaseNote = tvReleaseNote;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false because with true the inflater would return the parent instead of the layout's
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.app_update_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, which skips the return and reaches the throw with
    // id still set to the missing view. When several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.buttoncancel;
      Button buttoncancel = ViewBindings.findChildViewById(rootView, id);
      if (buttoncancel == null) {
        break missingId;
      }

      id = R.id.buttonupdate;
      Button buttonupdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonupdate == null) {
        break missingId;
      }

      id = R.id.releaseNoteLayout;
      LinearLayout releaseNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseNoteLayout == null) {
        break missingId;
      }

      id = R.id.tv_release_note;
      TextView tvReleaseNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseNote == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      return new AppUpdateViewBinding((LinearLayout) rootView, buttoncancel, buttonupdate,
          releaseNoteLayout, tvReleaseNote, tvVersionName);
    }
    // The name has the form "com.lannelia.hrtraceapp:id/buttoncancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
