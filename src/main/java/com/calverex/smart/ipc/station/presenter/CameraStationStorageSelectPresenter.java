/*
 * Presenter that sets which storage device a base station records to. setStorageMode checks the
 * model's support first, then asks it; the answer arrives on the presenter's handler as message
 * 9014, which handleMessage turns into updateView or showError. onDestroy releases the model
 * before the base presenter.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.smart.ipc.station.model.CameraStationStorageSelectModel;

/** Presenter for choosing the station's storage device: asks the station, shows what it answered. */
public class CameraStationStorageSelectPresenter extends BasePresenter {

    private final CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view;
    private final CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel model;

    public CameraStationStorageSelectPresenter(Context context, String devId,
                                               CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView view) {
        super(context);
        this.view = view;
        // The model is handed the presenter's mHandler, which is how its 9014 answer reaches
        // handleMessage.
        model = new CameraStationStorageSelectModel(context, devId, mHandler);
    }

    /** A station that has no current-storage data point is not asked; the page says it failed. */
    public void setStorageMode(int bit) {
        if (!model.isSupportStationStorageCurSet()) {
            view.showError();
            return;
        }
        model.setStationStorageCurSet(bit);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 9014) {
            // Success needs both arg1 0 and an Integer obj; arg1 0 with a null obj still shows the
            // error.
            if (msg.arg1 == 0 && msg.obj instanceof Integer) {
                view.updateView((Integer) msg.obj);
            } else {
                view.showError();
            }
        }
        // Every message, 9014 included, is still passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
