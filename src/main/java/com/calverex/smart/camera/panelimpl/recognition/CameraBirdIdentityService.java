/*
 * Keeps one recognition presenter at a time: each initPresenter call destroys the presenter
 * already held, builds a new one for the device and wires it to a fresh model and the given view.
 */
package com.calverex.smart.camera.panelimpl.recognition;

import com.calverex.smart.camera.panelimpl.recognition.presenter.RecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * Bird's Identification Panel
 */
@ThingService("com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService")
public class CameraBirdIdentityService extends AbsCameraBirdIdentityService {
    IRecognitionPresenter recognitionPresenter;

    @Override
    public void initPresenter(String devId, IRecognitionView view) {
        // The old presenter is destroyed first because its onDestroy releases its model, identify
        // timer and push listener, which would otherwise outlive it.
        if (recognitionPresenter != null) {
            recognitionPresenter.onDestroy();
            recognitionPresenter = null;
        }

        RecognitionPresenter presenter = new RecognitionPresenter(devId);
        recognitionPresenter = presenter;
        presenter.attachMV(presenter.getModel(), view);
    }

    @Override
    public IRecognitionPresenter getPresenter() {
        return recognitionPresenter;
    }
}
