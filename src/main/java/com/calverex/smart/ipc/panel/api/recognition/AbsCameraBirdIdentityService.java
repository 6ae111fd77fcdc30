package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.api.service.MicroService;

/** The camera's bird identification, for the album's viewer: a presenter for the page. */
public abstract class AbsCameraBirdIdentityService extends MicroService {
    public abstract void initPresenter(String devId, IRecognitionView view);

    public abstract IRecognitionPresenter getPresenter();
}
