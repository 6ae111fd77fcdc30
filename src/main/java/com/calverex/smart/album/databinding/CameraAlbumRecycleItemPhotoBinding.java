/*
 * Binds the camera_album_recycle_item_photo layout, whose root must be a ConstraintLayout holding
 * one required ZoomableDraweeView. Both inflate overloads and a direct call to bind end in the
 * same single lookup. If view_zoomable_image is missing, bind throws a NullPointerException naming
 * it.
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
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraAlbumRecycleItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomableDraweeView viewZoomableImage;

  /**
   * Reachable only through bind, after its single lookup has succeeded.
   */
  private CameraAlbumRecycleItemPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomableDraweeView viewZoomableImage) {
    this.rootView = rootView;
    this.viewZoomableImage = viewZoomableImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. With false, a given parent still supplies the
   * root's layout params, but the root stays detached.
   */
  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_album_recycle_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAlbumRecycleItemPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_zoomable_image;
      // The id is assigned before the lookup, so if the lookup returns null, id names the view for
      // the message below.
      ZoomableDraweeView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CameraAlbumRecycleItemPhotoBinding((ConstraintLayout) rootView, viewZoomableImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
