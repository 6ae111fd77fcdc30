/*
 * Binds the no-SD-card playback layout, whose LinearLayout root contains an icon and two text
 * views. inflate creates the tree from the layout resource and hands its root to bind. bind finds
 * the icon, the content text and the title by id, and it reuses the root itself as the
 * playbackNoSdcard field. A returned binding therefore has all four public fields set, and
 * playbackNoSdcard is the same object getRoot returns.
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

public final class CameraPlaybackActivityNewuiNoSdcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout playbackNoSdcard;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private CameraPlaybackActivityNewuiNoSdcardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout playbackNoSdcard,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.playbackNoSdcard = playbackNoSdcard;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while not attaching gives the root parent-based layout params, and it keeps
    // the returned view the inflated root so bind works on it.
    View root = inflater.inflate(R.layout.camera_playback_activity_newui_no_sdcard, parent, false);
    // A true attachToParent with a null parent would fail in addView; the one-argument overload
    // avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPlaybackActivityNewuiNoSdcardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its resource id left in id.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup is done for this field: the root view is reused, so it can never trigger the
      // missing-view error, and it must be a LinearLayout or the cast throws.
      LinearLayout playbackNoSdcard = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root is passed both as rootView and as playbackNoSdcard, so getRoot and the field
      // return one LinearLayout.
      return new CameraPlaybackActivityNewuiNoSdcardBinding((LinearLayout) rootView, ivIcon,
          playbackNoSdcard, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
