/*
 * Drives one bird identification request from start to final result and relays the service and
 * capability checks to the view. A request runs an optional snapshot, then upload sign, file
 * upload and the identify call, and then waits for a device MQTT push alarm whose requestNo
 * matches mCurrentIdentityId. A failure at any step ends the request through onRecognitionEnd with
 * its own negative code. A 20-second Handler timer started with the request bounds the whole
 * chain, including the wait for the push. onCreate must run for the push to be received, and
 * onDestroy releases the model, the timer and the push listener.
 */
package com.calverex.smart.camera.panelimpl.recognition.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.recognition.model.RecognitionModel;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.confusebean.MQ_802_PushAlarmBean;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

public class RecognitionPresenter extends BaseCameraPresenter<IRecognitionModel, IRecognitionView> implements IRecognitionPresenter, IDeviceMqttProtocolListener {
    static final String TAG = "RecognitionPresenter";
    /**
     * Twenty seconds, counted from the start of a request and covering the upload as well as the
     * wait for the push result.
     */
    private static final int TIME_OUT_DURATION = 20 * 1000;
    Handler mHandler;
    private ImageUrlGetBean mImageUrlGetBean = new ImageUrlGetBean();
    /**
     * Request id of the identify in progress; it is sent with the upload sign, compared with the
     * push's requestNo and cleared to "" on timeout.
     */
    private String mCurrentIdentityId = "";

    public RecognitionPresenter(String devId) {
        super(devId);
    }

    @Override
    public IRecognitionModel getModel() {
        // Returns a new model on every call; CameraBirdIdentityService passes this result to
        // attachMV, so each presenter gets its own model.
        return new RecognitionModel(devId);
    }

    /**
     * 截图静默模式
     */
    @Override
    public void startBirdIdentity(String requestId) {
        mIModel.snapshotSilence(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                File file = new File(s);
                startBirdIdentity(requestId, file);
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                // A failed snapshot passes a null file on, which the overload below reports as
                // -2903 instead of dropping the request.
                startBirdIdentity(requestId, null);
            }
        });
    }

    /**
     * 鸟类识别操作
     */
    @Override
    public void startBirdIdentity(String requestId, File file) {
        if(mIModel == null){
            L.e(TAG, "mIModel null");
            return;
        }
        if(file == null || !file.exists()) {
            L.e(TAG, "startBirdIdentity file invalid");
            if (mIView != null) {
                mIView.onRecognitionEnd(-2903, null);
            }
            return;
        }
        // An empty or null requestId is replaced by the current millisecond clock as text, so the
        // push result still has an id to match.
        mCurrentIdentityId = TextUtils.isEmpty(requestId)?"" + System.currentTimeMillis():requestId;
        // The old timer is removed before a new Handler is made, so one timeout at most is
        // pending; new Handler() binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        cancelIdentityTimer();
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.e(TAG, "identity timer out");
                // Clearing the id stops a later push that carries the old request number from
                // matching in onResult.
                mCurrentIdentityId = "";
                onRecognitionEnd(-2905, null);
            }
        }, TIME_OUT_DURATION);
        
        mIModel.getUploadSign(mCurrentIdentityId, file,"image/jpeg","aiBirdIdentify", new Business.ResultListener<ImageUrlGetBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ImageUrlGetBean imageUrlGetBean, String errorMessage) {
                L.e(TAG, "startBirdIdentity: getUploadSign fail: ");
                onRecognitionEnd(-2902, null);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ImageUrlGetBean imageUrlGetBean, String errorMessage) {
                L.d(TAG, "startBirdIdentity: getUploadSign success");
                // The bean is stored in a field because uploadFile and identityBird both read it
                // after this callback returns.
                mImageUrlGetBean = imageUrlGetBean;
                uploadFile(file);
            }
        });
    }

    private void onRecognitionEnd(int errorCode, JSONObject data){
        L.e(TAG, "onRecognitionEnd enter errorCode=" + errorCode);
        if(mIView != null){
            mIView.onRecognitionEnd(errorCode, data);
        }
        // Code 1 is sent when the identify call succeeds and the result still has to arrive by
        // push, so the timer keeps running to bound that wait; every other code, including 2 with
        // the final data, stops it.
        if(errorCode != 1) {
            cancelIdentityTimer();
        }
    }

    @Override
    public void cancelIdentityTimer(){
        if(mHandler != null){
            // Passing null removes every pending runnable on this handler, and the timeout is the
            // only thing this class posts to it.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void uploadFile(File file){
        if(mIModel == null){
            L.e(TAG, "mIModel null");
            return;
        }
        mIModel.uploadFile(mImageUrlGetBean, file, (progress -> {
            L.d(TAG, "fileUpload: progress: " + progress);
            return null;
        }), (data -> {
            L.d(TAG, "fileUpload: success: " + data.isSuccess());
            // An upload reported as cancelled ends without calling the view, because
            // cancelBirdIdentity, which stops uploads, has already stopped the timer; other
            // failures end with -2901.
            if (data.isSuccess()) {
                identityBird();
            } else if (mIView != null && !data.isCanceled()) {
                onRecognitionEnd(-2901, null);
            }
            return null;
        }));
    }

    private void identityBird(){
        if(mIModel == null){
            return;
        }
        mIModel.identityBird(mImageUrlGetBean, new Business.ResultListener<RecognitionResult>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RecognitionResult recognitionResult, String errorMessage) {
                L.e(TAG,"identityBird  onFailure");
                onRecognitionEnd(-2900, null);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RecognitionResult recognitionResult, String errorMessage) {
                L.d(TAG,"identityBird  onSuccess wait mqtt");
                // Success here only means the request was accepted; the bird data itself arrives
                // later in onResult.
                onRecognitionEnd(1, null);
            }
        });
    }

    @Override
    public void getBirdIdentityService(String devId, Business.ResultListener<RecognitionServiceEnum> listener) {
        if(mIModel == null){
            return;
        }
        mIModel.getBirdIdentityService(devId, new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RecognitionServiceEnum s, String errorMessage) {
                if(listener != null) {
                    listener.onFailure(bizResponse, s, errorMessage);
                }
                if(mIView != null){
                    mIView.onRecognitionEnd(-1301, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RecognitionServiceEnum status, String errorMessage) {
                // RUNNING makes the view start recognition, NEVER and EXPIRE both show the
                // expired-service state, and DEFAULT changes nothing; the view is updated before
                // the caller's listener.
                if(mIView != null) {
                    switch (status) {
                        case RUNNING:
                            mIView.onRecognitionStart();
                            break;
                        case NEVER:
                        case EXPIRE:
                            mIView.onServiceExpire();
                            break;
                        default:
                            break;
                    }
                }
                if(listener != null) {
                    listener.onSuccess(bizResponse, status, errorMessage);
                }
            }
        });
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener) {
        if(mIModel == null){
            return;
        }
        mIModel.getBirdIdentityCapacity(devId, listener);
    }

    @Override
    public void cancelBirdIdentity() {
        // The timer is stopped before the model check, so a pending timeout cannot fire after a
        // cancel even when no model is attached.
        cancelIdentityTimer();
        if(mIModel == null){
            return;
        }
        mIModel.cancelBirdIdentity();
    }

    @Override
    public void attachMV(IRecognitionModel iModel, IRecognitionView iView) {
        mIModel = iModel;
        mIView = iView;
    }

    @Override
    public void onCreate() {
        L.d(TAG, "onCreate");
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        // Registers for the push alarm type that carries the identify result; this registration is
        // what feeds onResult.
        if (iThingDevicePlugin != null) {
            iThingDevicePlugin.getThingSmartDeviceInstance().registerDeviceMqttListener(MQ_802_PushAlarmBean.class, this);
        }
    }

    @Override
    public void onDestroy() {
        if (mIModel != null) {
            mIModel.onDestroy();
        }
        cancelIdentityTimer();
        // As in onCreate, the plugin is null-checked here.
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin != null) {
            iThingDevicePlugin.getThingSmartDeviceInstance().unRegisterDeviceMqttListener(MQ_802_PushAlarmBean.class, this);
        }
    }

    @Override
    public void onResult(Object result) {
        L.d(TAG, "802----onResult");
        // The expected shape is datas with bizType "ipc_bird_identify" and data as a JSONObject
        // whose inner data object holds requestNo; for example, with mCurrentIdentityId "42", an
        // inner object {"requestNo":"42",...} goes to the view with code 2, while any other
        // requestNo, bizType or shape is ignored.
        if(result instanceof PushAlarmBean){
            try {
                L.d(TAG, "802----onResult  type=" + ((PushAlarmBean) result).getDatas());
                if(((PushAlarmBean) result).getDatas() != null) {
                    Object type = ((PushAlarmBean) result).getDatas().get("bizType");
                    if (type instanceof String && TextUtils.equals("ipc_bird_identify", type.toString())) {
                        Object data = ((PushAlarmBean) result).getDatas().get("data");
                        if (data instanceof JSONObject) {
                            JSONObject inner = ((JSONObject)data).getJSONObject("data");
                            String requestNo = inner == null ? null : inner.getString("requestNo");
                            if(mIView != null && TextUtils.equals(mCurrentIdentityId, requestNo)) {
                                onRecognitionEnd(2, ((JSONObject)data).getJSONObject("data"));
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Any exception while reading the push ends the current request with -2904 and
                // stops the timer, even if the push was meant for another request.
                L.e(TAG, "802----onResult  error");
                e.printStackTrace();
                onRecognitionEnd(-2904, null);
            }
        }
    }

    @Override
    public void generateMonitor(Object result) {

    }

    @Override
    public void buyCloudStorage(String cloudPackageId) {
        AbsRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRelationService.class.getName());
        // A missing relation service or cloud SDK returns silently, and an error from the URL
        // request is only logged, so the caller gets no signal in either case.
        if (relationService == null) {
            return;
        }
        IThingIPCCloud ipcCloud = ThingIPCSdk.getCloud();
        if (ipcCloud == null) {
            return;
        }

        ipcCloud.createCloudCamera().getCloudStorageUrl(relationService.getCurrentGid(), cloudPackageId, new IThingResultCallback<String>() {
            @Override
            public void onError(String s, String s1) {
                L.e(TAG, "buyCloudStorage  onError");
            }

            @Override
            public void onSuccess(String result) {
                // The returned URL, fetched with the current group id and package id, is opened
                // through the router's thingweb route with bizOwner set to ipc.
                Bundle bundle = new Bundle();
                bundle.putString("bizOwner","ipc");
                bundle.putString("Uri", result);
                UrlRouter.execute(UrlRouter.makeBuilder(AppUtils.getContext(), "thingweb", bundle));
            }
        });
    }
}
