/*
 * Binds a settings layout with a LinearLayout root to nine required children, each found by id:
 * five plain Views, two ImageViews and two ConstraintLayouts. Either inflate method loads the
 * layout and passes its root to bind. bind looks up the ids in a fixed order and either throws,
 * naming the first missing one, or constructs the binding. The object holds only these references,
 * and getRoot returns the LinearLayout root.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutWhiteLightSettingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View levelBtn1;

  @NonNull
  public final View levelBtn2;

  @NonNull
  public final View levelBtn3;

  @NonNull
  public final ConstraintLayout levelContainer;

  @NonNull
  public final ImageView levelDisplayBtn;

  @NonNull
  public final View levelLine1;

  @NonNull
  public final View levelLine2;

  @NonNull
  public final ImageView switchBtn;

  @NonNull
  public final ConstraintLayout switchLevelSelector;

  /**
   * Assigns every reference as given; bind is the path in this class that has already checked each
   * one for null before calling here.
   */
  public YrXplayerLayoutWhiteLightSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull View levelBtn1, @NonNull View levelBtn2, @NonNull View levelBtn3,
      @NonNull ConstraintLayout levelContainer, @NonNull ImageView levelDisplayBtn,
      @NonNull View levelLine1, @NonNull View levelLine2, @NonNull ImageView switchBtn,
      @NonNull ConstraintLayout switchLevelSelector) {
    this.rootView = rootView;
    this.levelBtn1 = levelBtn1;
    this.levelBtn2 = levelBtn2;
    this.levelBtn3 = levelBtn3;
    this.levelContainer = levelContainer;
    this.levelDisplayBtn = levelDisplayBtn;
    this.levelLine1 = levelLine1;
    this.levelLine2 = levelLine2;
    this.switchBtn = switchBtn;
    this.switchLevelSelector = switchLevelSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutWhiteLightSettingViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutWhiteLightSettingViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs. The
    // explicit addView below handles attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_white_light_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutWhiteLightSettingViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.yr_xplayer_white_light_setting_level_btn_1;
      // findChildViewById searches the children of rootView. A null result for any of the nine ids
      // leaves the block at once, so later ids are not checked.
      View levelBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (levelBtn1 == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_level_btn_2;
      View levelBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (levelBtn2 == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_level_btn_3;
      View levelBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (levelBtn3 == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_level_container;
      ConstraintLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_level_display_btn;
      ImageView levelDisplayBtn = ViewBindings.findChildViewById(rootView, id);
      if (levelDisplayBtn == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_level_line_1;
      View levelLine1 = ViewBindings.findChildViewById(rootView, id);
      if (levelLine1 == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_level_line_2;
      View levelLine2 = ViewBindings.findChildViewById(rootView, id);
      if (levelLine2 == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_switch_btn;
      ImageView switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_white_light_setting_switch_level_selector;
      ConstraintLayout switchLevelSelector = ViewBindings.findChildViewById(rootView, id);
      if (switchLevelSelector == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new YrXplayerLayoutWhiteLightSettingViewBinding((LinearLayout) rootView, levelBtn1,
          levelBtn2, levelBtn3, levelContainer, levelDisplayBtn, levelLine1, levelLine2, switchBtn,
          switchLevelSelector);
    }
    // For example, if both level lines are absent, id holds the first one's value, so only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
