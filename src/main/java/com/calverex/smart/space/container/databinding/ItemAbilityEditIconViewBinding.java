/*
 * Binds item_ability_edit_icon_view: a ConstraintLayout root with an ImageView and an included
 * view bound by ViewAbilityEditIconBinding. bind finds iv_selected, then view_switcher, and wraps
 * the latter in its nested binding before returning both. A missing id yields a
 * NullPointerException naming it.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemAbilityEditIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  /**
   * This is a nested binding for the included view_switcher layout, not the raw View, so its
   * children are reached through it.
   */
  @NonNull
  public final ViewAbilityEditIconBinding viewSwitcher;

  private ItemAbilityEditIconViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ViewAbilityEditIconBinding viewSwitcher) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_ability_edit_icon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      // This bind happens only after view_switcher passes its null check, so the nested bind
      // always receives the found view.
      ViewAbilityEditIconBinding binding_viewSwitcher = ViewAbilityEditIconBinding.bind(viewSwitcher);

      // This cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemAbilityEditIconViewBinding((ConstraintLayout) rootView, ivSelected,
          binding_viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
