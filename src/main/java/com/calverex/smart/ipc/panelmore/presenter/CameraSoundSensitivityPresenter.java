/*
 * Shows the sound sensitivity levels as a one-choice page through the base presenter, fed by the
 * model's rows. A ticked level is handed to the model while loading shows.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraSoundSensitivityModel;

/** The sound sensitivity page: the levels, the camera's ticked; a ticked level is published while loading. */
public class CameraSoundSensitivityPresenter extends BasePanelMorePresenter {
    private final CameraSoundSensitivityModel mModel;

    public CameraSoundSensitivityPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraSoundSensitivityModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    public void onChecked(String id, boolean isChecked) {
        // Unlike the sound pickers, an untick is passed on too, with isChecked false.
        showLoading();
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }
}
