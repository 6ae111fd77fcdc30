/*
 * Wraps the local_camera_album_recycle_item_photo layout as a ViewBinding that exposes one
 * ZoomableDraweeView, viewZoomableImage, under a ConstraintLayout root. Callers either use one of
 * the two inflate methods or hand an already inflated view to bind, and both paths go through the
 * same single ID check.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class LocalCameraAlbumRecycleItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the ID view_zoomable_image; bind refuses to build the object without it.
   */
  @NonNull
  public final ZoomableDraweeView viewZoomableImage;

  private LocalCameraAlbumRecycleItemPhotoBinding(@NonNull ConstraintLayout rootView,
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
  public static LocalCameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so attaching is done only by the explicit addView
    // below, after inflation.
    View root = inflater.inflate(R.layout.local_camera_album_recycle_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.view_zoomable_image;
      ZoomableDraweeView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      return new LocalCameraAlbumRecycleItemPhotoBinding((ConstraintLayout) rootView,
          viewZoomableImage);
    }
    // For a missing view_zoomable_image, the name has the form package:id/view_zoomable_image, and
    // it becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
