/*
 * Binds the scene-pick screen layout: a LinearLayout root with an action-bar child and a
 * FrameLayout container. bind finds the action-bar view by id and wraps it through
 * FamilyToolbarTopViewBinding.bind, so callers reach the toolbar's own children through a nested
 * binding rather than a raw View. The inflate overloads inflate the layout and then defer to bind.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityScenePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the action_bar_layout view, not the view itself; the view
   * is its root.
   */
  @NonNull
  public final FamilyToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final FrameLayout container;

  private FamilyActivityScenePickBinding(@NonNull LinearLayout rootView,
      @NonNull FamilyToolbarTopViewBinding actionBarLayout, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityScenePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityScenePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_activity_scene_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityScenePickBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the container lookup, so any failure it raises surfaces ahead
      // of a missing-container error.
      FamilyToolbarTopViewBinding binding_actionBarLayout = FamilyToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws. The stored action bar is the nested
      // binding, not the View found above.
      return new FamilyActivityScenePickBinding((LinearLayout) rootView, binding_actionBarLayout,
          container);
    }
    // id is still the value of the last lookup that was attempted, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
