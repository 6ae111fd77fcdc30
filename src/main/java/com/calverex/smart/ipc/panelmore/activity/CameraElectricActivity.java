/*
 * Runs the camera's battery settings screen, a list page whose rows and switches are driven by a
 * presenter that gets this activity as its view. Switch events and pause, resume and destroy are
 * forwarded to that presenter. A click on the low-power tip row opens a dialog with a number
 * picker. The picker lists thresholds from the presenter's minimum to its maximum in the
 * presenter's step. Scrolling the picker stores the chosen value in the presenter, confirm asks
 * the presenter to commit it, and cancel only dismisses the dialog.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.uiview.dialog.BaseDialog;
import com.calverex.smart.camera.uiview.dialog.CustomDialog;
import com.calverex.smart.camera.uiview.dialog.IViewConvertListener;
import com.calverex.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraElectricPresenter;
import com.calverex.smart.ipc.panelmore.utils.NumberPickerUtils;
import com.calverex.smart.ipc.panelmore.view.ICameraElectricView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.util.ArrayList;
import java.util.List;

@ThingPageRoute(path = "camera_electric")
public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {

    private static final String TAG = "CameraElectricActivity";

    /**
     * The low-power dialog last built, or null. Only hideLowPowerDialog clears it, so after a
     * cancel it can still point at a dismissed dialog, which showLowPowerDialog tells apart
     * through isAdded.
     */
    private BaseDialog mLowPowerDialog;

    private CameraElectricPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, with this activity passed as both context and view.
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

    /**
     * Builds the launch intent with the uid under the extra key "extra_camera_uuid".
     */
    public static Intent getCameraElectricActivityIntent(String uid, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        intent.putExtra("extra_camera_uuid", uid);
        return intent;
    }

    /**
     * Checkbox events do nothing here; only clicks and switches are handled.
     */
    @Override
    public void onChecked(String identity, boolean isChecked) {
    }

    @Override
    public void onClick(String identity) {
        // Only a row whose identity equals the name of ELECTRIC_LOW_POWER_TIP opens the dialog;
        // any other click is ignored.
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(identity)) {
            showLowPowerDialog();
        }
    }

    @Override
    public void onPause() {
        // The presenter is paused before the base class and, in onResume, resumed before it.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void hideLowPowerDialog() {
        // Dismisses the dialog and drops the reference, so the next showLowPowerDialog builds a
        // new one.
        if (mLowPowerDialog != null) {
            mLowPowerDialog.dismiss();
            mLowPowerDialog = null;
        }
    }

    @Override
    public void showLowPowerDialog() {
        // A dialog that is still showing is kept; otherwise a new one is built.
        if (mLowPowerDialog != null && mLowPowerDialog.isAdded()) {
            return;
        }
        mLowPowerDialog = new CustomDialog()
                .setmViewConvertListener(new IViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        // Runs when the dialog's view is built, so the limits, step and current
                        // level are read from the presenter each time the dialog is opened.
                        int minValue, maxValue;
                        final List<String> strings = new ArrayList<>();

                        minValue = mPresenter.getMinElectricTip();
                        maxValue = mPresenter.getMaxElectricTip();

                        int step = mPresenter.getStepElectricTip();
                        // A step of zero or less would keep the loop below from advancing, so it
                        // is forced to 1.
                        if (step <= 0) {
                            step = 1;
                        }

                        // Inclusive of both ends: min 10, max 50 and step 10 give "10", "20",
                        // "30", "40", "50", and max 45 gives the same list, since 50 is past the
                        // limit.
                        for (int value = minValue; value <= maxValue; value += step) {
                            strings.add(String.valueOf(value));
                        }
                        String[] arr = strings.toArray(new String[strings.size()]);

                        // The picker shows these strings but its own values are indexes from 0 to
                        // length - 1, so a picker value is a position in strings.
                        holder.setNumberPickDisplay(R.id.np_electric_low_power, arr);
                        holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, 0, arr.length - 1);
                        int curIndex = 0;
                        String curData = String.valueOf(mPresenter.getElectricLowPowerLevelValue());
                        // Finds where the stored level sits in the list: a level of 30 in the
                        // example above gives index 2, while a level not in the list, such as 25,
                        // leaves the picker on index 0.
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i].equals(curData)) {
                                curIndex = i;
                                break;
                            }
                        }
                        holder.setNumberPickerCurValue(R.id.np_electric_low_power, curIndex);

                        holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                int value = 0;
                                try {
                                    // newVal is an index into strings. If parsing fails, value
                                    // stays 0, and 0 is still sent to the presenter.
                                    value = Integer.parseInt(strings.get(newVal));
                                } catch (Exception e) {
                                    //ignore
                                }
                                mPresenter.setElectricLowPowerLevelValue(value);
                            }
                        });

                        holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Asks the presenter to commit the value held so far; this handler
                                // does not dismiss the dialog itself.
                                mPresenter.putElectricLowPowerLevelValue();
                            }
                        });

                        holder.setOnClickListener(R.id.btn_cancel_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses. The field is not cleared, and values
                                // already passed through setElectricLowPowerLevelValue are not
                                // undone here.
                                if (mLowPowerDialog != null) {
                                    mLowPowerDialog.dismiss();
                                }
                            }
                        });

                        // The picker's text colour is set only when the dialog view exists and the
                        // view found under that id is a NumberPicker.
                        if (null != holder.getConvertView()) {
                            View view = holder.getConvertView().findViewById(R.id.np_electric_low_power);
                            if (view instanceof NumberPicker) {
                                NumberPickerUtils.setNumberPickerTextColor(((NumberPicker) view), getResources().getColor(R.color.text_color));
                            }
                        }

                    }

                })
                .setLayoutId(R.layout.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);
        if (!mLowPowerDialog.isAdded()) {
            mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    public void onSwitched(String identity, boolean isSwitched) {
        if (mPresenter != null) {
            mPresenter.onSwitched(identity, isSwitched);
        }
    }
}
