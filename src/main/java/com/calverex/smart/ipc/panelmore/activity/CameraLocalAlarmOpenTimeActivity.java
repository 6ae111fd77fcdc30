/*
 * Lets the user choose whether the local alarm is active all day or only within a start–end
 * window, and edits that window with a time picker. The presenter, created after the views,
 * supplies the current mode and, through the view callbacks, the stored window, which rows are
 * visible and an error dialog; clicks and picker changes only update fields here. The toolbar menu
 * item either closes the page when nothing changed or sends the window and the mode to the
 * presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter;
import com.calverex.smart.ipc.panelmore.presenter.CameraLocalAlarmOpenTimePresenter;
import com.calverex.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;

/**
 * 开启时间段
 */
public class CameraLocalAlarmOpenTimeActivity extends BaseCameraActivity implements ILocalAlarmOpenTimeView, View.OnClickListener {
    private final static String TAG = "CameraLocalAlarmOpenTimeActivity";
    private ImageView mIvmotionModelAllSelect;
    private ImageView mIvmotionModeOpenTimeSelect;
    private RelativeLayout mRvMotionModelAll;
    private RelativeLayout mRvmotionModelOpentimeSelect;
    /**
     * True means the time-window mode: clicking the all-day row sets it false, clicking the window
     * row sets it true, and showAllPanelView shows the picker only when it is true.
     */
    private boolean mAlarmModelAll;
    private CameraLocalAlarmOpenTimePresenter mPresenter;
    private SETimerPicker mSEmotionTimepicker;
    /**
     * 保存按钮是否点击，监听开启时间段是否改变
     */
    private boolean mChangeTime;
    /**
     * Set by any mode-row click, even when the chosen mode is the one already active; together
     * with mChangeTime it decides whether the menu item saves or just closes.
     */
    private boolean isClickSave;
    /**
     * Start and end of the window, first from setMitionTimePiece and then from each picker change,
     * so saving without touching the picker sends the loaded window.
     */
    private String mStartTime;
    private String mEndTime;

    public static Intent gotoCameraLocalAlarmOpenTimeActivity(String uuid, Context context) {
        Intent intent = new Intent(context, CameraLocalAlarmOpenTimeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;

    }

    @Override
    public void isShowAllOpenTime(boolean isShow)
    {
      mRvMotionModelAll.setVisibility(isShow? View.VISIBLE:View.GONE);

    }

    @Override
    public void isShowSelectedOpenTime(boolean isShow){
        mRvmotionModelOpentimeSelect.setVisibility(isShow? View.VISIBLE:View.GONE);
    }
    @Override
    public void onClick(View view) {
        if (R.id.rv_motion_model_all == view.getId()) {
            mAlarmModelAll = false;
        } else if (R.id.rv_motion_model_opentime_select == view.getId()) {
            mAlarmModelAll = true;
        }
        isClickSave = true;
        showAllPanelView(mAlarmModelAll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_alarm_opentime);
        initToolbar();
        initView();
        // Views are looked up before the presenter is created, and the initial mode is read from
        // the presenter right after its construction.
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CameraLocalAlarmOpenTimePresenter(this, this, mDevId);
        mAlarmModelAll = mPresenter.isMotionAlarmModelAll();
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
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null){
            mPresenter.onResume();
        }
    }

    private void initView() {
        mRvMotionModelAll = findViewById(R.id.rv_motion_model_all);
        mRvMotionModelAll.setOnClickListener(this);
        mRvmotionModelOpentimeSelect = findViewById(R.id.rv_motion_model_opentime_select);
        mRvmotionModelOpentimeSelect.setOnClickListener(this);
        mSEmotionTimepicker = (SETimerPicker) findViewById(R.id.motion_timepicker);
        mSEmotionTimepicker.setOnTimePickerChangeListener(new OnTimePickerChangeListener() {
            @Override
            public void onChange(String startTime, String endTime) {
                mChangeTime = true;
                mStartTime = startTime;
                mEndTime = endTime;
            }
        });
        mIvmotionModelAllSelect = (ImageView) findViewById(R.id.iv_motion_model_all_select);
        mIvmotionModeOpenTimeSelect = (ImageView) findViewById(R.id.iv_motion_model_opentime_select);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_alarm_timer_settings);
        setDisplayHomeAsUpEnabled(null);
        setMenu(R.menu.camera_alarm_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no row clicked and no picker change the page just closes; otherwise it
                // saves and stays open, and the window is sent before the mode flag only in
                // time-window mode.
                if (!isClickSave && !mChangeTime) {
                    finish();
                } else {
                    if (mPresenter != null) {
                        if (mAlarmModelAll) {
                            mPresenter.setMotionMonitorTimePiece(mStartTime, mEndTime);
                        }
                        mPresenter.setMotionAlarmModelAll(mAlarmModelAll);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void setMitionTimePiece(String[] mitionTimePiece) {
        // Expects at least two entries, start at index 0 and end at index 1; the picker gets a
        // 12-hour flag that is the inverse of CameraTimeUtil.is24hoursModel().
        mStartTime = mitionTimePiece[0];
        mEndTime = mitionTimePiece[1];
        mSEmotionTimepicker.setStartEndTime(!CameraTimeUtil.is24hoursModel(), mStartTime, mEndTime);
    }

    @Override
    public void showAllPanelView(boolean isAllModel) {
        // False shows the all-day check mark and hides the picker; true shows the window check
        // mark and the picker.
        if (!isAllModel) {
            mIvmotionModelAllSelect.setVisibility(View.VISIBLE);
            mIvmotionModeOpenTimeSelect.setVisibility(View.GONE);
            mSEmotionTimepicker.setVisibility(View.GONE);
        } else {
            mIvmotionModelAllSelect.setVisibility(View.GONE);
            mIvmotionModeOpenTimeSelect.setVisibility(View.VISIBLE);
            mSEmotionTimepicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorDialog() {
        CameraDialogUtil.getInstance().getConfirmDialog(
                this,
                getString(R.string.ipc_motion_time_order_wrong),
                "",
                getString(R.string.thing_confirm),
                true,
                false,
                null
        ).show();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
