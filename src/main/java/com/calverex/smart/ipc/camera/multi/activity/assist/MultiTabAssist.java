/*
 * Wires the bottom tab bar and the separate full-screen image of the multi-camera activity to an
 * OnMultiOperateListener, reporting every press as a numeric code. Item clicks, the full-screen
 * image, and the long-press and touch handlers on the tab layout all map to fixed codes. The
 * remaining methods only change how the buttons look or whether they are enabled, in response to
 * mute, record and talk state. The intent extra "multi_set" decides whether the settings button is
 * shown, and that value is also persisted to shared preferences.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiTabAssist {
    private static final String TAG = "MultiTabAssist";
    private final CameraMultiActivity mMultiActivity;
    public TabViewLayout cameraTabLayout;
    private final OnMultiOperateListener mMultiOperateListener;
    private ImageView ivFullScreen;
    private final IMultiPresenter mPresenter;


    public MultiTabAssist(CameraMultiActivity activity, IMultiPresenter presenter, OnMultiOperateListener multiOperateListener) {
        mPresenter = presenter;
        mMultiActivity = activity;
        mMultiOperateListener = multiOperateListener;
        findView();
        initTabView();
    }

    private void findView() {
        cameraTabLayout = mMultiActivity.findViewById(R.id.camera_tab_layout);
        ivFullScreen = mMultiActivity.findViewById(R.id.iv_full_screen);
        // Reports code 6, the same code as the tab's full-screen item, which initTabView hides.
        RXClickUtils.clickView(ivFullScreen, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                mMultiOperateListener.onClick(6);
            }
        });
    }


    private void initTabView() {
        cameraTabLayout.setVisible(R.id.camera_iv_fullscreen, false);
        // When the extra is absent it defaults to true, so the settings button is shown and the
        // stored value is true.
        boolean multiSet = mMultiActivity.getIntent().getBooleanExtra("multi_set", true);
        cameraTabLayout.setVisible(R.id.camera_iv_setting, multiSet);
        // Writes to the "ipc_multi_wakeup" preferences file under "camera_multi_wakeup_set_need"
        // each time the assist is built, overwriting the previous value.
        new SharedPreferencesUtil(AppUtils.getContext(), "ipc_multi_wakeup").putBooleanValue("camera_multi_wakeup_set_need", multiSet);
        cameraTabLayout.addItemOnclickListener(new TabViewLayout.OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(int id) {
                if (id == R.id.camera_iv_mute) {
                    mMultiOperateListener.onClick(5);
                } else if (id == R.id.camera_iv_snapshot) {
                    mMultiOperateListener.onClick(3);

                } else if (id == R.id.camera_iv_record) {
                    mMultiOperateListener.onClick(2);

                } else if (id == R.id.camera_iv_fullscreen) {
                    mMultiOperateListener.onClick(6);
                } else if (id == R.id.camera_iv_setting) {
                    mMultiOperateListener.onClick(7);
                }
            }
        });
        cameraTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");

        cameraTabLayout.setLongClickLisener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                L.d(TAG, "onTouch: onLongClick");
                // Returning true consumes the long press, so no separate click is delivered for
                // it.
                mMultiOperateListener.onClick(4);
                return true;
            }
        }, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_DOWN");
                        // The touch codes pair with the long-press code 4: a second argument of 1
                        // on press, and 2 on release or cancel.
                        mMultiOperateListener.onTouch(4, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_UP");
                    // ACTION_UP has no break and falls through, so both release and cancel reach
                    // onTouch(4, 2). On release, both log lines are printed.
                    case MotionEvent.ACTION_CANCEL:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_CANCEL");
                        mMultiOperateListener.onTouch(4, 2);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own long-click
                // handling still sees it.
                return false;
            }
        });
    }

    private void setFullBtnEnabled(boolean enabled) {
        ivFullScreen.setEnabled(enabled);
        // A disabled button is also drawn at half opacity.
        ivFullScreen.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void muteView(int currentStatus) {
        // Status 0 shows the unmute drawable, and any other value shows the mute drawable.
        if (currentStatus == 0) {
            cameraTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute, "thing_ipc_mute");
        } else {
            cameraTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_mute");
        }
    }

    /**
     * Restores the mute icon and the not-recording icon, and re-enables the full-screen image.
     */
    public void reset(){
        cameraTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_mute");
        cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
        setFullBtnEnabled(true);
    }

    public void setRecord(boolean isRecord){
        if (isRecord) {
            cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "thing_ipc_record_on");
        } else {
            cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
        }
    }

    public void setSpeakEnabled(boolean enabled){
        // Toggles every tab button except the speaker, plus the full-screen image, so talking can
        // continue while the rest is locked.
        cameraTabLayout.setEnabledButton(enabled, R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_fullscreen, R.id.camera_iv_record);
        setFullBtnEnabled(enabled);
    }

    public void setButtonEnabled(boolean enabled){
        cameraTabLayout.isEnabledButton(enabled);
    }

    public void setRecordEnabled(boolean enabled){
        // Toggles every tab button except record. Unlike setSpeakEnabled, it leaves the
        // full-screen image unchanged.
        cameraTabLayout.setEnabledButton(enabled, R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_speaker, R.id.camera_iv_fullscreen);
    }
}
