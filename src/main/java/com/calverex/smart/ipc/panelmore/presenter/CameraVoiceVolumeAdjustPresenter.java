/*
 * Backs a volume settings list. Slider changes show loading and go to the model's
 * onProgressChanged. Clicks go to onOperateClickItem. The model replies through the shared
 * handler: 1 redraws the list, 2 shows a Result's error text, and 1412 opens the mic sensitivity
 * screen. Handled codes return true without reaching the base presenter. Only unmatched codes are
 * forwarded.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.calverex.smart.ipc.panelmore.model.CameraVoiceVolumeAdjustModel;
import com.calverex.smart.ipc.panelmore.model.ICameraVoiceVolumeAdjust;

public class CameraVoiceVolumeAdjustPresenter extends BasePanelMorePresenter {

    private Context mContext;
    private IBaseListView mView;
    private ICameraVoiceVolumeAdjust mModel;

    public CameraVoiceVolumeAdjustPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraVoiceVolumeAdjustModel(mContext, devId, mHandler);
        setmModel(mModel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every message, including the unmatched ones passed to the base
        // presenter.
        mView.hideLoading();
        switch (msg.what) {
            case 1:
                mView.hideLoading();
                updateSettingList();
                break;
            case 2:
                mView.hideLoading();
                // For code 2, msg.obj must be a Result. A failure with empty error text only ends
                // loading and shows no toast.
                Result result = (Result) msg.obj;
                if (!TextUtils.isEmpty(result.getError())) {
                    CameraToastUtil.showToast(mContext, result.getError());
                }
                break;
            case 1412:
                // The intent uses the device id held by the model, not one stored here.
                mView.gotoActivity(CameraMicSensitivitySettingActivity.getJumpIntent(mContext, mModel.getDevId()));
                break;
            default:
                // Only codes not handled above reach the base presenter. Handled ones return true
                // below.
                return super.handleMessage(msg);
        }
        return true;

    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    public void onSwitched(String dp, boolean checked) {

    }

    public void onProgressChanged(String dp, int progress) {
        mView.showLoading();
        mModel.onProgressChanged(dp, progress);
    }

    public void onClick(String dp) {
        mModel.onOperateClickItem(dp);
    }

    /**
     * Redraws the list from the model's current data. Reply 1 also calls this.
     */
    public void updateSettingList() {
        mView.updateSettingList(mModel.getListShowData());
    }
}
