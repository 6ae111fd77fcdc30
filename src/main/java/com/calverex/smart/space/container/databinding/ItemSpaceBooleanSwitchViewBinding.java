/*
 * Binds item_space_boolean_switch_view: a ConstraintLayout root with a TextView and an included
 * switcher layout wrapped in ViewSwitcherBinding. bind finds tv_name, then view_switcher, binds
 * the included view, and returns the binding. A missing id ends in a NullPointerException naming
 * it.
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

public final class ItemSpaceBooleanSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * This nested binding gives access to the switcher's own views, and its root is the view found
   * under view_switcher.
   */
  @NonNull
  public final ViewSwitcherBinding viewSwitcher;

  private ItemSpaceBooleanSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvName, @NonNull ViewSwitcherBinding viewSwitcher) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_space_boolean_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceBooleanSwitchViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      View viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always gets the found view.
      ViewSwitcherBinding binding_viewSwitcher = ViewSwitcherBinding.bind(viewSwitcher);

      // This cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemSpaceBooleanSwitchViewBinding((ConstraintLayout) rootView, tvName,
          binding_viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
