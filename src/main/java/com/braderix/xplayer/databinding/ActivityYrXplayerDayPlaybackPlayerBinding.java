/*
 * Gives the day playback player screen typed references to its views, so an activity can reach
 * them without repeated lookups. A caller either inflates the layout through an inflate method or
 * passes an already inflated root to bind. Both paths end in bind, which looks up each of the
 * twelve required child views by id and builds the binding only when all of them are found. The
 * instance only stores references; it keeps no other state and does not change the views.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.P2PPlayerContainerView;
import com.braderix.xplayer.widget.PlaybackHeaderBar;
import com.braderix.xplayer.widget.datebar.YRDateBarBar;

public final class ActivityYrXplayerDayPlaybackPlayerBinding implements ViewBinding {
  /**
   * The layout's root, which is the view passed to bind cast to ConstraintLayout; getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bitRate;

  @NonNull
  public final ImageView closePage;

  @NonNull
  public final ImageView landScapeOrientation;

  @NonNull
  public final ConstraintLayout datePanel;

  @NonNull
  public final YRDateBarBar dateBar;

  @NonNull
  public final PlaybackHeaderBar navigationBar;

  @NonNull
  public final P2PPlayerContainerView p2p;

  @NonNull
  public final View screenMask;

  @NonNull
  public final TextView streamTag;

  @NonNull
  public final View topView;

  @NonNull
  public final ConstraintLayout videoInfo;

  @NonNull
  public final ConstraintLayout viewContainers;

  /**
   * Stores each reference as given, without checking it; bind calls this only after every lookup
   * returned a non-null view, which is what keeps the NonNull annotations true.
   */
  public ActivityYrXplayerDayPlaybackPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bitRate, @NonNull ImageView closePage,
      @NonNull ImageView landScapeOrientation, @NonNull ConstraintLayout datePanel,
      @NonNull YRDateBarBar dateBar, @NonNull PlaybackHeaderBar navigationBar,
      @NonNull P2PPlayerContainerView p2p, @NonNull View screenMask,
      @NonNull TextView streamTag, @NonNull View topView, @NonNull ConstraintLayout videoInfo,
      @NonNull ConstraintLayout viewContainers) {
    this.rootView = rootView;
    this.bitRate = bitRate;
    this.closePage = closePage;
    this.landScapeOrientation = landScapeOrientation;
    this.datePanel = datePanel;
    this.dateBar = dateBar;
    this.navigationBar = navigationBar;
    this.p2p = p2p;
    this.screenMask = screenMask;
    this.streamTag = streamTag;
    this.topView = topView;
    this.videoInfo = videoInfo;
    this.viewContainers = viewContainers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityYrXplayerDayPlaybackPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrXplayerDayPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent without adding the view yet; attaching happens below, only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_yr_xplayer_day_playback_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, because it is cast to ConstraintLayout and any other
   * root type throws ClassCastException. The lookups run in a fixed order, and id is updated
   * before each one, so on failure it holds the first missing id.
   */
  @NonNull
  public static ActivityYrXplayerDayPlaybackPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.yr_xplayer_day_playback_player_bit_rate;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // none has the id.
      TextView bitRate = ViewBindings.findChildViewById(rootView, id);
      if (bitRate == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_control_close_page;
      ImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_control_land_scape_orientation;
      ImageView landScapeOrientation = ViewBindings.findChildViewById(rootView, id);
      if (landScapeOrientation == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_date_panel;
      ConstraintLayout datePanel = ViewBindings.findChildViewById(rootView, id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_date_panel_date_bar;
      YRDateBarBar dateBar = ViewBindings.findChildViewById(rootView, id);
      if (dateBar == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_navigation_bar;
      PlaybackHeaderBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_p2p;
      P2PPlayerContainerView p2p = ViewBindings.findChildViewById(rootView, id);
      if (p2p == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_screen_mask;
      View screenMask = ViewBindings.findChildViewById(rootView, id);
      if (screenMask == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_stream_tag;
      TextView streamTag = ViewBindings.findChildViewById(rootView, id);
      if (streamTag == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_video_info;
      ConstraintLayout videoInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoInfo == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_day_playback_player_view_containers;
      ConstraintLayout viewContainers = ViewBindings.findChildViewById(rootView, id);
      if (viewContainers == null) {
        break missingId;
      }

      return new ActivityYrXplayerDayPlaybackPlayerBinding((ConstraintLayout) rootView, bitRate,
          closePage, landScapeOrientation, datePanel, dateBar, navigationBar, p2p, screenMask,
          streamTag, topView, videoInfo, viewContainers);
    }
    // Example: if the bit rate view is found but the close page button is not, id still holds the
    // close page id, and the message names that resource in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
