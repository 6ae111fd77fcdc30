/*
 * Binds an audio setting list row whose LinearLayout root holds a check-mark ImageView, an icon
 * ImageView and a title TextView. inflate produces the row view, optionally attaches it, and calls
 * bind. bind looks up iv_checked, iv_icon and tv_title in that order, and either returns a binding
 * holding all three or reports the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorbellAudioSetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private CameraDoorbellAudioSetListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorbellAudioSetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the row is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorbellAudioSetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_doorbell_audio_set_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorbellAudioSetListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order fixes which id gets reported. With iv_checked present but iv_icon and
      // tv_title both missing, the break after the second lookup leaves id as R.id.iv_icon.
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the rootView field; a layout root of a different
      // type fails here with ClassCastException.
      return new CameraDoorbellAudioSetListItemBinding((LinearLayout) rootView, ivChecked, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
