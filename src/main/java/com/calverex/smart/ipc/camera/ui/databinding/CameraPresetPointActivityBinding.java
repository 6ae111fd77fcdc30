/*
 * Inflates the camera_preset_point_activity layout and gives typed, final references to its
 * LinearLayout root and three of its views. Both inflate overloads end in bind. bind looks up each
 * required view by id under the root and wraps the action_bar_layout view in its own nested
 * binding before calling the private constructor. A missing view makes bind throw rather than
 * return a partial binding, so a returned binding has every field set.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraPresetPointActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as the nested binding returned by CameraNewuiPanelMoreToolbarTopViewBinding.bind, not as
   * the raw view found under action_bar_layout.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivPresetPoint;

  @NonNull
  public final RecyclerView rvPresetPointList;

  private CameraPresetPointActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivPresetPoint, @NonNull RecyclerView rvPresetPointList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivPresetPoint = ivPresetPoint;
    this.rvPresetPointList = rvPresetPointList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPresetPointActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPresetPointActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_preset_point_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPresetPointActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_preset_point;
      ImageView ivPresetPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPresetPoint == null) {
        break missingId;
      }

      id = R.id.rv_preset_point_list;
      RecyclerView rvPresetPointList = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetPointList == null) {
        break missingId;
      }

      return new CameraPresetPointActivityBinding((LinearLayout) rootView, binding_actionBarLayout,
          ivPresetPoint, rvPresetPointList);
    }
    // Because id is reassigned before each lookup, it names the first view that was missing. For
    // example, if the action bar is found but iv_preset_point is not,
    // getResourceName(R.id.iv_preset_point) supplies the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
