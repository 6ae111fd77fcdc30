/*
 * Asks `CameraStationStorageModel` for the station's current storage setting and its storage type.
 * The answers come back later through `handleMessage` as codes 103 and 101, not as return values.
 * Each answer is a `Result` whose `Integer` payload goes to the view, with -1 sent when the
 * `Result`, its payload, or the `Integer` type is missing. Failure code 102 has no case here, and
 * a model that returns early posts nothing, so in those cases the view is not updated at all.
 */
package com.calverex.smart.ipc.station.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;
import com.calverex.smart.ipc.station.model.CameraStationStorageModel;

public class CameraStationStorageManagePresenter extends BasePresenter {

    private CameraStationStorageContract.ICameraStationStorageModel model;
    private CameraStationStorageContract.ICameraStationStorageView view;

    public CameraStationStorageManagePresenter(Context context, String devId, CameraStationStorageContract.ICameraStationStorageView view) {
        super(context);
        this.view = view;
        model = new CameraStationStorageModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // For example, a payload of 2 shows 2, while a null `Result` or a `String` payload
            // shows -1.
            case CameraStationStorageModel.MSG_STATION_STORAGE_CUR_SET:
                Result result = (Result) msg.obj;
                if (result != null && result.obj != null) {
                    if (result.obj instanceof Integer) {
                        view.updateStorageShow((int) result.obj);
                    } else {
                        view.updateStorageShow(-1);
                    }
                } else {
                    view.updateStorageShow(-1);
                }
                break;
            // Same unpacking as above, but the value goes to `updateStorageView`.
            case CameraStationStorageModel.MSG_STATION_STORAGE_INFO_SUC:
                Result resultStorage = (Result) msg.obj;
                if (resultStorage != null && resultStorage.obj != null) {
                    if (resultStorage.obj instanceof Integer) {
                        view.updateStorageView((int) resultStorage.obj);
                    } else {
                        view.updateStorageView(-1);
                    }
                } else {
                    view.updateStorageView(-1);
                }
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // `model` is set in the constructor, so it is only null if construction failed partway.
        if (model != null) {
            model.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The result, if any, arrives as message 103.
     */
    public void getCurStationStorage() {
        model.getCurStorage();
    }

    /**
     * The result arrives as message 101. The failure case (102) is not handled here.
     */
    public void getStationStorageInfo() {
        model.getStorageInfo();
    }
}
