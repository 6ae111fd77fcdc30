/*
 * Inflates an overlay of camera screen controls (mute, talk-back, quality label, play button and a
 * time bar ruler) and switches it between live and playback, and between small and full screen.
 * Callers first store state through setmOnClickListener, setHardwarCapability, updateRulerView and
 * updateCurrentRulerViewScale. updateView, rulerSet and the layout methods then read those stored
 * values to decide which buttons show, which ones carry the click listener and what the ruler
 * displays. The layout params that the mute and play buttons get from inflation are kept, so later
 * calls can restore them after other sizes were applied. One click listener is shared by all
 * buttons, so the caller tells them apart by the view it receives.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.loading.LoadingTextView;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class CameraScreenOperateLayout extends RelativeLayout {
    private static final String TAG = "ScreenOperateLayout";

    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private LoadingImageViewButton mIvCameraMuteScreen;
    private RelativeLayout mLlcameraFullOperator;
    private ImageView mIvCameraPlayScreen;
    private ImageView mIvCameraTalkBackScreen;
    private LoadingTextView mTvQuality;
    /**
     * Holds the params object the mute button had after inflation. The resize methods always set
     * newly built params instead of editing this one, so it keeps the XML sizing for
     * showScreenOrigin and showDirect.
     */
    private ViewGroup.LayoutParams originPreviewMuteLayoutParams;
    private View.OnClickListener mOnClickListener;
    //ruler
    private RelativeLayout mPlaybackOperateLayout;
    private OldTimebarView mTRVScreen;
    /**
     * Restored by setScreenFull(true) after showPlayBack has given the play button new params.
     */
    private RelativeLayout.LayoutParams originPlayLayoutParams;

    /**
     * Both stay 0 until setHardwarCapability runs. In updateView, hardCount 1 picks buttons by
     * hardwarCapability (1 shows mute only, 2 shows talk-back only), -1 hides both, and any other
     * value, including the default 0, shows both in live mode.
     */
    private int hardCount;
    private int hardwarCapability;

    private void initWidget(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout returns the layout itself, so view is this and the lookups
        // search the whole inflated tree.
        View view = inflater.inflate(R.layout.camera_layout_operater_screen, this, true);

        mLlcameraFullOperator = view.findViewById(R.id.rl_camera_full_operator);
        mIvCameraMuteScreen = (LoadingImageViewButton) view.findViewById(R.id.iv_camera_mute_preview_screen);
        mIvCameraMuteScreen.setImageRescource(R.drawable.camera_mute_selector_btn);
        mTvQuality = (LoadingTextView) view.findViewById(R.id.tv_quality);
        originPreviewMuteLayoutParams = mIvCameraMuteScreen.getLayoutParams();

        mIvCameraTalkBackScreen = (ImageView) view.findViewById(R.id.iv_camera_speak_screen);

        mPlaybackOperateLayout = (RelativeLayout) view.findViewById(R.id.ll_playback_operate);
        mIvCameraPlayScreen = (ImageView) view.findViewById(R.id.iv_camera_play_screen);
        originPlayLayoutParams = (RelativeLayout.LayoutParams) mIvCameraPlayScreen.getLayoutParams();

        mTRVScreen = (OldTimebarView) view.findViewById(R.id.rv_ruler_screen);
    }

    /**
     * Only stores the time. The ruler receives it on the next rulerSet or updateView.
     */
    public void updateCurrentRulerViewScale(long dateStartTimeMillis) {
        currentDateStartTimeMillis = dateStartTimeMillis;
    }

    public void updateRulerView(List<TimePieceBean> timePieceBeanList) {
        this.mTimePieceBeanList = timePieceBeanList;
    }

    private long currentDateStartTimeMillis;
    private List<TimePieceBean> mTimePieceBeanList;

    /**
     * Pushes the stored clip list and time into the ruler. If the setters were never called, it
     * passes null and 0.
     */
    public void rulerSet() {
        mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
        mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);
    }


    /**
     * Only the talk-back and mute buttons are affected. The quality label and play button keep
     * their listener either way.
     */
    public void setButtonClickState(boolean clickable) {
        if (clickable) {
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
            mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
        } else {
            mIvCameraTalkBackScreen.setOnClickListener(null);
            mIvCameraMuteScreen.setOnClickListener(null);
        }
    }

    public void setHardwarCapability(int hardCount, int hardwarCapability) {
        this.hardCount = hardCount;
        this.hardwarCapability = hardwarCapability;
    }

    /**
     * Small screen gives the mute button a 40dp square with a 12dp left and 10dp bottom margin.
     * Full screen gives it a 55dp square with no margins, restores the inflated play button params
     * and resets the ruler through initData.
     */
    public void setScreenFull(boolean isFull) {

        if (!isFull) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(40),
                    DensityUtil.dip2px(40));
            layoutParams.leftMargin = DensityUtil.dip2px(12);
            layoutParams.bottomMargin = DensityUtil.dip2px(10);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            mIvCameraMuteScreen.setLayoutParams(layoutParams);
            mIvCameraMuteScreen.showBigIcon(isFull);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(55),
                    DensityUtil.dip2px(55));
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            mIvCameraMuteScreen.setLayoutParams(layoutParams);
            mIvCameraMuteScreen.showBigIcon(isFull);

            mIvCameraPlayScreen.setLayoutParams(originPlayLayoutParams);

            mTRVScreen.initData();
        }

        // The quality label is hidden in both modes, so showQuality must be called again after any
        // screen switch.
        removeQuality();

    }

    public void setOnRuleMoveListener(OldTimebarView.OnBarMoveListener onBarMoveListener) {
        mTRVScreen.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * The talk-back button is not wired here. It gets the listener only from updateView in live
     * mode or from setButtonClickState(true).
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
        mTvQuality.setOnClickListener(mOnClickListener);
        mIvCameraPlayScreen.setOnClickListener(mOnClickListener);
    }

    public void showPlayBack() {
        // The size and margins are built on a MarginLayoutParams and then copied into
        // RelativeLayout params so that alignment rules can be added. The result is a 30dp mute
        // button 8dp from the left and 65dp above the bottom.
        ViewGroup.MarginLayoutParams marginParms = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        marginParms.setMargins(DensityUtil.dip2px(8), 0, 0, DensityUtil.dip2px(65));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParms);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        mIvCameraMuteScreen.setLayoutParams(layoutParams);
        mIvCameraMuteScreen.showOriginIcon();
        mIvCameraMuteScreen.setVisibility(View.VISIBLE);


        // The play button becomes a 55dp square at the bottom-left corner with zero margins.
        marginParms = new ViewGroup.MarginLayoutParams(DensityUtil.dip2px(55), DensityUtil.dip2px(55));
        marginParms.setMargins(0, 0, 0, 0);
        layoutParams = new RelativeLayout.LayoutParams(marginParms);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        mIvCameraPlayScreen.setLayoutParams(layoutParams);
        mPlaybackOperateLayout.setVisibility(View.VISIBLE);
    }

    public void showRuler() {
        mPlaybackOperateLayout.setVisibility(VISIBLE);
        mTRVScreen.invalidate();
    }

    /**
     * Puts the mute button back on its inflated params, hides talk-back and resets the ruler,
     * without touching the ruler panel's visibility.
     */
    public void showScreenOrigin() {
        mIvCameraMuteScreen.showOriginIcon();
        mIvCameraMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
        mIvCameraTalkBackScreen.setVisibility(GONE);
        mTRVScreen.initData();
    }

    public void toggleFullOperator(boolean show) {
        if (show) {
            mLlcameraFullOperator.setVisibility(View.VISIBLE);
        } else {
            mLlcameraFullOperator.setVisibility(View.GONE);
        }
    }


    /**
     * Live mode uses the hardware fields to show mute and talk-back. For example, hardCount 1 with
     * capability 1 shows mute and hides talk-back. With hardCount 1 and a capability other than 1
     * or 2, both buttons keep their current visibility. Playback mode always hides talk-back and
     * shows the ruler panel loaded with the stored clips and time.
     */
    public void updateView(boolean isLive) {
        if (isLive) {
            if (hardCount == 1) {
                if (hardwarCapability == 1) {
                    mIvCameraMuteScreen.setVisibility(View.VISIBLE);
                    mIvCameraTalkBackScreen.setVisibility(View.GONE);
                } else if (hardwarCapability == 2) {
                    mIvCameraMuteScreen.setVisibility(View.GONE);
                    mIvCameraTalkBackScreen.setVisibility(View.VISIBLE);
                }
            } else if (hardCount == -1) {
                mIvCameraMuteScreen.setVisibility(View.GONE);
                mIvCameraTalkBackScreen.setVisibility(View.GONE);
            } else {
                mIvCameraMuteScreen.setVisibility(View.VISIBLE);
                mIvCameraTalkBackScreen.setVisibility(View.VISIBLE);
            }
            // The ruler is hidden but still receives the stored time, so it is already positioned
            // when playback shows it.
            mPlaybackOperateLayout.setVisibility(View.GONE);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);

            mIvCameraMuteScreen.showImageView();
            mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
            mIvCameraTalkBackScreen.setOnClickListener(mOnClickListener);
        } else {

            mIvCameraTalkBackScreen.setVisibility(View.GONE);

            mPlaybackOperateLayout.setVisibility(View.VISIBLE);
            mTRVScreen.setRecordDataExistTimeClipsList(mTimePieceBeanList);
            mTRVScreen.setCurrentTimeInMillisecond(currentDateStartTimeMillis);

            // In playback, this branch only sets the mute button's visibility when it hides it. If
            // the button was hidden earlier, it stays hidden until showMutePreview or showPlayBack
            // makes it visible.
            if (hardCount == 1) {
                if (hardwarCapability == 1) {
                    mIvCameraMuteScreen.showImageView();
                    mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
                } else if (hardwarCapability == 2) {
                    mIvCameraMuteScreen.setVisibility(View.GONE);
                }
            } else if (hardCount == -1) {
                mIvCameraMuteScreen.setVisibility(View.GONE);
            } else {
                mIvCameraMuteScreen.showImageView();
                mIvCameraMuteScreen.setOnClickListener(mOnClickListener);
            }
            // Talk-back loses its listener in playback even if setButtonClickState(true) ran
            // earlier.
            mIvCameraTalkBackScreen.setOnClickListener(null);
        }
    }

    public void showDirect() {
        mIvCameraMuteScreen.setLayoutParams(originPreviewMuteLayoutParams);
    }

    public void updateTimebarDay(String currentDay) {
        mTRVScreen.setCurrentDay(currentDay);
    }

    public void qualityShowLoading() {
        mTvQuality.showLoading();
    }

    public void qualitySetBackgroundRes(int res) {
        mTvQuality.setBackgroundResource(res);
    }

    public void setQualityText(String qualityText) {
        mTvQuality.setViewText(qualityText);
    }

    public void showQuality() {
        mTvQuality.setVisibility(View.VISIBLE);
    }

    public void removeQuality() {
        mTvQuality.setVisibility(View.GONE);
    }

    public void removeRuler() {
        mPlaybackOperateLayout.setVisibility(View.GONE);
    }

    public void updatePlayStatus(boolean isPlay) {
        mIvCameraPlayScreen.setSelected(isPlay);
    }

    public void updateSpeakStatus(boolean master) {
        mIvCameraTalkBackScreen.setSelected(master);
    }

    /**
     * Same effect as updateSpeakStatus.
     */
    public void setTalkBackStatusFullScreen(boolean master) {
        mIvCameraTalkBackScreen.setSelected(master);
    }

    /**
     * The selected state comes from isMute alone.
     */
    public void updateMuteStatus(boolean isMute, boolean isAudioEnter) {
        mIvCameraMuteScreen.setSelected(isMute);
    }

    /**
     * Same effect as updateMuteStatus.
     */
    public void setMuteStatusFullScreen(boolean isMute) {
        mIvCameraMuteScreen.setSelected(isMute);
    }

    public void setMutePreviewImageSelected(boolean isMute) {
        mIvCameraMuteScreen.setImageSelected(isMute);
    }

    public void showMutePreview() {
        mIvCameraMuteScreen.setVisibility(View.VISIBLE);
    }

    public void removeMutePreview() {
        mIvCameraMuteScreen.setVisibility(View.GONE);
    }

    public void mutePreviewShowImageView() {
        mIvCameraMuteScreen.showImageView();
    }

    public void mutePreviewShowLoading() {
        mIvCameraMuteScreen.showLoading();
    }

    public void showQualityText() {
        mTvQuality.showTextView();
    }
}
