/*
 * Binds the views of the camera_activity_newui_message_video layout, whose root is itself the view
 * stored as flCameraVideo. bind takes that root as a FrameLayout without any lookup. It then
 * resolves iv_pic, rv_pic and tv_siren in that order and throws on the first one missing. When
 * every lookup succeeds, rootView and flCameraVideo are the same object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

/**
 * <p>A view binding for the {@code camera_activity_newui_message_video} layout file, providing direct access
 * to its UI components without the boilerplate of
 * {@link Activity#findViewById(int)}.</p>
 *
 * @see CameraActivityNewuiMessageVideoBinding#inflate(LayoutInflater)
 * @see CameraActivityNewuiMessageVideoBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see CameraActivityNewuiMessageVideoBinding#bind(View)
 * @see ViewBinding
 */
public final class CameraActivityNewuiMessageVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * rootView and flCameraVideo receive the same FrameLayout from bind, so getRoot and
   * flCameraVideo return one view.
   */
  private CameraActivityNewuiMessageVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCameraVideo, @NonNull ZoomableDraweeView ivPic,
      @NonNull RelativeLayout rvPic, @NonNull TextView tvSiren) {
    this.rootView = rootView;
    this.flCameraVideo = flCameraVideo;
    this.ivPic = ivPic;
    this.rvPic = rvPic;
    this.tvSiren = tvSiren;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final FrameLayout flCameraVideo;

  @NonNull
  public final ZoomableDraweeView ivPic;

  @NonNull
  public final RelativeLayout rvPic;

  @NonNull
  public final TextView tvSiren;

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root element's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the FrameLayout root. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.camera_activity_newui_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a bind failure leaves it inside parent.
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiMessageVideoBinding bind(@NonNull View rootView) {
    // The root is taken directly because findChildViewById searches only below rootView and would
    // never find the root's own id. The cast happens before any lookup, so a root that is not a
    // FrameLayout throws ClassCastException before a missing child could be reported.
    FrameLayout flCameraVideo = (FrameLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // The id under test is stored before each lookup, so a break leaves id holding the first
    // absent view. If rv_pic is missing, tv_siren is never checked.
    missingId: {
      id = R.id.iv_pic;
      ZoomableDraweeView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RelativeLayout rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tv_siren;
      TextView tvSiren = ViewBindings.findChildViewById(rootView, id);
      if (tvSiren == null) {
        break missingId;
      }

      // The cast here repeats the earlier one on the same object, which already succeeded.
      return new CameraActivityNewuiMessageVideoBinding((FrameLayout) rootView, flCameraVideo,
          ivPic, rvPic, tvSiren);
    }
    // Reached only through a break. The message ends with the missing id in package:id/name form,
    // for example id/rv_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
