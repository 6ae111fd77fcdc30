/*
 * Holds typed references to the views of a RelativeLayout toolbar: a TextView, three ImageViews, a
 * nested RelativeLayout and a ProgressBar. Both inflate overloads end in bind, which looks up each
 * child by ID and stops at the first one that is absent. Only when all six are found does it build
 * the immutable holder; getRoot then returns the same view that was passed to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class ToobarNewuiLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, and the scope that every lookup in bind searches below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cameraFullChannel;

  @NonNull
  public final ImageView cameraFullClarity;

  @NonNull
  public final ImageView cameraFullMute;

  @NonNull
  public final RelativeLayout cameraFullMuteRl;

  @NonNull
  public final ImageView cameraToolbarBack;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind, after each required child has been found non-null.
   */
  private ToobarNewuiLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cameraFullChannel, @NonNull ImageView cameraFullClarity,
      @NonNull ImageView cameraFullMute, @NonNull RelativeLayout cameraFullMuteRl,
      @NonNull ImageView cameraToolbarBack, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cameraFullChannel = cameraFullChannel;
    this.cameraFullClarity = cameraFullClarity;
    this.cameraFullMute = cameraFullMute;
    this.cameraFullMuteRl = cameraFullMuteRl;
    this.cameraToolbarBack = cameraToolbarBack;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToobarNewuiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToobarNewuiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.toobar_newui_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToobarNewuiLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id holding the ID that came back
    // null.
    missingId: {
      id = R.id.camera_full_channel;
      TextView cameraFullChannel = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullChannel == null) {
        break missingId;
      }

      id = R.id.camera_full_clarity;
      ImageView cameraFullClarity = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullClarity == null) {
        break missingId;
      }

      id = R.id.camera_full_mute;
      ImageView cameraFullMute = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullMute == null) {
        break missingId;
      }

      id = R.id.camera_full_mute_rl;
      RelativeLayout cameraFullMuteRl = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullMuteRl == null) {
        break missingId;
      }

      id = R.id.camera_toolbar_back;
      ImageView cameraToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (cameraToolbarBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a RelativeLayout throws ClassCastException here,
      // even when all children exist.
      return new ToobarNewuiLayoutBinding((RelativeLayout) rootView, cameraFullChannel,
          cameraFullClarity, cameraFullMute, cameraFullMuteRl, cameraToolbarBack, progressBar);
    }
    // Example: if camera_full_clarity is absent, the first lookup succeeds and the second breaks
    // with id still set to R.id.camera_full_clarity. The message then ends with that ID's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
