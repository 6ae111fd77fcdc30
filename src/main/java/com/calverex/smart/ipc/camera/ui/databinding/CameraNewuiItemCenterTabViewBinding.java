/*
 * Binds a centre tab item: a LinearLayout root holding one ImageView, camera_tab_iv_icon. inflate
 * builds it and bind resolves that single icon, throwing with the resource name if the layout
 * lacks it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiItemCenterTabViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraTabIvIcon;

  private CameraNewuiItemCenterTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraTabIvIcon) {
    this.rootView = rootView;
    this.cameraTabIvIcon = cameraTabIvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiItemCenterTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiItemCenterTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout parameters only; attaching happens through addView, and requesting
    // it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.camera_newui_item_center_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiItemCenterTabViewBinding bind(@NonNull View rootView) {
    // A single required child needs only this direct check, not the labelled block used when
    // several lookups share one error path.
    int id = R.id.camera_tab_iv_icon;
    ImageView cameraTabIvIcon = ViewBindings.findChildViewById(rootView, id);
    if (cameraTabIvIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new CameraNewuiItemCenterTabViewBinding((LinearLayout) rootView, cameraTabIvIcon);
  }
}
