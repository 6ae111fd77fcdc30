/*
 * Binds item_space_page_boolean_switch_view, exposing its root twice (as rootView and
 * clContainer), a name TextView, and a nested binding for the switcher view. inflate builds the
 * view tree and delegates to bind. bind resolves tv_name and then view_switcher, and wraps the
 * latter in SpacePageViewSwitcherBinding so its children are reached through viewSwitcher. A
 * failed lookup ends in a NullPointerException naming the missing id.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageBooleanSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SpacePageViewSwitcherBinding viewSwitcher;

  private ItemSpacePageBooleanSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvName,
      @NonNull SpacePageViewSwitcherBinding viewSwitcher) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvName = tvName;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the result is the new view itself. Any attaching
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_space_page_boolean_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names the view.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup or null check. A root that is not
      // a ConstraintLayout throws ClassCastException here, before any child is searched.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      // Kept as a plain View and passed to the nested binding's bind only after the null check.
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      // The children of the switcher view are resolved by SpacePageViewSwitcherBinding.bind, not
      // by this method.
      SpacePageViewSwitcherBinding binding_viewSwitcher = SpacePageViewSwitcherBinding.bind(viewSwitcher);

      return new ItemSpacePageBooleanSwitchViewBinding((ConstraintLayout) rootView, clContainer,
          tvName, binding_viewSwitcher);
    }
    // id still names the lookup that failed: R.id.tv_name if the name is missing, or
    // R.id.view_switcher if only the switcher is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
