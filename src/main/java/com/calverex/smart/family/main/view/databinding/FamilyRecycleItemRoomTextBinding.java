/*
 * Wraps the room text list item layout, whose RelativeLayout root exposes no child views; both
 * inflate overloads delegate to bind, which only checks and casts the root.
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

public final class FamilyRecycleItemRoomTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FamilyRecycleItemRoomTextBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemRoomTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemRoomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_recycle_item_room_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemRoomTextBinding bind(@NonNull View rootView) {
    // No child lookup happens here. The only failure paths are a null root here and a
    // ClassCastException from the cast below when the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FamilyRecycleItemRoomTextBinding((RelativeLayout) rootView);
  }
}
