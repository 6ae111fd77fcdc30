/*
 * Binds the activity_yr_live_player layout to typed fields, one for each named child of its
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind looks up the 31
 * children by id in ascending order of id name and stops at the first missing one, throwing a
 * NullPointerException that names it. Only when every lookup succeeds does it call the
 * constructor, which stores the 32 references without checking them.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalHeaderBar;
import com.braderix.xplayer.widget.NormalImageButton;
import com.braderix.xplayer.widget.P2PPlayerContainerView;
import com.braderix.xplayer.widget.ThumbnailImageView;
import com.braderix.xplayer.widget.YRLogUpLoadView;
import com.braderix.xplayer.widget.YRPlaybackGuideView;
import com.braderix.xplayer.widget.YRPlaybackMsgListView;
import com.braderix.xplayer.widget.YRPlaybackStatusView;
import com.braderix.xplayer.widget.YRPlayerBackHeaderBar;
import com.braderix.xplayer.widget.YRPlayerCenterControlView;
import com.braderix.xplayer.widget.YRPlayerControlPanelView;
import com.braderix.xplayer.widget.YRRecordingTimeView;
import com.braderix.xplayer.widget.YRRockerLandView;
import com.braderix.xplayer.widget.YRRoundedMaskView;
import com.braderix.xplayer.widget.YRTestView;
import com.braderix.xplayer.widget.timelineview.YRTimelineView;

public final class ActivityYrLivePlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field's id is also named maskView, while every other child's id differs from its field
   * name; for example, playbackGuide comes from xp_live_playback_guide.
   */
  @NonNull
  public final YRRoundedMaskView maskView;

  @NonNull
  public final YRPlaybackGuideView playbackGuide;

  /**
   * Typed as a TextView, unlike the ImageView-typed batteryIcon and wifiIcon.
   */
  @NonNull
  public final TextView appIcon;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView bitRate;

  @NonNull
  public final YRPlayerCenterControlView centerControlView;

  @NonNull
  public final LinearLayout playerContainer;

  @NonNull
  public final ImageView landscapeOrientationIcon;

  /**
   * controlPanel and controlPanelLandSpace share the YRPlayerControlPanelView type. bind fills
   * them from xp_live_player_control_panel and xp_live_player_control_panel_land_space
   * respectively, so swapping them compiles without error.
   */
  @NonNull
  public final YRPlayerControlPanelView controlPanel;

  @NonNull
  public final YRPlayerControlPanelView controlPanelLandSpace;

  /**
   * landscapeNavigationBar and navigationBar are both NormalHeaderBar, filled from
   * xp_live_player_landscape_navigation_bar and xp_live_player_navigation_bar.
   */
  @NonNull
  public final NormalHeaderBar landscapeNavigationBar;

  /**
   * liveInfo and viewContainers are ConstraintLayouts found below the root, so neither one is
   * rootView itself.
   */
  @NonNull
  public final ConstraintLayout liveInfo;

  @NonNull
  public final NormalHeaderBar navigationBar;

  @NonNull
  public final P2PPlayerContainerView p2pPlayer;

  @NonNull
  public final YRRockerLandView ptzControlPanelLandSpace;

  @NonNull
  public final YRRecordingTimeView recordingTimeBar;

  /**
   * screenMask and topView are typed only as View, so any narrower API needs a cast.
   */
  @NonNull
  public final View screenMask;

  @NonNull
  public final TextView sleepInfo;

  @NonNull
  public final TextView streamTag;

  @NonNull
  public final ThumbnailImageView thumbnail;

  @NonNull
  public final View topView;

  @NonNull
  public final ConstraintLayout viewContainers;

  @NonNull
  public final ImageView wifiIcon;

  @NonNull
  public final YRLogUpLoadView uploadLogView;

  @NonNull
  public final ProgressBar playbackProgressBar;

  @NonNull
  public final YRPlaybackStatusView playbackSdStatus;

  /**
   * This type comes from the timelineview subpackage, unlike the other custom widgets, which are
   * imported from com.braderix.xplayer.widget.
   */
  @NonNull
  public final YRTimelineView playbackTimeLine;

  @NonNull
  public final YRPlaybackMsgListView playbackMsgList;

  /**
   * A YRPlayerBackHeaderBar, a different type from the two NormalHeaderBar fields.
   */
  @NonNull
  public final YRPlayerBackHeaderBar playerBackHeader;

  @NonNull
  public final YRTestView testView;

  /**
   * Its id is the only one starting with yr_, so it is checked last.
   */
  @NonNull
  public final NormalImageButton msgTopButton;

  /**
   * Takes 32 views by position with no checks. Several parameters share a type: four TextViews,
   * three ImageViews, two control panels, two header bars, two Views, and two ConstraintLayouts
   * besides the root. An argument-order mistake among them compiles silently.
   */
  public ActivityYrLivePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull YRRoundedMaskView maskView, @NonNull YRPlaybackGuideView playbackGuide,
      @NonNull TextView appIcon, @NonNull ImageView batteryIcon, @NonNull TextView bitRate,
      @NonNull YRPlayerCenterControlView centerControlView, @NonNull LinearLayout playerContainer,
      @NonNull ImageView landscapeOrientationIcon, @NonNull YRPlayerControlPanelView controlPanel,
      @NonNull YRPlayerControlPanelView controlPanelLandSpace,
      @NonNull NormalHeaderBar landscapeNavigationBar, @NonNull ConstraintLayout liveInfo,
      @NonNull NormalHeaderBar navigationBar, @NonNull P2PPlayerContainerView p2pPlayer,
      @NonNull YRRockerLandView ptzControlPanelLandSpace,
      @NonNull YRRecordingTimeView recordingTimeBar, @NonNull View screenMask,
      @NonNull TextView sleepInfo, @NonNull TextView streamTag, @NonNull ThumbnailImageView thumbnail,
      @NonNull View topView, @NonNull ConstraintLayout viewContainers,
      @NonNull ImageView wifiIcon, @NonNull YRLogUpLoadView uploadLogView,
      @NonNull ProgressBar playbackProgressBar, @NonNull YRPlaybackStatusView playbackSdStatus,
      @NonNull YRTimelineView playbackTimeLine, @NonNull YRPlaybackMsgListView playbackMsgList,
      @NonNull YRPlayerBackHeaderBar playerBackHeader, @NonNull YRTestView testView,
      @NonNull NormalImageButton msgTopButton) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.playbackGuide = playbackGuide;
    this.appIcon = appIcon;
    this.batteryIcon = batteryIcon;
    this.bitRate = bitRate;
    this.centerControlView = centerControlView;
    this.playerContainer = playerContainer;
    this.landscapeOrientationIcon = landscapeOrientationIcon;
    this.controlPanel = controlPanel;
    this.controlPanelLandSpace = controlPanelLandSpace;
    this.landscapeNavigationBar = landscapeNavigationBar;
    this.liveInfo = liveInfo;
    this.navigationBar = navigationBar;
    this.p2pPlayer = p2pPlayer;
    this.ptzControlPanelLandSpace = ptzControlPanelLandSpace;
    this.recordingTimeBar = recordingTimeBar;
    this.screenMask = screenMask;
    this.sleepInfo = sleepInfo;
    this.streamTag = streamTag;
    this.thumbnail = thumbnail;
    this.topView = topView;
    this.viewContainers = viewContainers;
    this.wifiIcon = wifiIcon;
    this.uploadLogView = uploadLogView;
    this.playbackProgressBar = playbackProgressBar;
    this.playbackSdStatus = playbackSdStatus;
    this.playbackTimeLine = playbackTimeLine;
    this.playbackMsgList = playbackMsgList;
    this.playerBackHeader = playerBackHeader;
    this.testView = testView;
    // The order of assignment has no effect; only the parameter order must match bind's call.
    this.msgTopButton = msgTopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so its layout_width
    // and layout_height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not the parent. The
    // parent, when given, only supplies LayoutParams until addView attaches the root, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_yr_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View. If the root is not a ViewGroup, the first lookup finds nothing and the
   * exception names maskView.
   */
  @NonNull
  public static ActivityYrLivePlayerBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // Checks run in ascending order of id name, so only the first missing id is reported. For
      // example, if xp_live_player_bit_rate and xp_test_view are both absent, the message names
      // xp_live_player_bit_rate, and the next run reveals xp_test_view.
      id = R.id.maskView;
      // findChildViewById infers its return type from the variable, so a view of the wrong class
      // under this id throws ClassCastException at this assignment instead of being treated as
      // missing.
      YRRoundedMaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.xp_live_playback_guide;
      YRPlaybackGuideView playbackGuide = ViewBindings.findChildViewById(rootView, id);
      if (playbackGuide == null) {
        break missingId;
      }

      id = R.id.xp_live_player_app_icon;
      TextView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.xp_live_player_battery;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.xp_live_player_bit_rate;
      TextView bitRate = ViewBindings.findChildViewById(rootView, id);
      if (bitRate == null) {
        break missingId;
      }

      id = R.id.xp_live_player_center_control_view;
      YRPlayerCenterControlView centerControlView = ViewBindings.findChildViewById(rootView, id);
      if (centerControlView == null) {
        break missingId;
      }

      id = R.id.xp_live_player_container;
      LinearLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.xp_live_player_control_land_scape_orientation;
      ImageView landscapeOrientationIcon = ViewBindings.findChildViewById(rootView, id);
      if (landscapeOrientationIcon == null) {
        break missingId;
      }

      id = R.id.xp_live_player_control_panel;
      YRPlayerControlPanelView controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.xp_live_player_control_panel_land_space;
      YRPlayerControlPanelView controlPanelLandSpace = ViewBindings.findChildViewById(rootView, id);
      if (controlPanelLandSpace == null) {
        break missingId;
      }

      id = R.id.xp_live_player_landscape_navigation_bar;
      NormalHeaderBar landscapeNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (landscapeNavigationBar == null) {
        break missingId;
      }

      id = R.id.xp_live_player_live_info;
      ConstraintLayout liveInfo = ViewBindings.findChildViewById(rootView, id);
      if (liveInfo == null) {
        break missingId;
      }

      id = R.id.xp_live_player_navigation_bar;
      NormalHeaderBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.xp_live_player_p2p;
      P2PPlayerContainerView p2pPlayer = ViewBindings.findChildViewById(rootView, id);
      if (p2pPlayer == null) {
        break missingId;
      }

      id = R.id.xp_live_player_ptz_control_panel_land_space;
      YRRockerLandView ptzControlPanelLandSpace = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlPanelLandSpace == null) {
        break missingId;
      }

      id = R.id.xp_live_player_recoding_time_bar;
      YRRecordingTimeView recordingTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeBar == null) {
        break missingId;
      }

      id = R.id.xp_live_player_screen_mask;
      View screenMask = ViewBindings.findChildViewById(rootView, id);
      if (screenMask == null) {
        break missingId;
      }

      id = R.id.xp_live_player_sleep_info;
      TextView sleepInfo = ViewBindings.findChildViewById(rootView, id);
      if (sleepInfo == null) {
        break missingId;
      }

      id = R.id.xp_live_player_stream_tag;
      TextView streamTag = ViewBindings.findChildViewById(rootView, id);
      if (streamTag == null) {
        break missingId;
      }

      id = R.id.xp_live_player_thumbnail;
      ThumbnailImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.xp_live_player_top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.xp_live_player_view_containers;
      ConstraintLayout viewContainers = ViewBindings.findChildViewById(rootView, id);
      if (viewContainers == null) {
        break missingId;
      }

      id = R.id.xp_live_player_wifi;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.xp_live_upload_log;
      YRLogUpLoadView uploadLogView = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogView == null) {
        break missingId;
      }

      id = R.id.xp_playback_progress_bar;
      ProgressBar playbackProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackProgressBar == null) {
        break missingId;
      }

      id = R.id.xp_playback_sd_status;
      YRPlaybackStatusView playbackSdStatus = ViewBindings.findChildViewById(rootView, id);
      if (playbackSdStatus == null) {
        break missingId;
      }

      id = R.id.xp_playback_time_line_bar;
      YRTimelineView playbackTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeLine == null) {
        break missingId;
      }

      id = R.id.xp_player_back_event_msg_list;
      YRPlaybackMsgListView playbackMsgList = ViewBindings.findChildViewById(rootView, id);
      if (playbackMsgList == null) {
        break missingId;
      }

      id = R.id.xp_player_back_header_control_panel;
      YRPlayerBackHeaderBar playerBackHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerBackHeader == null) {
        break missingId;
      }

      id = R.id.xp_test_view;
      YRTestView testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_msg_top;
      NormalImageButton msgTopButton = ViewBindings.findChildViewById(rootView, id);
      if (msgTopButton == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityYrLivePlayerBinding((ConstraintLayout) rootView, maskView, playbackGuide,
          appIcon, batteryIcon, bitRate, centerControlView, playerContainer,
          landscapeOrientationIcon, controlPanel, controlPanelLandSpace, landscapeNavigationBar,
          liveInfo, navigationBar, p2pPlayer, ptzControlPanelLandSpace, recordingTimeBar,
          screenMask, sleepInfo, streamTag, thumbnail, topView, viewContainers, wifiIcon,
          uploadLogView, playbackProgressBar, playbackSdStatus, playbackTimeLine, playbackMsgList,
          playerBackHeader, testView, msgTopButton);
    }
    // id holds the last id tried, which is the one whose lookup returned null. getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
