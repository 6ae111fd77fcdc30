/*
 * Binds the room_scene_item_out_room layout, exposing an icon view, an add ImageView and a
 * TextView alongside its RelativeLayout root. inflate creates the tree from the layout resource
 * and passes it to bind. bind resolves the three children by id and builds the instance only when
 * every one exists.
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

public final class RoomSceneItemOutRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView icon;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvScene;

  private RoomSceneItemOutRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingSimpleDraweeView icon, @NonNull ImageView ivAdd, @NonNull TextView tvScene) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivAdd = ivAdd;
    this.tvScene = tvScene;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSceneItemOutRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSceneItemOutRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than parent. The addView
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.room_scene_item_out_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSceneItemOutRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is icon, iv_add, tv_scene, and id keeps the value of the failing lookup. A
    // layout missing both iv_add and tv_scene therefore throws with the resource name of iv_add.
    missingId: {
      id = R.id.icon;
      ThingSimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      // This succeeds only with all three children present. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new RoomSceneItemOutRoomBinding((RelativeLayout) rootView, icon, ivAdd, tvScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
