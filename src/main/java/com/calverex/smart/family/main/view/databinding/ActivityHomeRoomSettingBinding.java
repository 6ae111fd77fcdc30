/*
 * Wraps the root FrameLayout of the activity_home_room_setting layout, which exposes no child
 * views here; inflate builds the view tree and hands it to bind, which only null-checks and casts
 * the root.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;

public final class ActivityHomeRoomSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityHomeRoomSettingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters for the root, while false defers
    // attaching so it happens at most once, below; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_home_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRoomSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityHomeRoomSettingBinding((FrameLayout) rootView);
  }
}
