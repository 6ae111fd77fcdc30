/*
 * Shows device playback with an optional picture rotation, building on CameraPlaybackActivity. The
 * "rotateZ" intent extra is read in initPresenter to build a CameraLockPlaybackPresenter, and read
 * again when the video view reports creation, where it sets the view's rotate angle. The toolbar
 * gets a white background, black title and back icon, and this styling is applied again whenever
 * the no-SD-card state changes. When rotateZ is an odd multiple of 90 the full-screen button is
 * hidden. In full-screen layout the video, photo and loading views get a height scaled to the
 * screen.
 */
package com.calverex.smart.camera.blackpanel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.blackpanel.presenter.CameraLockPlaybackPresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

@Deprecated
public class CameraLockPlaybackActivity extends CameraPlaybackActivity {

    /**
     * Rotation in degrees from the "rotateZ" intent extra, 0 by default; values that are not
     * multiples of 180, such as 90 or 270, hide the full-screen button.
     */
    private int rotateZ = 0;

    @Override
    public void allControllerBtnEnableState(boolean isEnable) {
        super.allControllerBtnEnableState(isEnable);
        // Runs after the base call so the button ends hidden whatever state the base set; for
        // example 90 % 180 = 90 hides it, while 180 leaves it alone.
        if (rotateZ != 0 && (rotateZ % 180) != 0) {
            mIvFullScreen.setVisibility(View.GONE);
        }
    }



    @Override
    public void initPresenter() {
        // initVideo calls mPresenter.getSdkProvider(), so the presenter built here must exist
        // before initVideo runs.
        rotateZ = getIntent().getIntExtra("rotateZ", 0);
        mPresenter = new CameraLockPlaybackPresenter(this, mDevId, this, getScreenWidth(),rotateZ);
    }

    private void updateOtherUI() {
        // Fixed heights converted from dp for the time bar, controller and month label; only the
        // full-screen branch of requestVideoLayout calls this.
        mFLTimeBarView.getLayoutParams().height = DensityUtil.dip2px(110);
        mCameraVideoController.getLayoutParams().height = DensityUtil.dip2px(48);
        mTvMonth.getLayoutParams().height = DensityUtil.dip2px(40);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, null);
    }

    AbsVideoViewCallback absVideoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            mPresenter.generateMonitor(o);
            mVideoView.setEapilViewTemple(mDevId, 4);
            mVideoView.setEapilViewMode(0);
            mVideoView.setEapilRenderType(0);
            // Reads the extra again here and applies it as the render rotation of the newly
            // created view.
            rotateZ = getIntent().getIntExtra("rotateZ", 0);
            mVideoView.setRotateAngle(rotateZ);
            // isPortrait is true for 90 or -90, since (-90 + 360) % 180 = 90, and false for 0 or
            // 180.
            if (isPortrait()) {
                mIvFullScreen.setVisibility(View.GONE);
            }
        }

        @Override
        public void videoViewClick() {
            // Passes the current flag and then flips it, so successive taps alternate
            // auto-rotation on and off.
            mVideoView.setAutoRotation(autoRotation);
            autoRotation = !autoRotation;
            mPresenter.videoViewClick();
        }


    };

    private boolean isPortrait() {
        if (rotateZ != 0 && (rotateZ + 360) % 180 != 0) {
            return true;
        }
        return false;
    }

    /**
     * 初始化播放器
     */
    @Override
    public void initVideo() {
        mVideoView = (ThingCameraView) findViewById(R.id.camera_playback_video_view);
        // The callback is registered before createVideoView so that it is already in place when
        // the view is created.
        mVideoView.setViewCallback(absVideoViewCallback);
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mVideoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float centerX, float scale) {
                // Each free zoom updates the scale button label with the new scale factor.
                updateScaleButtonText(scale);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void requestVideoLayout(boolean isFullScreen) {
        super.requestVideoLayout(isFullScreen);
        if (isFullScreen && mVideoView != null && mIvCameraPhoto != null && mLoadingImageView != null) {
            updateOtherUI();
            RelativeLayout.LayoutParams params = getLayoutParamsForVideoView(isFullScreen);
            // Gives the video a 492:812 share of screen height. Multiplying before dividing keeps
            // integer precision: at 3x density, 1476 * 2400 / 2436 = 1454 px on a 2400 px screen.
            params.height = DensityUtil.dip2px(492) * getScreenHeight() / DensityUtil.dip2px(812);
            // Places the video directly under the action bar.
            params.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
            mVideoView.setLayoutParams(params);
            mIvCameraPhoto.setLayoutParams(params);
            mLoadingImageView.setLayoutParams(params);
            mVideoView.requestLayout();
        }
    }

    @Override
    public void setPlaybackNoSdcardVisibility(boolean visibility) {
        super.setPlaybackNoSdcardVisibility(visibility);
        // Applies the same white background, black title and back icon as initToolbar after the
        // base method has run.
        mToolBar.setBackgroundColor(Color.WHITE);
        mTBTitleView.setTextColor(Color.BLACK);
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back, null);
    }
}
