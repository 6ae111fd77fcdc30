/*
 * Binds activity_room_setting_scene_manager: a LinearLayout root with a toolbar, a swipeable
 * recycler view for room scenes and an empty-state block of image, tip text and its RelativeLayout
 * container. Callers inflate or bind once and then reach the children through the public final
 * fields; bind fails fast if any of the five IDs cannot be found, so a binding never holds a null
 * child.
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
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivityRoomSettingSceneManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView noResultTip;

  /**
   * The element at rcv_room_scene must be a SwipeMenuRecyclerView or a subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeMenuRecyclerView rcvRoomScene;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private ActivityRoomSettingSceneManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvEmpty, @NonNull TextView noResultTip,
      @NonNull SwipeMenuRecyclerView rcvRoomScene, @NonNull RelativeLayout rlEmptyView,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.noResultTip = noResultTip;
    this.rcvRoomScene = rcvRoomScene;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSettingSceneManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSettingSceneManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_setting_scene_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSettingSceneManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first miss, so if both noResultTip and
    // toolbar were absent only noResultTip would be reported, because id is reassigned before each
    // search and left unchanged by the break.
    missingId: {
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

      id = R.id.rcv_room_scene;
      SwipeMenuRecyclerView rcvRoomScene = ViewBindings.findChildViewById(rootView, id);
      if (rcvRoomScene == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root class throws here
      // rather than during lookup.
      return new ActivityRoomSettingSceneManagerBinding((LinearLayout) rootView, imvEmpty,
          noResultTip, rcvRoomScene, rlEmptyView, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // which is clearer than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
