/*
 * Binds the dialog_requisition_details layout, turning nineteen views under a RelativeLayout root
 * into public final fields. They are two LinearLayouts, two buttons, an EditText, a SpinKit
 * progress view, a CardView, a ScrollView and eleven TextViews. Callers get an instance through
 * inflate, which inflates the layout and optionally adds it to a parent, or through bind on an
 * existing tree. bind resolves every id in a fixed order and builds the object only when all of
 * them are found, so code using the fields needs no null checks.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.github.ybq.android.spinkit.SpinKitView;

public final class DialogRequisitionDetailsBinding implements ViewBinding {
  /**
   * This field is private and exposed through getRoot, whose covariant return type lets callers
   * use it as a RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names mirror the layout ids in camel case, e.g. btn_cancel_request becomes
   * btnCancelRequest; each field is final and set once in the constructor.
   */
  @NonNull
  public final LinearLayout ackMessageLayout;

  @NonNull
  public final LinearLayout acknowledgementLayout;

  @NonNull
  public final AppCompatButton btnCancelRequest;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText editTextACK;

  @NonNull
  public final SpinKitView progressBarDialog;

  @NonNull
  public final CardView proheader;

  @NonNull
  public final TextView remarksTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView statusChangedTitle;

  @NonNull
  public final TextView tvAckMessage;

  @NonNull
  public final TextView tvDateView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusChanged;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * only views it has already checked for null.
   */
  private DialogRequisitionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ackMessageLayout, @NonNull LinearLayout acknowledgementLayout,
      @NonNull AppCompatButton btnCancelRequest, @NonNull AppCompatButton btnSubmit,
      @NonNull EditText editTextACK, @NonNull SpinKitView progressBarDialog,
      @NonNull CardView proheader, @NonNull TextView remarksTitle, @NonNull ScrollView scrollView,
      @NonNull TextView statusChangedTitle, @NonNull TextView tvAckMessage,
      @NonNull TextView tvDateView, @NonNull TextView tvDescription, @NonNull TextView tvItemName,
      @NonNull TextView tvPriority, @NonNull TextView tvQuantity, @NonNull TextView tvRemarks,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusChanged) {
    // The assignments copy references only, so the fields point at the same view objects held in
    // the tree under rootView.
    this.rootView = rootView;
    this.ackMessageLayout = ackMessageLayout;
    this.acknowledgementLayout = acknowledgementLayout;
    this.btnCancelRequest = btnCancelRequest;
    this.btnSubmit = btnSubmit;
    this.editTextACK = editTextACK;
    this.progressBarDialog = progressBarDialog;
    this.proheader = proheader;
    this.remarksTitle = remarksTitle;
    this.scrollView = scrollView;
    this.statusChangedTitle = statusChangedTitle;
    this.tvAckMessage = tvAckMessage;
    this.tvDateView = tvDateView;
    this.tvDescription = tvDescription;
    this.tvItemName = tvItemName;
    this.tvPriority = tvPriority;
    this.tvQuantity = tvQuantity;
    this.tvRemarks = tvRemarks;
    this.tvStatus = tvStatus;
    this.tvStatusChanged = tvStatusChanged;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequisitionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequisitionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater only uses parent to
    // create layout params and the explicit addView does the attaching; a null parent with
    // attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_requisition_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequisitionDetailsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first failure: if, say, tvItemName is absent, id
    // holds R.id.tvItemName at the break, the exception names it, and tvPriority through
    // tvStatusChanged are never searched.
    missingId: {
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

      id = R.id.btn_cancel_request;
      AppCompatButton btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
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

      // findChildViewById is generic, so the type check happens at this assignment: a view under
      // this id that is not a SpinKitView throws a ClassCastException instead of taking the
      // missing-view path.
      id = R.id.progressBarDialog;
      SpinKitView progressBarDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDialog == null) {
        break missingId;
      }

      // proheader uses the same id name as in the other dialog bindings, but each binding resolves
      // it only within its own tree.
      id = R.id.proheader;
      CardView proheader = ViewBindings.findChildViewById(rootView, id);
      if (proheader == null) {
        break missingId;
      }

      id = R.id.remarksTitle;
      TextView remarksTitle = ViewBindings.findChildViewById(rootView, id);
      if (remarksTitle == null) {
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

      id = R.id.tvAckMessage;
      TextView tvAckMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAckMessage == null) {
        break missingId;
      }

      id = R.id.tvDateView;
      TextView tvDateView = ViewBindings.findChildViewById(rootView, id);
      if (tvDateView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPriority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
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

      // The root is cast only after all nineteen lookups succeed, so a layout with a
      // non-RelativeLayout root still reports any missing id first.
      return new DialogRequisitionDetailsBinding((RelativeLayout) rootView, ackMessageLayout,
          acknowledgementLayout, btnCancelRequest, btnSubmit, editTextACK, progressBarDialog,
          proheader, remarksTitle, scrollView, statusChangedTitle, tvAckMessage, tvDateView,
          tvDescription, tvItemName, tvPriority, tvQuantity, tvRemarks, tvStatus, tvStatusChanged);
    }
    // getResourceName yields the full package:type/entry form of id, so the message names the view
    // instead of giving its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
