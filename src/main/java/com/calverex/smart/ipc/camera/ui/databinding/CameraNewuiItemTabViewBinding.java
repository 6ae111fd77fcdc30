/*
 * Binds a tab item: a RelativeLayout root holding a background ImageView and an icon ImageView,
 * both public final fields. inflate builds the tree and bind resolves camera_tab_bg and
 * camera_tab_iv_icon in that order. The icon id matches the centre tab binding's, but this layout
 * adds the background view.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiItemTabViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraTabBg;

  @NonNull
  public final ImageView cameraTabIvIcon;

  private CameraNewuiItemTabViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraTabBg, @NonNull ImageView cameraTabIvIcon) {
    this.rootView = rootView;
    this.cameraTabBg = cameraTabBg;
    this.cameraTabIvIcon = cameraTabIvIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiItemTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiItemTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the conditional addView attaches and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.camera_newui_item_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiItemTabViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // id is set before each lookup, so the exception names the first absent child. If
    // camera_tab_bg is present but camera_tab_iv_icon is missing, the message names
    // camera_tab_iv_icon.
    missingId: {
      id = R.id.camera_tab_bg;
      ImageView cameraTabBg = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabBg == null) {
        break missingId;
      }

      id = R.id.camera_tab_iv_icon;
      ImageView cameraTabIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraTabIvIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CameraNewuiItemTabViewBinding((RelativeLayout) rootView, cameraTabBg,
          cameraTabIvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
