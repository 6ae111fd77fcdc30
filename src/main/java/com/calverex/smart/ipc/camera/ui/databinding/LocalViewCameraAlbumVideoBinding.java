/*
 * Gives typed access to the three views of the album video layout, a merge layout whose children
 * go straight into a caller's parent. inflate adds those children to the parent and then calls
 * bind on it. bind looks each view up by ID and builds the binding, or throws naming the first ID
 * it cannot find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** Binds local_view_camera_album_video (a merge layout): its root is the parent it was inflated into. */
public final class LocalViewCameraAlbumVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final SimpleDraweeView mgVideoCover;

  @NonNull
  public final VideoView mgVideoView;

  private LocalViewCameraAlbumVideoBinding(@NonNull View rootView, @NonNull ImageView mgController,
      @NonNull SimpleDraweeView mgVideoCover, @NonNull VideoView mgVideoView) {
    this.rootView = rootView;
    this.mgController = mgController;
    this.mgVideoCover = mgVideoCover;
    this.mgVideoView = mgVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the merged children to parent, so parent itself becomes the
   * binding's root and must be a view that can hold them.
   */
  @NonNull
  public static LocalViewCameraAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to hold its children, so the check runs
    // despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.local_view_camera_album_video, parent);
    return bind(parent);
  }

  @NonNull
  public static LocalViewCameraAlbumVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block with id still set to that view's ID,
    // so the exception below names the first missing view. When all three are found, the method
    // returns before the block ends.
    missingId: {
      id = R.id.mg_controller;
      ImageView mgController = ViewBindings.findChildViewById(rootView, id);
      if (mgController == null) {
        break missingId;
      }

      id = R.id.mg_video_cover;
      SimpleDraweeView mgVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoCover == null) {
        break missingId;
      }

      id = R.id.mg_video_view;
      VideoView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      return new LocalViewCameraAlbumVideoBinding(rootView, mgController, mgVideoCover, mgVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
