/*
 * Wraps the views of R.layout.item_yr_multi_player in typed final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the hierarchy and passes its root to
 * bind. bind finds each required child by id, stops at the first one it cannot find, and only then
 * calls the private constructor. A caller that already holds an inflated view can call bind
 * directly. The object keeps no state beyond these references, and the top view is reachable both
 * through getRoot and through the container field.
 */
package com.braderix.yrxmultilive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.widget.YRPlayerControlPanelView;

public final class ItemYrMultiPlayerBinding implements ViewBinding {
  /**
   * Holds the same object as container; it is stored separately so getRoot can return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMantle;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout player;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ConstraintLayout yrMultiPlayerControlPanel;

  @NonNull
  public final TextView yrMultiPlayerControlPanelRecodingTime;

  @NonNull
  public final LinearLayout yrMultiPlayerControlPanelRecodingTimeBar;

  @NonNull
  public final ImageView yrMultiPlayerControlPanelRecodingTimeDot;

  @NonNull
  public final YRPlayerControlPanelView yrMultiPlayerControlPanelView;

  @NonNull
  public final ConstraintLayout yrMultiPlayerDetectionWarningContainer;

  @NonNull
  public final TextView yrMultiPlayerDetectionWarningTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private ItemYrMultiPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivBattery,
      @NonNull ImageView ivCover, @NonNull ImageView ivMantle, @NonNull ImageView ivPlay,
      @NonNull LinearLayout player, @NonNull TextView tvName,
      @NonNull ConstraintLayout yrMultiPlayerControlPanel,
      @NonNull TextView yrMultiPlayerControlPanelRecodingTime,
      @NonNull LinearLayout yrMultiPlayerControlPanelRecodingTimeBar,
      @NonNull ImageView yrMultiPlayerControlPanelRecodingTimeDot,
      @NonNull YRPlayerControlPanelView yrMultiPlayerControlPanelView,
      @NonNull ConstraintLayout yrMultiPlayerDetectionWarningContainer,
      @NonNull TextView yrMultiPlayerDetectionWarningTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBattery = ivBattery;
    this.ivCover = ivCover;
    this.ivMantle = ivMantle;
    this.ivPlay = ivPlay;
    this.player = player;
    this.tvName = tvName;
    this.yrMultiPlayerControlPanel = yrMultiPlayerControlPanel;
    this.yrMultiPlayerControlPanelRecodingTime = yrMultiPlayerControlPanelRecodingTime;
    this.yrMultiPlayerControlPanelRecodingTimeBar = yrMultiPlayerControlPanelRecodingTimeBar;
    this.yrMultiPlayerControlPanelRecodingTimeDot = yrMultiPlayerControlPanelRecodingTimeDot;
    this.yrMultiPlayerControlPanelView = yrMultiPlayerControlPanelView;
    this.yrMultiPlayerDetectionWarningContainer = yrMultiPlayerDetectionWarningContainer;
    this.yrMultiPlayerDetectionWarningTitle = yrMultiPlayerDetectionWarningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes produce no LayoutParams and nothing is
   * attached.
   */
  @NonNull
  public static ItemYrMultiPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYrMultiPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build LayoutParams from the root's
    // layout_ attributes. inflate then returns the new root rather than the parent, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_yr_multi_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, the view is already in the parent even if bind
    // then throws for a missing child.
    return bind(root);
  }

  /**
   * The given view must be this layout's ConstraintLayout root. Each lookup writes its id into id
   * before searching, so after a break, id names the first view not found, in field order.
   */
  @NonNull
  public static ItemYrMultiPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as container, so no lookup happens here. A root that is not a
      // ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivBattery;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // Assigning to the typed local casts the result, so a view of the wrong class surfaces as
      // ClassCastException.
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMantle;
      ImageView ivMantle = ViewBindings.findChildViewById(rootView, id);
      if (ivMantle == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.player;
      LinearLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_control_panel;
      ConstraintLayout yrMultiPlayerControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerControlPanel == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_control_panel_recoding_time;
      TextView yrMultiPlayerControlPanelRecodingTime = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerControlPanelRecodingTime == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_control_panel_recoding_time_bar;
      LinearLayout yrMultiPlayerControlPanelRecodingTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerControlPanelRecodingTimeBar == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_control_panel_recoding_time_dot;
      ImageView yrMultiPlayerControlPanelRecodingTimeDot = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerControlPanelRecodingTimeDot == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_control_panel_view;
      YRPlayerControlPanelView yrMultiPlayerControlPanelView = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerControlPanelView == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_detection_warning_container;
      ConstraintLayout yrMultiPlayerDetectionWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerDetectionWarningContainer == null) {
        break missingId;
      }

      id = R.id.yr_multi_player_detection_warning_title;
      TextView yrMultiPlayerDetectionWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (yrMultiPlayerDetectionWarningTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups succeed. rootView is passed twice, once as
      // the root and once as container.
      return new ItemYrMultiPlayerBinding((ConstraintLayout) rootView, container, ivBattery,
          ivCover, ivMantle, ivPlay, player, tvName, yrMultiPlayerControlPanel,
          yrMultiPlayerControlPanelRecodingTime, yrMultiPlayerControlPanelRecodingTimeBar,
          yrMultiPlayerControlPanelRecodingTimeDot, yrMultiPlayerControlPanelView,
          yrMultiPlayerDetectionWarningContainer, yrMultiPlayerDetectionWarningTitle);
    }
    // Turns the id of the first absent view into its full resource name. For example, if ivBattery
    // is found but ivCover is not, id still holds R.id.ivCover and the message ends in id/ivCover.
    // Later views are never checked, so only one missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
