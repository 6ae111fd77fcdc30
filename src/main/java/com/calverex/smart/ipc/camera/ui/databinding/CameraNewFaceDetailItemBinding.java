/*
 * Binds a face detail item: a FrameLayout root with a DecryptImageView, two ImageViews and a date
 * TextView, exposed as public final fields for the code that fills the item. inflate builds the
 * tree and bind looks up the four children in a fixed order. An instance is created only when all
 * four are present; otherwise bind throws before constructing anything.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewFaceDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecryptImageView ivFaceItemAver;

  @NonNull
  public final ImageView ivFaceItemSelected;

  @NonNull
  public final ImageView ivFaceItemUndetermined;

  @NonNull
  public final TextView tvDate;

  private CameraNewFaceDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull DecryptImageView ivFaceItemAver, @NonNull ImageView ivFaceItemSelected,
      @NonNull ImageView ivFaceItemUndetermined, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivFaceItemAver = ivFaceItemAver;
    this.ivFaceItemSelected = ivFaceItemSelected;
    this.ivFaceItemUndetermined = ivFaceItemUndetermined;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewFaceDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewFaceDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout parameters; attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_new_face_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewFaceDetailItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Lookups run in the order aver, selected, undetermined, date, and id is overwritten before
    // each one, so the exception reports only the first gap. If both iv_face_item_selected and
    // tv_date are absent, only iv_face_item_selected is named.
    missingId: {
      id = R.id.iv_face_item_aver;
      DecryptImageView ivFaceItemAver = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemAver == null) {
        break missingId;
      }

      id = R.id.iv_face_item_selected;
      ImageView ivFaceItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemSelected == null) {
        break missingId;
      }

      id = R.id.iv_face_item_undetermined;
      ImageView ivFaceItemUndetermined = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemUndetermined == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a FrameLayout.
      return new CameraNewFaceDetailItemBinding((FrameLayout) rootView, ivFaceItemAver,
          ivFaceItemSelected, ivFaceItemUndetermined, tvDate);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
