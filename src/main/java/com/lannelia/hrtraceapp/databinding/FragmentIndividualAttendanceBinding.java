/*
 * Binds the views of the attendance list layout to fields through the same path: inflate loads
 * R.layout.fragment_individual_attendance, then bind looks up the list, the progress view and the
 * no-content text by ID. The root doubles as the swipe-refresh view. bind throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentIndividualAttendanceBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoContent;

  private FragmentIndividualAttendanceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView list, @NonNull SpinKitView progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.list = list;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root its XML layout parameters without attaching it;
    // the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_individual_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualAttendanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and stored as swipeRefresh, so getRoot and this
      // field are one object, and a root of another class fails here with ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvNoContent;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // Only reached after list, progressBar and tvNoContent were all found; the root is cast
      // again for the constructor's first argument.
      return new FragmentIndividualAttendanceBinding((SwipeRefreshLayout) rootView, list,
          progressBar, swipeRefresh, tvNoContent);
    }
    // id still holds the ID whose lookup returned null, for example R.id.tvNoContent if only that
    // view is missing, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
