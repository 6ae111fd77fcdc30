/*
 * Gives typed access to the views of one inflated layout: image views, text views, a zoomable
 * image view, and three included sub-layouts exposed as their own bindings. Callers either inflate
 * the layout or hand an existing root to bind, and both paths run the same chain of lookups. A
 * binding is built only when all twelve children are found. A missing child ends the chain with a
 * NullPointerException naming its resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

public final class CameraActivityMessageMediaBinding implements ViewBinding {
  /**
   * Reached through getRoot, which ViewBinding requires. It is the same view handed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumDownload;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ImageView ivMediaController;

  /**
   * The three panel fields hold bindings, not views. bind looks up the root of each include by ID
   * and passes it to that panel class's own bind.
   */
  @NonNull
  public final CameraActivityAudioPanelBinding messageAudioPanel;

  @NonNull
  public final CameraIncludeVideoPanelBinding messageVideoPanel;

  @NonNull
  public final CameraActivityNewuiMessageVideoBinding newuiMessageVideo;

  @NonNull
  public final ZoomableDraweeView zoomableImageView;

  private CameraActivityMessageMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBack, @NonNull ImageView albumDelete,
      @NonNull ImageView albumDownload, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ImageView ivMediaController,
      @NonNull CameraActivityAudioPanelBinding messageAudioPanel,
      @NonNull CameraIncludeVideoPanelBinding messageVideoPanel,
      @NonNull CameraActivityNewuiMessageVideoBinding newuiMessageVideo,
      @NonNull ZoomableDraweeView zoomableImageView) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.ivMediaController = ivMediaController;
    this.messageAudioPanel = messageAudioPanel;
    this.messageVideoPanel = messageVideoPanel;
    this.newuiMessageVideo = newuiMessageVideo;
    this.zoomableImageView = zoomableImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMessageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMessageMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so inflation can use its layout parameters, and attachment happens in
    // the next step. With attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.camera_activity_message_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMessageMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. A break therefore leaves it holding the first missing
    // ID in the order the fields are checked, and the code after the block turns that ID into a
    // resource name.
    missingId: {
      id = R.id.album_back;
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ImageView albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.iv_media_controller;
      ImageView ivMediaController = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaController == null) {
        break missingId;
      }

      id = R.id.message_audio_panel;
      // Found as a plain View because it is the root of an included layout. The nested bind runs
      // only after this null check passes.
      View messageAudioPanel = ViewBindings.findChildViewById(rootView, id);
      if (messageAudioPanel == null) {
        break missingId;
      }
      CameraActivityAudioPanelBinding binding_messageAudioPanel = CameraActivityAudioPanelBinding.bind(messageAudioPanel);

      id = R.id.message_video_panel;
      View messageVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (messageVideoPanel == null) {
        break missingId;
      }
      CameraIncludeVideoPanelBinding binding_messageVideoPanel = CameraIncludeVideoPanelBinding.bind(messageVideoPanel);

      id = R.id.newui_message_video;
      View newuiMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (newuiMessageVideo == null) {
        break missingId;
      }
      CameraActivityNewuiMessageVideoBinding binding_newuiMessageVideo = CameraActivityNewuiMessageVideoBinding.bind(newuiMessageVideo);

      id = R.id.zoomable_image_view;
      // findChildViewById returns a generic type inferred from this assignment. A view of another
      // class with this ID therefore fails with ClassCastException here rather than returning
      // null.
      ZoomableDraweeView zoomableImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new CameraActivityMessageMediaBinding((ConstraintLayout) rootView, albumBack,
          albumDelete, albumDownload, albumOpera, albumShare, albumSubtitle, albumTitle,
          ivMediaController, binding_messageAudioPanel, binding_messageVideoPanel,
          binding_newuiMessageVideo, zoomableImageView);
    }
    // getResourceName turns the numeric ID left in id into its package:type/name form for the
    // message. It throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
