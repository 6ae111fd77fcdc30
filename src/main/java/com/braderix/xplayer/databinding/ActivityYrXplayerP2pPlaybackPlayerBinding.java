/*
 * Inflates or wraps the P2P playback player layout and returns one object holding typed references
 * to its root and 33 required child views. Both inflate overloads end in the three-argument one.
 * That overload inflates without attaching, adds the root to the parent only on request, and then
 * calls bind. bind looks up each id under the root in a fixed order and stops at the first absent
 * view, turning its id into a resource name for a NullPointerException. Only when all 33 are found
 * does it call the constructor. The binding itself has no mutable state, since every field is
 * final and set once.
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
import com.braderix.xplayer.widget.P2PPlayerContainerView;
import com.braderix.xplayer.widget.PetFeedTabBar;
import com.braderix.xplayer.widget.PlaybackHeaderBar;
import com.braderix.xplayer.widget.PlayerControlPanelView;
import com.braderix.xplayer.widget.ThumbnailImageView;
import com.braderix.xplayer.widget.YRPlaybackCloudBuyView;
import com.braderix.xplayer.widget.YRPlaybackStatusView;
import com.braderix.xplayer.widget.YRPlayerPlaybackVideoListView;
import com.braderix.xplayer.widget.datebar.YRDateBarBar;
import com.braderix.xplayer.widget.eventbar.YREventBarView;
import com.braderix.xplayer.widget.timeselectingbar.YRTimeSelectingBarView;

/**
 * Every field is public, final and marked non-null, so callers reach views directly instead of
 * calling findViewById. The views themselves stay mutable and remain part of the inflated
 * hierarchy.
 */
public final class ActivityYrXplayerP2pPlaybackPlayerBinding implements ViewBinding {
    /**
     * bind casts the view it receives to fill this field, so it is the same object that was passed
     * into bind, and getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView xpPlaybackPlayerBitRate;

    @NonNull
    public final YRPlaybackCloudBuyView xpPlaybackPlayerCloudBug;

    /**
     * Two fields share the PlayerControlPanelView type: this one and
     * xpPlaybackPlayerControlPanelLandSpace. Each comes from its own id, and the compiler can't
     * tell them apart if their arguments are swapped.
     */
    @NonNull
    public final PlayerControlPanelView xpPlaybackPlayerControlPanel;

    @NonNull
    public final PlayerControlPanelView xpPlaybackPlayerControlPanelLandSpace;

    @NonNull
    public final ConstraintLayout xpPlaybackPlayerDatePanel;

    /**
     * This view is found by its own id from the root, not through xpPlaybackPlayerDatePanel, so
     * its lookup doesn't depend on where it sits in the hierarchy.
     */
    @NonNull
    public final YRDateBarBar xpPlaybackPlayerDatePanelDateBar;

    @NonNull
    public final PlaybackHeaderBar xpPlaybackPlayerNavigationBar;

    @NonNull
    public final P2PPlayerContainerView xpPlaybackPlayerP2p;

    @NonNull
    public final PetFeedTabBar xpPlaybackPlayerPetFeedTabBar;

    @NonNull
    public final ConstraintLayout xpPlaybackPlayerPlaybackPanel;

    @NonNull
    public final YREventBarView xpPlaybackPlayerPlaybackPanelEventBar;

    @NonNull
    public final TextView xpPlaybackPlayerRecodingTime;

    @NonNull
    public final LinearLayout xpPlaybackPlayerRecodingTimeBar;

    @NonNull
    public final ImageView xpPlaybackPlayerRecodingTimeDot;

    /**
     * This field and xpPlaybackPlayerTopView are typed as plain View, so only View methods are
     * available on them without a cast.
     */
    @NonNull
    public final View xpPlaybackPlayerScreenMask;

    @NonNull
    public final YRPlaybackStatusView xpPlaybackPlayerStatus;

    @NonNull
    public final TextView xpPlaybackPlayerStreamTag;

    @NonNull
    public final ThumbnailImageView xpPlaybackPlayerThumbnail;

    @NonNull
    public final View xpPlaybackPlayerTopView;

    @NonNull
    public final TextView xpPlaybackPlayerVideoHelpDes;

    @NonNull
    public final ConstraintLayout xpPlaybackPlayerVideoInfo;

    @NonNull
    public final TextView xpPlaybackPlayerVideoNotDes;

    @NonNull
    public final ConstraintLayout xpPlaybackPlayerVideoNotView;

    @NonNull
    public final ConstraintLayout xpPlaybackPlayerViewContainers;

    @NonNull
    public final ProgressBar xpPlaybackProgressBar;

    @NonNull
    public final ImageView yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn;

    @NonNull
    public final View yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg;

    @NonNull
    public final YRTimeSelectingBarView yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar;

    @NonNull
    public final ConstraintLayout yrXplayerPlaybackPlayerDatePanelDate;

    @NonNull
    public final ImageView yrXplayerPlaybackPlayerPlaybackPanelHelpBtn;

    @NonNull
    public final YRPlayerPlaybackVideoListView yrXplayerPlaybackPlayerPlaybackPanelVideoList;

    @NonNull
    public final ImageView yrXplayerPlayerDatePanelPlaybackEventIcon;

    @NonNull
    public final ImageView yrXplayerPlayerDatePanelPlaybackViewModeIcon;

    /**
     * The constructor assigns without checking anything; bind is the path that ensures every view
     * is non-null. Parameters must keep the same order as the arguments at the end of bind. Many
     * share a type (seven ConstraintLayouts counting the root, five TextViews, five ImageViews and
     * three Views), so a swap would still compile.
     */
    public ActivityYrXplayerP2pPlaybackPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView xpPlaybackPlayerBitRate,
            @NonNull YRPlaybackCloudBuyView xpPlaybackPlayerCloudBug,
            @NonNull PlayerControlPanelView xpPlaybackPlayerControlPanel,
            @NonNull PlayerControlPanelView xpPlaybackPlayerControlPanelLandSpace,
            @NonNull ConstraintLayout xpPlaybackPlayerDatePanel,
            @NonNull YRDateBarBar xpPlaybackPlayerDatePanelDateBar,
            @NonNull PlaybackHeaderBar xpPlaybackPlayerNavigationBar,
            @NonNull P2PPlayerContainerView xpPlaybackPlayerP2p,
            @NonNull PetFeedTabBar xpPlaybackPlayerPetFeedTabBar,
            @NonNull ConstraintLayout xpPlaybackPlayerPlaybackPanel,
            @NonNull YREventBarView xpPlaybackPlayerPlaybackPanelEventBar,
            @NonNull TextView xpPlaybackPlayerRecodingTime,
            @NonNull LinearLayout xpPlaybackPlayerRecodingTimeBar,
            @NonNull ImageView xpPlaybackPlayerRecodingTimeDot,
            @NonNull View xpPlaybackPlayerScreenMask,
            @NonNull YRPlaybackStatusView xpPlaybackPlayerStatus,
            @NonNull TextView xpPlaybackPlayerStreamTag,
            @NonNull ThumbnailImageView xpPlaybackPlayerThumbnail,
            @NonNull View xpPlaybackPlayerTopView,
            @NonNull TextView xpPlaybackPlayerVideoHelpDes,
            @NonNull ConstraintLayout xpPlaybackPlayerVideoInfo,
            @NonNull TextView xpPlaybackPlayerVideoNotDes,
            @NonNull ConstraintLayout xpPlaybackPlayerVideoNotView,
            @NonNull ConstraintLayout xpPlaybackPlayerViewContainers,
            @NonNull ProgressBar xpPlaybackProgressBar,
            @NonNull ImageView yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn,
            @NonNull View yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg,
            @NonNull YRTimeSelectingBarView yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar,
            @NonNull ConstraintLayout yrXplayerPlaybackPlayerDatePanelDate,
            @NonNull ImageView yrXplayerPlaybackPlayerPlaybackPanelHelpBtn,
            @NonNull YRPlayerPlaybackVideoListView yrXplayerPlaybackPlayerPlaybackPanelVideoList,
            @NonNull ImageView yrXplayerPlayerDatePanelPlaybackEventIcon,
            @NonNull ImageView yrXplayerPlayerDatePanelPlaybackViewModeIcon) {
        // Each field is final, so this constructor is the only place it can be set, and rebinding
        // means building a new object.
        this.rootView = rootView;
        this.xpPlaybackPlayerBitRate = xpPlaybackPlayerBitRate;
        this.xpPlaybackPlayerCloudBug = xpPlaybackPlayerCloudBug;
        this.xpPlaybackPlayerControlPanel = xpPlaybackPlayerControlPanel;
        this.xpPlaybackPlayerControlPanelLandSpace = xpPlaybackPlayerControlPanelLandSpace;
        this.xpPlaybackPlayerDatePanel = xpPlaybackPlayerDatePanel;
        this.xpPlaybackPlayerDatePanelDateBar = xpPlaybackPlayerDatePanelDateBar;
        this.xpPlaybackPlayerNavigationBar = xpPlaybackPlayerNavigationBar;
        this.xpPlaybackPlayerP2p = xpPlaybackPlayerP2p;
        this.xpPlaybackPlayerPetFeedTabBar = xpPlaybackPlayerPetFeedTabBar;
        this.xpPlaybackPlayerPlaybackPanel = xpPlaybackPlayerPlaybackPanel;
        this.xpPlaybackPlayerPlaybackPanelEventBar = xpPlaybackPlayerPlaybackPanelEventBar;
        this.xpPlaybackPlayerRecodingTime = xpPlaybackPlayerRecodingTime;
        this.xpPlaybackPlayerRecodingTimeBar = xpPlaybackPlayerRecodingTimeBar;
        this.xpPlaybackPlayerRecodingTimeDot = xpPlaybackPlayerRecodingTimeDot;
        this.xpPlaybackPlayerScreenMask = xpPlaybackPlayerScreenMask;
        this.xpPlaybackPlayerStatus = xpPlaybackPlayerStatus;
        this.xpPlaybackPlayerStreamTag = xpPlaybackPlayerStreamTag;
        this.xpPlaybackPlayerThumbnail = xpPlaybackPlayerThumbnail;
        this.xpPlaybackPlayerTopView = xpPlaybackPlayerTopView;
        this.xpPlaybackPlayerVideoHelpDes = xpPlaybackPlayerVideoHelpDes;
        this.xpPlaybackPlayerVideoInfo = xpPlaybackPlayerVideoInfo;
        this.xpPlaybackPlayerVideoNotDes = xpPlaybackPlayerVideoNotDes;
        this.xpPlaybackPlayerVideoNotView = xpPlaybackPlayerVideoNotView;
        this.xpPlaybackPlayerViewContainers = xpPlaybackPlayerViewContainers;
        this.xpPlaybackProgressBar = xpPlaybackProgressBar;
        this.yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn = yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn;
        this.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg = yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg;
        this.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar = yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar;
        this.yrXplayerPlaybackPlayerDatePanelDate = yrXplayerPlaybackPlayerDatePanelDate;
        this.yrXplayerPlaybackPlayerPlaybackPanelHelpBtn = yrXplayerPlaybackPlayerPlaybackPanelHelpBtn;
        this.yrXplayerPlaybackPlayerPlaybackPanelVideoList = yrXplayerPlaybackPlayerPlaybackPanelVideoList;
        this.yrXplayerPlayerDatePanelPlaybackEventIcon = yrXplayerPlayerDatePanelPlaybackEventIcon;
        this.yrXplayerPlayerDatePanelPlaybackViewModeIcon = yrXplayerPlayerDatePanelPlaybackViewModeIcon;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no parent to build LayoutParams from, so the root
     * element's layout_ attributes aren't applied and the root comes back unattached.
     */
    @NonNull
    public static ActivityYrXplayerP2pPlaybackPlayerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced directly.
     */
    @NonNull
    public static ActivityYrXplayerP2pPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets LayoutParams built for it. attachToRoot stays
        // false because with true LayoutInflater returns the parent rather than the inflated root,
        // and bind needs the root.
        View root = inflater.inflate(R.layout.activity_yr_xplayer_p2p_playback_player, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a required view is missing, the root is
            // already inside parent when the exception leaves this method.
            parent.addView(root);
        }
        // The returned binding wraps the freshly inflated root, whether or not it was attached.
        return bind(root);
    }

    /**
     * Accepts a view inflated elsewhere. The root must be a ConstraintLayout, but that cast is
     * checked only after every lookup succeeds, so a missing child is reported before a wrong root
     * type.
     */
    @NonNull
    public static ActivityYrXplayerP2pPlaybackPlayerBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id kept for the error message.
        int id;
        // Locals declared inside this block end with it, so only id, declared outside, reaches the
        // error path below; that is why id is reassigned before each lookup.
        missingId: {
            // Ids are checked in alphabetical order of their names, so when several are absent the
            // error names the alphabetically first one.
            id = R.id.xp_playback_player_bit_rate;
            // findChildViewById searches the subtrees of the root's children and never matches the
            // root itself. Its result is cast to the declared type at this assignment, so a view
            // with the right id but a class not assignable to TextView throws ClassCastException
            // here instead of the NullPointerException below.
            TextView xpPlaybackPlayerBitRate = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerBitRate == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_cloud_bug;
            YRPlaybackCloudBuyView xpPlaybackPlayerCloudBug = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerCloudBug == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_control_panel;
            PlayerControlPanelView xpPlaybackPlayerControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerControlPanel == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_control_panel_land_space;
            PlayerControlPanelView xpPlaybackPlayerControlPanelLandSpace = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerControlPanelLandSpace == null) {
                break missingId;
            }

            // The panel and the date bar after it are each fetched from the root by id, so moving
            // the bar elsewhere in the layout needs no change here as long as its id stays the
            // same.
            id = R.id.xp_playback_player_date_panel;
            ConstraintLayout xpPlaybackPlayerDatePanel = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerDatePanel == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_date_panel_date_bar;
            YRDateBarBar xpPlaybackPlayerDatePanelDateBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerDatePanelDateBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_navigation_bar;
            PlaybackHeaderBar xpPlaybackPlayerNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerNavigationBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_p2p;
            P2PPlayerContainerView xpPlaybackPlayerP2p = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerP2p == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_pet_feed_tab_bar;
            PetFeedTabBar xpPlaybackPlayerPetFeedTabBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerPetFeedTabBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_playback_panel;
            ConstraintLayout xpPlaybackPlayerPlaybackPanel = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerPlaybackPanel == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_playback_panel_event_bar;
            YREventBarView xpPlaybackPlayerPlaybackPanelEventBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerPlaybackPanelEventBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_recoding_time;
            TextView xpPlaybackPlayerRecodingTime = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerRecodingTime == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_recoding_time_bar;
            LinearLayout xpPlaybackPlayerRecodingTimeBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerRecodingTimeBar == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_recoding_time_dot;
            ImageView xpPlaybackPlayerRecodingTimeDot = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerRecodingTimeDot == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_screen_mask;
            View xpPlaybackPlayerScreenMask = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerScreenMask == null) {
                break missingId;
            }

            // Example: if only xp_playback_player_status is absent, the fifteen lookups before it
            // succeed and this one returns null. The break leaves id holding
            // R.id.xp_playback_player_status, and the message reads "Missing required view with
            // ID: " followed by a name of the form package:id/xp_playback_player_status.
            id = R.id.xp_playback_player_status;
            YRPlaybackStatusView xpPlaybackPlayerStatus = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerStatus == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_stream_tag;
            TextView xpPlaybackPlayerStreamTag = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerStreamTag == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_thumbnail;
            ThumbnailImageView xpPlaybackPlayerThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerThumbnail == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_top_view;
            View xpPlaybackPlayerTopView = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerTopView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_help_des;
            TextView xpPlaybackPlayerVideoHelpDes = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerVideoHelpDes == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_info;
            ConstraintLayout xpPlaybackPlayerVideoInfo = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerVideoInfo == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_not_des;
            TextView xpPlaybackPlayerVideoNotDes = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerVideoNotDes == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_video_not_view;
            ConstraintLayout xpPlaybackPlayerVideoNotView = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerVideoNotView == null) {
                break missingId;
            }

            id = R.id.xp_playback_player_view_containers;
            ConstraintLayout xpPlaybackPlayerViewContainers = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackPlayerViewContainers == null) {
                break missingId;
            }

            // This id drops the player segment, yet it still sorts after
            // xp_playback_player_view_containers, because "player" comes before "progress".
            id = R.id.xp_playback_progress_bar;
            ProgressBar xpPlaybackProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (xpPlaybackProgressBar == null) {
                break missingId;
            }

            // The yr_ ids come after every xp_ id, so the eight lookups from here on run only once
            // all 25 xp_ views have been found.
            id = R.id.yr_xplayer_p2p_playback_player_playback_panel_day_play_btn;
            ImageView yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_p2p_playback_player_playback_panel_time_bg;
            View yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_p2p_playback_player_playback_panel_time_selecting_bar;
            YRTimeSelectingBarView yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_date_panel_date;
            ConstraintLayout yrXplayerPlaybackPlayerDatePanelDate = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerDatePanelDate == null) {
                break missingId;
            }

            id = R.id.yr_xplayer_playback_player_playback_panel_help_btn;
            ImageView yrXplayerPlaybackPlayerPlaybackPanelHelpBtn = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlaybackPlayerPlaybackPanelHelpBtn == null) {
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

            id = R.id.yr_xplayer_player_date_panel_playback_view_mode_icon;
            ImageView yrXplayerPlayerDatePanelPlaybackViewModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (yrXplayerPlayerDatePanelPlaybackViewModeIcon == null) {
                break missingId;
            }

            // This cast to ConstraintLayout is the only check of the root's type. The arguments
            // follow the constructor's parameter order exactly.
            return new ActivityYrXplayerP2pPlaybackPlayerBinding((ConstraintLayout) rootView,
                    xpPlaybackPlayerBitRate, xpPlaybackPlayerCloudBug, xpPlaybackPlayerControlPanel,
                    xpPlaybackPlayerControlPanelLandSpace, xpPlaybackPlayerDatePanel,
                    xpPlaybackPlayerDatePanelDateBar, xpPlaybackPlayerNavigationBar,
                    xpPlaybackPlayerP2p, xpPlaybackPlayerPetFeedTabBar, xpPlaybackPlayerPlaybackPanel,
                    xpPlaybackPlayerPlaybackPanelEventBar, xpPlaybackPlayerRecodingTime,
                    xpPlaybackPlayerRecodingTimeBar, xpPlaybackPlayerRecodingTimeDot,
                    xpPlaybackPlayerScreenMask, xpPlaybackPlayerStatus, xpPlaybackPlayerStreamTag,
                    xpPlaybackPlayerThumbnail, xpPlaybackPlayerTopView, xpPlaybackPlayerVideoHelpDes,
                    xpPlaybackPlayerVideoInfo, xpPlaybackPlayerVideoNotDes,
                    xpPlaybackPlayerVideoNotView, xpPlaybackPlayerViewContainers,
                    xpPlaybackProgressBar, yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn,
                    yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg,
                    yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar,
                    yrXplayerPlaybackPlayerDatePanelDate, yrXplayerPlaybackPlayerPlaybackPanelHelpBtn,
                    yrXplayerPlaybackPlayerPlaybackPanelVideoList,
                    yrXplayerPlayerDatePanelPlaybackEventIcon,
                    yrXplayerPlayerDatePanelPlaybackViewModeIcon);
        }
        // getResourceName returns the package:type/entry form. This local may share the label's
        // name because Java keeps statement labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that handle a bad layout must catch NullPointerException, since this method
        // never returns null or a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
