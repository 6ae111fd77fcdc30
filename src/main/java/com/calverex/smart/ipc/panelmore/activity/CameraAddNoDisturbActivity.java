/*
 * Screen for adding or editing one do-not-disturb period for a camera, made of a start and end
 * time from a time picker plus a seven-character repeat mask. A "periodBean" intent extra switches
 * it into edit mode and fills the fields from the bean; otherwise it starts at 23:00 to 07:00 with
 * no repeat days. The repeat row opens ReceiverNoDisturbTimerOptionActivity, and the chosen mask
 * comes back through onActivityResult. Save passes the current values to
 * ReceiverNoDisturbAddPresenter, which calls saveAlarmSuccess to close the page.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.presenter.ReceiverNoDisturbAddPresenter;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;
import com.calverex.smart.uispecs.component.timepicker.OnTimePickerChangeListener;
import com.calverex.smart.camera.uiview.view.SETimerPicker;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.utils.ActivityUtils;

public class CameraAddNoDisturbActivity extends BaseCameraActivity implements IReceiverNoDisturbAddView {

    private SETimerPicker seTimerPicker;
    private FrameLayout flAddPeriodRepeat;
    private TextView tvPeriodRepeat;
    /**
     * Request code for the repeat-day picker; onActivityResult accepts only results that carry it.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";
    private ReceiverNoDisturbAddPresenter mPresenter;
    private String mStartTime;
    private String mEndTime;
    private static final String EFFECTIVE_PERIOD_START = "23:00";
    private static final String EFFECTIVE_PERIOD_END = "07:00";
    /**
     * Seven-character day mask, one character per day; initData always overwrites this default.
     */
    private String mOption = "1111111";

    /**
     * True only when a period bean was passed in. It decides between the edit call and the add
     * call on save, and only in that case are the timer ids and alias name set.
     */
    private boolean isEditType = false;
    private String startTimerId;
    private String endTimerId;
    private String aliasName;

    public final static String EXTRA_BEAN = "";

    OnTimePickerChangeListener onTimePickerChangeListener = new OnTimePickerChangeListener() {
        @Override
        public void onChange(String startTime, String endTime) {
            // Keeps the latest picker selection, which is what Save sends; if the picker is never
            // changed, the values set in initData are used.
            mStartTime = startTime;
            mEndTime = endTime;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_disturb_add);
        initToolbar();
        initViews();
        initData();
        initListener();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.message_dnd_add);
        setDisplayHomeAsUpEnabled(null);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.tv_save).setOnClickListener(view -> {
            // mPresenter is created in initData, after this listener is attached, but a click can
            // only happen once onCreate has finished.
            if (isEditType) {
                // Editing also passes the start and end timer ids and the alias name taken from
                // the bean.
                mPresenter.editNoDisturbPeriod(startTimerId, endTimerId, mStartTime, mEndTime, mOption,aliasName);
            } else {
                mPresenter.saveNoDisturbAlarm(mStartTime, mEndTime, mOption);
            }
        });
    }

    private void initViews() {
        seTimerPicker = findViewById(R.id.se_time_picker);
        flAddPeriodRepeat = findViewById(R.id.fl_add_period_repeat);
        tvPeriodRepeat = findViewById(R.id.tv_add_period_repeat_setting);
    }


    private void initListener() {
        seTimerPicker.setOnTimePickerChangeListener(onTimePickerChangeListener);
        flAddPeriodRepeat.setOnClickListener(view -> {
            Intent intent = new Intent(this, ReceiverNoDisturbTimerOptionActivity.class);
            intent.putExtra("extra_camera_uuid", mDevId);
            // Sends the current mask under the same key that onActivityResult reads the answer
            // from.
            intent.putExtra(EXTRA_CHOOSE_DAY, mOption);
            ActivityUtils.startActivityForResult(this, intent, CHOOSE_DAY_OK, 0, false);
        });
    }

    private void initData() {
        // initViews must run first, because this method fills the picker and the repeat label that
        // it found.
        mPresenter = new ReceiverNoDisturbAddPresenter(this, this, mDevId);
        //编辑页面
        CameraReceiverNotDisturbPeriodBean periodBean = (CameraReceiverNotDisturbPeriodBean) getIntent().getSerializableExtra("periodBean");
        if (periodBean == null) {
            isEditType = false;
            mStartTime = EFFECTIVE_PERIOD_START;
            mEndTime = EFFECTIVE_PERIOD_END;
            // A new period starts with no repeat days, which setRepeatTime shows as "once".
            mOption = "0000000";
        } else {
            isEditType = true;
            mStartTime = periodBean.getStartTime();
            mEndTime = periodBean.getEndTime();
            mOption = periodBean.getLoops();
            startTimerId = periodBean.getStartId();
            endTimerId = periodBean.getEndId();
            aliasName = periodBean.getAliasName();
        }
        // The picker's 12-hour flag is the inverse of the 24-hour time setting.
        boolean is12Hour = !CameraTimeUtil.is24hoursModel();
        seTimerPicker.setStartEndTime(is12Hour, mStartTime, mEndTime);
        setRepeatTime(mOption);

    }

    /**
     * 设置重复时间
     */
    @Override
    public void setRepeatTime(String loop) {
        // The mask is stored first, so a later save or another visit to the option page uses it.
        // The four fixed masks get named labels: "0111110" as weekday and "1000001" as weekend put
        // the weekend days at the first and last positions. Any other mask is spelled out by
        // CommonUtil.getRepeatString.
        this.mOption = loop;
        if (TextUtils.equals(loop, "1111111")) {
            tvPeriodRepeat.setText(R.string.everyday);
            return;
        }
        if (TextUtils.equals(mOption, "0111110")) {
            tvPeriodRepeat.setText(R.string.weekday);
            return;
        }
        if (TextUtils.equals(mOption, "1000001")) {
            tvPeriodRepeat.setText(R.string.weekend);
            return;
        }
        if (TextUtils.equals(mOption, "0000000")){
            tvPeriodRepeat.setText(R.string.clock_timer_once);
            return;
        }
        tvPeriodRepeat.setText(CommonUtil.getRepeatString(this, loop));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both a positive result and the matching request code; a cancelled picker leaves
        // the current mask unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_DAY_OK) {
            if (data != null) {
                setRepeatTime(data.getStringExtra(EXTRA_CHOOSE_DAY));
            }
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.message_dnd_add);
    }

    @Override
    public void saveAlarmSuccess() {
        // Called by the presenter after a successful save; finishing the activity closes the page.
        finish();
    }
}
