/*
 * Connects the views of the activity_yr_xplayer_p2p_live_player layout to typed final fields, so
 * callers reach each view without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind looks up thirty-three child views by id in a fixed order. The first
 * id it cannot find stops the search and raises an exception naming that id. The holder is built
 * only when every lookup succeeds and the root can be cast to ConstraintLayout.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.braderix.xplayer.widget.YRPlayerWhiteLightSettingView;
import com.braderix.xplayer.widget.YRRecordingTimeView;
import com.braderix.xplayer.widget.YRRockerLandView;
import com.braderix.xplayer.widget.YRRoundedMaskView;
import com.braderix.xplayer.widget.YRTestView;
import com.braderix.xplayer.widget.timelineview.YRTimelineView;

/**
 * Holds final references, set once in the constructor, to the layout root and to thirty-three
 * views beneath it. Nothing here reassigns or clears them, so a holder stays tied to the one view
 * tree it was built from. Inflating the layout again needs a new holder from inflate or bind.
 */
public final class ActivityYrXplayerP2pLivePlayerBinding implements ViewBinding {

    /**
     * The inflated layout's top view itself, not a child found by id. bind receives it and casts
     * it, and getRoot returns it. Every other field points to a view somewhere below it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Field names follow the ids looked up in bind. This one comes from the id maskView. The
     * others come from snake_case ids turned into camelCase, for example xp_live_playback_guide
     * becomes xpLivePlaybackGuide.
     */
    @NonNull
    public final YRRoundedMaskView maskView;

    @NonNull
    public final YRPlaybackGuideView xpLivePlaybackGuide;

    @NonNull
    public final TextView xpLivePlayerAppIcon;

    @NonNull
    public final ImageView xpLivePlayerBattery;

    @NonNull
    public final TextView xpLivePlayerBitRate;

    @NonNull
    public final YRPlayerCenterControlView xpLivePlayerCenterControlView;

    @NonNull
    public final ImageView xpLivePlayerControlLandScapeOrientation;

    /**
     * This field and xpLivePlayerControlPanelLandSpace share the YRPlayerControlPanelView type but
     * come from two different ids. They are therefore two separate views, and state set on one
     * does not show on the other.
     */
    @NonNull
    public final YRPlayerControlPanelView xpLivePlayerControlPanel;

    @NonNull
    public final YRPlayerControlPanelView xpLivePlayerControlPanelLandSpace;

    /**
     * Also two distinct NormalHeaderBar views, bound from xp_live_player_landscape_navigation_bar
     * and from xp_live_player_navigation_bar, so updating one leaves the other unchanged.
     */
    @NonNull
    public final NormalHeaderBar xpLivePlayerLandscapeNavigationBar;

    @NonNull
    public final ConstraintLayout xpLivePlayerLiveInfo;

    @NonNull
    public final NormalHeaderBar xpLivePlayerNavigationBar;

    @NonNull
    public final P2PPlayerContainerView xpLivePlayerP2p;

    @NonNull
    public final YRRockerLandView xpLivePlayerPtzControlPanelLandSpace;

    @NonNull
    public final YRRecordingTimeView xpLivePlayerRecodingTimeBar;

    /**
     * Typed as plain View, as is xpLivePlayerTopView, so only the base View API is reachable
     * without a cast. bind accepts any view class under these two ids.
     */
    @NonNull
    public final View xpLivePlayerScreenMask;

    @NonNull
    public final TextView xpLivePlayerSleepInfo;

    @NonNull
    public final TextView xpLivePlayerStreamTag;

    @NonNull
    public final ThumbnailImageView xpLivePlayerThumbnail;

    @NonNull
    public final View xpLivePlayerTopView;

    @NonNull
    public final ConstraintLayout xpLivePlayerViewContainers;

    @NonNull
    public final ImageView xpLivePlayerWifi;

    @NonNull
    public final YRLogUpLoadView xpLiveUploadLog;

    @NonNull
    public final ProgressBar xpPlaybackProgressBar;

    @NonNull
    public final YRPlaybackStatusView xpPlaybackSdStatus;

    @NonNull
    public final YRTimelineView xpPlaybackTimeLineBar;

    @NonNull
    public final YRPlaybackMsgListView xpPlayerBackEventMsgList;

    @NonNull
    public final YRPlayerBackHeaderBar xpPlayerBackHeaderControlPanel;

    @NonNull
    public final YRTestView xpTestView;

    /**
     * This field and the next are two separate YRPlayerWhiteLightSettingView instances from two
     * ids; the second comes from the id ending in land_space.
     */
    @NonNull
    public final YRPlayerWhiteLightSettingView yrXplayerLivePlayerWhiteLightSettingBtn;

    @NonNull
    public final YRPlayerWhiteLightSettingView yrXplayerLivePlayerWhiteLightSettingBtnLandSpace;

    @NonNull
    public final NormalImageButton yrXplayerMsgTop;

    /**
     * Held as a TextView, so the view under this id must be a TextView or a subclass of it, or
     * bind fails with a ClassCastException.
     */
    @NonNull
    public final TextView yrXplayerP2pLivePlayerSwitchQualityBtn;

    /**
     * Only stores the references and checks none of them. The non-null promise on the fields
     * therefore holds only when callers pass views that were actually found, as bind does. The
     * parameter order must match the call in bind. Several neighbours share a type, such as the
     * TextViews or the two control panels, so swapping two arguments would still compile but would
     * put a view in the wrong field.
     */
    public ActivityYrXplayerP2pLivePlayerBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull YRRoundedMaskView maskView, @NonNull YRPlaybackGuideView xpLivePlaybackGuide,
                                                  @NonNull TextView xpLivePlayerAppIcon, @NonNull ImageView xpLivePlayerBattery, @NonNull TextView xpLivePlayerBitRate,
                                                  @NonNull YRPlayerCenterControlView xpLivePlayerCenterControlView,
                                                  @NonNull ImageView xpLivePlayerControlLandScapeOrientation,
                                                  @NonNull YRPlayerControlPanelView xpLivePlayerControlPanel,
                                                  @NonNull YRPlayerControlPanelView xpLivePlayerControlPanelLandSpace,
                                                  @NonNull NormalHeaderBar xpLivePlayerLandscapeNavigationBar,
                                                  @NonNull ConstraintLayout xpLivePlayerLiveInfo,
                                                  @NonNull NormalHeaderBar xpLivePlayerNavigationBar, @NonNull P2PPlayerContainerView xpLivePlayerP2p,
                                                  @NonNull YRRockerLandView xpLivePlayerPtzControlPanelLandSpace,
                                                  @NonNull YRRecordingTimeView xpLivePlayerRecodingTimeBar, @NonNull View xpLivePlayerScreenMask,
                                                  @NonNull TextView xpLivePlayerSleepInfo, @NonNull TextView xpLivePlayerStreamTag,
                                                  @NonNull ThumbnailImageView xpLivePlayerThumbnail, @NonNull View xpLivePlayerTopView,
                                                  @NonNull ConstraintLayout xpLivePlayerViewContainers, @NonNull ImageView xpLivePlayerWifi,
                                                  @NonNull YRLogUpLoadView xpLiveUploadLog, @NonNull ProgressBar xpPlaybackProgressBar,
                                                  @NonNull YRPlaybackStatusView xpPlaybackSdStatus, @NonNull YRTimelineView xpPlaybackTimeLineBar,
                                                  @NonNull YRPlaybackMsgListView xpPlayerBackEventMsgList,
                                                  @NonNull YRPlayerBackHeaderBar xpPlayerBackHeaderControlPanel, @NonNull YRTestView xpTestView,
                                                  @NonNull YRPlayerWhiteLightSettingView yrXplayerLivePlayerWhiteLightSettingBtn,
                                                  @NonNull YRPlayerWhiteLightSettingView yrXplayerLivePlayerWhiteLightSettingBtnLandSpace,
                                                  @NonNull NormalImageButton yrXplayerMsgTop,
                                                  @NonNull TextView yrXplayerP2pLivePlayerSwitchQualityBtn) {
        // Plain assignments with no copying or wrapping, so each field is the very object that
        // sits in the view tree. Changes made through a field appear on screen.
        this.rootView = rootView;
        this.maskView = maskView;
        this.xpLivePlaybackGuide = xpLivePlaybackGuide;
        this.xpLivePlayerAppIcon = xpLivePlayerAppIcon;
        this.xpLivePlayerBattery = xpLivePlayerBattery;
        this.xpLivePlayerBitRate = xpLivePlayerBitRate;
        this.xpLivePlayerCenterControlView = xpLivePlayerCenterControlView;
        this.xpLivePlayerControlLandScapeOrientation = xpLivePlayerControlLandScapeOrientation;
        this.xpLivePlayerControlPanel = xpLivePlayerControlPanel;
        this.xpLivePlayerControlPanelLandSpace = xpLivePlayerControlPanelLandSpace;
        this.xpLivePlayerLandscapeNavigationBar = xpLivePlayerLandscapeNavigationBar;
        this.xpLivePlayerLiveInfo = xpLivePlayerLiveInfo;
        this.xpLivePlayerNavigationBar = xpLivePlayerNavigationBar;
        this.xpLivePlayerP2p = xpLivePlayerP2p;
        this.xpLivePlayerPtzControlPanelLandSpace = xpLivePlayerPtzControlPanelLandSpace;
        this.xpLivePlayerRecodingTimeBar = xpLivePlayerRecodingTimeBar;
        this.xpLivePlayerScreenMask = xpLivePlayerScreenMask;
        this.xpLivePlayerSleepInfo = xpLivePlayerSleepInfo;
        this.xpLivePlayerStreamTag = xpLivePlayerStreamTag;
        this.xpLivePlayerThumbnail = xpLivePlayerThumbnail;
        this.xpLivePlayerTopView = xpLivePlayerTopView;
        this.xpLivePlayerViewContainers = xpLivePlayerViewContainers;
        this.xpLivePlayerWifi = xpLivePlayerWifi;
        this.xpLiveUploadLog = xpLiveUploadLog;
        this.xpPlaybackProgressBar = xpPlaybackProgressBar;
        this.xpPlaybackSdStatus = xpPlaybackSdStatus;
        this.xpPlaybackTimeLineBar = xpPlaybackTimeLineBar;
        this.xpPlayerBackEventMsgList = xpPlayerBackEventMsgList;
        this.xpPlayerBackHeaderControlPanel = xpPlayerBackHeaderControlPanel;
        this.xpTestView = xpTestView;
        this.yrXplayerLivePlayerWhiteLightSettingBtn = yrXplayerLivePlayerWhiteLightSettingBtn;
        this.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace = yrXplayerLivePlayerWhiteLightSettingBtnLandSpace;
        this.yrXplayerMsgTop = yrXplayerMsgTop;
        this.yrXplayerP2pLivePlayerSwitchQualityBtn = yrXplayerP2pLivePlayerSwitchQualityBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Satisfies ViewBinding. The narrower ConstraintLayout return type lets callers use that
        // API without casting, and the value can go wherever the layout root is needed, such as
        // setContentView.
        return rootView;
    }

    @NonNull
    public static ActivityYrXplayerP2pLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no parent to produce layout params
        // from. The returned root is also attached nowhere, so the caller must place it, for
        // example with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYrXplayerP2pLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when attachToParent is true. With attach
        // true, LayoutInflater returns the parent instead of the inflated root, and bind would
        // then search and cast the wrong view. Here the parent only supplies layout params for the
        // root.
        View root = inflater.inflate(R.layout.activity_yr_xplayer_p2p_live_player, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. With false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching. If a required id is missing, the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    /**
     * Accepts a root that was inflated elsewhere, for example by setContentView or by another
     * inflater. It either returns a holder with every field non-null or throws, and it never
     * returns a partial holder.
     */
    @NonNull
    public static ActivityYrXplayerP2pLivePlayerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup just failed. The error message after the block reads it.
        int id;
        // Any break missingId jumps straight past the return to the error path at the end of the
        // method. Lookups therefore stop at the first miss, and the later ids are not checked or
        // reported.
        missingId: {
            // Each lookup searches the views below rootView, not rootView itself, and yields null
            // when no view there has the id. Because the checks run in this fixed order, the
            // reported id is the earliest missing one. For example, if maskView and
            // xp_live_playback_guide exist but xp_live_player_app_icon does not, id holds
            // R.id.xp_live_player_app_icon when the break happens.
            id = R.id.maskView;
            // The assignment casts the found view to the declared type. A view of an unrelated
            // class under a matching id therefore throws ClassCastException here, not the
            // missing-id exception.
            YRRoundedMaskView maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.xp_live_playback_guide;
            YRPlaybackGuideView xpLivePlaybackGuide = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlaybackGuide == null) {
                break missingId;
            }

            id = R.id.xp_live_player_app_icon;
            TextView xpLivePlayerAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerAppIcon == null) {
                break missingId;
            }

            id = R.id.xp_live_player_battery;
            ImageView xpLivePlayerBattery = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerBattery == null) {
                break missingId;
            }

            id = R.id.xp_live_player_bit_rate;
            TextView xpLivePlayerBitRate = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerBitRate == null) {
                break missingId;
            }

            id = R.id.xp_live_player_center_control_view;
            YRPlayerCenterControlView xpLivePlayerCenterControlView = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerCenterControlView == null) {
                break missingId;
            }

            id = R.id.xp_live_player_control_land_scape_orientation;
            ImageView xpLivePlayerControlLandScapeOrientation = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerControlLandScapeOrientation == null) {
                break missingId;
            }

            id = R.id.xp_live_player_control_panel;
            YRPlayerControlPanelView xpLivePlayerControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerControlPanel == null) {
                break missingId;
            }

            id = R.id.xp_live_player_control_panel_land_space;
            YRPlayerControlPanelView xpLivePlayerControlPanelLandSpace = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerControlPanelLandSpace == null) {
                break missingId;
            }

            id = R.id.xp_live_player_landscape_navigation_bar;
            NormalHeaderBar xpLivePlayerLandscapeNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerLandscapeNavigationBar == null) {
                break missingId;
            }

            id = R.id.xp_live_player_live_info;
            ConstraintLayout xpLivePlayerLiveInfo = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerLiveInfo == null) {
                break missingId;
            }

            id = R.id.xp_live_player_navigation_bar;
            NormalHeaderBar xpLivePlayerNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerNavigationBar == null) {
                break missingId;
            }

            id = R.id.xp_live_player_p2p;
            P2PPlayerContainerView xpLivePlayerP2p = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerP2p == null) {
                break missingId;
            }

            id = R.id.xp_live_player_ptz_control_panel_land_space;
            YRRockerLandView xpLivePlayerPtzControlPanelLandSpace = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerPtzControlPanelLandSpace == null) {
                break missingId;
            }

            id = R.id.xp_live_player_recoding_time_bar;
            YRRecordingTimeView xpLivePlayerRecodingTimeBar = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerRecodingTimeBar == null) {
                break missingId;
            }

            id = R.id.xp_live_player_screen_mask;
            View xpLivePlayerScreenMask = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerScreenMask == null) {
                break missingId;
            }

            id = R.id.xp_live_player_sleep_info;
            TextView xpLivePlayerSleepInfo = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerSleepInfo == null) {
                break missingId;
            }

            id = R.id.xp_live_player_stream_tag;
            TextView xpLivePlayerStreamTag = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerStreamTag == null) {
                break missingId;
            }

            id = R.id.xp_live_player_thumbnail;
            ThumbnailImageView xpLivePlayerThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerThumbnail == null) {
                break missingId;
            }

            id = R.id.xp_live_player_top_view;
            View xpLivePlayerTopView = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerTopView == null) {
                break missingId;
            }

            id = R.id.xp_live_player_view_containers;
            ConstraintLayout xpLivePlayerViewContainers = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerViewContainers == null) {
                break missingId;
            }

            id = R.id.xp_live_player_wifi;
            ImageView xpLivePlayerWifi = ViewBindings.findChildViewById(rootView, id);
            if (xpLivePlayerWifi == null) {
                break missingId;
            }

            id = R.id.xp_live_upload_log;
            YRLogUpLoadView xpLiveUploadLog = ViewBindings.findChildViewById(rootView, id);
            if (xpLiveUploadLog == null) {
                break missingId;
            }

            id = R.id.xp_playback_progress_bar;
            ProgressBar xpPlaybackProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackProgressBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_sd_status;
            YRPlaybackStatusView xpPlaybackSdStatus = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackSdStatus == null) {
                break missingId;
            }

            id = R.id.xp_playback_time_line_bar;
            YRTimelineView xpPlaybackTimeLineBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackTimeLineBar == null) {
                break missingId;
            }

            id = R.id.xp_player_back_event_msg_list;
            YRPlaybackMsgListView xpPlayerBackEventMsgList = ViewBindings.findChildViewById(rootView, id);
            if (xpPlayerBackEventMsgList == null) {
                break missingId;
            }

            id = R.id.xp_player_back_header_control_panel;
            YRPlayerBackHeaderBar xpPlayerBackHeaderControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (xpPlayerBackHeaderControlPanel == null) {
                break missingId;
            }

            id = R.id.xp_test_view;
            YRTestView xpTestView = ViewBindings.findChildViewById(rootView, id);
            if (xpTestView == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_live_player_white_light_setting_btn;
            YRPlayerWhiteLightSettingView yrXplayerLivePlayerWhiteLightSettingBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerLivePlayerWhiteLightSettingBtn == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_live_player_white_light_setting_btn_land_space;
            YRPlayerWhiteLightSettingView yrXplayerLivePlayerWhiteLightSettingBtnLandSpace = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerLivePlayerWhiteLightSettingBtnLandSpace == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_msg_top;
            NormalImageButton yrXplayerMsgTop = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerMsgTop == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all thirty-three ids resolved to views
            // of compatible types.
            id = R.id.yr_xplayer_p2p_live_player_switch_quality_btn;
            TextView yrXplayerP2pLivePlayerSwitchQualityBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerP2pLivePlayerSwitchQualityBtn == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has passed. A layout whose top view
            // is not a ConstraintLayout thus fails with ClassCastException at this point, even
            // though all children were found.
            return new ActivityYrXplayerP2pLivePlayerBinding((ConstraintLayout) rootView, maskView,
                    xpLivePlaybackGuide, xpLivePlayerAppIcon, xpLivePlayerBattery, xpLivePlayerBitRate,
                    xpLivePlayerCenterControlView, xpLivePlayerControlLandScapeOrientation,
                    xpLivePlayerControlPanel, xpLivePlayerControlPanelLandSpace, xpLivePlayerLandscapeNavigationBar,
                    xpLivePlayerLiveInfo, xpLivePlayerNavigationBar, xpLivePlayerP2p,
                    xpLivePlayerPtzControlPanelLandSpace, xpLivePlayerRecodingTimeBar, xpLivePlayerScreenMask,
                    xpLivePlayerSleepInfo, xpLivePlayerStreamTag, xpLivePlayerThumbnail, xpLivePlayerTopView,
                    xpLivePlayerViewContainers, xpLivePlayerWifi, xpLiveUploadLog, xpPlaybackProgressBar,
                    xpPlaybackSdStatus, xpPlaybackTimeLineBar, xpPlayerBackEventMsgList,
                    xpPlayerBackHeaderControlPanel, xpTestView, yrXplayerLivePlayerWhiteLightSettingBtn,
                    yrXplayerLivePlayerWhiteLightSettingBtnLandSpace, yrXplayerMsgTop,
                    yrXplayerP2pLivePlayerSwitchQualityBtn);
        }
        // Turns the numeric id into its full resource name in the form package:id/entry. The
        // message then shows a readable name such as one ending in id/xp_live_player_wifi instead
        // of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resolved name appended. Code that wants to
        // handle a layout lacking a required view has to catch this type around inflate or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
