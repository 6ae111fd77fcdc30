/*
 * Drives a doorbell camera panel and answers the panel's calls through three channels: the camera
 * object inherited from the base model (connect, preview, two-way talk, mute, voice effect), the
 * device data-point channel (lock switches, reply voice, feature checks) and cloud business calls
 * (bound lock, remote unlock, lock names and order, reply-voice playlist). Most results are handed
 * back by posting the Kotlin success or failure lambda to the UI thread with ThreadEnv.ui().
 * Device and camera notifications are pushed to observers through sendLiveData with numeric string
 * codes. The lock list is built in a chain: accessLockSupport loads translations, getLockName
 * collects lock data points and fetches names, checkLockOrder applies the cloud order and
 * buildLockBean sorts the result into mSupportLocks. Playing and talking flags, the bound lock id
 * and the cached audio list are kept as fields, and onDestroy releases every helper.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.audiomanager.show.PlayListBusiness;
import com.calverex.smart.camera.audiomanager.show.bean.AudioListBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.doorbell.bean.AudioBeanExtendKt;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorbellLockOrder;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DpInfoBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;
import com.calverex.smart.panel.i18n.sdk.ThingPanelI18nEntrance;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class DoorBellDirectCameraPanelModel extends BaseCameraModel implements IDoorBellDirectCameraPanelModel, NetWorkStatusEvent {
    /**
     * Separator for the comma-separated list of lock data-point ids read from the
     * access_lock_support data point, e.g. "101,102" becomes two ids.
     */
    private static final String SPLIT_FLAT = ",";

    /**
     * Data-point manager for the bound door lock; it stays null until getBindList finds a bound
     * lock, and until then every isSupportRemoteUnlock check returns false.
     */
    protected IThingMqttCameraDeviceManager mMQTTLock;
    /**
     * Preferences scoped to this device id; they hold the last voice-changer type and the call
     * mode.
     */
    private final SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Set only from camera callbacks: isPlaying by startPlay and stopPlay, isTalking by startTalk
     * and stopTalk, so they reflect the last reported result, not a pending request.
     */
    private boolean isTalking, isPlaying;
    /**
     * Created lazily by the first method that needs it and then shared by the bind-list, unlock,
     * lock-name and lock-order requests.
     */
    private DoorbellRemoteUnlockBusiness unlockBusiness;
    /**
     * Sorted lock list exposed by getLockModel; the same list instance is cleared and refilled on
     * each rebuild, so holders of the reference see the new contents.
     */
    List<CameraLockBean> mSupportLocks;
    /**
     * Id of the first lock returned by the bound-lock request; hasBindLock is true only when it is
     * non-empty.
     */
    private String bindLockId;
    private PlayListBusiness mPlayListBusiness;
    /**
     * Cached reply-voice list; once set, getReplyData answers from it without a network call until
     * onDestroy clears it.
     */
    private List<AudioBean> mAudioBeanList;

    /**
     * Preferences are opened with the device id, so voice-changer and call-mode values are kept
     * separately for each doorbell.
     */
    public DoorBellDirectCameraPanelModel(Context context, String devId) {
        super(devId);
        sharedPreferencesUtil = new SharedPreferencesUtil(context, devId);
    }

    /**
     * Copies the lock beans into mSupportLocks, sorts them by order index and then runs the
     * callback. getLockName stops before this point when its map is empty, so through that path
     * the map holds at least one bean.
     */
    private void buildLockBean(Map<String, CameraLockBean> dpId2LockBeanMap, Function0<Unit> callback) {
        if (mSupportLocks == null) {
            mSupportLocks = new ArrayList<>();
        }
        mSupportLocks.clear();
        mSupportLocks.addAll(dpId2LockBeanMap.values());

        if (mSupportLocks.isEmpty()) return;
        // Ascending by order index: locks placed by the cloud order get 0, 1, 2..., while unplaced
        // locks keep their initial index of position plus array length and therefore sort after
        // them.
        Collections.sort(mSupportLocks, new Comparator<CameraLockBean>() {
            @Override
            public int compare(CameraLockBean o1, CameraLockBean o2) {
                return o1.getOrderIndex() - o2.getOrderIndex();
            }
        });

        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Asks the cloud for the saved lock order and writes each listed data-point id's position into
     * its bean's order index. The callback runs on failure, on an empty result and after parsing,
     * so the chain into buildLockBean continues in each of those cases.
     */
    private void checkLockOrder(Map<String, CameraLockBean> dpId2LockBeanMap, Function0<Unit> callback) {
        // Ordering is done with unlockBusiness, which this method assumes is already set; it is
        // created in getBindList, openDoorRequest or getLockName.
        unlockBusiness.getLockOrder(getDevId(), 0, new Business.ResultListener<DoorbellLockOrder>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DoorbellLockOrder data, String errorMessage) {
                callback.invoke();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DoorbellLockOrder data, String urlResponse) {
                String result = data.getLockList();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The lock list is a JSON array of data-point id strings, e.g.
                        // ["102","101"] gives bean 102 index 0 and bean 101 index 1; non-string
                        // entries and ids not in the map are passed over.
                        JSONArray dpIdArray = JSON.parseArray(result);
                        int size = dpIdArray.size();
                        Object dpIdObj;
                        for (int i = 0; i < size; i++ ) {
                            dpIdObj = dpIdArray.get(i);
                            if (dpIdObj instanceof String) {
                                CameraLockBean lockBean = dpId2LockBeanMap.get(dpIdObj);
                                if (lockBean != null) {
                                    lockBean.setOrderIndex(i);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                callback.invoke();
            }
        });
    }

    /**
     * Turns the supported lock data-point ids into lock beans and starts the name, order and sort
     * chain. It stops silently with no callback when the inputs, the device bean, its schema map
     * or the resulting bean map are missing or empty.
     */
    private void getLockName(Map<String, Object> dpCode2DisplayNameMap, String[] supportLockArray, Function0<Unit> callback) {
        if (supportLockArray == null || supportLockArray.length == 0 || dpCode2DisplayNameMap == null) {
            return;
        }

        final DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (deviceBean == null) {
            return;
        }

        final Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();

        if (schemaMap == null) {
            return;
        }

        Map<String, CameraLockBean> dpId2LockBeanMap = new HashMap<>();

        final int length = supportLockArray.length;

        for (int i = 0; i < length; i++) {
            // The schema map is looked up by data-point id here, the same way getSchemaByDpId
            // does.
            SchemaBean schemaBean = schemaMap.get(supportLockArray[i]);
            if (schemaBean != null) {
                String dpCode = schemaBean.getCode();
                // Display names come from the translation map under the key "dp_" plus the
                // data-point code.
                String name = String.valueOf(dpCode2DisplayNameMap.get("dp_" + dpCode));
                // Only data points whose current value reads as a Boolean become lock beans;
                // anything else gets no bean.
                Boolean status = mMQTTCamera.queryValueByDPCode(dpCode, Boolean.class);
                if (status != null) {
                    // Initial order index is position plus array length, e.g. with three ids the
                    // indices start as 3, 4 and 5, which keeps them after positions from the cloud
                    // order.
                    dpId2LockBeanMap.put(schemaBean.getId(), new CameraLockBean(name, dpCode, schemaBean.getId(), status, i +length));
                }
            }
        }

        if (dpId2LockBeanMap.isEmpty()) {
            return;
        }

        // Lock names are requested with the parent device id when this device has one, otherwise
        // with its own id; the second argument is always this device's id.
        String devId = TextUtils.isEmpty(deviceBean.getParentDevId()) ? getDevId() : deviceBean.getParentDevId();

        // Shared continuation for both outcomes of the name request: order, then sort, then post
        // the caller's callback to the UI thread.
        final Function0<Unit> handleResult = () -> {
            checkLockOrder(dpId2LockBeanMap, () -> {
                buildLockBean(dpId2LockBeanMap, () -> {
                    if (callback != null) {
                        ThreadEnv.ui().execute(() -> callback.invoke());
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };

        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }
        unlockBusiness.getLockNames(devId, getDevId(), new Business.ResultListener<ArrayList<DpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DpInfoBean> data, String errorMessage) {
                // A failed name request keeps the translated names and still goes on to ordering.
                handleResult.invoke();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DpInfoBean> data, String urlResponse) {
                for (DpInfoBean dpInfoBean : data) {
                    CameraLockBean dpLockBean = dpId2LockBeanMap.get(String.valueOf(dpInfoBean.getDpId()));
                    // A cloud name replaces the translated name only when it is non-empty and its
                    // data-point id matches a collected lock.
                    if (dpLockBean != null && !TextUtils.isEmpty(dpInfoBean.getName())) {
                        dpLockBean.setName(dpInfoBean.getName());
                    }
                }
                handleResult.invoke();
            }
        });
    }

    /**
     * Returns the schema entry for a data-point id, or null when the device bean, its schema map
     * or the entry is missing.
     */
    private SchemaBean getSchemaByDpId(DeviceBean deviceBean, String dpId) {
        if (deviceBean != null) {
            final Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
            if (schemaMap != null) {
                return schemaMap.get(dpId);
            }
        }
        return null;
    }

    /**
     * Sets the mute state through the camera and posts the matching lambda to the UI thread;
     * startPlaySound passes 0 and stopPlaySound passes 1. When there is no camera object, neither
     * lambda runs.
     */
    private void setCallMute(int muteCode, Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.setMute(null, muteCode, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke());
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            });
        }
    }

    /**
     * Translation cache time and product version used for the translation request; they fall back
     * to 0 and "" when there is no device bean.
     */
    private long getI18nTime() {
        return mDeviceBean != null ? mDeviceBean.getI18nTime() : 0;
    }

    private String getProductVer() {
        return mDeviceBean != null ? mDeviceBean.getProductVer() : "";
    }

    @Override
    public void accessLockSupport(Function0<Unit> callback) {
        // Starts the lock-list chain. The value is the comma-separated list of lock data-point
        // ids, and nothing happens when it is empty.
        String lockSupport = mMQTTCamera.queryValueByDPCode("access_lock_support", String.class);
        if (!TextUtils.isEmpty(lockSupport)) {
            String[] supportLockArray = lockSupport.split(SPLIT_FLAT);
            if (supportLockArray.length > 0) {
                final I18nRequestParam requestParam = new I18nRequestParam(getProductId(), getProductVer(), getI18nTime());
                ThingPanelI18nEntrance.getInstance().updateI18n(requestParam, new IThingResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Picks the translation table for the device language, e.g. "de", and
                        // falls back to "en" when that language is not cached.
                        Map<String, Map<String, Object>> i18nCacheMaps = ThingPanelI18nEntrance.getInstance().getI18nMap(requestParam);
                        final String local = Locale.getDefault().getLanguage();
                        final String key = i18nCacheMaps.containsKey(local) ? local : "en";
                        final Map<String, Object> dpCode2DisplayNameMap = i18nCacheMaps.get(key);
                        getLockName(dpCode2DisplayNameMap, supportLockArray, callback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }
        }
    }

    @Override
    public void changeLockStatus(String dpCode, boolean unlock, Function0<Unit> success, Function0<Unit> failure) {
        mMQTTCamera.publishDP(dpCode, unlock, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (success != null) {
                    ThreadEnv.ui().execute(() -> success.invoke());
                }
            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                if (failure != null) {
                    ThreadEnv.ui().execute(() -> failure.invoke());
                }
            }
        });
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
        int type = voiceTypeBean.getType();
        mThingSmartCamera.setAudioEffect(type);
        if (sharedPreferencesUtil != null) {
            sharedPreferencesUtil.putIntValue("camera_doorbell_voice_changer", type);
        }
    }

    @Override
    public void connect(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke());
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            });
        }
    }

    @Override
    public void disconnect() {
        if (mThingSmartCamera != null && mThingSmartCamera.isConnecting()) {
            mThingSmartCamera.disconnect(null);
        }
    }

    @Override
    public void generateMonitor(Object object) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.generateCameraView(object);
        }
    }

    @Override
    public void getBindList(Function1<String, Unit> success, Function0<Unit> failure) {
        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }
        unlockBusiness.getDoorLockBoundList(getDevId(), new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DoorLockBean> data, String errorMessage) {
                if (failure != null) {
                    // This failure is invoked on the callback's own thread, while the other
                    // outcomes are posted to the UI thread.
                    failure.invoke();
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DoorLockBean> data, String urlResponse) {
                if (data != null && data.size() > 0 && data.get(0) != null) {
                    bindLockId = data.get(0).getId();
                    if (hasBindLock()) {
                        mMQTTLock = new MqttIPCCameraDeviceManager(bindLockId, this);
                        mMQTTLock.registorThingDeviceListener();
                    }
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke(bindLockId));
                    }
                } else {
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            }
        });
    }

    @Override
    public int getCallMode() {
        // Returns the stored call mode, or -1 when nothing is stored or there are no preferences.
        return sharedPreferencesUtil != null ? sharedPreferencesUtil.getIntValue("callmode", -1) : -1;
    }

    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : null;
    }

    @Override
    public List<CameraLockBean> getLockModel() {
        // Returns the live field, which is null until the first lock list is built.
        return mSupportLocks;
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    @Override
    public void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback) {
        if (mAudioBeanList != null) {
            if (callback != null) {
                callback.invoke(true, mAudioBeanList);
            }
            return;
        }
        if (null == mPlayListBusiness) {
            mPlayListBusiness = new PlayListBusiness();
        }
        mPlayListBusiness.getPlayList(mDeviceBean.getDevId(), "DoorbellVoice", new Business.ResultListener<AudioListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AudioListBean data, String errorMessage) {
                if (callback != null) {
                    callback.invoke(false, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AudioListBean data, String urlResponse) {
                if (data != null) {
                    mAudioBeanList = CollectionsKt.map(data.getAudioInfoVOList(), AudioBeanExtendKt::transform);
                    if (callback != null) {
                        callback.invoke(true, mAudioBeanList);
                    }
                }
            }
        });
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public boolean inOnline() {
        return mDeviceBean != null && mDeviceBean.getIsOnline();
    }

    @Override
    public boolean isConnect() {
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public boolean isMuting() {
        // A nonzero mute state counts as muted, matching the 1 used by stopPlaySound and startTalk
        // and the 0 used by startPlaySound.
        return mThingSmartCamera.getMute() != 0;
    }

    @Override
    public boolean isOnlySingleTalk() {
        // Both this check and isSupportReply read the data-point channel without a null check.
        return  mMQTTCamera.querySupportByDPCode("ipc_doorbell_singletalk");
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isShare() {
        return mDeviceBean != null && mDeviceBean.getIsShare();
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("hide_voice_change");
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockBluetooth();
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockMonitor();
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockRequest();
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return mMQTTLock != null && mMQTTLock.isSupportRemoteUnlockResult();
    }

    @Override
    public boolean isSupportReply() {
        return mMQTTCamera.querySupportByDPCode("voice_manager");
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void onDeviceDpUpdate(String code) {
        super.onDeviceDpUpdate(code);
        if (mSupportLocks != null) {
            for (int i = 0; i < mSupportLocks.size(); i++) {
                CameraLockBean bean = mSupportLocks.get(i);
                if (bean.getDpCode().equals(code)) {
                    Boolean status = mMQTTCamera.queryValueByDPCode(code, Boolean.class);
                    if (status != null) {
                        bean.setUnLock(status);
                        sendLiveData("4115", i);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mIPCOTAManager) {
            mIPCOTAManager.onDestroy();
        }
        if (mThingSmartCamera != null) {
            mThingSmartCamera.destroyCameraBusiness();
            mThingSmartCamera.destroyP2P();
        }
        ThingSmartSdk.getEventBus().unregister(this);

        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        if (unlockBusiness != null) {
            unlockBusiness.onDestroy();
        }
        if (mMQTTLock != null) {
            mMQTTLock.unRegistorThingDeviceListener();
            mMQTTLock.onDestroy();
        }
        mDeviceBean = null;

        if (mPlayListBusiness != null) {
            mPlayListBusiness.onDestroy();
        }
        mAudioBeanList = null;
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        L.e("NetWorkStatusChanged", "currentConnect isAvailable: " + netWorkStatusEventModel.isAvailable());
        sendLiveData("4120", Boolean.TRUE);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST == cameraNotifyModel.getAction()) {
            sendLiveData("4110", cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT == cameraNotifyModel.getAction()) {
            sendLiveData("4111", cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_MONITOR == cameraNotifyModel.getAction()) {
            sendLiveData("4112", cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH == cameraNotifyModel.getAction()) {
            sendLiveData("4113", cameraNotifyModel.getObj());
        }
    }

    @Override
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        super.onSessionStatusChanged(camera, sessionId, sessionStatus);
    }

    @Override
    public void openDoorRequest(String lockId, Function1<Boolean, Unit> success, Function0<Unit> failure) {
        if (unlockBusiness == null) {
            unlockBusiness = new DoorbellRemoteUnlockBusiness();
        }
        unlockBusiness.remoteUnlockByDoorbell(getDevId(), lockId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (failure != null) {
                    ThreadEnv.ui().execute(() -> failure.invoke());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String urlResponse) {
                if (success != null) {
                    ThreadEnv.ui().execute(() -> success.invoke(data));
                }

            }
        });
    }

    @Override
    public void replyVoice(String value, Function0<Unit> success, Function0<Unit> failure) {
        mMQTTCamera.publishDP("voice_message_play", value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (success != null) {
                    ThreadEnv.ui().execute(() -> success.invoke());
                }
            }

            @Override
            public void onPublishDpsFail(String code, String error) {
                if (failure != null) {
                    ThreadEnv.ui().execute(() -> failure.invoke());
                }
            }
        });
    }

    @Override
    public int selectLastChangeVoiceMode() {
        int type = sharedPreferencesUtil != null ? sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0): 0;
        if (null != mThingSmartCamera) {
            mThingSmartCamera.setAudioEffect(type);
        }
        return type;
    }

    @Override
    public void sendRemoteUnlockCloseRequest() {
        if (mMQTTLock != null) {
            mMQTTLock.sendRemoteUnlockRequest();
        }
    }

    @Override
    public void setMute(int state) {
        if (mThingSmartCamera != null) {
            this.mThingSmartCamera.setMute(state, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
    }

    @Override
    public void startPlay(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {

            // fall back to definition 4 when no valid configured default exists
            int clarity = 4;
            if (ThingIPCSdk.getCameraInstance() != null) {
                ICameraConfigInfo cameraConfig = ThingIPCSdk.getCameraInstance().getCameraConfig(getDevId());
                int defaultDefinition = cameraConfig != null ? cameraConfig.getDefaultDefinition() : 4;
                // A negative configured definition keeps the fallback, e.g. -1 leaves clarity at
                // 4, while 2 selects 2.
                if (defaultDefinition >= 0) {
                    clarity = defaultDefinition;
                }
            }
            mThingSmartCamera.startPreview(clarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlaying = true;
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke());
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            });
        }
    }

    @Override
    public void startPlaySound(Function0<Unit> success, Function0<Unit> failure) {
        setCallMute(0, success, failure);
    }

    @Override
    public void startTalk(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.startAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = true;
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke());
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            });
            mThingSmartCamera.setMute(1, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
    }

    @Override
    public void stopPlay(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isPlaying = false;
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke());
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            });
        }
    }

    @Override
    public void stopPlaySound(Function0<Unit> success, Function0<Unit> failure) {
        setCallMute(1, success, failure);
    }

    @Override
    public void stopTalk(Function0<Unit> success, Function0<Unit> failure) {
        if (mThingSmartCamera != null) {
            mThingSmartCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    isTalking = false;
                    if (success != null) {
                        ThreadEnv.ui().execute(() -> success.invoke());
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    isTalking = false;
                    if (failure != null) {
                        ThreadEnv.ui().execute(() -> failure.invoke());
                    }
                }
            });
        }
    }
}
