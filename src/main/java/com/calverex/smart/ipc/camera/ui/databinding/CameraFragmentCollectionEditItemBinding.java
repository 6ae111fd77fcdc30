/*
 * Binds one item of the collection edit list: a RelativeLayout root with delete and edit icons, a
 * DecryptImageView snapshot and a name label. Callers either inflate the layout or pass an
 * existing root to bind. bind looks up the four children in order and returns a binding only when
 * all of them are present; otherwise it throws a NullPointerException naming the first missing id.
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

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCollectionEditItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCollectionDelete;

  @NonNull
  public final ImageView ivCollectionEdit;

  @NonNull
  public final DecryptImageView ivCollectionSnapshot;

  @NonNull
  public final TextView tvCollectionName;

  private CameraFragmentCollectionEditItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCollectionDelete, @NonNull ImageView ivCollectionEdit,
      @NonNull DecryptImageView ivCollectionSnapshot, @NonNull TextView tvCollectionName) {
    this.rootView = rootView;
    this.ivCollectionDelete = ivCollectionDelete;
    this.ivCollectionEdit = ivCollectionEdit;
    this.ivCollectionSnapshot = ivCollectionSnapshot;
    this.tvCollectionName = tvCollectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's layout params from
    // parent without adding it. Attaching is done separately, so the view handed to bind is always
    // the item view.
    View root = inflater.inflate(R.layout.camera_fragment_collection_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCollectionEditItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the labeled block, it still holds the id
    // that returned null. For example, if the delete and edit icons exist but
    // iv_collection_snapshot does not, the message names iv_collection_snapshot.
    int id;
    missingId: {
      id = R.id.iv_collection_delete;
      ImageView ivCollectionDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionDelete == null) {
        break missingId;
      }

      id = R.id.iv_collection_edit;
      ImageView ivCollectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionEdit == null) {
        break missingId;
      }

      id = R.id.iv_collection_snapshot;
      // The result is assigned to a DecryptImageView, so a view with this id of another class
      // throws ClassCastException here rather than yielding null.
      DecryptImageView ivCollectionSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_collection_name;
      TextView tvCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children are found; a root of
      // another type throws ClassCastException.
      return new CameraFragmentCollectionEditItemBinding((RelativeLayout) rootView,
          ivCollectionDelete, ivCollectionEdit, ivCollectionSnapshot, tvCollectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
