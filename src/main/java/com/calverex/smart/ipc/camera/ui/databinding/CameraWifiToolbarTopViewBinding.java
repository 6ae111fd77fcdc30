/*
 * Wraps the camera_wifi_toolbar_top_view layout: a FrameLayout root holding a Toolbar, a PagerTab,
 * seven ImageViews, four TextViews and a plain View, all reached through public final fields. bind
 * resolves each of these children by ID in a fixed order and throws a NullPointerException naming
 * the first one missing, so a layout that drops or renames an ID fails at bind time rather than
 * later. IpcCameraActivityDeviceMessageBinding calls bind on an included subtree, so this class is
 * also used nested inside that screen's binding.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class CameraWifiToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMenuFirst;

  @NonNull
  public final ImageView ivMenuIpc;

  @NonNull
  public final ImageView ivMenuLeft1;

  @NonNull
  public final ImageView ivMenuLeft2;

  @NonNull
  public final ImageView ivMenuPlaceholder;

  @NonNull
  public final ImageView ivMenuSecond;

  @NonNull
  public final ImageView ivMenuSecurity;

  /**
   * Not a child lookup: bind fills this with the root view, so it refers to the same FrameLayout
   * as getRoot.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView toolbarLeftTitle;

  @NonNull
  public final PagerTab toolbarPb;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRightColor;

  /**
   * Typed only as View, so callers can use just the base View methods without casting.
   */
  @NonNull
  public final View vTitleDownLine;

  private CameraWifiToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMenuFirst, @NonNull ImageView ivMenuIpc, @NonNull ImageView ivMenuLeft1,
      @NonNull ImageView ivMenuLeft2, @NonNull ImageView ivMenuPlaceholder,
      @NonNull ImageView ivMenuSecond, @NonNull ImageView ivMenuSecurity,
      @NonNull FrameLayout mainContent, @NonNull TextView toolbarLeftTitle,
      @NonNull PagerTab toolbarPb, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel, @NonNull TextView tvRightColor,
      @NonNull View vTitleDownLine) {
    this.rootView = rootView;
    this.ivMenuFirst = ivMenuFirst;
    this.ivMenuIpc = ivMenuIpc;
    this.ivMenuLeft1 = ivMenuLeft1;
    this.ivMenuLeft2 = ivMenuLeft2;
    this.ivMenuPlaceholder = ivMenuPlaceholder;
    this.ivMenuSecond = ivMenuSecond;
    this.ivMenuSecurity = ivMenuSecurity;
    this.mainContent = mainContent;
    this.toolbarLeftTitle = toolbarLeftTitle;
    this.toolbarPb = toolbarPb;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvRightColor = tvRightColor;
    this.vTitleDownLine = vTitleDownLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraWifiToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraWifiToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, which then needs a
    // non-null parent; parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.camera_wifi_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraWifiToolbarTopViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order; on a null result the break skips the constructor and leaves id
    // on the ID that failed, which the code after the block turns into the message.
    missingId: {
      id = R.id.iv_menu_first;
      ImageView ivMenuFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFirst == null) {
        break missingId;
      }

      id = R.id.iv_menu_ipc;
      ImageView ivMenuIpc = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIpc == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_1;
      ImageView ivMenuLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_left_2;
      ImageView ivMenuLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLeft2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_placeholder;
      ImageView ivMenuPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_menu_second;
      ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecond == null) {
        break missingId;
      }

      id = R.id.iv_menu_security;
      ImageView ivMenuSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecurity == null) {
        break missingId;
      }

      // mainContent takes the root rather than a found child, so it needs no null check and sits
      // between the lookups without changing id.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.toolbar_left_title;
      TextView toolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_pb;
      // findChildViewById infers PagerTab from the assignment, so a view of another class under
      // toolbar_pb fails with ClassCastException here instead of a missing-view error.
      PagerTab toolbarPb = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPb == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_right_color;
      TextView tvRightColor = ViewBindings.findChildViewById(rootView, id);
      if (tvRightColor == null) {
        break missingId;
      }

      id = R.id.v_title_down_line;
      View vTitleDownLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleDownLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root cast fails if the layout's
      // top element is not a FrameLayout.
      return new CameraWifiToolbarTopViewBinding((FrameLayout) rootView, ivMenuFirst, ivMenuIpc,
          ivMenuLeft1, ivMenuLeft2, ivMenuPlaceholder, ivMenuSecond, ivMenuSecurity, mainContent,
          toolbarLeftTitle, toolbarPb, toolbarTitle, toolbarTopView, tvCancel, tvRightColor,
          vTitleDownLine);
    }
    // Resolves the int ID to its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
