/*
 * Inflates the camera_receiver_disturb_set layout and binds its LinearLayout root to eight fields.
 * These are a nested binding for the view under action_bar_layout, two title TextViews, two
 * RelativeLayouts, a RecyclerView, a SwitchButton and a TextView. Both inflate overloads lead into
 * bind. bind resolves the nested binding first, then the seven remaining ids in alphabetical order
 * of their names, and constructs the instance only when all of them are present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraReceiverDisturbSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding made from the action_bar_layout view. The raw view itself is not kept as a
   * field.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView menuListSubTitle;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlReceiverDisturbSwitch;

  /**
   * Only the RecyclerView reference is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvDisturbList;

  /**
   * Typed as SwitchButton from the uispecs component package, so the view under sb_switch must be
   * that class or a subclass.
   */
  @NonNull
  public final SwitchButton sbSwitch;

  @NonNull
  public final TextView tvAddNoDisturb;

  private CameraReceiverDisturbSetBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView menuListSubTitle, @NonNull TextView menuListTitle,
      @NonNull RelativeLayout rlAdd, @NonNull RelativeLayout rlReceiverDisturbSwitch,
      @NonNull RecyclerView rvDisturbList, @NonNull SwitchButton sbSwitch,
      @NonNull TextView tvAddNoDisturb) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.menuListSubTitle = menuListSubTitle;
    this.menuListTitle = menuListTitle;
    this.rlAdd = rlAdd;
    this.rlReceiverDisturbSwitch = rlReceiverDisturbSwitch;
    this.rvDisturbList = rvDisturbList;
    this.sbSwitch = sbSwitch;
    this.tvAddNoDisturb = tvAddNoDisturb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. Attaching inside inflate
    // would make it return the parent rather than the root that bind needs.
    View root = inflater.inflate(R.layout.camera_receiver_disturb_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverDisturbSetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups. In a run that later breaks
      // out, it has already been made but is discarded when the exception is thrown.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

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

      id = R.id.rl_add;
      RelativeLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      // rl_add and rl_receiver_disturb_switch are two RelativeLayouts with separate ids and
      // separate null checks, so the message tells which one is absent.
      id = R.id.rl_receiver_disturb_switch;
      RelativeLayout rlReceiverDisturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiverDisturbSwitch == null) {
        break missingId;
      }

      id = R.id.rv_disturb_list;
      RecyclerView rvDisturbList = ViewBindings.findChildViewById(rootView, id);
      if (rvDisturbList == null) {
        break missingId;
      }

      id = R.id.sb_switch;
      SwitchButton sbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSwitch == null) {
        break missingId;
      }

      id = R.id.tv_add_no_disturb;
      TextView tvAddNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNoDisturb == null) {
        break missingId;
      }

      // Argument order follows the constructor: the nested binding first, then the seven views in
      // lookup order.
      return new CameraReceiverDisturbSetBinding((LinearLayout) rootView, binding_actionBarLayout,
          menuListSubTitle, menuListTitle, rlAdd, rlReceiverDisturbSwitch, rvDisturbList, sbSwitch,
          tvAddNoDisturb);
    }
    // For example, if sb_switch is absent, the RecyclerView check has already passed and id is
    // R.id.sb_switch. getResourceName then turns it into a full name of the form package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
