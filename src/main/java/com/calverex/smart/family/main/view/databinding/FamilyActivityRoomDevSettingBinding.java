/*
 * Binds the views of the family_activity_room_dev_setting layout under a LinearLayout root: an
 * action bar, a SwipeMenuRecyclerView list and an empty-state group made of an image and a text
 * view. The inflate overloads build the tree and pass it to bind. bind resolves the children in
 * order and throws with the resource name of the first one missing, so any returned binding has
 * all five views.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityRoomDevSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView noResultTip;

  /**
   * The field has the project's SwipeMenuRecyclerView type, so the layout's view with this id must
   * be that class.
   */
  @NonNull
  public final SwipeMenuRecyclerView rcvRoomSetting;

  @NonNull
  public final RelativeLayout rlEmptyView;

  /**
   * Private; bind is the only path to an instance.
   */
  private FamilyActivityRoomDevSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView imvEmpty, @NonNull TextView noResultTip,
      @NonNull SwipeMenuRecyclerView rcvRoomSetting, @NonNull RelativeLayout rlEmptyView) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.imvEmpty = imvEmpty;
    this.noResultTip = noResultTip;
    this.rcvRoomSetting = rcvRoomSetting;
    this.rlEmptyView = rlEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent, if given, only provides layout
    // params.
    View root = inflater.inflate(R.layout.family_activity_room_dev_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomDevSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Every lookup first records its id, so a break lands below with the id of the missing view.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.imvEmpty;
      ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.noResultTip;
      TextView noResultTip = ViewBindings.findChildViewById(rootView, id);
      if (noResultTip == null) {
        break missingId;
      }

      // The list is checked after the empty-state image and text, so if several views are missing,
      // the earlier ones are reported first.
      id = R.id.rcv_room_setting;
      SwipeMenuRecyclerView rcvRoomSetting = ViewBindings.findChildViewById(rootView, id);
      if (rcvRoomSetting == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FamilyActivityRoomDevSettingBinding((LinearLayout) rootView, actionBarLayout,
          imvEmpty, noResultTip, rcvRoomSetting, rlEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the layout lacks only rlEmptyView, the message ends with that view's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
