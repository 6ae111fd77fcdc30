/*
 * Connects the preset-point view to its model. The constructor builds a model for one device id
 * and passes it the handler inherited from BasePresenter. getPresetPoints copies the model's
 * preset list straight to the view, and onDestroy releases the model before the base teardown
 * runs.
 */
package com.calverex.smart.ipc.presetpoint.present;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.calverex.smart.ipc.presetpoint.model.CameraPresetPointModel;

public class CameraPresetPointPresenter extends BasePresenter {

    private CameraPresetPointContract.ICameraPresetPointView mView;
    private CameraPresetPointContract.ICameraPresetPointModel mModel;

    public CameraPresetPointPresenter(Context context, CameraPresetPointContract.ICameraPresetPointView view, String devId) {
        super(context);
        this.mView = view;
        mModel = new CameraPresetPointModel(context, devId, mHandler);
    }

    @Override
    public void onDestroy() {
        if (null != mModel) {
            mModel.onDestroy();
        }
        super.onDestroy();
    }


    public void getPresetPoints(){

        // The list is read from the model on every call and is not kept here, so each call shows
        // the model's current state.
        mView.updatePresetPoint(mModel.getPresetSetPoints());

    }

}
