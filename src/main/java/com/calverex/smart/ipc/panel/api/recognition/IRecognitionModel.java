package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The cloud and camera side of a bird identification: the picture, its upload, the identification request. */
public interface IRecognitionModel extends IBaseModel {
    void cancelBirdIdentity();

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener);

    /** Where to upload the picture file of request requestId (contentType, biz as the cloud files it). */
    void getUploadSign(String requestId, File file, String contentType, String biz, Business.ResultListener<ImageUrlGetBean> listener);

    void identityBird(ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> listener);

    void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack);

    void uploadFile(ImageUrlGetBean imageUrlGetBean, File rootFile, Function1<? super Float, Unit> onProgress,
                    Function1<? super UploadFileHelper.FileUploadData, Unit> listener);
}
