/*
 * Lets a screen read and change a device's siren duration, volume and sound. The two setters show
 * loading and pass the progress to the model, which replies through the shared handler. The
 * getters return model values unchanged: progress, range arrays, steps, units, sound and support
 * flags.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.ipc.panelmore.model.CameraSirenAdjustModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSirenAdjustModel;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraSirenAdjustPresenter extends BasePanelMorePresenter {
    private ICameraSirenAdjustModel model;
    private ICameraLoadView view;

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        model = new CameraSirenAdjustModel(context, devId, mHandler);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only these two codes end loading. Any other reply leaves the loading view shown and
            // goes only to the base presenter.
            case 17011:
            case 17012:
                view.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The loading shown here is cleared only by a 17011 or 17012 reply.
     */
    public void setSirenDurationProgress(int progress) {
        view.showLoading();
        model.setSirenDurationProgress(progress);
    }

    public void setSirenVolumeProgress(int progress) {
        view.showLoading();
        model.setSirenVolumeProgress(progress);
    }

    @Override
    public void onDestroy() {
        // The model is released before the base presenter.
        model.onDestroy();
        super.onDestroy();
    }

    public int getSirenDurationProgress() {
        return model.getSirenDurationProgress();
    }

    /**
     * The range array is whatever the model returns; this presenter neither copies nor checks it.
     */
    public int[] getSirenDurationProgressRange() {
        return model.getSirenDurationProgressRange();
    }

    public String getSirenDurationProgressUnit() {
        return model.getSirenDurationProgressUnit();
    }

    public int getSirenDurationStep() {
        return model.getSirenDurationStep();
    }

    public String getSirenSoundValue() {
        return model.getSirenSoundValue();
    }

    public int getSirenVolumeProgress() {
        return model.getSirenVolumeProgress();
    }

    public int[] getSirenVolumeProgressRange() {
        return model.getSirenVolumeProgressRange();
    }

    public int getSirenVolumeStep() {
        return model.getSirenVolumeStep();
    }

    public String getSirenVolumeUnit() {
        return model.getSirenVolumeUnit();
    }

    /**
     * The support flags are read from the model on each call, not cached here.
     */
    public boolean isSupportSirenDuration() {
        return model.isSupportSirenDuration();
    }

    public boolean isSupportSirenSound() {
        return model.isSupportSirenSound();
    }

    public boolean isSupportSirenVolume() {
        return model.isSupportSirenVolume();
    }
}
