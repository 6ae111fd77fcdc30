/*
 * Backs a list screen of station doorbell settings. It uses the detection-alarm model interface,
 * backed by a doorbell model on the shared handler. The constructor registers the model and fills
 * the list at once. Switch and slider changes show loading and send SWITCH or SEEK operations.
 * Clicks send CLICK without loading. Replies are handled in handleMessage: 1010 redraws the list,
 * 1011 shows a failure toast, and 1000 opens the ringtone selection screen.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraSelectStationDoorbellRingtoneActivity;
import com.calverex.smart.ipc.panelmore.model.CameraStationDoorbellModel;
import com.calverex.smart.ipc.panelmore.model.ICameraStationDetectionAlarmModel;

public class CameraStationDoorbellPresenter extends BasePanelMorePresenter {
    private final ICameraStationDetectionAlarmModel mModel;
    private final IBaseListView mView;
    private final Context context;
    private String mDevId;

    public CameraStationDoorbellPresenter(Context ctx, IBaseListView view, String devId) {
        super(ctx);
        mView = view;
        this.context = ctx;
        mDevId = devId;
        // The model must exist before the updateSettingList call below, which reads its list data.
        mModel = new CameraStationDoorbellModel(ctx, mHandler, mDevId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1010 and 1011 both end the loading started by onProgressChanged or onSwitched. Only
            // 1010 redraws the list.
            case 1010:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1011:
                mView.hideLoading();
                CameraToastUtil.showToast(context, R.string.fail);
                break;
            case 1000:
                // 1000 opens ringtone selection for this presenter's device id and leaves loading
                // unchanged.
                mView.gotoActivity(CameraSelectStationDoorbellRingtoneActivity.getCameraSelectStationDoorbellRingtoneIntent(mDevId, context));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The model, cast to BaseModel, is released before the base presenter.
        super.onDestroy();
    }

    public void onProgressChanged(String dpCode, int progress) {
        mView.showLoading();
        mModel.onOperate(dpCode, ICameraFunc.OPERATE_TYPE.SEEK, progress);
    }

    @Override
    public void onResume() {
        // The base resume runs first. Then the list is redrawn so that a ringtone picked on the
        // selection screen is shown.
        super.onResume();
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onSwitched(String dpCode, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(dpCode, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    public void onClick(String dpCode) {
        // Clicks pass false as the value and show no loading. Case 1000, reached this way, does
        // not hide loading either.
        mModel.onOperate(dpCode, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }
}
