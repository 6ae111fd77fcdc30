/*
 * Wraps the inflated add-face-list dialog layout and exposes two images, the root container and
 * two text views. Both inflate methods lead to bind, which finds four children in a fixed order.
 * It treats the dialog container as the root itself and returns the holder only when all four
 * children are present. If any is absent, bind throws with that child's resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogAddFaceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivConcealDialog;

  @NonNull
  public final ImageView ivIconAddList;

  /**
   * Refers to the same object as rootView, because bind sets it from the cast root rather than by
   * ID lookup.
   */
  @NonNull
  public final RelativeLayout rlAddListDialog;

  @NonNull
  public final TextView tvAddFaceList;

  @NonNull
  public final TextView tvAddListTitle;

  private CameraDialogAddFaceListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivConcealDialog, @NonNull ImageView ivIconAddList,
      @NonNull RelativeLayout rlAddListDialog, @NonNull TextView tvAddFaceList,
      @NonNull TextView tvAddListTitle) {
    this.rootView = rootView;
    this.ivConcealDialog = ivConcealDialog;
    this.ivIconAddList = ivIconAddList;
    this.rlAddListDialog = rlAddListDialog;
    this.tvAddFaceList = tvAddFaceList;
    this.tvAddListTitle = tvAddListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogAddFaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogAddFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root; with attachToParent true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.camera_dialog_add_face_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogAddFaceListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // Lookup order is iv_conceal_dialog, iv_icon_add_list, tv_add_face_list, tv_add_list_title; if
    // iv_icon_add_list is missing, the error names it and neither text view is checked.
    missingId: {
      id = R.id.iv_conceal_dialog;
      ImageView ivConcealDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivConcealDialog == null) {
        break missingId;
      }

      id = R.id.iv_icon_add_list;
      ImageView ivIconAddList = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAddList == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it cannot trigger the missing-view error;
      // this cast throws ClassCastException first if the root is not a RelativeLayout.
      RelativeLayout rlAddListDialog = (RelativeLayout) rootView;

      id = R.id.tv_add_face_list;
      TextView tvAddFaceList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFaceList == null) {
        break missingId;
      }

      id = R.id.tv_add_list_title;
      TextView tvAddListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddListTitle == null) {
        break missingId;
      }

      // The root is cast a second time here for the private rootView field.
      return new CameraDialogAddFaceListBinding((RelativeLayout) rootView, ivConcealDialog,
          ivIconAddList, rlAddListDialog, tvAddFaceList, tvAddListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
