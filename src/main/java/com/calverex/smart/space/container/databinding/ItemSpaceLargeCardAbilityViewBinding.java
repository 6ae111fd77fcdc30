/*
 * Binds the item_space_large_card_ability_view layout, whose root is itself a RecyclerView, so
 * there are no child lookups and recyclerSpaceLargeCardAbility is the same object getRoot returns.
 * inflate builds the tree and bind only checks the root for null and casts it.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardAbilityViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerSpaceLargeCardAbility;

  private ItemSpaceLargeCardAbilityViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerSpaceLargeCardAbility) {
    this.rootView = rootView;
    this.recyclerSpaceLargeCardAbility = recyclerSpaceLargeCardAbility;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardAbilityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardAbilityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_large_card_ability_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardAbilityViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so this check is what keeps them
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here; this layout has no missing-id error.
    RecyclerView recyclerSpaceLargeCardAbility = (RecyclerView) rootView;

    return new ItemSpaceLargeCardAbilityViewBinding((RecyclerView) rootView,
        recyclerSpaceLargeCardAbility);
  }
}
