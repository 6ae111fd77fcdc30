/*
 * Ties the device local album screen's layout to typed references for its list, status and retry
 * text, delete area and toolbar views. inflate creates the tree from activity_device_local_album
 * and passes the root to bind. bind finds seven required children in order, with no nested
 * binding, and builds the instance only if all are present. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityDeviceLocalAlbumBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final TextView cameraLocalPhotoStatusTv;

  @NonNull
  public final TextView cameraLocalRetryTv;

  @NonNull
  public final RelativeLayout deleteFiles;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Typed as the AndroidX appcompat Toolbar, so the view with this id must be that class; a
   * framework Toolbar would fail the assignment cast in bind.
   */
  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; only bind creates instances, after every lookup has returned a view.
   */
  private ActivityDeviceLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumList, @NonNull TextView cameraLocalPhotoStatusTv,
      @NonNull TextView cameraLocalRetryTv, @NonNull RelativeLayout deleteFiles,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.albumList = albumList;
    this.cameraLocalPhotoStatusTv = cameraLocalPhotoStatusTv;
    this.cameraLocalRetryTv = cameraLocalRetryTv;
    this.deleteFiles = deleteFiles;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLocalAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album_list;
      // Looks only at descendants of rootView; null here ends the walk, with id still set to
      // R.id.album_list.
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.camera_local_photo_status_tv;
      TextView cameraLocalPhotoStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLocalPhotoStatusTv == null) {
        break missingId;
      }

      id = R.id.camera_local_retry_tv;
      TextView cameraLocalRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLocalRetryTv == null) {
        break missingId;
      }

      id = R.id.delete_files;
      RelativeLayout deleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (deleteFiles == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the cast still needs the layout root to be a
      // ConstraintLayout.
      return new ActivityDeviceLocalAlbumBinding((ConstraintLayout) rootView, albumList,
          cameraLocalPhotoStatusTv, cameraLocalRetryTv, deleteFiles, toolbarTitle, toolbarTopView,
          tvCancel);
    }
    // id names the lookup that broke out. If tv_cancel alone were missing, all six earlier lookups
    // pass and the message carries the qualified name of R.id.tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
