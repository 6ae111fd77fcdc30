/*
 * Lets the user pick the doorbell chime's tune. The model, built on the shared handler, supplies
 * the rows, and the base presenter's one-choice page shows them. A tick comes back as message
 * 10005 carrying the row's data point value. That value is matched to a DoorBellRingSoundsMode and
 * handed to the model to publish.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.model.CameraSelectBellSoundModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSelectBellSoundModel;

/** The choice of the doorbell chime's tune: a ticked tune (10005) is published, the list shows the answer. */
public class CameraSelectBellRingSoundPresenter extends BasePanelMorePresenter {

    private final ICameraSelectBellSoundModel mModel;

    public CameraSelectBellRingSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraSelectBellSoundModel(context, mHandler, devId);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10005) {
            choose(msg.obj, DoorBellRingSoundsMode.values(), DoorBellRingSoundsMode::getDpValue,
                    mode -> mModel.choiceRingSongs(mode, mHandler));
            // Returning true consumes 10005, so it never reaches the base handler.
            return true;
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        // An untick is ignored, so the chosen tune changes only when another one is ticked.
        if (isChecked) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, true);
        }
    }
}
