/*
 * Gives typed access to the item_space_large_card_env_basic_view layout: a Barrier, a
 * RecyclerView, an ImageView and a name TextView under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up the four children in declaration order. It returns a
 * binding only if each is found, and otherwise throws a NullPointerException naming the first
 * absent one.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceLargeCardEnvBasicViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView envRecyclerview;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvName;

  private ItemSpaceLargeCardEnvBasicViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull RecyclerView envRecyclerview, @NonNull ImageView ivMore,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.envRecyclerview = envRecyclerview;
    this.ivMore = ivMore;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_large_card_env_basic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardEnvBasicViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.barrier;
      // The Barrier is required like the visible children, so a layout without R.id.barrier cannot
      // be bound even if the rest is present.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.env_recyclerview;
      // findChildViewById returns the type of the variable it is assigned to, so a view with this
      // id but another class throws ClassCastException here instead of reaching the missing-id
      // path.
      RecyclerView envRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (envRecyclerview == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpaceLargeCardEnvBasicViewBinding((ConstraintLayout) rootView, barrier,
          envRecyclerview, ivMore, tvName);
    }
    // Example: barrier, env_recyclerview and iv_more found but tv_name missing leaves id at
    // R.id.tv_name, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
