/*
 * A page with one seek bar that sets how many days recordings are stored. initView must run before
 * initData, because initData creates the presenter and then calls updateView at once, and
 * updateView both reads the presenter and writes to the bar. The presenter supplies whether the
 * feature is supported, the range, the step, the unit and the current value. Moving the bar only
 * changes its label, and only the second seek callback stores the value through the presenter. A
 * value of 0 is labelled with the unlimited-days text instead of a number.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordMaxDaysPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView;

public class CameraRecordMaxDayActivity extends BaseCameraActivity implements ICameraUpdateView {
    /**
     * Looked up in initView. It must be set before updateView first runs.
     */
    private CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;
    private CameraRecordMaxDaysPresenter presenter;

    public static Intent gotoCameraRecordMaxDayActivity(String str, Context context) {
        Intent intent = new Intent(context, CameraRecordMaxDayActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    /**
     * The presenter has to exist before updateView, which asks it for support and values.
     */
    private void initData() {
        presenter = new CameraRecordMaxDaysPresenter(this, mDevId, this);
        updateView();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_record_max_storage_days_count);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set first, then the toolbar, the view lookup and the data, because each
        // step uses what the one before it set up.
        setContentView(R.layout.camera_record_max_storage_days);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base class has been destroyed, and only if creation got that far.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void updateView() {
        // When the feature is unsupported, the row is hidden and no seek listener is attached.
        if (presenter.isSupportRecordMaxDays()) {
            recordMaxStorageDaysLl.setVisibility(View.VISIBLE);
            recordMaxStorageDaysLl.setTitle(getString(R.string.ipc_record_storage_days_count));
            recordMaxStorageDaysLl.setIconVisible(false, false);
            ValueSchemaBean schemaBean = presenter.getRecordMaxDaysConfig();
            // The schema's min and max bound the bar. The step and unit below come from the same
            // schema.
            recordMaxStorageDaysLl.setProgressLimit(schemaBean.min, schemaBean.max);
            int progressV = presenter.getRecordMaxDaysProgress();
            recordMaxStorageDaysLl.setProgress(progressV);
            recordMaxStorageDaysLl.setProgressStep(schemaBean.getStep());
            // Uses the local day-unit string when the schema unit is null or empty. Both seek
            // callbacks capture this value. For example, progress 7 with an empty schema unit is
            // shown as 7 followed by the day-unit string.
            String unit = TextUtils.isEmpty(schemaBean.getUnit()) ? getString(R.string.ipc_record_max_day_unit) : schemaBean.getUnit();
            String text = progressV + unit;
            // 0 stands for no limit, so it gets the unlimited text instead of 0 plus the unit.
            if (progressV == 0) {
                recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
            } else {
                recordMaxStorageDaysLl.setShowProgress(text);
            }
            // Both callbacks relabel the bar the same way as the initial label above. Only
            // onSeekProgressListener passes the value on, so positions reported to onSeekProgress
            // are never stored.
            recordMaxStorageDaysLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    String progressText = progress + unit;
                    if (progress == 0) {
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    } else {
                        recordMaxStorageDaysLl.setShowProgress(progressText);
                    }
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    String progressText = progress + unit;
                    if (progress == 0) {
                        recordMaxStorageDaysLl.setShowProgress(getString(R.string.ipc_record_unlimit_days));
                    } else {
                        recordMaxStorageDaysLl.setShowProgress(progressText);
                    }
                    // The only place where the chosen day count leaves this page.
                    presenter.setRecordMaxDaysProgress(progress);
                }
            });
        } else {
            // The row is hidden entirely when the presenter reports no support.
            recordMaxStorageDaysLl.setVisibility(View.GONE);
        }
    }


    private void initView() {
        recordMaxStorageDaysLl = findViewById(R.id.record_max_storage_days_Ll);
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_record_max_storage_days_count);
    }

    /**
     * Lets the presenter show a short toast from a string resource id.
     */
    @Override
    public void showToast(int id) {
        CameraToastUtil.shortToast(this, id);
    }
}
