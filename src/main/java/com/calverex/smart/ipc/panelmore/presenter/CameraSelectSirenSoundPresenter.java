/*
 * Lets the user pick the camera's siren sound through the shared station-sound model, set up with
 * the siren function and the siren data point. The base presenter's one-choice page shows the
 * model's rows. A tick comes back as message 10008, whose object goes unchanged to the model to
 * publish.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.ipc.panelmore.func.FuncSelectSirenSounds;
import com.calverex.smart.ipc.panelmore.model.CameraSelectStationSoundModel;

/** The choice of the camera's siren sound: a ticked sound (10008) is published, the list shows the answer. */
public class CameraSelectSirenSoundPresenter extends BasePanelMorePresenter {

    private final CameraSelectStationSoundModel mModel;

    public CameraSelectSirenSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mModel = new CameraSelectStationSoundModel(context, mHandler, devId, FuncSelectSirenSounds::new,
                MqttIPCCameraDeviceManager.DP_SIREN_SOUND);
        setmModel(mModel);
        setChoicePage(view, mModel::getListShowData);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10008) {
            // Loading shows before the publish starts, so the page waits on the device's answer.
            showLoading();
            mModel.publishSound(msg.obj);
            return true;
        }
        return super.handleMessage(msg);
    }

    public void onChecked(String id, boolean isChecked) {
        // Unticks are ignored, so one sound always stays chosen on the page.
        if (isChecked) {
            mModel.onChecked(id);
        }
    }
}
