/*
 * Runs the ringtone settings list. A RingToneSettingModel posts to mHandler. Messages 102 and 103
 * redraw the list after hiding the loading indicator, and message 101 opens the ringtone picker
 * for the same device.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity;
import com.calverex.smart.ipc.panelmore.model.RingToneSettingModel;

public class RingToneSettingPresenter extends BasePanelMorePresenter {
    private RingToneSettingModel model;
    private String mDevId;
    private IBaseListView mView;
    private Context context;

    public RingToneSettingPresenter(Context context, IBaseListView mView, String mDevId) {
        super(context);
        this.mView = mView;
        this.mDevId = mDevId;
        this.context = context;
        // setmModel passes the model to the base presenter before any message can arrive.
        model = new RingToneSettingModel(context, mDevId, mHandler);
        setmModel(model);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                mView.hideLoading();
                updateList();
                break;
            case 103:
                // msg.obj must be a Boolean here, since unboxing null throws. False shows a
                // failure toast, and in both cases the list is redrawn to match the model.
                boolean result = (boolean) msg.obj;
                if (!result) {
                    CameraToastUtil.showToast(context, R.string.fail);
                }
                mView.hideLoading();
                updateList();
                break;
            // Unlike the other cases, this opens the picker without touching the loading
            // indicator.
            case 101:
                Intent intent = SelectRingToneActivity.gotoSelectRingToneActivityIntent(mDevId, context);
                mView.gotoActivity(intent);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    /**
     * The indicator shown here is cleared by message 102 or 103 when the model reports back.
     */
    public void resetDpValue(String dpId, Object obj) {
        mView.showLoading();
        model.resetDpValue(dpId, obj);
    }

    public void onClick(String key) {
        model.onClick(key);
    }

    public void updateList() {
        mView.updateSettingList(model.getListShowData());
    }
}
