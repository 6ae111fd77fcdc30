/*
 * Builds a no-disturb period from the page's start time, end time and repeat days, and hands it to
 * the model, which keeps it on the indoor receiver. A new period gets fresh ids, while an edited
 * one keeps the ids it was found by. The model answers on the handler as 1413: arg1 1101 closes
 * the page through the view, and any other value toasts a failure.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;
import com.calverex.smart.ipc.panelmore.model.IReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.model.ReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;

import java.util.UUID;

/**
 * Presenter of the page that adds a no-disturb period to the indoor receiver or edits one (found by its start and
 * end ids); the model keeps the periods on the device and answers 1413.
 */
public class ReceiverNoDisturbAddPresenter extends BasePresenter {
    private final IReceiverNoDisturbModel model;
    private final IReceiverNoDisturbAddView mView;
    private final Context context;

    public ReceiverNoDisturbAddPresenter(Context context, IReceiverNoDisturbAddView view, String devId) {
        this.context = context;
        this.mView = view;
        model = new ReceiverNoDisturbModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1413) {
            // Only 1101 counts as saved; on any other value the page stays open.
            if (msg.arg1 == 1101) {
                mView.saveAlarmSuccess();
            } else {
                CameraToastUtil.shortToast(context, R.string.fail);
            }
        }
        return super.handleMessage(msg);
    }

    public void saveNoDisturbAlarm(String startTime, String endTime, String loops) {
        // One random UUID gives both ids a shared stem, for example "<uuid>-start" and
        // "<uuid>-end", so the pair belongs together and differs from other periods' ids.
        String id = UUID.randomUUID().toString();
        // A new period has no alias yet, so null is passed.
        model.saveNoDisturbPeriod(period(id + "-start", id + "-end", startTime, endTime, loops, null));
    }

    public void editNoDisturbPeriod(String startId, String endId, String startTime, String endTime, String loops, String aliasName) {
        model.saveNoDisturbPeriod(period(startId, endId, startTime, endTime, loops, aliasName));
    }

    private static CameraReceiverNotDisturbPeriodBean period(String startId, String endId, String startTime, String endTime,
                                                             String loops, String aliasName) {
        CameraReceiverNotDisturbPeriodBean bean = new CameraReceiverNotDisturbPeriodBean();
        bean.setStartId(startId);
        bean.setEndId(endId);
        bean.setStartTime(startTime);
        bean.setEndTime(endTime);
        bean.setLoops(loops);
        bean.setAliasName(aliasName);
        return bean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model built in the constructor is released together with the presenter.
        model.onDestroy();
    }
}
