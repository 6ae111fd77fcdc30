/*
 * Binds a layout that has no child lookups: inflate loads room_tag_manager_more_room_desc, and
 * bind only checks that root and casts it to LinearLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;

public final class RoomTagManagerMoreRoomDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RoomTagManagerMoreRoomDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagerMoreRoomDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagerMoreRoomDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true the root is added
    // by addView below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.room_tag_manager_more_room_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagerMoreRoomDescBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this explicit check is what rejects a null root with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RoomTagManagerMoreRoomDescBinding((LinearLayout) rootView);
  }
}
