/*
 * Wraps one play speed item row: inflate builds it from xp_layout_play_speed_item, and bind
 * collects four required views below the root, in the order the constructor takes them, before
 * returning an immutable binding. The first missing id aborts bind with a NullPointerException
 * naming it.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_play_speed_item. */
public final class XpLayoutPlaySpeedItemBinding implements ViewBinding {
  /**
   * The view bind was given, cast to FrameLayout; distinct from xpLayoutPlaySpeeditemRoot, which
   * is a ConstraintLayout found inside it by id.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by R.id.xp_layout_play_speeditem_root; since the lookup searches only the descendants of
   * the view passed to bind, this can never be rootView itself.
   */
  @NonNull
  public final ConstraintLayout xpLayoutPlaySpeeditemRoot;

  @NonNull
  public final TextView tvSpeed;

  /**
   * ImageView under R.id.iv_speed_dot; the two TextViews tvSpeed and xpLayoutPlaySpeedLand are
   * separate required views, so the layout must contain both.
   */
  @NonNull
  public final ImageView ivSpeedDot;

  @NonNull
  public final TextView xpLayoutPlaySpeedLand;

  private XpLayoutPlaySpeedItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout xpLayoutPlaySpeeditemRoot, @NonNull TextView tvSpeed, @NonNull ImageView ivSpeedDot, @NonNull TextView xpLayoutPlaySpeedLand) {
    this.rootView = rootView;
    this.xpLayoutPlaySpeeditemRoot = xpLayoutPlaySpeeditemRoot;
    this.tvSpeed = tvSpeed;
    this.ivSpeedDot = ivSpeedDot;
    this.xpLayoutPlaySpeedLand = xpLayoutPlaySpeedLand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlaySpeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it
   * directly.
   */
  @NonNull
  public static XpLayoutPlaySpeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_play_speed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlaySpeedItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the failure message names exactly the view that was missing,
    // not the last one tried.
    int id;
    missingId: {
      id = R.id.xp_layout_play_speeditem_root;
      ConstraintLayout xpLayoutPlaySpeeditemRoot = ViewBindings.findChildViewById(rootView, id);
      if (xpLayoutPlaySpeeditemRoot == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.iv_speed_dot;
      ImageView ivSpeedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedDot == null) {
        break missingId;
      }

      id = R.id.xp_layout_play_speed_land;
      TextView xpLayoutPlaySpeedLand = ViewBindings.findChildViewById(rootView, id);
      if (xpLayoutPlaySpeedLand == null) {
        break missingId;
      }

      return new XpLayoutPlaySpeedItemBinding((FrameLayout) rootView, xpLayoutPlaySpeeditemRoot, tvSpeed, ivSpeedDot, xpLayoutPlaySpeedLand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
