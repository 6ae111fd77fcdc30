/*
 * Shows CameraMsgPushModel's rows and forwards each click, switch or tick to the model's
 * onOperate, tagged with its operation type. The rows are rebuilt from the model whenever 1678
 * arrives on the shared handler.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraMsgPushModel;

/** The message settings page: its rows, shown again when the camera took a change (1678). */
public class CameraMsgPushPresenter extends BasePanelMorePresenter {
    private final CameraMsgPushModel mModel;
    private final IBaseListView mView;

    public CameraMsgPushPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraMsgPushModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After the redraw, 1678 still falls through to the base presenter's handleMessage along
        // with every other code.
        if (msg.what == 1678) {
            mView.updateSettingList(mModel.getListShowData());
        }
        return super.handleMessage(msg);
    }

    /**
     * A click carries no on or off state, so false is passed only to fill the argument.
     */
    public void onClick(String id) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSwitched(String id, boolean isOpen) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
