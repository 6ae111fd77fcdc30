/*
 * Binds the room-pick screen layout: a LinearLayout root with an action bar, a RecyclerView and an
 * empty-state group made of a RelativeLayout, an image and two texts. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent when asked, and then defer to
 * bind. bind looks up six children by id in a fixed order and builds the binding only when every
 * one is present. The instance keeps view references and no other state.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Fields are final and non-null once constructed, so callers may use them without checks. The root
 * is exposed only through getRoot.
 */
public final class FamilyActivityRoomPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAddScene;

  @NonNull
  public final TextView tvNoScene;

  private FamilyActivityRoomPickBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView rv, @NonNull TextView tvAddScene, @NonNull TextView tvNoScene) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rv = rv;
    this.tvAddScene = tvAddScene;
    this.tvNoScene = tvNoScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a parent; the
    // caller must supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_activity_room_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomPickBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order action bar, iv_empty, rl_empty, rv, tv_add_scene, tv_no_scene, and
    // the first miss stops the search. If both rv and tv_no_scene are absent, the error names rv
    // only, and tv_no_scene is never looked up.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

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

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      // The root must be a LinearLayout. Any other type throws ClassCastException here, after all
      // six lookups have succeeded.
      return new FamilyActivityRoomPickBinding((LinearLayout) rootView, actionBarLayout, ivEmpty,
          rlEmpty, rv, tvAddScene, tvNoScene);
    }
    // id still holds the failing lookup's value from the break, and getResourceName expands it
    // into the readable name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
