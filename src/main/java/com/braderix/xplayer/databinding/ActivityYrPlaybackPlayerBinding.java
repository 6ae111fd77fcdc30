/*
 * Binds the playback player screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_yr_playback_player and hands its root to bind. bind looks up forty child views
 * by id and passes them, with the root cast to ConstraintLayout, into the constructor. Either all
 * lookups succeed and a fully filled binding is returned, or the first missing id aborts with a
 * NullPointerException naming that id. No partly filled binding is produced, and callers read
 * views through the public fields instead of calling findViewById again.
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

import com.mivizo.quickui.calendarview.MaterialCalendarView;
import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.P2PPlayerContainerView;
import com.braderix.xplayer.widget.PetFeedTabBar;
import com.braderix.xplayer.widget.PlaybackHeaderBar;
import com.braderix.xplayer.widget.PlayerControlPanelView;
import com.braderix.xplayer.widget.ThumbnailImageView;
import com.braderix.xplayer.widget.YRPlaybackCloudBuyView;
import com.braderix.xplayer.widget.YRPlaybackStatusView;
import com.braderix.xplayer.widget.YRPlayerPlaybackEventMsgListView;
import com.braderix.xplayer.widget.YRPlayerPlaybackVideoListView;
import com.braderix.xplayer.widget.datebar.YRDateBarBar;
import com.braderix.xplayer.widget.eventbar.YREventBarView;
import com.braderix.xplayer.widget.timeselectingbar.YRTimeEventMsgSelectingBarView;
import com.braderix.xplayer.widget.timeselectingbar.YRTimeSelectingBarView;

/**
 * Holds one final reference per bound view, set once in the constructor and never reassigned, so a
 * binding stays tied to the tree it was built from. A re-inflated layout needs a new binding from
 * inflate or bind.
 */
public final class ActivityYrPlaybackPlayerBinding implements ViewBinding {
    /**
     * Top of the bound tree and the value getRoot returns; bind gets it by casting the view passed
     * in, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView bitRate;

    @NonNull
    public final MaterialCalendarView calendarView;

    @NonNull
    public final YRPlaybackCloudBuyView cloudBuyView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final PlayerControlPanelView controlPanel;

    /**
     * Same type as controlPanel but bound from a separate id,
     * xp_playback_player_control_panel_land_space, so the two fields refer to two different views
     * in the tree.
     */
    @NonNull
    public final PlayerControlPanelView controlPanelLand;

    @NonNull
    public final ConstraintLayout datePanel;

    @NonNull
    public final YRDateBarBar dateBar;

    @NonNull
    public final ConstraintLayout eventMsgPanel;

    @NonNull
    public final PlaybackHeaderBar navigationBar;

    @NonNull
    public final P2PPlayerContainerView p2pContainer;

    @NonNull
    public final PetFeedTabBar petFeedTabBar;

    @NonNull
    public final ConstraintLayout playbackPanel;

    @NonNull
    public final YREventBarView playbackPanelEventBar;

    @NonNull
    public final TextView recodingTime;

    @NonNull
    public final LinearLayout recodingTimeBar;

    @NonNull
    public final ImageView recodingTimeDot;

    /**
     * Declared as plain View, so only base View methods are available without a cast; the same
     * holds for topView and yrXplayerPlaybackPlayerPlaybackPanelTimeBg.
     */
    @NonNull
    public final View screenMask;

    @NonNull
    public final YRPlaybackStatusView statusView;

    @NonNull
    public final TextView streamTag;

    @NonNull
    public final ThumbnailImageView thumbnailView;

    @NonNull
    public final View topView;

    @NonNull
    public final TextView videoHelpDes;

    @NonNull
    public final ConstraintLayout videoInfo;

    @NonNull
    public final TextView videoNotDes;

    @NonNull
    public final ConstraintLayout videoNotView;

    @NonNull
    public final ConstraintLayout viewContainers;

    @NonNull
    public final ProgressBar xpPlaybackProgressBar;

    @NonNull
    public final ImageView yrXplayerPlaybackEventMsgImgView;

    @NonNull
    public final YRPlayerPlaybackEventMsgListView yrXplayerPlaybackEventMsgList;

    @NonNull
    public final YRTimeEventMsgSelectingBarView yrXplayerPlaybackPanelTimeSelectingEventMsgBar;

    @NonNull
    public final ConstraintLayout yrXplayerPlaybackPlayerDatePanelDate;

    @NonNull
    public final TextView yrXplayerPlaybackPlayerPlayBtn;

    @NonNull
    public final ImageView yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn;

    @NonNull
    public final ImageView yrXplayerPlaybackPlayerPlaybackPanelHelpBtn;

    @NonNull
    public final View yrXplayerPlaybackPlayerPlaybackPanelTimeBg;

    @NonNull
    public final YRTimeSelectingBarView yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar;

    @NonNull
    public final YRPlayerPlaybackVideoListView yrXplayerPlaybackPlayerPlaybackPanelVideoList;

    @NonNull
    public final ImageView yrXplayerPlayerDatePanelPlaybackEventIcon;

    @NonNull
    public final ImageView yrXplayerPlayerDatePanelPlaybackViewModeIcon;

    public ActivityYrPlaybackPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bitRate,
                                            @NonNull MaterialCalendarView calendarView, @NonNull YRPlaybackCloudBuyView cloudBuyView,
                                            @NonNull LinearLayout container, @NonNull PlayerControlPanelView controlPanel,
                                            @NonNull PlayerControlPanelView controlPanelLand, @NonNull ConstraintLayout datePanel,
                                            @NonNull YRDateBarBar dateBar, @NonNull ConstraintLayout eventMsgPanel,
                                            @NonNull PlaybackHeaderBar navigationBar, @NonNull P2PPlayerContainerView p2pContainer,
                                            @NonNull PetFeedTabBar petFeedTabBar, @NonNull ConstraintLayout playbackPanel,
                                            @NonNull YREventBarView playbackPanelEventBar, @NonNull TextView recodingTime,
                                            @NonNull LinearLayout recodingTimeBar, @NonNull ImageView recodingTimeDot,
                                            @NonNull View screenMask, @NonNull YRPlaybackStatusView statusView,
                                            @NonNull TextView streamTag, @NonNull ThumbnailImageView thumbnailView,
                                            @NonNull View topView, @NonNull TextView videoHelpDes, @NonNull ConstraintLayout videoInfo,
                                            @NonNull TextView videoNotDes, @NonNull ConstraintLayout videoNotView,
                                            @NonNull ConstraintLayout viewContainers, @NonNull ProgressBar xpPlaybackProgressBar,
                                            @NonNull ImageView yrXplayerPlaybackEventMsgImgView,
                                            @NonNull YRPlayerPlaybackEventMsgListView yrXplayerPlaybackEventMsgList,
                                            @NonNull YRTimeEventMsgSelectingBarView yrXplayerPlaybackPanelTimeSelectingEventMsgBar,
                                            @NonNull ConstraintLayout yrXplayerPlaybackPlayerDatePanelDate,
                                            @NonNull TextView yrXplayerPlaybackPlayerPlayBtn,
                                            @NonNull ImageView yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn,
                                            @NonNull ImageView yrXplayerPlaybackPlayerPlaybackPanelHelpBtn,
                                            @NonNull View yrXplayerPlaybackPlayerPlaybackPanelTimeBg,
                                            @NonNull YRTimeSelectingBarView yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar,
                                            @NonNull YRPlayerPlaybackVideoListView yrXplayerPlaybackPlayerPlaybackPanelVideoList,
                                            @NonNull ImageView yrXplayerPlayerDatePanelPlaybackEventIcon,
                                            @NonNull ImageView yrXplayerPlayerDatePanelPlaybackViewModeIcon) {
        this.rootView = rootView;
        this.bitRate = bitRate;
        this.calendarView = calendarView;
        this.cloudBuyView = cloudBuyView;
        this.container = container;
        this.controlPanel = controlPanel;
        this.controlPanelLand = controlPanelLand;
        this.datePanel = datePanel;
        this.dateBar = dateBar;
        this.eventMsgPanel = eventMsgPanel;
        this.navigationBar = navigationBar;
        this.p2pContainer = p2pContainer;
        this.petFeedTabBar = petFeedTabBar;
        this.playbackPanel = playbackPanel;
        this.playbackPanelEventBar = playbackPanelEventBar;
        this.recodingTime = recodingTime;
        this.recodingTimeBar = recodingTimeBar;
        this.recodingTimeDot = recodingTimeDot;
        this.screenMask = screenMask;
        this.statusView = statusView;
        this.streamTag = streamTag;
        this.thumbnailView = thumbnailView;
        this.topView = topView;
        this.videoHelpDes = videoHelpDes;
        this.videoInfo = videoInfo;
        this.videoNotDes = videoNotDes;
        this.videoNotView = videoNotView;
        this.viewContainers = viewContainers;
        this.xpPlaybackProgressBar = xpPlaybackProgressBar;
        this.yrXplayerPlaybackEventMsgImgView = yrXplayerPlaybackEventMsgImgView;
        this.yrXplayerPlaybackEventMsgList = yrXplayerPlaybackEventMsgList;
        this.yrXplayerPlaybackPanelTimeSelectingEventMsgBar = yrXplayerPlaybackPanelTimeSelectingEventMsgBar;
        this.yrXplayerPlaybackPlayerDatePanelDate = yrXplayerPlaybackPlayerDatePanelDate;
        this.yrXplayerPlaybackPlayerPlayBtn = yrXplayerPlaybackPlayerPlayBtn;
        this.yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn = yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn;
        this.yrXplayerPlaybackPlayerPlaybackPanelHelpBtn = yrXplayerPlaybackPlayerPlaybackPanelHelpBtn;
        this.yrXplayerPlaybackPlayerPlaybackPanelTimeBg = yrXplayerPlaybackPlayerPlaybackPanelTimeBg;
        this.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar = yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar;
        this.yrXplayerPlaybackPlayerPlaybackPanelVideoList = yrXplayerPlaybackPlayerPlaybackPanelVideoList;
        this.yrXplayerPlayerDatePanelPlaybackEventIcon = yrXplayerPlayerDatePanelPlaybackEventIcon;
        this.yrXplayerPlayerDatePanelPlaybackViewModeIcon = yrXplayerPlayerDatePanelPlaybackViewModeIcon;
    }

    /**
     * Returns the root held in rootView, typed as ConstraintLayout rather than View, so callers
     * get the concrete layout type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the layout is inflated detached, so the root's layout parameters
     * from the XML are not resolved against any container until the caller attaches the view.
     */
    @NonNull
    public static ActivityYrPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and then binds it. parent may be null only when attachToParent is false,
     * because the attach step calls addView on it directly.
     */
    @NonNull
    public static ActivityYrPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent while always giving false lets the inflater build layout parameters
        // suited to parent without adding the view yet. With true, LayoutInflater would return
        // parent rather than the new root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.activity_yr_playback_player, parent, false);
        // Attaching happens before bind, so if a required view is missing, the root has already
        // been added to parent when the NullPointerException is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root itself, not parent, so lookups cover only this layout's
        // tree.
        return bind(root);
    }

    /**
     * Accepts any already inflated view whose tree holds all forty required ids and whose top is a
     * ConstraintLayout. Lookups run in a fixed order and stop at the first miss, so when several
     * views are missing only the earliest in this sequence is reported. Reordering the steps
     * changes which id appears in the error.
     */
    @NonNull
    public static ActivityYrPlaybackPlayerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below, leaving id
        // set to the id that failed; only the return at the end of the block leaves it on success.
        missingId: {
            id = R.id.xp_playback_player_bit_rate;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, never rootView itself, and returns null when no view has the id.
            TextView bitRate = ViewBindings.findChildViewById(rootView, id);
            if (bitRate == null) {
                break missingId;
            }

            // The id is spelled with a capital V; resource id names are case-sensitive, so this
            // must match the layout's spelling exactly.
            id = R.id.xp_playback_player_calendar_View;
            MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_cloud_bug;
            YRPlaybackCloudBuyView cloudBuyView = ViewBindings.findChildViewById(rootView, id);
            if (cloudBuyView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_control_panel;
            PlayerControlPanelView controlPanel = ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) {
                break missingId;
            }

            // The id carries a _land_space suffix that the field name controlPanelLand does not,
            // so searching the code for the field name will not find this id.
            id = R.id.xp_playback_player_control_panel_land_space;
            PlayerControlPanelView controlPanelLand = ViewBindings.findChildViewById(rootView, id);
            if (controlPanelLand == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_date_panel;
            ConstraintLayout datePanel = ViewBindings.findChildViewById(rootView, id);
            if (datePanel == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_date_panel_date_bar;
            YRDateBarBar dateBar = ViewBindings.findChildViewById(rootView, id);
            if (dateBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_event_msg_panel;
            ConstraintLayout eventMsgPanel = ViewBindings.findChildViewById(rootView, id);
            if (eventMsgPanel == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_navigation_bar;
            PlaybackHeaderBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_p2p;
            P2PPlayerContainerView p2pContainer = ViewBindings.findChildViewById(rootView, id);
            if (p2pContainer == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_pet_feed_tab_bar;
            PetFeedTabBar petFeedTabBar = ViewBindings.findChildViewById(rootView, id);
            if (petFeedTabBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_playback_panel;
            ConstraintLayout playbackPanel = ViewBindings.findChildViewById(rootView, id);
            if (playbackPanel == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_playback_panel_event_bar;
            YREventBarView playbackPanelEventBar = ViewBindings.findChildViewById(rootView, id);
            if (playbackPanelEventBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_recoding_time;
            TextView recodingTime = ViewBindings.findChildViewById(rootView, id);
            if (recodingTime == null) {
                break missingId;
            }

            // recodingTimeBar, recodingTimeDot and recodingTime are looked up independently, so
            // each must be present in the tree on its own even if one sits inside another.
            id = R.id.xp_playback_player_recoding_time_bar;
            LinearLayout recodingTimeBar = ViewBindings.findChildViewById(rootView, id);
            if (recodingTimeBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_recoding_time_dot;
            ImageView recodingTimeDot = ViewBindings.findChildViewById(rootView, id);
            if (recodingTimeDot == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_screen_mask;
            View screenMask = ViewBindings.findChildViewById(rootView, id);
            if (screenMask == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_status;
            YRPlaybackStatusView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_stream_tag;
            TextView streamTag = ViewBindings.findChildViewById(rootView, id);
            if (streamTag == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_thumbnail;
            ThumbnailImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_top_view;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_help_des;
            TextView videoHelpDes = ViewBindings.findChildViewById(rootView, id);
            if (videoHelpDes == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_info;
            ConstraintLayout videoInfo = ViewBindings.findChildViewById(rootView, id);
            if (videoInfo == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_not_des;
            TextView videoNotDes = ViewBindings.findChildViewById(rootView, id);
            if (videoNotDes == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_not_view;
            ConstraintLayout videoNotView = ViewBindings.findChildViewById(rootView, id);
            if (videoNotView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_view_containers;
            ConstraintLayout viewContainers = ViewBindings.findChildViewById(rootView, id);
            if (viewContainers == null) {
                break missingId;
            }

            // From here on, the ids use prefixes other than xp_playback_player_, and each field
            // name keeps its id's prefix. For example, yr_xplayer_playback_event_msg_list is held
            // as yrXplayerPlaybackEventMsgList.
            id = R.id.xp_playback_progress_bar;
            ProgressBar xpPlaybackProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackProgressBar == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_event_msg_img_view;
            ImageView yrXplayerPlaybackEventMsgImgView = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackEventMsgImgView == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_event_msg_list;
            YRPlayerPlaybackEventMsgListView yrXplayerPlaybackEventMsgList = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackEventMsgList == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_panel_time_selecting_event_msg_bar;
            YRTimeEventMsgSelectingBarView yrXplayerPlaybackPanelTimeSelectingEventMsgBar = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPanelTimeSelectingEventMsgBar == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_date_panel_date;
            ConstraintLayout yrXplayerPlaybackPlayerDatePanelDate = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerDatePanelDate == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_play_btn;
            TextView yrXplayerPlaybackPlayerPlayBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlayBtn == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_playback_panel_day_play_btn;
            ImageView yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_playback_panel_help_btn;
            ImageView yrXplayerPlaybackPlayerPlaybackPanelHelpBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlaybackPanelHelpBtn == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_playback_panel_time_bg;
            View yrXplayerPlaybackPlayerPlaybackPanelTimeBg = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlaybackPanelTimeBg == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_playback_panel_time_selecting_bar;
            YRTimeSelectingBarView yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_playback_panel_video_list;
            YRPlayerPlaybackVideoListView yrXplayerPlaybackPlayerPlaybackPanelVideoList = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlaybackPanelVideoList == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_player_date_panel_playback_event_icon;
            ImageView yrXplayerPlayerDatePanelPlaybackEventIcon = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlayerDatePanelPlaybackEventIcon == null) {
                break missingId;
            }

            // Last of the forty lookups; when it succeeds, every local is non-null and control
            // falls through to construction.
            id = R.id.yr_xplayer_player_date_panel_playback_view_mode_icon;
            ImageView yrXplayerPlayerDatePanelPlaybackViewModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlayerDatePanelPlaybackViewModeIcon == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws ClassCastException here, after all forty lookups have already passed. The
            // argument order mirrors the constructor's parameter order one for one.
            return new ActivityYrPlaybackPlayerBinding((ConstraintLayout) rootView, bitRate, calendarView,
                    cloudBuyView, container, controlPanel, controlPanelLand, datePanel, dateBar, eventMsgPanel,
                    navigationBar, p2pContainer, petFeedTabBar, playbackPanel, playbackPanelEventBar, recodingTime,
                    recodingTimeBar, recodingTimeDot, screenMask, statusView, streamTag, thumbnailView, topView,
                    videoHelpDes, videoInfo, videoNotDes, videoNotView, viewContainers, xpPlaybackProgressBar,
                    yrXplayerPlaybackEventMsgImgView, yrXplayerPlaybackEventMsgList,
                    yrXplayerPlaybackPanelTimeSelectingEventMsgBar, yrXplayerPlaybackPlayerDatePanelDate,
                    yrXplayerPlaybackPlayerPlayBtn, yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn,
                    yrXplayerPlaybackPlayerPlaybackPanelHelpBtn, yrXplayerPlaybackPlayerPlaybackPanelTimeBg,
                    yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar,
                    yrXplayerPlaybackPlayerPlaybackPanelVideoList, yrXplayerPlayerDatePanelPlaybackEventIcon,
                    yrXplayerPlayerDatePanelPlaybackViewModeIcon);
        }
        // getResourceName turns the integer id into a readable name of the form
        // package:type/entry. For example, a failure on R.id.xp_playback_player_status gives a
        // name ending in :id/xp_playback_player_status.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers that
        // want to handle a mismatched layout must catch that type. The message is the fixed prefix
        // followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
