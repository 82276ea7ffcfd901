/*
 * Binds the views of the home fragment's layout to typed, final fields, so callers can reach them
 * without doing their own lookups. Either inflate overload inflates R.layout.fragment_home and
 * passes the result to bind. bind looks up thirty-two child views by ID in a fixed order and hands
 * them, with the root, to the private constructor. An instance exists only when every lookup
 * succeeds; a missing ID ends bind with a NullPointerException instead. Each field is final, so
 * one binding always refers to the same view objects.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout because bind casts the inflated root to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final AppCompatButton btnStop;

  @NonNull
  public final AppCompatButton btnUnavailable;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final RelativeLayout drawer;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final ImageView imgCheckIn;

  @NonNull
  public final ImageButton imgRefresh;

  @NonNull
  public final FrameLayout layoutFrame;

  @NonNull
  public final RelativeLayout layoutService;

  @NonNull
  public final ConstraintLayout layoutTagLocation;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final LinearLayout locationView;

  @NonNull
  public final ImageView pendingCircle;

  @NonNull
  public final LinearLayout proLayout;

  /**
   * Typed as the SpinKit library view, unlike progressBar2 below, which is the platform
   * ProgressBar; bind succeeds only if both exist in the layout.
   */
  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ShimmerFrameLayout shimmerLocationView;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final LinearLayout timeViewLayout;

  @NonNull
  public final TextView tvCheckInTime;

  @NonNull
  public final TextView tvCheckOutTime;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Declared as a TextView, so the layout element with ID userIcon must be a TextView or a
   * subclass; any other class fails in bind with a ClassCastException at its assignment.
   */
  @NonNull
  public final TextView userIcon;

  @NonNull
  public final RelativeLayout userLayout;

  @NonNull
  public final LinearLayout userLayout2;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnStart,
      @NonNull AppCompatButton btnStop, @NonNull AppCompatButton btnUnavailable,
      @NonNull CardView cardViewDetails, @NonNull RelativeLayout drawer,
      @NonNull RelativeLayout imageLayout, @NonNull ImageView imageUser, @NonNull ImageView imgCheckIn,
      @NonNull ImageButton imgRefresh, @NonNull FrameLayout layoutFrame,
      @NonNull RelativeLayout layoutService, @NonNull ConstraintLayout layoutTagLocation,
      @NonNull RelativeLayout layoutUser, @NonNull LinearLayout locationView,
      @NonNull ImageView pendingCircle, @NonNull LinearLayout proLayout,
      @NonNull SpinKitView progressBar, @NonNull ProgressBar progressBar2,
      @NonNull ShimmerFrameLayout shimmerLocationView, @NonNull TextView tagTitle,
      @NonNull TextClock textClock, @NonNull LinearLayout timeViewLayout,
      @NonNull TextView tvCheckInTime, @NonNull TextView tvCheckOutTime, @NonNull TextView tvDate,
      @NonNull TextView tvLocation, @NonNull TextView tvStatusTitle, @NonNull TextView tvTime,
      @NonNull TextView tvUserName, @NonNull TextView userIcon, @NonNull RelativeLayout userLayout,
      @NonNull LinearLayout userLayout2) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnUnavailable = btnUnavailable;
    this.cardViewDetails = cardViewDetails;
    this.drawer = drawer;
    this.imageLayout = imageLayout;
    this.imageUser = imageUser;
    this.imgCheckIn = imgCheckIn;
    this.imgRefresh = imgRefresh;
    this.layoutFrame = layoutFrame;
    this.layoutService = layoutService;
    this.layoutTagLocation = layoutTagLocation;
    this.layoutUser = layoutUser;
    this.locationView = locationView;
    this.pendingCircle = pendingCircle;
    this.proLayout = proLayout;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.shimmerLocationView = shimmerLocationView;
    this.tagTitle = tagTitle;
    this.textClock = textClock;
    this.timeViewLayout = timeViewLayout;
    this.tvCheckInTime = tvCheckInTime;
    this.tvCheckOutTime = tvCheckOutTime;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.userIcon = userIcon;
    this.userLayout = userLayout;
    this.userLayout2 = userLayout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored at construction, which is the same object on every call and the view
    // that bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout parameters from the XML are not applied
    // and the view is attached nowhere; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so a given parent only supplies layout parameters for the
    // root; attaching, if asked for, happens in the next step through addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; with null this throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the root stays added to the
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, and only a
    // complete run reaches the return inside, so falling out of the block always means a view is
    // missing.
    missingId: {
      // id is assigned before each lookup and left unchanged on failure, so after a break it holds
      // the ID that was not found; this is why the variable is declared outside the block.
      id = R.id.btn_start;
      // findChildViewById is generic and its result is assigned to the declared type, so a layout
      // element of another class with this ID throws ClassCastException here rather than returning
      // null.
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this ID under the root. The remaining lookups are skipped, so when
      // several views are missing only the first one in this order is reported.
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_unavailable;
      AppCompatButton btnUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (btnUnavailable == null) {
        break missingId;
      }

      id = R.id.cardViewDetails;
      CardView cardViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDetails == null) {
        break missingId;
      }

      id = R.id.drawer;
      RelativeLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.imgCheckIn;
      ImageView imgCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckIn == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageButton imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.layoutFrame;
      FrameLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.layoutService;
      RelativeLayout layoutService = ViewBindings.findChildViewById(rootView, id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.layoutTagLocation;
      ConstraintLayout layoutTagLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTagLocation == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      RelativeLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.locationView;
      LinearLayout locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.pendingCircle;
      ImageView pendingCircle = ViewBindings.findChildViewById(rootView, id);
      if (pendingCircle == null) {
        break missingId;
      }

      id = R.id.proLayout;
      LinearLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinKitView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.shimmer_locationView;
      ShimmerFrameLayout shimmerLocationView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLocationView == null) {
        break missingId;
      }

      id = R.id.tagTitle;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.textClock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.timeViewLayout;
      LinearLayout timeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeViewLayout == null) {
        break missingId;
      }

      id = R.id.tvCheckInTime;
      TextView tvCheckInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTime == null) {
        break missingId;
      }

      id = R.id.tvCheckOutTime;
      TextView tvCheckOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutTime == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userIcon;
      TextView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userLayout;
      RelativeLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.userLayout2;
      LinearLayout userLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (userLayout2 == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups found a view. The cast assumes the layout's root
      // element is a RelativeLayout; a root of another class throws ClassCastException here even
      // though every child was found.
      return new FragmentHomeBinding((RelativeLayout) rootView, btnStart, btnStop, btnUnavailable,
          cardViewDetails, drawer, imageLayout, imageUser, imgCheckIn, imgRefresh, layoutFrame,
          layoutService, layoutTagLocation, layoutUser, locationView, pendingCircle, proLayout,
          progressBar, progressBar2, shimmerLocationView, tagTitle, textClock, timeViewLayout,
          tvCheckInTime, tvCheckOutTime, tvDate, tvLocation, tvStatusTitle, tvTime, tvUserName,
          userIcon, userLayout, userLayout2);
    }
    // Turns the numeric ID into its full resource name; for btn_start that is
    // com.lannelia.hrtraceapp:id/btn_start, so the message names the view rather than an integer.
    // The local String may share the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers get either a complete binding or an exception,
    // never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
