/*
 * Binds the camera_permission_dialog layout: a RelativeLayout root with three ImageViews, two
 * nested RelativeLayouts and two TextViews, all kept as final fields for the dialog's code to
 * read. inflate builds the tree and hands it to bind, which resolves the seven children by id in a
 * fixed order. Only when every lookup succeeds does bind call the private constructor, so a holder
 * never exists with some views missing; the first absent id becomes an exception instead.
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

public final class CameraPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPermissionMicro;

  @NonNull
  public final ImageView ivPermissionNext;

  @NonNull
  public final ImageView ivPermissionStorage;

  /**
   * A nested container found by id inside the root; it is a separate RelativeLayout from the one
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rvMicroPermission;

  @NonNull
  public final RelativeLayout rvStoragePermission;

  @NonNull
  public final TextView tvPermissionSkip;

  @NonNull
  public final TextView tvPermissionTitle;

  private CameraPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPermissionMicro, @NonNull ImageView ivPermissionNext,
      @NonNull ImageView ivPermissionStorage, @NonNull RelativeLayout rvMicroPermission,
      @NonNull RelativeLayout rvStoragePermission, @NonNull TextView tvPermissionSkip,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.ivPermissionMicro = ivPermissionMicro;
    this.ivPermissionNext = ivPermissionNext;
    this.ivPermissionStorage = ivPermissionStorage;
    this.rvMicroPermission = rvMicroPermission;
    this.rvStoragePermission = rvStoragePermission;
    this.tvPermissionSkip = tvPermissionSkip;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to produce layout
    // parameters from. They take effect only when the root is later added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching. Attaching happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPermissionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order from iv_permission_micro to tv_permission_title and stop at the
    // first null, leaving the later views unsearched.
    missingId: {
      id = R.id.iv_permission_micro;
      ImageView ivPermissionMicro = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionMicro == null) {
        break missingId;
      }

      id = R.id.iv_permission_next;
      ImageView ivPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionNext == null) {
        break missingId;
      }

      id = R.id.iv_permission_storage;
      ImageView ivPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionStorage == null) {
        break missingId;
      }

      id = R.id.rv_micro_permission;
      RelativeLayout rvMicroPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvMicroPermission == null) {
        break missingId;
      }

      id = R.id.rv_storage_permission;
      RelativeLayout rvStoragePermission = ViewBindings.findChildViewById(rootView, id);
      if (rvStoragePermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_skip;
      TextView tvPermissionSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSkip == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the dialog layout's root is not a RelativeLayout.
      return new CameraPermissionDialogBinding((RelativeLayout) rootView, ivPermissionMicro,
          ivPermissionNext, ivPermissionStorage, rvMicroPermission, rvStoragePermission,
          tvPermissionSkip, tvPermissionTitle);
    }
    // Example: if rv_storage_permission and tv_permission_skip are both missing, the first four
    // lookups pass, the fifth breaks, and the message names rv_storage_permission only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
