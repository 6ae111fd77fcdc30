/*
 * Binds the checkable list-item layout to typed fields so callers reach its six child views
 * without repeated id lookups. Both inflate methods end in bind, and bind can also be given a root
 * inflated elsewhere. bind looks each view up under the root and builds the holder only when all
 * are found. Otherwise it throws, naming the first missing id.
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

public final class CameraNewuiRecycleItemCheckableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ImageView menuListTitleAlert;

  private CameraNewuiRecycleItemCheckableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull RelativeLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListSubTitle,
      @NonNull TextView menuListTitle, @NonNull ImageView menuListTitleAlert) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.menuListTitleAlert = menuListTitleAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand rather than by the inflater, which would return the parent
    // instead of the root that bind needs. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemCheckableBinding bind(@NonNull View rootView) {
    // The last id looked up is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, and later views
    // are not checked. For example, if iv_checked is found but ll_title is not, the throw reports
    // ll_title.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.menu_list_title_alert;
      ImageView menuListTitleAlert = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitleAlert == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root that is not a LinearLayout fails this
      // cast.
      return new CameraNewuiRecycleItemCheckableBinding((LinearLayout) rootView, ivChecked, llTitle,
          menuListLayout, menuListSubTitle, menuListTitle, menuListTitleAlert);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
