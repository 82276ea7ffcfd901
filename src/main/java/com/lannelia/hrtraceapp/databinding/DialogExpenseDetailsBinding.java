/*
 * Wraps an inflated dialog_expense_details layout and holds typed, non-null references to its
 * RelativeLayout root and 25 descendant views found by ID. Both inflate overloads lead into bind.
 * bind looks up every view once, in a fixed order. It then either builds the instance through the
 * private constructor or throws a NullPointerException naming the first ID it could not find.
 * Callers read the public final fields directly afterwards, and nothing is looked up again, so the
 * fields stay tied to the tree that was bound.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;
import com.lannelia.hrtraceapp.Utils.CustomTextView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Instances come only from bind, since the constructor is private, and every reference field is
 * final and set once there.
 */
public final class DialogExpenseDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, so
   * the top of the layout must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ackMessageLayout;

  @NonNull
  public final LinearLayout acknowledgementLayout;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText editTextACK;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final LinearLayout imageViewLayout;

  @NonNull
  public final HorizontalScrollView imageViewScroll;

  @NonNull
  public final RelativeLayout previousAmountLayout;

  /**
   * A SpinKitView rather than a framework ProgressBar, so the view under R.id.progressBarDialog
   * must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final SpinKitView progressBarDialog;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView statusChangedTitle;

  @NonNull
  public final LinearLayout toLayout;

  /**
   * Held only as a plain View, so any view class under R.id.tradeDivider satisfies bind.
   */
  @NonNull
  public final View tradeDivider;

  @NonNull
  public final TextView tvAckMessage;

  @NonNull
  public final TextView tvAckStatus;

  @NonNull
  public final TextView tvAddressFrom;

  @NonNull
  public final TextView tvAddressTo;

  @NonNull
  public final TextView tvAmountOne;

  /**
   * Typed as the app's CustomTextView, so the view under R.id.tvAmount_two must be that class or a
   * subclass, otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomTextView tvAmountTwo;

  @NonNull
  public final TextView tvDateView;

  @NonNull
  public final TextView tvExpensePurpose;

  @NonNull
  public final TextView tvExpenseReason;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusChanged;

  /**
   * Stores the views exactly as bind passes them. The parameter order must match the argument list
   * in bind, because many neighbouring parameters share a type, such as the long run of TextViews.
   * A swapped pair would still compile but wire fields to the wrong views.
   */
  private DialogExpenseDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ackMessageLayout, @NonNull LinearLayout acknowledgementLayout,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText editTextACK,
      @NonNull LinearLayout fromLayout, @NonNull LinearLayout imageViewLayout,
      @NonNull HorizontalScrollView imageViewScroll, @NonNull RelativeLayout previousAmountLayout,
      @NonNull SpinKitView progressBarDialog, @NonNull CardView proheader,
      @NonNull ScrollView scrollView, @NonNull TextView statusChangedTitle,
      @NonNull LinearLayout toLayout, @NonNull View tradeDivider, @NonNull TextView tvAckMessage,
      @NonNull TextView tvAckStatus, @NonNull TextView tvAddressFrom, @NonNull TextView tvAddressTo,
      @NonNull TextView tvAmountOne, @NonNull CustomTextView tvAmountTwo,
      @NonNull TextView tvDateView, @NonNull TextView tvExpensePurpose,
      @NonNull TextView tvExpenseReason, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusChanged) {
    this.rootView = rootView;
    this.ackMessageLayout = ackMessageLayout;
    this.acknowledgementLayout = acknowledgementLayout;
    this.btnSubmit = btnSubmit;
    this.editTextACK = editTextACK;
    this.fromLayout = fromLayout;
    this.imageViewLayout = imageViewLayout;
    this.imageViewScroll = imageViewScroll;
    this.previousAmountLayout = previousAmountLayout;
    this.progressBarDialog = progressBarDialog;
    this.proheader = proheader;
    this.scrollView = scrollView;
    this.statusChangedTitle = statusChangedTitle;
    this.toLayout = toLayout;
    this.tradeDivider = tradeDivider;
    this.tvAckMessage = tvAckMessage;
    this.tvAckStatus = tvAckStatus;
    this.tvAddressFrom = tvAddressFrom;
    this.tvAddressTo = tvAddressTo;
    this.tvAmountOne = tvAmountOne;
    this.tvAmountTwo = tvAmountTwo;
    this.tvDateView = tvDateView;
    this.tvExpensePurpose = tvExpensePurpose;
    this.tvExpenseReason = tvExpenseReason;
    this.tvStatus = tvStatus;
    this.tvStatusChanged = tvStatusChanged;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's own
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching; without a parent the
   * inflater ignores the root's layout_ attributes until the view is added to some container.
   */
  @NonNull
  public static DialogExpenseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpenseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build LayoutParams from the parent but
    // returns the root itself, which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_expense_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches rootView's descendants but not rootView
   * itself. It also accepts a tree inflated elsewhere, provided every ID is present with the
   * field's class.
   */
  @NonNull
  public static DialogExpenseDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    missingId: {
      // IDs are tried in the alphabetical order of the fields, so if both ackMessageLayout and
      // tvStatus are absent the exception names ackMessageLayout.
      id = R.id.ackMessageLayout;
      LinearLayout ackMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ackMessageLayout == null) {
        break missingId;
      }

      id = R.id.acknowledgementLayout;
      LinearLayout acknowledgementLayout = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementLayout == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.editTextACK;
      EditText editTextACK = ViewBindings.findChildViewById(rootView, id);
      if (editTextACK == null) {
        break missingId;
      }

      id = R.id.fromLayout;
      LinearLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.imageViewLayout;
      LinearLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.imageViewScroll;
      HorizontalScrollView imageViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScroll == null) {
        break missingId;
      }

      id = R.id.previousAmountLayout;
      RelativeLayout previousAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousAmountLayout == null) {
        break missingId;
      }

      id = R.id.progressBarDialog;
      SpinKitView progressBarDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDialog == null) {
        break missingId;
      }

      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusChangedTitle;
      TextView statusChangedTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusChangedTitle == null) {
        break missingId;
      }

      id = R.id.toLayout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.tradeDivider;
      View tradeDivider = ViewBindings.findChildViewById(rootView, id);
      if (tradeDivider == null) {
        break missingId;
      }

      id = R.id.tvAckMessage;
      TextView tvAckMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAckMessage == null) {
        break missingId;
      }

      id = R.id.tvAckStatus;
      TextView tvAckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAckStatus == null) {
        break missingId;
      }

      id = R.id.tvAddressFrom;
      TextView tvAddressFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressFrom == null) {
        break missingId;
      }

      id = R.id.tvAddressTo;
      TextView tvAddressTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTo == null) {
        break missingId;
      }

      // Underscored IDs map to camelCase fields, so R.id.tvAmount_one becomes tvAmountOne and
      // R.id.btn_submit became btnSubmit.
      id = R.id.tvAmount_one;
      TextView tvAmountOne = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountOne == null) {
        break missingId;
      }

      id = R.id.tvAmount_two;
      CustomTextView tvAmountTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTwo == null) {
        break missingId;
      }

      id = R.id.tvDateView;
      TextView tvDateView = ViewBindings.findChildViewById(rootView, id);
      if (tvDateView == null) {
        break missingId;
      }

      id = R.id.tvExpensePurpose;
      TextView tvExpensePurpose = ViewBindings.findChildViewById(rootView, id);
      if (tvExpensePurpose == null) {
        break missingId;
      }

      id = R.id.tvExpenseReason;
      TextView tvExpenseReason = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseReason == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusChanged;
      TextView tvStatusChanged = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusChanged == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views; the root cast comes last, so a
      // non-RelativeLayout root fails here with ClassCastException.
      return new DialogExpenseDetailsBinding((RelativeLayout) rootView, ackMessageLayout,
          acknowledgementLayout, btnSubmit, editTextACK, fromLayout, imageViewLayout,
          imageViewScroll, previousAmountLayout, progressBarDialog, proheader, scrollView,
          statusChangedTitle, toLayout, tradeDivider, tvAckMessage, tvAckStatus, tvAddressFrom,
          tvAddressTo, tvAmountOne, tvAmountTwo, tvDateView, tvExpensePurpose, tvExpenseReason,
          tvStatus, tvStatusChanged);
    }
    // Resolves the last ID tried into its full package:type/entry name, pointing the message at
    // the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
