/*
 * Binds the camera_album_recycle_item_round_photo layout to four typed children: three views under
 * rtsp_ear ids and a ZoomableDraweeView under view_zoomable_image. inflate builds the tree and
 * hands it to bind. bind checks the ids in declaration order, with the zoomable image last, and
 * builds the binding only when every lookup has succeeded. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.album.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraAlbumRecycleItemRoundPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout rtspEarBg;

  @NonNull
  public final ImageView rtspEarIcon;

  @NonNull
  public final TextView rtspEarText;

  @NonNull
  public final ZoomableDraweeView viewZoomableImage;

  /**
   * Private, so callers must go through bind, which guarantees all four views are non-null.
   */
  private CameraAlbumRecycleItemRoundPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rtspEarBg, @NonNull ImageView rtspEarIcon,
      @NonNull TextView rtspEarText, @NonNull ZoomableDraweeView viewZoomableImage) {
    this.rootView = rootView;
    this.rtspEarBg = rtspEarBg;
    this.rtspEarIcon = rtspEarIcon;
    this.rtspEarText = rtspEarText;
    this.viewZoomableImage = viewZoomableImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static CameraAlbumRecycleItemRoundPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when a parent is given, so the inflater only borrows
    // parent's layout params and attaching is left to the branch below.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_round_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static CameraAlbumRecycleItemRoundPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rtsp_ear_bg;
      LinearLayout rtspEarBg = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarBg == null) {
        break missingId;
      }

      // Example: if rtsp_ear_bg exists but rtsp_ear_icon does not, the break fires here with id
      // set to rtsp_ear_icon. rtsp_ear_text and view_zoomable_image are then never looked up.
      id = R.id.rtsp_ear_icon;
      ImageView rtspEarIcon = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarIcon == null) {
        break missingId;
      }

      id = R.id.rtsp_ear_text;
      TextView rtspEarText = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarText == null) {
        break missingId;
      }

      id = R.id.view_zoomable_image;
      ZoomableDraweeView viewZoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomableImage == null) {
        break missingId;
      }

      // Reached only when all four lookups have returned views.
      return new CameraAlbumRecycleItemRoundPhotoBinding((ConstraintLayout) rootView, rtspEarBg,
          rtspEarIcon, rtspEarText, viewZoomableImage);
    }
    // getResourceName converts the saved id into a package:type/entry string, and throws
    // Resources.NotFoundException for an id those Resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
