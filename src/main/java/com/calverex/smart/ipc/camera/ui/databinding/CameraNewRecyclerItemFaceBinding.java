/*
 * Binds a face item for a recycler list. It has the same four-child shape as the face detail
 * binding, but its text view is found under tv_face_item. inflate produces the FrameLayout tree
 * and bind resolves the DecryptImageView, the two ImageViews and the TextView in order before
 * building the instance. The caller receives either a fully populated binding or an exception
 * naming the first child it could not find.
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

public final class CameraNewRecyclerItemFaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecryptImageView ivFaceItemAver;

  @NonNull
  public final ImageView ivFaceItemSelected;

  @NonNull
  public final ImageView ivFaceItemUndetermined;

  @NonNull
  public final TextView tvFaceItem;

  private CameraNewRecyclerItemFaceBinding(@NonNull FrameLayout rootView,
      @NonNull DecryptImageView ivFaceItemAver, @NonNull ImageView ivFaceItemSelected,
      @NonNull ImageView ivFaceItemUndetermined, @NonNull TextView tvFaceItem) {
    this.rootView = rootView;
    this.ivFaceItemAver = ivFaceItemAver;
    this.ivFaceItemSelected = ivFaceItemSelected;
    this.ivFaceItemUndetermined = ivFaceItemUndetermined;
    this.tvFaceItem = tvFaceItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewRecyclerItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewRecyclerItemFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView step does, so attachToParent true with a null parent
    // ends in a NullPointerException.
    View root = inflater.inflate(R.layout.camera_new_recycler_item_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewRecyclerItemFaceBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Because id is reassigned before every lookup, the code after the block knows which child was
    // missing. With only tv_face_item absent, the first three lookups succeed and the message
    // names tv_face_item.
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

      id = R.id.tv_face_item;
      TextView tvFaceItem = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItem == null) {
        break missingId;
      }

      // Reaching this line means all four children were found; the root cast still throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new CameraNewRecyclerItemFaceBinding((FrameLayout) rootView, ivFaceItemAver,
          ivFaceItemSelected, ivFaceItemUndetermined, tvFaceItem);
    }
    // Converts the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
