/*
 * Holds the FrameLayout root of activity_home_roomtag_manage, with no bound children; both inflate
 * overloads end in bind, so a root of any other class fails there with a ClassCastException.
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

public final class ActivityHomeRoomtagManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityHomeRoomtagManageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRoomtagManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout parameters and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRoomtagManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_roomtag_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRoomtagManageBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds, so without this a binding with a null root
    // would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityHomeRoomtagManageBinding((FrameLayout) rootView);
  }
}
