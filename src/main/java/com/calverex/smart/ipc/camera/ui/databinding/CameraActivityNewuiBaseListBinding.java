/*
 * Binds the views of the camera_activity_newui_base_list layout, whose root must be a
 * LinearLayout. The action_bar_layout view is not stored directly: it is wrapped in a
 * CameraNewuiPanelMoreToolbarTopViewBinding created by that class's own bind. The other stored
 * view is rv_common_list. A missing id stops bind with a NullPointerException that names the id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * <p>A view binding for the {@code camera_activity_newui_base_list} layout file, providing direct access
 * to its UI components without the boilerplate of
 * {@link Activity#findViewById(int)}.</p>
 *
 * @see CameraActivityNewuiBaseListBinding#inflate(LayoutInflater)
 * @see CameraActivityNewuiBaseListBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see CameraActivityNewuiBaseListBinding#bind(View)
 * @see ViewBinding
 */
public final class CameraActivityNewuiBaseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Receives the nested toolbar binding, not the raw view, so callers reach the toolbar's children
   * through actionBarLayout.
   */
  private CameraActivityNewuiBaseListBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RecyclerView rvCommonList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvCommonList = rvCommonList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RecyclerView rvCommonList;

  @NonNull
  public static CameraActivityNewuiBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNewuiBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root, and attaching is left to the
    // check below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_activity_newui_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNewuiBaseListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves in it the id of the first view not
    // found.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as the toolbar view is found, before rv_common_list is
      // looked up. Anything it throws therefore propagates first, and rv_common_list is never
      // checked.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.rv_common_list;
      RecyclerView rvCommonList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommonList == null) {
        break missingId;
      }

      return new CameraActivityNewuiBaseListBinding((LinearLayout) rootView,
          binding_actionBarLayout, rvCommonList);
    }
    // Reached only through a break. The id is reported in its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
