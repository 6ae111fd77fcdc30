/*
 * Turns orientation-sensor reports into portrait or landscape switches on the multi-camera
 * activity. It reacts only while the system auto-rotate setting is on. Two request flags record an
 * orientation the activity asked for explicitly. While a flag is set, a matching sensor reading
 * does not trigger the same switch again. The activity drives the listener lifecycle through
 * onResume and onPause, and setOrientationEnable can turn both of them into no-ops.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.provider.Settings;

import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

public class MultiSensorAssist {
    private final CameraMultiActivity mMultiActivity;
    private OrientationListener mOrientationListener;
    private final IMultiPresenter mPresenter;
    private boolean isRequestLandscape;
    private boolean isRequestPortrait;

    private final OrientationListener.OnChangedListener mOnChangedListener = new OrientationListener.OnChangedListener() {
        @Override
        public void onChanged(int current) {
            if (!isAutoRotateOn()) {
                return;
            }
            // 1: portrait, 2: landscape
            switch (current) {
                case 1:
                    // A portrait reading cancels any explicit landscape request. After
                    // setRequestLandscape(true), the landscape readings are skipped, and the first
                    // portrait reading clears the flag and switches to portrait. Values other than
                    // 1 and 2 are ignored.
                    isRequestLandscape = false;
                    if (!isRequestPortrait) {
                        mMultiActivity.switchToPortrait();
                    }
                    break;
                case 2:
                    isRequestPortrait = false;
                    if (!isRequestLandscape) {
                        mMultiActivity.switchToLandscape();
                    }
                    break;
            }
        }
    };
    /**
     * When false, onResume and onPause do nothing. A listener that is already enabled stays
     * running.
     */
    private boolean canOrientationListenerEnable = true;

    public MultiSensorAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        mMultiActivity = activity;
        mPresenter = presenter;
    }

    public void onPause() {
        if (!canOrientationListenerEnable) {
            return;
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    public void onResume() {
        if (!canOrientationListenerEnable) {
            return;
        }
        if (mOrientationListener != null) {
            // The previous listener is disabled before it is replaced, so repeated resumes never
            // leave two listeners feeding onChanged.
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationListener(mMultiActivity, mOnChangedListener);
        mOrientationListener.enable();
    }

    public void setRequestLandscape(boolean requestLandscape) {
        isRequestLandscape = requestLandscape;
        // Each setter clears the opposite flag, so at most one request is pending at a time.
        isRequestPortrait = false;
    }

    public void setRequestPortrait(boolean requestPortrait) {
        isRequestPortrait = requestPortrait;
        isRequestLandscape = false;
    }

    /**
     * 判断自动旋转是否开启
     *
     * @return 开启时返回 true
     */
    public boolean isAutoRotateOn() {
        // A missing setting reads as 0, which counts as auto-rotate off.
        return (Settings.System.getInt(mMultiActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    public void setOrientationEnable(boolean enable){
        canOrientationListenerEnable=enable;
    }
}
