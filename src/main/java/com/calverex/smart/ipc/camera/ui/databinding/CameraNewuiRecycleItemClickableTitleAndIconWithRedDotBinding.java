/*
 * Binds the clickable list item that carries a title, subtitle, tip text, an icon and a red-dot
 * marker. bind resolves seven child views under the given root in field order and constructs the
 * holder only after all are present. The first missing view ends the search and is named in the
 * thrown NullPointerException. The inflate overloads inflate the layout and hand its root to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemListTip;

  @NonNull
  public final ImageView ivCameraItemIcon;

  /**
   * Declared as a plain View, so callers get only View methods on it, and a view of any class at
   * this id satisfies the lookup in bind.
   */
  @NonNull
  public final View ivCameraItemRedDot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding(
      @NonNull LinearLayout rootView, @NonNull TextView itemListTip,
      @NonNull ImageView ivCameraItemIcon, @NonNull View ivCameraItemRedDot,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout menuListLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.itemListTip = itemListTip;
    this.ivCameraItemIcon = ivCameraItemIcon;
    this.ivCameraItemRedDot = ivCameraItemRedDot;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to resolve layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the value handed to bind is always
    // this layout's root, not the parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_icon_with_red_dot, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding bind(
      @NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // The checks run item_list_tip first and menu_list_title last. If the icon and the red dot
    // were both absent, the break after the icon lookup would leave id at iv_camera_item_icon, and
    // only that name would be reported.
    missingId: {
      id = R.id.item_list_tip;
      TextView itemListTip = ViewBindings.findChildViewById(rootView, id);
      if (itemListTip == null) {
        break missingId;
      }

      id = R.id.iv_camera_item_icon;
      ImageView ivCameraItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_camera_item_red_dot;
      View ivCameraItemRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraItemRedDot == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_sub_title;
      TextView menuListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListSubTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      // Constructed only after all seven lookups succeed. rootView must be a LinearLayout.
      return new CameraNewuiRecycleItemClickableTitleAndIconWithRedDotBinding((LinearLayout) rootView,
          itemListTip, ivCameraItemIcon, ivCameraItemRedDot, llTitle, menuListLayout,
          menuListSubTitle, menuListTitle);
    }
    // Resolves the last assigned id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
