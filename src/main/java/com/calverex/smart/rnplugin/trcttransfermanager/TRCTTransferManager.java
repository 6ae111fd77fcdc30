/*
 * React Native module that bridges two device channels to JavaScript. startConnect registers this
 * module as the transfer data listener plus a connection-state callback; frames then arriving for
 * the page's device are hex-encoded and emitted as "transferData", and connection results are
 * emitted as "transferState" and logged as stats. The P2P path needs initP2PSDK to have built
 * mSweeperP2P before connect, observe or stop, which otherwise reject with "no init"; observed
 * data is emitted as "onMapDataReceiveByP2P". The device ID is cached from the current activity,
 * and onCatalystInstanceDestroy unsubscribes, stops the connection and deinitializes P2P.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.os.Environment;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.home.sdk.bean.TransferDataBean;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.calverex.smart.sweepe.p2p.manager.DownloadType;
import com.calverex.smart.sweepe.p2p.manager.SweeperP2P;

import java.io.File;
import java.lang.ref.WeakReference;

public class TRCTTransferManager extends ReactContextBaseJavaModule implements ITRCTTransferManagerSpec, IThingDataCallback<TransferDataBean> {

    private static final String TAG = "TRCTTransferManager";

    /**
     * The connection-state callback currently registered; initConnect replaces it and stopConnect
     * unregisters it.
     */
    private IThingTransferCallback mCallBack;

    private final ReactApplicationContext mContext;

    /**
     * Resolved once when the module is built; every transfer call goes through its
     * getTransferInstance().
     */
    private IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);

    @Deprecated
    private String mDeviceID;

    /**
     * The constructor overwrites this with a path under the app files directory, so this value
     * only exists until the constructor body runs.
     */
    private String SWEEPER_CACHE_FILE = Environment.DIRECTORY_DCIM + File.separator + "Sweeper" + File.separator + "Cache" + File.separator + "map" + File.separator;

    /**
     * Null until initP2PSDK gets past its device and activity checks; each such call puts a new
     * instance here.
     */
    protected SweeperP2P mSweeperP2P;

    private static final String ALBUM_NAME = "ipc_sweeper_robot";

    /**
     * File name prefixes matched by fileType.
     */
    private static final String MAP_TAG = "map";

    private static final String CLEANPATH_TAG = "cleanPath";

    private static final String NAVPATH_TAG = "navPath";

    public TRCTTransferManager(ReactApplicationContext context) {
        super(context);
        mContext = context;
        SWEEPER_CACHE_FILE = FileUtil.getSDPath(context) + File.separator + "Sweeper" + File.separator + "Cache" + File.separator + "map" + File.separator;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up as "TYTRCTTransferManager".
        return "TY" + TAG;
    }

    @ReactMethod
    @Override
    public void startConnect() {
        // initConnect runs first so the data listener and state callback are in place before the
        // connection can report anything.
        initConnect();
        thingDevicePlugin.getTransferInstance().startConnect();
        L.i(TAG, "startConnect");
    }

    @ReactMethod
    @Override
    public void stopConnect() {
        // Works even if startConnect never ran: the null check skips callback removal. mCallBack
        // keeps its value, so the next initConnect unregisters it once more.
        thingDevicePlugin.getTransferInstance().stopConnect();
        if (null != mCallBack) {
            thingDevicePlugin.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }
        //注销传输数据的监听
        thingDevicePlugin.getTransferInstance().unRegisterTransferDataListener(this);

        L.i(TAG, "stopConnect");
    }

    @ReactMethod
    @Override
    public void subscribeDevice() {
        L.i(TAG, "subscribeDevice  is called =" + getDeviceID());
        // SubscribeDeviceCallback keeps the ID given here, so its stat entry names this device
        // even if the cached ID changes later.
        thingDevicePlugin.getTransferInstance().subscribeDevice(getDeviceID(), new SubscribeDeviceCallback(getDeviceID()));
    }

    @ReactMethod
    @Override
    public void disSubscribeDevice() {
        L.i(TAG, "disSubscribeDevice  is called =" + getDeviceID());
        // The unsubscribe result is ignored; its callback has empty methods.
        thingDevicePlugin.getTransferInstance().unSubscribeDevice(getDeviceID(), new DisSubscribeDeviceCallback(getDeviceID()));
    }

    @Override
    public void transferState(ReadableMap event) {
        // transferState, transferData, onMapDataReceiveByP2P and onP2PError only forward an
        // already built map to the JS event emitter under their own names.
        if(getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("transferState", event);
        }
    }

    @Override
    public void transferData(ReadableMap event) {
        if(getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("transferData", event);
        }
    }


    @ReactMethod
    public void getMqttConnect(Callback callback) {

    }

    @Override
    public void onSuccess(TransferDataBean transferDataBean) {
        // Frames from every device arrive here; only those whose devId equals the page's device
        // are forwarded. With no current activity getDeviceID returns "", and since an empty devId
        // is rejected first, nothing is forwarded.
        String fromDevID = transferDataBean.getDevId();
        L.i(TAG, "onReceived  TransferDataBean  from  devId=" + fromDevID + " currentPage devId=" + getDeviceID());
        if (!TextUtils.isEmpty(fromDevID) && fromDevID.equals(getDeviceID())) {
            WritableMap map = Arguments.createMap();
            map.putString("data", HexUtil.bytesToHexString(transferDataBean.getData()));
            RNComponentUtil.sendEvent(mContext, "transferData", map);
            L.i(TAG, "sendEvent to RN  transferData:" + HexUtil.bytesToHexString(transferDataBean.getData()));
        }
    }

    @Override
    public void onError(String errorCode, String error) {

    }

    /**
     * The ID is read once while an activity exists and then kept; it becomes "" whenever there is
     * no current activity, and is read again once an activity is current.
     */
    private String getDeviceID() {
        if (TextUtils.isEmpty(mDeviceID) && getCurrentActivity() != null) {
            mDeviceID = RNComponentUtil.getDeviceId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mDeviceID = "";
        }
        return mDeviceID;
    }

    /**
     * Each call unregisters the previous callback before building a new one into mCallBack.
     */
    private void initConnect() {
        // Registered on each initConnect; stopConnect is where it is removed.
        thingDevicePlugin.getTransferInstance().registerTransferDataListener(this);
        if (null != mCallBack) {
            thingDevicePlugin.getTransferInstance().unRegisterTransferCallback(mCallBack);
        }

        mCallBack = new IThingTransferCallback() {
            @Override
            public void onConnectError(String errorCode, String error) {
                // Reports state false to JS, then logs a FAIL stat whose error_code appears only
                // when errorCode is non-empty.
                WritableMap map = Arguments.createMap();
                map.putBoolean("state",false);
                RNComponentUtil.sendEvent(mContext, "transferState", map);
                L.i(TAG, "onConnectError");
                StatUtils.pushSweeperLog("thing_guZrjgkAsVYVOHFuO0ukthJ98hruDEBg",
                        StatUtils.buildParams(getDeviceID(), StatUtils.Thing_SWEEPER_START_CONNECT, StatUtils.FAIL, errorCode));
            }

            @Override
            public void onConnectSuccess() {
                // Reports state true to JS and logs a SUCCESS stat without an error code.
                WritableMap map = Arguments.createMap();
                map.putBoolean("state",true);
                RNComponentUtil.sendEvent(mContext, "transferState", map);
                L.i(TAG, "onConnectSuccess");
                StatUtils.pushSweeperLog("thing_guZrjgkAsVYVOHFuO0ukthJ98hruDEBg",
                        StatUtils.buildParams(getDeviceID(), StatUtils.Thing_SWEEPER_START_CONNECT, StatUtils.SUCCESS));
            }
        };
        //注册建连成功失败的回调
        thingDevicePlugin.getTransferInstance().registerTransferCallback(mCallBack);
    }

    public static class SubscribeDeviceCallback implements IResultCallback {
        String devId;
        public SubscribeDeviceCallback(String ID) {
            devId = ID;
        }

        @Override
        public void onError(String code, String error) {
            // buildParamsWithErrorCode with FAIL always adds error_code, even when code is null.
            StatUtils.pushSweeperLog("thing_IlAnVaJZ9iTmxNTetHvVHYkMZFwUmE8w",
                    StatUtils.buildParamsWithErrorCode(devId, StatUtils.Thing_SWEEPER_SUBSCRIBE_ON, StatUtils.FAIL, code));
        }

        @Override
        public void onSuccess() {
            StatUtils.pushSweeperLog("thing_IlAnVaJZ9iTmxNTetHvVHYkMZFwUmE8w",
                    StatUtils.buildParams(devId, StatUtils.Thing_SWEEPER_SUBSCRIBE_ON, StatUtils.SUCCESS));
        }
    }

    public static class DisSubscribeDeviceCallback implements IResultCallback {
        String devId;
        public DisSubscribeDeviceCallback(String ID) {
            devId = ID;
        }


        @Override
        public void onError(String code, String error) {

        }

        @Override
        public void onSuccess() {

        }
    }

    @ReactMethod
    @Override
    public void deInitP2PSDK(String deviceId) {
        // A no-op before init; the instance is not cleared afterwards, so later calls still reach
        // it.
        if (mSweeperP2P == null) {
            return;
        }
        mSweeperP2P.deInitP2PSDK(deviceId);
    }

    @ReactMethod
    @Override
    public void initP2PSDK(String deviceId) {
        // The cache directory is ensured and then emptied of files, keeping subfolders; this runs
        // even when the checks below return early.
        FileUtil.createDir(SWEEPER_CACHE_FILE);
        FileUtil.deleteFile(new File(SWEEPER_CACHE_FILE));

        // Without a device ID or a current activity the SDK is not initialized and any earlier
        // mSweeperP2P stays in place.
        if (TextUtils.isEmpty(deviceId) || getCurrentActivity() == null) {
            L.d(TAG, "init no found device");
            return;
        }

        mSweeperP2P = new SweeperP2P();
        mSweeperP2P.initP2PSDK(deviceId, getCurrentActivity());
    }

    @ReactMethod
    @Override
    public void connectDeviceByP2P(String deviceId, Promise callback) {
        // Checks run in order: missing device or activity is reported before a missing init.
        if (TextUtils.isEmpty(deviceId) || getCurrentActivity() == null) {
            callback.reject("Device no found");
            return;
        }

        if (mSweeperP2P == null) {
            callback.reject("no init");
            return;
        }

        // The callback holds the context weakly and keeps the promise alive until it is settled.
        mSweeperP2P.connectDeviceByP2P(deviceId, new SweeperP2PCallbackImpl(mContext, callback));
    }

    @ReactMethod
    @Override
    public void startObserverSweeperDataByP2P(String deviceId, int type, Promise callback) {
        DeviceBean deviceBean = null;
        // The device comes from the core cache only when an ID and an activity exist; either
        // missing gives "device no found", then an offline device is rejected before the init
        // check.
        if (!TextUtils.isEmpty(deviceId) && getCurrentActivity() != null) {
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        }
        if (deviceBean == null) {
            callback.reject("device no found");
            return;
        }

        if (!deviceBean.getIsOnline()) {
            callback.reject("device no online");
            return;
        }

        if (mSweeperP2P == null) {
            callback.reject("no init");
            return;
        }

        // Only a type equal to the Still type selects it; any other value, including unknown ones,
        // selects Once.
        DownloadType downloadType = type == DownloadType.P2PDownloadTypeStill.getType() ? DownloadType.P2PDownloadTypeStill : DownloadType.P2PDownloadTypeOnce;
        // The promise is only ever rejected here, on either failure; a successful start leaves it
        // pending, and the data itself reaches JS as events.
        mSweeperP2P.startObserverSweeperDataByP2P(deviceId, downloadType, new SweeperP2PCallback() {
            public void onFailure(int code) {
                callback.reject(String.valueOf(code), "queryAlbumFileIndex error");
            }

            public void onSuccess() {
                L.d(TAG, "queryAlbumFileIndex success");
            }
        }, new SweeperP2PDataCallback() {
            public void onFailure(int code) {
                callback.reject(String.valueOf(code), "downloadFiles error");
            }

            public void receiveData(int dataType, SweeperP2PBean bean) {
                // Each delivered bean goes to JS; the event carries the bean's own type, not
                // dataType.
                fileToByte(bean);
            }
        });
    }

    private void fileToByte(SweeperP2PBean sweeperP2PBean) {
        if (sweeperP2PBean != null) {
            // The length is logged only when data exists, while the event is sent with whatever
            // data the bean holds.
            if (sweeperP2PBean.getData() != null) {
                L.i(TAG, "send file data to RN: datatype-dataSize:" + sweeperP2PBean.getType() + "-" + sweeperP2PBean.getData().length());
            }
            WritableMap map = Arguments.createMap();
            map.putInt("type", sweeperP2PBean.getType());
            map.putString("data", sweeperP2PBean.getData());
            RNComponentUtil.sendEvent(mContext, "onMapDataReceiveByP2P", map);
        } else {
            L.e(TAG, "=====>>>>>>>> SweeperP2PBean is null");
        }
    }

    @ReactMethod
    @Override
    public void stopObserverSweeperDataByP2P (Promise callback) {
        if (mSweeperP2P == null) {
            callback.reject("no init");
            return;
        }

        // Resolves with null once the SDK confirms the stop, or rejects with the failure code as a
        // string.
        mSweeperP2P.stopObserverSweeperDataByP2P(new SweeperP2PCallback() {
            public void onFailure(int code) {
                callback.reject(String.valueOf(code), "stopObserverSweeperDataByP2P error");
            }

            public void onSuccess() {
                callback.resolve(null);
            }
        });
    }

    /**
     * Settles the connect promise: resolve with null on success, reject with the numeric code as a
     * string on failure.
     */
    public static class SweeperP2PCallbackImpl implements  SweeperP2PCallback {

        private final WeakReference<ReactApplicationContext> outerClassRef;
        private final WeakReference<Promise> callbackRef;
        private final Promise promise;

        public SweeperP2PCallbackImpl(ReactApplicationContext context, Promise callback) {
            this.outerClassRef = new WeakReference<>(context);
            this.promise = callback;
            this.callbackRef = new WeakReference<>(callback);
        }

        public void onFailure(final int code) {
            ReactApplicationContext context = outerClassRef.get();
            Promise callback = callbackRef.get();
            if (callback != null) {
                callback.reject(String.valueOf(code), "connect error");
            }

            // The context is only needed for the extra error event; if it has been collected that
            // event is skipped, while the promise is still rejected.
            if (context != null) {
                // Report in case of abnormal cluster connection
                if (code == -9006) {
                    RNComponentUtil.sendEvent(context, "onP2PError", Arguments.createMap());
                }
            }
        }

        public void onSuccess() {
            Promise callback = callbackRef.get();
            if (callback != null) {
                callback.resolve(null);
            }
        }


    }

    @Override
    public void onMapDataReceiveByP2P(ReadableMap event) {
        if(getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onMapDataReceiveByP2P", event);
        }
    }

    @Override
    public void onP2PError(ReadableMap event) {
        if(getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onP2PError", event);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Teardown order: unsubscribe, then stop the transfer connection, then deinit P2P. If no
        // activity is current at this point, getDeviceID yields "" for the deinit call.
        disSubscribeDevice();
        stopConnect();
        deInitP2PSDK(getDeviceID());
    }

    public static String byte2HexStr(byte[] b) {
        String stmp = "";
        String result = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns negative bytes into 0..255, and single digits get a leading
            // zero; for example {0x0A, (byte) 0xFF} gives "0AFF".
            stmp = Integer.toHexString(b[n] & 0xFF);
            result += ((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return result.toUpperCase();
    }


    public static int getSDKProviderByDeviceBean(DeviceBean dev) {
        return CameraConstant.getSdkProvider(dev);
    }

    /**
     * 根据名称返回文件对应类型。
     *
     * @param fileName 文件名称。
     * @return 返回文件对应类型。
     */
    public int fileType(String fileName) {
        // The prefixes do not overlap, so the order of checks does not change the result: "map_1"
        // gives 0, "cleanPath_1" gives 1, "navPath_1" gives 3, and anything else gives -1; 2 is
        // never returned.
        if (fileName.startsWith(CLEANPATH_TAG)) {
            return 1;
        } else if (fileName.startsWith(MAP_TAG)) {
            return 0;
        } else if (fileName.startsWith(NAVPATH_TAG)) {
            return 3;
        }
        return -1;
    }
}
