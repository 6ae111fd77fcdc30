/*
 * Gives typed access to the views of a clickable list item with a title, subtitle, tip text and an
 * image. bind finds each of its six views under the root in order and returns a holder only when
 * none is missing. Otherwise it throws with the first missing id's resource name. The two inflate
 * methods produce that root from the layout resource before calling bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemClickableTitleAndTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgItem;

  @NonNull
  public final TextView itemListTip;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  private CameraNewuiRecycleItemClickableTitleAndTipBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgItem, @NonNull TextView itemListTip,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout menuListLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.itemListTip = itemListTip;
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
  public static CameraNewuiRecycleItemClickableTitleAndTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, and nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps bind's argument the item root. The
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_clickable_title_and_tip, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemClickableTitleAndTipBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // img_item is checked first, so a layout missing both img_item and item_list_tip is reported
    // as missing img_item. The lookups after the first failure never run.
    missingId: {
      id = R.id.img_item;
      SimpleDraweeView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.item_list_tip;
      TextView itemListTip = ViewBindings.findChildViewById(rootView, id);
      if (itemListTip == null) {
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

      // All six views are non-null here. The root must be a LinearLayout.
      return new CameraNewuiRecycleItemClickableTitleAndTipBinding((LinearLayout) rootView, imgItem,
          itemListTip, llTitle, menuListLayout, menuListSubTitle, menuListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
