/*
 * Binds the scene-list fragment layout: a RelativeLayout root holding a RecyclerView under the
 * swipe_target id and an empty-state group of a RelativeLayout, an image and two texts. Unlike the
 * activity bindings, it has no action-bar child. Inflating defers to bind, which finds five
 * children in a fixed order and fails on the first one missing. The binding keeps only those view
 * references.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Fields are final and non-null once built; the root is returned by getRoot, typed as
 * RelativeLayout.
 */
public final class FamilyFragmentSceneListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  /**
   * The RecyclerView is found under the id swipe_target, so the field name follows that id rather
   * than its role as a list.
   */
  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final TextView tvAddScene;

  @NonNull
  public final TextView tvNoScene;

  private FamilyFragmentSceneListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView swipeTarget, @NonNull TextView tvAddScene, @NonNull TextView tvNoScene) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.swipeTarget = swipeTarget;
    this.tvAddScene = tvAddScene;
    this.tvNoScene = tvNoScene;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyFragmentSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyFragmentSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params, and the caller is left to
    // attach the root, for example through a fragment's view creation.
    View root = inflater.inflate(R.layout.family_fragment_scene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyFragmentSceneListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run iv_empty, rl_empty, swipe_target, tv_add_scene, tv_no_scene, and the search
    // stops at the first miss. Missing iv_empty and swipe_target yields an error naming iv_empty
    // alone.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RecyclerView swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tv_add_scene;
      TextView tvAddScene = ViewBindings.findChildViewById(rootView, id);
      if (tvAddScene == null) {
        break missingId;
      }

      id = R.id.tv_no_scene;
      TextView tvNoScene = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScene == null) {
        break missingId;
      }

      // The root cast is to RelativeLayout; rlEmpty is also a RelativeLayout but a separate child
      // found by its own id.
      return new FamilyFragmentSceneListBinding((RelativeLayout) rootView, ivEmpty, rlEmpty,
          swipeTarget, tvAddScene, tvNoScene);
    }
    // id still holds the lookup that failed, and getResourceName converts it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
