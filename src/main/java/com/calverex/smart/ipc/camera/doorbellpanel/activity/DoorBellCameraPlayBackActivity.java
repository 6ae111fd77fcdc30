/*
 * Shows a doorbell camera's recorded playback as a 16:9 video area above a vertical list of
 * recorded time pieces, and hands all decisions to DoorBellCameraPlaybackPresenter. onCreate
 * builds the presenter, the views and the toolbar, then asks the presenter to check device
 * storage. The presenter reports back through the IDoorBellCameraPlaybackView methods below to
 * fill the list, show loading, error or end states, switch between portrait and full-screen
 * layouts, and show or hide the overlay controls. Screen rotation is only requested here; the
 * layout change follows from the configuration callback, which is forwarded to the presenter.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorBellCameraPlaybackTimeAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPlaybackPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

/**
 * @Description 播放回看页面
 */
@ThingPageRoute(path = "doorbell_camera_playback_panel")
public class DoorBellCameraPlayBackActivity extends BaseCameraActivity implements IDoorBellCameraPlaybackView, View.OnClickListener {
    private static final String TAG = "DoorBellCameraPlayBackActivity";
    private CameraLoadingView mCameraLoadingView;
    private ThingCameraView mVideoView;
    private LoadingImageViewButton mIvMute;
    private DrawableTextView mDtvMonth;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRVMediaLayout;
    private RelativeLayout mRlcontroller;
    private ImageView mIvFullScreen;
    private View mVCameraScreenTopBar;
    private ToolBarTitleView mTBtitleView;
    private DoorBellCameraPlaybackPresenter mPresenter;
    private DoorBellCameraPlaybackTimeAdapter mAdapter;

    /**
     * Installed on the loading view only while in full screen. It consumes every touch by
     * returning true and reports each one to the presenter as a video click.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mPresenter.videoViewClick();
            return true;
        }
    };
    /**
     * Height is width * 9 / 16 with integer division, so a 1080-pixel-wide screen gives 9720 / 16
     * = 607 pixels.
     */
    private static final int ASPECT_RATIO_DENO = 16;
    private static final int ASPECT_RATIO_ELEMENT = 9;


    /**
     * True between an animation's start and end callbacks in playAni; while it is set, playAni
     * starts no new animation.
     */
    private boolean isAnimation = false;
    /**
     * Once the video view has been created, the created object goes to the presenter so it can
     * build its monitor on it. Clicks on the video are forwarded the same way.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };

    /**
     * Puts the device id under the key "extra_camera_uuid" and starts the page for a result with
     * the caller's request code.
     */
    public static void gotoDoorBellCameraPlayBackActivity(String devId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DoorBellCameraPlayBackActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }

    /**
     * Must run after requestVideoLayout, which creates mAdapter; otherwise the list would be given
     * a null adapter.
     */
    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.camera_playback_divider_item_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * initPresenter must run first because this method already calls the presenter. The view
     * callback is set before createVideoView so that onCreated can reach the presenter.
     */
    private void initView() {
        mRVMediaLayout = findViewById(R.id.media_layout);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mVideoView = findViewById(R.id.tmv_video_view);
        mVideoView.setViewCallback(callback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mCameraLoadingView = findViewById(R.id.lv_video_loading);
        mRecyclerView = findViewById(R.id.rv_rec_timer);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        mRlcontroller = findViewById(R.id.rl_controller);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);
        mIvMute = findViewById(R.id.iv_mute);
        mDtvMonth = findViewById(R.id.dtv_month);
        mDtvMonth.setText(mPresenter.getCurrentDayString());
        mDtvMonth.setOnClickListener(this);
        requestVideoLayout();
        initRecycleView();
    }

    /**
     * Loads the animation resource, then on its end applies the requested visibility to the view.
     * If another playAni animation is still running, the call does nothing.
     */
    private void playAni(final View view, int imageiD, final int visable) {
        Animation showAni = AnimationUtils.loadAnimation(this, imageiD);
        showAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // In portrait the controller bar stays visible even when a hide animation was
                // played on it.
                if (view.getId() == R.id.rl_controller && mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visable);
                }
                isAnimation = false;
            }
        });
        if (!isAnimation) {
            if (view != null) {
                view.startAnimation(showAni);
            }
        }
    }

    /**
     * 重新计算比例，计算后重新设置值
     */
    private void requestVideoLayout() {
        // Recomputes a 16:9 video box from the current screen width and places it below the action
        // bar. It is called again on every switch between portrait and full screen.
        int deviceWidth = WidgetUtils.getScreenWidth(this);
        int cameraHeight = deviceWidth * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRVMediaLayout.getLayoutParams();
        layoutParams.width = deviceWidth;
        layoutParams.height = cameraHeight;
        layoutParams.topMargin = 0;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        mRVMediaLayout.setLayoutParams(layoutParams);
        // keep the adapter that is attached to the RecyclerView
        if (mAdapter == null) {
            mAdapter = new DoorBellCameraPlaybackTimeAdapter(this, new DoorBellCameraPlaybackTimeAdapter.OnItemOperateListener() {
                @Override
                public void onClick(int pos, Object obj) {
                    mPresenter.startPlayback((TimePieceBean) obj);
                }
            });
        }
        mRVMediaLayout.requestLayout();
    }

    @Override
    public void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout();
        // Besides hiding the list, date and full-screen button and showing the top bar, the
        // loading view gets the touch listener so that taps on the video toggle the overlay
        // controls.
        mCameraLoadingView.setFlag(true);
        mCameraLoadingView.setOnTouchListener(mOnTouchListener);
        mDtvMonth.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);
        mVCameraScreenTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mTBtitleView = (ToolBarTitleView) findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
    }

    /**
     * The full-screen and back buttons only request an orientation. The layout itself changes
     * after onConfigurationChanged reports the rotation to the presenter. The mute button gets
     * this listener only in setBtMuteStatus.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_mute == v.getId()) {//静音
            mPresenter.mute();
        } else if (R.id.dtv_month == v.getId()) {//显示日期控件
            mPresenter.calendManagerShow();
        } else if (R.id.iv_full_screen == v.getId()) {//切换全屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_camera_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //页面再横竖屏切换的时候，回调这个方法
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_playback);
        initPresenter();
        initView();
        initToolbar();
        // Storage is checked only after the views exist, because the presenter reports its result
        // through this view.
        mPresenter.checkDeviceStorage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.onPause();
    }

    /**
     * Keeps the screen on while the page is in the foreground; onPause clears the flag. The
     * already-created video view is handed to the presenter again on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.generateMonitor(mVideoView.createdView());
        mPresenter.onResume();
    }

    /**
     * Reverses fullScreen and removes the loading view's touch listener, so taps there no longer
     * toggle the controls.
     */
    @Override
    public void portraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout();
        mRecyclerView.setVisibility(View.VISIBLE);
        mDtvMonth.setVisibility(View.VISIBLE);
        mCameraLoadingView.setFlag(false);
        mCameraLoadingView.setOnTouchListener(null);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        mVCameraScreenTopBar.setVisibility(View.GONE);
    }

    @Override
    public void screenToolBarShow(boolean visible) {
        if (visible) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlcontroller, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlcontroller, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void showFormatSDCardDialog() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                "",
                getResources().getString(R.string
                        .ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK clickTag) {
                        // Only the confirm button does anything: it formats the SD card and
                        // switches the loading view to the formatting message. Both buttons return
                        // true.
                        switch (clickTag) {
                            case TYPE_CONFIRM:
                                mPresenter.formatSDcard();
                                startVideoLoading(2, R.string.ipc_sdcard_format);
                                break;
                        }
                        return true;
                    }
                }).show();
    }


    @Override
    public void setCurrentDay(String date) {

    }

    @Override
    public void showNoplaybackUI(String content, boolean isEnd) {
        // An empty or null message falls back to the "no records today" text. The list and
        // controller bar are hidden and the no-data label is shown.
        if (TextUtils.isEmpty(content)) {
            mCameraLoadingView.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        } else {
            mCameraLoadingView.setErrorMsg(content);
        }
        mCameraLoadingView.setState(2);
        mCameraLoadingView.setRefrechListener(null);
        mRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.GONE);
    }

    @Override
    public void showPlaybackOver() {
        // Shows the end-of-video message and hides the full-screen, mute and error-text buttons.
        // showPlaybackStart brings back full screen and mute.
        mCameraLoadingView.setErrorMsg(getResources().getString(R.string.ipc_video_end));
        mCameraLoadingView.setState(2);
        mIvFullScreen.setVisibility(View.GONE);
        mCameraLoadingView.setErrorTextBtnVisibility(View.GONE);
        mIvMute.setVisibility(View.GONE);
    }

    @Override
    public void showPlaybackStart() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mIvMute.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaybackUI() {
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
    }

    @Override
    public void startVideoLoading(int CameraLoading, int msg) {
        mCameraLoadingView.setLoadingMsg(getResources().getString(msg));
        mCameraLoadingView.setState(CameraLoading);
    }

    @Override
    public void setBtMuteStatus(int mute) {
        // A value of 2 shows the button as muted; any other value shows it as not muted. The click
        // listener is attached only here, so the button does nothing until the first status
        // arrives.
        boolean isMute = mute == 2;
        mIvMute.setImageSelected(isMute);
        mIvMute.showImageView();
        mIvMute.setOnClickListener(this);
    }

    @Override
    public void updateCalender(Map<String, List<String>> calendarRecord) {

    }

    @Override
    public void updateDayText(String dayText) {
        mDtvMonth.setText(dayText);
    }

    @Override
    public void updatePlaybackTimeList(List<TimePieceBean> calendarRecord) {
        // Replaces all list items and hides the no-data label.
        findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
        mAdapter.setItems(calendarRecord);
        mAdapter.notifyDataSetChanged();
        // Posted so that it runs after the list has laid out the new rows. It clicks the first
        // child currently laid out, so that row's click handling runs as if the user had tapped
        // it. If there are no children, nothing is clicked.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                View view = mRecyclerView.getLayoutManager().getChildAt(0);
                if (null != view) {
                    view.performClick();
                }
            }
        });
    }

    @Override
    public boolean isScreenOperatorVisible() {
        // The presenter uses the top bar's visibility as the signal for whether the overlay
        // controls are showing.
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 实例化presenter
     */
    private void initPresenter() {
        mPresenter = new DoorBellCameraPlaybackPresenter(this, mDevId, this);
    }

}
