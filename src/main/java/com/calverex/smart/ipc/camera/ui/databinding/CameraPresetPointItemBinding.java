/*
 * Inflates the camera_preset_point_item layout and binds its RelativeLayout root plus the single
 * tv_preset_point_title text view. inflate delegates to bind, which needs that one lookup to
 * succeed before it builds the instance.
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

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPresetPointTitle;

  private CameraPresetPointItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPresetPointTitle) {
    this.rootView = rootView;
    this.tvPresetPointTitle = tvPresetPointTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards. Inflating with attach true would return
    // the parent instead, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.camera_preset_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_preset_point_title;
      TextView tvPresetPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresetPointTitle == null) {
        break missingId;
      }

      // The cast assumes the passed view is this layout's root. A view of another class throws
      // ClassCastException here.
      return new CameraPresetPointItemBinding((RelativeLayout) rootView, tvPresetPointTitle);
    }
    // With only one lookup, the message can only name tv_preset_point_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
