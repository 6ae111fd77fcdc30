/*
 * Holds typed references to the five views of the clickable checkable list-item layout. The
 * inflate methods turn the layout resource into a root view and pass it to bind, which may also be
 * called directly on an existing root. bind either returns a holder with every field set or throws
 * NullPointerException naming the first id it could not find.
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

public final class CameraNewuiRecycleItemCheckableClickableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * Bound as a LinearLayout, unlike the RelativeLayout that the plain checkable holder uses for
   * ll_title. The inflated view's class must match, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private CameraNewuiRecycleItemCheckableClickableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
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
  public static CameraNewuiRecycleItemCheckableClickableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableClickableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing false keeps the return value the
    // inflated root even when the caller asks to attach.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_checkable_clickable, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableClickableBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null, so each call reports only one
    // missing view even when several are absent.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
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

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new CameraNewuiRecycleItemCheckableClickableBinding((LinearLayout) rootView, ivChecked,
          llTitle, menuListLayout, menuListSubTitle, menuListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
