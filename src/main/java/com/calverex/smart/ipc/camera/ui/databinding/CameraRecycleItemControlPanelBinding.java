/*
 * Gives typed access to camera_recycle_item_control_panel, an item with an ImageView and a
 * TextView under a RelativeLayout root. The inflate overloads parse the layout and delegate to
 * bind, which checks each child in order and throws on the first one absent. A successful result
 * therefore always holds both views.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecycleItemControlPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPanelFunc;

  @NonNull
  public final TextView tvPanelFunc;

  private CameraRecycleItemControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPanelFunc, @NonNull TextView tvPanelFunc) {
    this.rootView = rootView;
    this.ivPanelFunc = ivPanelFunc;
    this.tvPanelFunc = tvPanelFunc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecycleItemControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against. The item gets its layout params from whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecycleItemControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.camera_recycle_item_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecycleItemControlPanelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // iv_panel_func is tried first. If both children are absent, the exception names
      // iv_panel_func.
      id = R.id.iv_panel_func;
      ImageView ivPanelFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelFunc == null) {
        break missingId;
      }

      id = R.id.tv_panel_func;
      TextView tvPanelFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelFunc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws a ClassCastException.
      return new CameraRecycleItemControlPanelBinding((RelativeLayout) rootView, ivPanelFunc,
          tvPanelFunc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
