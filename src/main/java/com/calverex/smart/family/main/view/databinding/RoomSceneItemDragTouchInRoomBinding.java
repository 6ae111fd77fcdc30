/*
 * Binds the room_scene_item_drag_touch_in_room layout: a RelativeLayout root holding a
 * ThingSimpleDraweeView, two ImageViews, a nested RelativeLayout and a TextView. inflate creates
 * the tree and passes it to bind. bind looks up the five children by id in sequence and builds the
 * binding only when every lookup succeeds. Callers reach the children through the public final
 * fields and the top view through getRoot.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class RoomSceneItemDragTouchInRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView icon;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivTouch;

  @NonNull
  public final RelativeLayout rlTouch;

  @NonNull
  public final TextView tvScene;

  private RoomSceneItemDragTouchInRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingSimpleDraweeView icon, @NonNull ImageView ivRemove, @NonNull ImageView ivTouch,
      @NonNull RelativeLayout rlTouch, @NonNull TextView tvScene) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivRemove = ivRemove;
    this.ivTouch = ivTouch;
    this.rlTouch = rlTouch;
    this.tvScene = tvScene;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSceneItemDragTouchInRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSceneItemDragTouchInRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the returned view is this layout's root.
    // Attaching happens below only on request, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.room_scene_item_drag_touch_in_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSceneItemDragTouchInRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in the order icon, iv_remove, iv_touch, rl_touch, tv_scene. The first
    // one that returns null ends the block with id still set to it. For example, a layout lacking
    // both iv_touch and tv_scene reports only iv_touch.
    missingId: {
      id = R.id.icon;
      ThingSimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_touch;
      ImageView ivTouch = ViewBindings.findChildViewById(rootView, id);
      if (ivTouch == null) {
        break missingId;
      }

      id = R.id.rl_touch;
      // rl_touch is a nested RelativeLayout found by id below the root. It is a separate view from
      // rootView even though both share a type.
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      id = R.id.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      // The root cast requires the top element to be a RelativeLayout. Otherwise
      // ClassCastException is thrown, even after all five children were found.
      return new RoomSceneItemDragTouchInRoomBinding((RelativeLayout) rootView, icon, ivRemove,
          ivTouch, rlTouch, tvScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
