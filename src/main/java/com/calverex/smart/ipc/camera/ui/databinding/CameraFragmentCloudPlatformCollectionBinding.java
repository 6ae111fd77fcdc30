/*
 * Gives typed access to the eight child views of the camera_fragment_cloud_platform_collection
 * layout, so callers need no lookups of their own. Both inflate overloads build the view tree and
 * pass it to bind. bind finds each child by id in a fixed order and builds the holder only when
 * every one is present. If one is absent, it throws a NullPointerException naming the first absent
 * id. An instance keeps no other state, and its fields are final.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformCollectionBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; bind casts the view it receives to
   * RelativeLayout, so a layout whose top view has another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout preinstallBottom;

  @NonNull
  public final TextView preinstallCancel;

  @NonNull
  public final TextView preinstallDelete;

  @NonNull
  public final ImageView preinstallEdit;

  @NonNull
  public final TextView preinstallEmpty;

  @NonNull
  public final RelativeLayout preinstallRl;

  @NonNull
  public final RecyclerView preinstallRv;

  @NonNull
  public final RelativeLayout preinstallTitle;

  /**
   * Private, so instances come only from bind, which calls this after all eight lookups returned a
   * view; that is why every public field is non-null.
   */
  private CameraFragmentCloudPlatformCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout preinstallBottom, @NonNull TextView preinstallCancel,
      @NonNull TextView preinstallDelete, @NonNull ImageView preinstallEdit,
      @NonNull TextView preinstallEmpty, @NonNull RelativeLayout preinstallRl,
      @NonNull RecyclerView preinstallRv, @NonNull RelativeLayout preinstallTitle) {
    this.rootView = rootView;
    this.preinstallBottom = preinstallBottom;
    this.preinstallCancel = preinstallCancel;
    this.preinstallDelete = preinstallDelete;
    this.preinstallEdit = preinstallEdit;
    this.preinstallEmpty = preinstallEmpty;
    this.preinstallRl = preinstallRl;
    this.preinstallRv = preinstallRv;
    this.preinstallTitle = preinstallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so it can supply layout params for the root, but attaching is left to
    // the addView below; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.preinstall_bottom;
      // Each lookup searches below rootView for the id and yields null when absent; the order of
      // these blocks decides which id is reported when several are missing.
      LinearLayout preinstallBottom = ViewBindings.findChildViewById(rootView, id);
      if (preinstallBottom == null) {
        break missingId;
      }

      id = R.id.preinstall_cancel;
      TextView preinstallCancel = ViewBindings.findChildViewById(rootView, id);
      if (preinstallCancel == null) {
        break missingId;
      }

      id = R.id.preinstall_delete;
      TextView preinstallDelete = ViewBindings.findChildViewById(rootView, id);
      if (preinstallDelete == null) {
        break missingId;
      }

      id = R.id.preinstall_edit;
      ImageView preinstallEdit = ViewBindings.findChildViewById(rootView, id);
      if (preinstallEdit == null) {
        break missingId;
      }

      id = R.id.preinstall_empty;
      TextView preinstallEmpty = ViewBindings.findChildViewById(rootView, id);
      if (preinstallEmpty == null) {
        break missingId;
      }

      id = R.id.preinstall_Rl;
      RelativeLayout preinstallRl = ViewBindings.findChildViewById(rootView, id);
      if (preinstallRl == null) {
        break missingId;
      }

      id = R.id.preinstall_rv;
      RecyclerView preinstallRv = ViewBindings.findChildViewById(rootView, id);
      if (preinstallRv == null) {
        break missingId;
      }

      id = R.id.preinstall_title;
      RelativeLayout preinstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (preinstallTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new CameraFragmentCloudPlatformCollectionBinding((RelativeLayout) rootView,
          preinstallBottom, preinstallCancel, preinstallDelete, preinstallEdit, preinstallEmpty,
          preinstallRl, preinstallRv, preinstallTitle);
    }
    // Reached only through a break, with id still holding the resource id of the failed lookup;
    // getResourceName turns it into a readable name. Example: if preinstall_cancel and
    // preinstall_rv are both missing, the break happens at preinstall_cancel, so only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
