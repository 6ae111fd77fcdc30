/*
 * Holds typed references to the three child views of the camera photo layout and its
 * RelativeLayout root. Both inflate overloads end in bind, and bind can also be called on a view
 * tree the caller already has. bind looks up each child by id and builds the binding only when all
 * three are found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView cameraPhotoSdv;

  @NonNull
  public final TextView cameraPhotoTv;

  @NonNull
  public final TextView cameraTvGotoPhotos;

  private CameraPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView cameraPhotoSdv, @NonNull TextView cameraPhotoTv,
      @NonNull TextView cameraTvGotoPhotos) {
    this.rootView = rootView;
    this.cameraPhotoSdv = cameraPhotoSdv;
    this.cameraPhotoTv = cameraPhotoTv;
    this.cameraTvGotoPhotos = cameraTvGotoPhotos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent.
    // It still returns the inflated root rather than parent, which is the view bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.camera_photo_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it; the
    // one-argument overload passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPhotoLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.camera_photo_sdv;
      SimpleDraweeView cameraPhotoSdv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoSdv == null) {
        break missingId;
      }

      id = R.id.camera_photo_tv;
      TextView cameraPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhotoTv == null) {
        break missingId;
      }

      id = R.id.camera_tv_goto_photos;
      TextView cameraTvGotoPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvGotoPhotos == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CameraPhotoLayoutBinding((RelativeLayout) rootView, cameraPhotoSdv, cameraPhotoTv,
          cameraTvGotoPhotos);
    }
    // getResourceName returns the full package:type/entry name of the id left by the failed
    // lookup, for example one ending in id/camera_photo_tv when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
