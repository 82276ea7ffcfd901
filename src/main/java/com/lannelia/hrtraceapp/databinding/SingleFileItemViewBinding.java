/*
 * Gives typed access to the four views of the single file item layout: a CardView, an image and
 * two text views. The inflate overloads build the layout and pass its root to bind. bind finds
 * each view by id and constructs the instance only once all of them are present. Otherwise it
 * throws with the name of the first missing id.
 */
package com.lannelia.hrtraceapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannelia.hrtraceapp.R;

public final class SingleFileItemViewBinding implements ViewBinding {
  /**
   * The row root. bind casts the view it receives to LinearLayout, so the layout must keep a
   * LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bodyLayout;

  @NonNull
  public final ImageView imageFile;

  @NonNull
  public final TextView tvFileLink;

  @NonNull
  public final TextView tvFileName;

  private SingleFileItemViewBinding(@NonNull LinearLayout rootView, @NonNull CardView bodyLayout,
      @NonNull ImageView imageFile, @NonNull TextView tvFileLink, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.imageFile = imageFile;
    this.tvFileLink = tvFileLink;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, because attaching in LayoutInflater would return the parent rather than
    // the row. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.single_file_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFileItemViewBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id set to that view. Success returns from inside this
    // labeled block.
    missingId: {
      id = R.id.bodyLayout;
      CardView bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.imageFile;
      ImageView imageFile = ViewBindings.findChildViewById(rootView, id);
      if (imageFile == null) {
        break missingId;
      }

      id = R.id.tvFileLink;
      TextView tvFileLink = ViewBindings.findChildViewById(rootView, id);
      if (tvFileLink == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Reached only when all four views are found. The cast throws if the root is not a
      // LinearLayout.
      return new SingleFileItemViewBinding((LinearLayout) rootView, bodyLayout, imageFile,
          tvFileLink, tvFileName);
    }
    // For example, with the first three views present and tvFileName absent, id is
    // R.id.tvFileName, and the message ends in ":id/tvFileName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
