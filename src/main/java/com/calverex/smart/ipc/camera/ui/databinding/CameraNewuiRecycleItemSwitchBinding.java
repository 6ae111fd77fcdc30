/*
 * Binds a switch row layout with a title, an alert icon and a SwitchButton, so adapter code can
 * update them through typed fields. inflate builds the view and calls bind; bind fetches four
 * children in a fixed order and only then calls the private constructor, so a built binding holds
 * all four, none of them null.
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
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraNewuiRecycleItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final ImageView menuListTitleAlert;

  @NonNull
  public final SwitchButton sbSwitch;

  private CameraNewuiRecycleItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListTitle,
      @NonNull ImageView menuListTitleAlert, @NonNull SwitchButton sbSwitch) {
    this.rootView = rootView;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
    this.menuListTitleAlert = menuListTitleAlert;
    this.sbSwitch = sbSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view by hand keeps the layout's own root as the
    // value given to bind.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSwitchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both the title and the alert icon are
      // absent, the title is found missing first and its name appears in the message.
      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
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

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      // All four children were found, so the cast of the root to LinearLayout is the last check
      // before construction.
      return new CameraNewuiRecycleItemSwitchBinding((LinearLayout) rootView, menuListLayout,
          menuListTitle, menuListTitleAlert, sbSwitch);
    }
    // Worked case: menu_list_layout and menu_list_title are found but menu_list_title_alert is
    // missing, so id still holds R.id.menu_list_title_alert; the message ends with that resource's
    // name, and the two views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
