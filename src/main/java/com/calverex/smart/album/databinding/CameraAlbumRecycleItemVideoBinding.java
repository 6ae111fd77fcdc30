/*
 * Binds the camera_album_recycle_item_video layout, whose ConstraintLayout root must contain one
 * AlbumVideoView under view_album_video. inflate creates the tree and delegates to bind, which
 * looks up that single view. bind returns the binding when the view is found and throws a
 * NullPointerException naming the id when it is not.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.album.R;
import com.calverex.smart.album.view.AlbumVideoView;

public final class CameraAlbumRecycleItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumVideoView viewAlbumVideo;

  /**
   * Private, so bind is the only way to get an instance, and it always passes a found view.
   */
  private CameraAlbumRecycleItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumVideoView viewAlbumVideo) {
    this.rootView = rootView;
    this.viewAlbumVideo = viewAlbumVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. With false, the root is returned detached, using
   * parent only for its layout params.
   */
  @NonNull
  public static CameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_album_recycle_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_album_video;
      // The found view must be an AlbumVideoView; a view of another class under this id throws
      // ClassCastException at this assignment.
      AlbumVideoView viewAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CameraAlbumRecycleItemVideoBinding((ConstraintLayout) rootView, viewAlbumVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
