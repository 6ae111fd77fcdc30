/*
 * Binds fragment_ability_more_edit: a ConstraintLayout root with a FrameLayout, a RecyclerView, a
 * TextView and an included toolbar. bind resolves the ids in the order fl_container, rv_edit_more,
 * toolbar, tv_edit. The toolbar view is wrapped in its own ViewSpaceEditToolbarBinding before
 * tv_edit is checked. Any missing id in this layout ends in a NullPointerException naming it.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class FragmentAbilityMoreEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RecyclerView rvEditMore;

  /**
   * This holds a nested binding rather than a raw View, so the toolbar's children are reached
   * through it, and toolbar.getRoot() gives the included view itself.
   */
  @NonNull
  public final ViewSpaceEditToolbarBinding toolbar;

  @NonNull
  public final TextView tvEdit;

  private FragmentAbilityMoreEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RecyclerView rvEditMore,
      @NonNull ViewSpaceEditToolbarBinding toolbar, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rvEditMore = rvEditMore;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ability_more_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.rv_edit_more;
      RecyclerView rvEditMore = ViewBindings.findChildViewById(rootView, id);
      if (rvEditMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before tv_edit is looked up, so a failure inside the nested bind is raised
      // before tv_edit is ever checked.
      ViewSpaceEditToolbarBinding binding_toolbar = ViewSpaceEditToolbarBinding.bind(toolbar);

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new FragmentAbilityMoreEditBinding((ConstraintLayout) rootView, flContainer, rvEditMore,
          binding_toolbar, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
