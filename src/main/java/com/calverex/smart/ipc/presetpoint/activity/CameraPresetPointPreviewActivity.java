/*
 * Streams live video from a camera at one preset point and lets the user steer pan/tilt and focus.
 * The toolbar menu saves the current position as that point. initView reads the point from the
 * "point" extra. initPresenter then builds the video view from the presenter's SDK provider and
 * turns the camera to the point. Both the video view's onCreated callback and onResume pass the
 * rendered view to generateMonitor. The presenter reports loading, error and offline states back
 * through the view methods, which drive mLoadingImageView. Taps on its error or wake-up text call
 * doRetry.
 */
package com.calverex.smart.ipc.presetpoint.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.ipc.presetpoint.present.CameraPresetPointPreviewPresenter;

public class CameraPresetPointPreviewActivity extends BaseCameraActivity implements CameraPresetPointPreviewContract.ICameraPresetPointPreviewView, RXClickUtils.IRxCallback {

    private String point;
    private RelativeLayout mVideoLayout;
    private ThingCameraView mVideoView;
    private LoadingImageView mLoadingImageView;

    private NewUIPTZControlView ptzControlView;
    /**
     * Each direction sends one setPointDirection call, and lifting the finger sends stopPTZ.
     * mPresenter is read only when a callback fires, so by then it must already be assigned. The
     * listener is installed only when the presenter reports PTZ support.
     */
    private NewUIPTZControlView.OnPTZTouchLisenter onPTZTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onUp() {
            mPresenter.setPointDirection(PTZDirection.UP);
        }

        @Override
        public void onDown() {
            mPresenter.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            mPresenter.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            mPresenter.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            mPresenter.stopPTZ();
        }
    };

    private LinearLayout controlLl;
    private ImageView controlEnlargeIv;
    private ImageView controlShrinkIv;

    private CameraPresetPointPreviewPresenter mPresenter;

    /**
     * Passes the object the video view created to generateMonitor. It relies on mPresenter already
     * existing when the view reports creation.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }
    };

    private void initListener () {

        // Passing null leaves the control with no handler, so touches on an unsupported device
        // send no PTZ commands.
        ptzControlView.setOnPTZTouchLisenter(mPresenter.isSupportPTZ()? onPTZTouchListener : null);
        // A result of 1 disables up/down, 2 disables left/right, and -1 disables both. Any other
        // value leaves every direction enabled.
        int r = mPresenter.supportDirection();
        if (r == 1) {
            ptzControlView.setNotSupportUD(true);
        } else if (r == 2) {
            ptzControlView.setNotSupportLR(true);
        } else if (r == -1) {
            ptzControlView.setNotSupportUD(true);
            ptzControlView.setNotSupportLR(true);
        }
        // The zoom buttons are hidden entirely when the presenter reports no focus support.
        controlLl.setVisibility(mPresenter.isSupportFocus() ? View.VISIBLE : View.GONE);

        // Focus changes while the finger is held: DOWN starts it and UP stops it. ACTION_CANCEL
        // also calls stopFocus. Returning true keeps the later events
        // coming to this view.
        controlEnlargeIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.setFocus(CameraFocus.ENLARGE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mPresenter.stopFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Same press-and-hold pattern as the enlarge button, but with SHRINK.
        controlShrinkIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mPresenter.setFocus(CameraFocus.SHRINK);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mPresenter.stopFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    private void initPresenter() {
        // Must come before createVideoView and initListener, which both read from the presenter.
        mPresenter = new CameraPresetPointPreviewPresenter(this, mDevId, this);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        // The camera is turned only when the extra is present and non-empty. Otherwise the preview
        // shows the camera's current position.
        if (!TextUtils.isEmpty(point)) {
            mPresenter.rotatePoint(point);
        }
    }

    private void initView() {

        mVideoLayout=findViewById(R.id.cloud_video_layout);
        mVideoView =  findViewById(R.id.camera_video_view);
        mVideoView.setViewCallback(callback);
        mLoadingImageView = findViewById(R.id.camera_loading_img);
        ptzControlView = findViewById(R.id.ptz_control);
        controlLl = findViewById(R.id.cloud_platform_control);
        controlEnlargeIv = findViewById(R.id.cloud_platform_control_enlarge);
        controlShrinkIv = findViewById(R.id.cloud_platform_control_shrink);

        // Sized before the point extra is read. Nothing in this call depends on the point.
        requestVideoLayout();

        point=getIntent().getStringExtra("point");
        setTitle(String.format(getString(R.string.ipc_settings_preset_item),point));
    }

    private void requestVideoLayout() {
        // The video area is always 16:9 here, even on large screens: a width of 1080 gives
        // 1080*9/16 = 607. A large screen only changes the PTZ control, to a 140dp square.
        int width = getScreenWidth();
        int height = width * 9 / 16;
        // The cast assumes the video layout's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        lp.width = width;
        lp.height =  height;
        lp.topMargin = 0;
        mVideoLayout.setLayoutParams(lp);
        mVideoLayout.requestLayout();
        if(LargeScreenUtil.showAsPad(this)){
            ViewGroup.LayoutParams layoutParams = ptzControlView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(140.0F);
            layoutParams.width = DensityUtil.dip2px(140.0F) ;
            ptzControlView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both error methods turn their two resource ids into strings for the error state. Both
     * re-register tv_error so a tap reaches rxOnClick.
     */
    @Override
    public void errorCameraLiveUI(int camera_share_tip_1, int camera_share_tip_7) {
        mLoadingImageView.setErrorState(getString(camera_share_tip_1), getString(camera_share_tip_7));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void errorMonitorUI(int camera_share_tip_1, int camera_share_tip_8) {
        mLoadingImageView.setErrorState(getString(camera_share_tip_1), getString(camera_share_tip_8));
        RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
    }

    @Override
    public void rxOnClick(View v) {
        // The error button and the wake-up button lead to the same retry.
        if (R.id.tv_error == v.getId() || R.id.tv_wake_up == v.getId()) {
            mPresenter.doRetry();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        // The menu item saves the camera's current position under this screen's point number. The
        // null check keeps a tap that arrives before initPresenter from failing. Returning true
        // marks the click as handled.
        setMenu(R.menu.camera_preset_menu_toolbar, new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(mPresenter!=null){
                    mPresenter.setPresetSet(point);
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_preset_point_preview_activity);
        initToolbar();
        initView();
        initPresenter();
        // Runs after initPresenter because it queries the presenter's PTZ, direction and focus
        // capabilities.
        initListener();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video view is paused before the presenter.
        mVideoView.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The already-created view is handed to generateMonitor again before the video view and
        // presenter resume. This reattaches the monitor after a pause.
        mPresenter.generateMonitor(mVideoView.createdView());
        mVideoView.onResume();
        mPresenter.onResume();
    }

    @Override
    public void showVideoLoading(int show, int camera_share_tip_6) {
        // The state code passes straight to the loading view along with the message text. Only
        // codes 3 and 0 also wire a button.
        mLoadingImageView.setState(show, getString(camera_share_tip_6));
        // 3: error state with retry button, 0: sleeping state with wake-up button
        if (show == 3) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else if (show == 0) {
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_wake_up), this);
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_preset_point);
    }

    @Override
    public void noDeviceOnline() {
        // Offline uses state 4 with a fixed offline message and registers no retry button.
        mLoadingImageView.setState(4, getString(R.string.equipment_offline));
    }

    @Override
    public void showCameraLiveUI() {
        // State 2 with no message is used once live video is showing.
        mLoadingImageView.setState(2, null);
    }

}
