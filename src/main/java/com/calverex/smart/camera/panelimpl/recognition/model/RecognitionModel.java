/*
 * Carries out the network and camera work behind bird identification for one device, while
 * RecognitionPresenter holds the request flow and timing. The capability and service-status checks
 * turn server replies into a Boolean and a RecognitionServiceEnum. An identify request runs as
 * snapshot, upload sign, file upload and identify call. panelBusiness and recognitionBusiness are
 * shared by these calls: cancelBirdIdentity swaps in new instances so later requests still work,
 * while onDestroy sets both to null, after which the guarded methods return without calling their
 * listener.
 */
package com.calverex.smart.camera.panelimpl.recognition.model;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.recognition.business.RecognitionBusiness;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognitionModel extends BaseCameraModel implements IRecognitionModel {
    /**
     * Values 1 and 2 equal the codes RecognitionPresenter passes to the view's onRecognitionEnd
     * after the identify call succeeds and when the matching push result arrives.
     */
    public static final int EXTRA_RECOGNITION_SING_SUCCESS = 1;
    public static final int EXTRA_RECOGNITION_SING_FAILED = 2;
    static final String TAG = "RecognitionModel";
    PanelBusiness panelBusiness = new PanelBusiness();
    RecognitionBusiness recognitionBusiness = new RecognitionBusiness();
    /**
     * Kept for the model's whole lifetime and not replaced on cancel or destroy, so
     * cancelFileUpload still reaches an upload started earlier.
     */
    UploadFileHelper uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());

    public RecognitionModel(String devId){
        super(devId);
    }

    @Override
    public void cancelBirdIdentity() {
        L.d(TAG, "cancelBirdIdentity enter");
        // The null checks skip objects already released by onDestroy; after a cancel both are
        // replaced, so the next request goes through an instance that cancelAll has not touched.
        if(panelBusiness != null){
            panelBusiness.cancelAll();
            panelBusiness = new PanelBusiness();
        }
        if(recognitionBusiness != null){
            recognitionBusiness.cancelAll();
            recognitionBusiness = new RecognitionBusiness();
        }
        uploadFileHelper.cancelFileUpload();
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {
        if(panelBusiness == null){
            return;
        }
        L.d(TAG, "getBirdIdentityCapacity----enter");
        panelBusiness.getBirdIdentityAbility(devId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String errorMessage) {
                L.e(TAG,"getBirdIdentityCapacity  onFailure");
                if(listener != null){
                    // A failed ability query is reported through onSuccess with false, so this
                    // method hands the caller a Boolean answer and never calls its onFailure.
                    listener.onSuccess(bizResponse, false, errorMessage);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ProductAbilityVO productAbilityVO, String errorMessage) {
                boolean result = false;
                try {
                    // The device counts as bird-capable only when the ability is open and its
                    // extConfig JSON has animal_ability_conf.type equal to "bird"; for example
                    // {"animal_ability_conf":{"type":"bird"}} gives true, while type "cat" gives
                    // false, and a missing animal_ability_conf object throws inside the try and
                    // also ends as false.
                    if(productAbilityVO != null && productAbilityVO.isOpen()){
                        JSONObject arg = JSON.parseObject(productAbilityVO.getExtConfig());
                        String type = arg.getJSONObject("animal_ability_conf").getString("type");
                        if(TextUtils.equals("bird", type)){
                            result = true;
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                L.e(TAG,"getBirdIdentityCapacity  onSuccess result=" + result);
                if(listener != null){
                    listener.onSuccess(bizResponse, result, errorMessage);
                }
            }
        });
    }

    @Override
    public void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener) {
        if(recognitionBusiness == null){
            return;
        }
        L.d(TAG, "getBirdIdentityService----enter");
        recognitionBusiness.getVasServiceCheck(getUUID(), devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String errorMessage) {
                L.e(TAG,"getBirdIdentityService onFailure");
                listener.onFailure(bizResponse, RecognitionServiceEnum.DEFAULT, errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String errorMessage) {
                RecognitionServiceEnum serviceStatus = RecognitionServiceEnum.DEFAULT;
                // Only "never", "running" and "expire" are mapped; an empty, null or any other
                // string stays DEFAULT, which the presenter passes on without changing the view.
                if(!TextUtils.isEmpty(result)) {
                    switch (result) {
                        case "never":
                            serviceStatus = RecognitionServiceEnum.NEVER;
                            break;
                        case "running":
                            serviceStatus = RecognitionServiceEnum.RUNNING;
                            break;
                        case "expire":
                            serviceStatus = RecognitionServiceEnum.EXPIRE;
                            break;
                        default:
                            break;
                    }
                }
                L.d(TAG,"getBirdIdentityService  onSuccess result=" + serviceStatus);
                if(listener != null) {
                    listener.onSuccess(bizResponse, serviceStatus, errorMessage);
                }
            }
        });
    }

    @Override
    public void getUploadSign(String s, File file, String s1, String s2, Business.ResultListener<ImageUrlGetBean> listener) {
        L.d(TAG, "getUploadSign enter");
        // The device id comes from the model rather than the caller, and the content type and
        // aiBirdIdentify tag are fixed here; the first argument is the request id that the
        // presenter later matches against the push result.
        panelBusiness.getUploadSign(getDevId(), s, file,"image/jpeg","aiBirdIdentify", listener);
    }

    @Override
    public void identityBird(ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> listener) {
        if(recognitionBusiness == null){
            return;
        }
        L.d(TAG, "identityBird enter");
        recognitionBusiness.identityBird(getDevId(), imageUrlGetBean, listener);
    }

    @Override
    public void onDestroy() {
        // After this both business fields are null, so the identify, capacity and service calls
        // become silent no-ops; cancelBirdIdentity also leaves them null instead of recreating
        // them.
        if (recognitionBusiness != null) {
            recognitionBusiness.onDestroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        panelBusiness = null;
        recognitionBusiness = null;
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        L.d(TAG, "snapshotSilence enter");
        // The snapshot is written under the device's record snapshot path with no rotation and is
        // also saved to the album; the callback's string is the file path that the presenter
        // opens.
        String filePath = IPCCameraUtils.recordSnapshotPath(getDevId());
        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(filePath);
        config.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        config.setSaveToAlbum(true);

        mThingSmartCamera.snapshotWithConfig(MicroContext.getApplication(), config, operationDelegateCallBack);
    }

    @Override
    public void uploadFile(ImageUrlGetBean imageUrlGetBean, File rootFile, Function1<? super Float, Unit> onProgress, Function1<? super UploadFileHelper.FileUploadData, Unit> listener) {
        L.d(TAG, "uploadFile enter");
        // The URL, secret key and headers all come from the bean returned by getUploadSign, so
        // this must follow a successful sign request; progress and completion go straight to the
        // given Kotlin callbacks.
        uploadFileHelper.fileUpload(imageUrlGetBean.getUrl(), rootFile, imageUrlGetBean.getSecretKey(), imageUrlGetBean.getHeaders(), onProgress, listener);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void attach(Lifecycle lifecycle) {

    }

    @Override
    public void detach() {

    }

}
