/*
 * Backs the doorbell message settings list. Unlike the length screen, the constructor does not
 * draw the list. The first draw comes from a 101 reply or from the view calling updateList.
 * Clicks, slider changes and switches go straight to the model without showing loading, while
 * replies 101 to 103 hide it. Codes 104, 105 and 106 open the message length, voice manager and
 * voice set screens for the same device id.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageLengthActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellMessageSettingModel;

public class DoorbellMessageSettingPresenter extends BasePanelMorePresenter {
    private IBaseListView mView;
    private Context context;
    private DoorbellMessageSettingModel model;
    private String mDevId;

    public DoorbellMessageSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        this.context = context;
        model = new DoorbellMessageSettingModel(context, devId, mHandler);
        setmModel(model);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 101, 102 and 103 all hide loading and redraw. Only 102 and 103 add a toast.
            case 101:
                mView.hideLoading();
                updateList();
                break;
            // A success here keeps the screen open, unlike the length screen, which closes after a
            // delay.
            case 102://设置信息成功
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.success);
                break;
            case 103://设置信息失败
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.fail);
                break;
            // The navigation codes leave loading as it is and reuse the device id given to the
            // constructor.
            case 105:
                mView.gotoActivity(DoorbellVoiceManagerActivity.gotoDoorbellVoiceManagerActivityIntent(mDevId, context));
                break;
            case 106:
                mView.gotoActivity(DoorbellVoiceSetActivity.gotoDoorbellVoiceSetActivityIntent(mDevId, context));
                break;
            case 104:
                mView.gotoActivity(DoorbellMessageLengthActivity.gotoDoorbellMessageActivityIntent(mDevId, context));
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter.
        model.onDestroy();
        super.onDestroy();
    }

    public void onClick(String dp) {
        model.onClick(dp);
    }

    public void onSeekChanged(String dp, int progress) {
        // Slider changes go to the model without showing loading, so no spinner waits on this
        // reply.
        model.onSeekChanged(dp, progress);
    }

    public void onSwitched(String dp, boolean checked) {
        // Switches reuse the model's click-item path with the SWITCH type and the new checked
        // state.
        model.onOperateClickItem(dp, ICameraFunc.OPERATE_TYPE.SWITCH, checked);
    }

    /**
     * This is public so the view can trigger the first draw, which the constructor does not do.
     */
    public void updateList() {
        mView.updateSettingList(model.getListShowData());
    }

}
