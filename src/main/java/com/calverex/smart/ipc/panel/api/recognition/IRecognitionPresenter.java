package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

/** Runs a camera's bird identification for a page (IRecognitionView). */
public interface IRecognitionPresenter {
    void onCreate();

    void onDestroy();

    /** Whether the camera offers bird identification. */
    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    /** The state of the service; a running one starts the identification on the page. */
    void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener);

    /** Identifies the bird on a picture of the camera's live stream taken now. */
    void startBirdIdentity(String requestId);

    /** Identifies the bird on the picture [file]. */
    void startBirdIdentity(String requestId, File file);

    void cancelBirdIdentity();

    /** Stops waiting for the identification's result. */
    void cancelIdentityTimer();

    void buyCloudStorage(String cloudPackageId);
}
