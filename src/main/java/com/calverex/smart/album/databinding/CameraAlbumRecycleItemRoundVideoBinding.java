/*
 * Binds the camera_album_recycle_item_round_video layout to four typed children: three views under
 * rtsp_ear ids and an AlbumRoundVideoView. Both inflate overloads inflate the tree and pass it to
 * bind. bind searches the ids in declaration order, with the video view last, and creates the
 * immutable binding only after all four are found. A missing child ends the search with a
 * NullPointerException that carries that child's resource name.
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
import com.calverex.smart.album.view.AlbumRoundVideoView;

public final class CameraAlbumRecycleItemRoundVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout rtspEarBg;

  @NonNull
  public final ImageView rtspEarIcon;

  @NonNull
  public final TextView rtspEarText;

  @NonNull
  public final AlbumRoundVideoView viewAlbumRoundVideo;

  /**
   * Private, so the only path to an instance is bind, after every reference has been checked for
   * null.
   */
  private CameraAlbumRecycleItemRoundVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rtspEarBg, @NonNull ImageView rtspEarIcon,
      @NonNull TextView rtspEarText, @NonNull AlbumRoundVideoView viewAlbumRoundVideo) {
    this.rootView = rootView;
    this.rtspEarBg = rtspEarBg;
    this.rtspEarIcon = rtspEarIcon;
    this.rtspEarText = rtspEarText;
    this.viewAlbumRoundVideo = viewAlbumRoundVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAlbumRecycleItemRoundVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the addView call below throws
   * a NullPointerException.
   */
  @NonNull
  public static CameraAlbumRecycleItemRoundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that its layout params apply to the root
    // while the root stays detached until the explicit addView.
    View root = inflater.inflate(R.layout.camera_album_recycle_item_round_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast. Each found child must also be an
   * instance of its field's type, or its assignment throws ClassCastException.
   */
  @NonNull
  public static CameraAlbumRecycleItemRoundVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rtsp_ear_bg;
      LinearLayout rtspEarBg = ViewBindings.findChildViewById(rootView, id);
      if (rtspEarBg == null) {
        break missingId;
      }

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

      id = R.id.view_album_round_video;
      // Checked last. Example: a layout that has all three rtsp_ear views but no
      // view_album_round_video fails here, and the message names view_album_round_video.
      AlbumRoundVideoView viewAlbumRoundVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumRoundVideo == null) {
        break missingId;
      }

      // Runs only once all four lookups have succeeded.
      return new CameraAlbumRecycleItemRoundVideoBinding((ConstraintLayout) rootView, rtspEarBg,
          rtspEarIcon, rtspEarText, viewAlbumRoundVideo);
    }
    // The numeric id saved before the failed lookup becomes a readable package:type/entry name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
