/*
 * Wraps the room_scene_item_room_text layout. Its binding holds only the RelativeLayout root and
 * exposes no child views; inflate creates the tree and bind wraps it without any id lookup.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;

public final class RoomSceneItemRoomTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RoomSceneItemRoomTextBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSceneItemRoomTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSceneItemRoomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_scene_item_room_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSceneItemRoomTextBinding bind(@NonNull View rootView) {
    // With no child to look up there is no missingId block. The only checks are this explicit null
    // test and the cast below, which throws ClassCastException if the root is not a
    // RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RoomSceneItemRoomTextBinding((RelativeLayout) rootView);
  }
}
