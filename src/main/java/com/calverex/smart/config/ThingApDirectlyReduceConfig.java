/*
 * Singleton that drives a device configuration over the local network through HardwareManager.
 * startConfig reads localKey from the connectInfo JSON, stores the result listener, holds the
 * application context weakly, starts the hardware service and registers for both listener types.
 * onFind takes the first discovered gateway and, if its active value is 4, records its id and adds
 * it with the local key. onDevUpdate for that id caches the bean in the hardware plugin and sends
 * a LAN_REQUEST_DEVICE_TYPE command. onDevResponse decodes the reply and reports it. Any result or
 * command error calls stopConfig, which releases callbacks, channels and listeners.
 */
package com.calverex.smart.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.hardware.HardwareEventListener;
import com.calverex.sdk.hardware.HardwareListener;
import com.calverex.sdk.hardware.HardwareManager;
import com.calverex.sdk.hardware.LocalControlCallback;
import com.calverex.sdk.hardware.bean.HResponse;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.device.ThingNetworkApi;
import com.calverex.smart.android.device.ThingNetworkInterface;
import com.calverex.smart.android.device.callback.ApConfigUDPDataCallback;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.interior.api.IThingHardwarePlugin;
import com.calverex.smart.interior.hardware.IDeviceHardwareResultListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ThingApDirectlyReduceConfig implements HardwareListener,HardwareEventListener,IThingAPDirectlyConfig {

    private static final String TAG = "ThingApDirectlyReduceConfig";
    private final static int AP_CONFIG_STEP_CANCEL_DEVICE = 3;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ThingApDirectlyReduceConfig INSTANCE = null;

    /**
     * Holds the application context weakly so the singleton does not keep it alive.
     */
    private WeakReference<Context> mContext;


    /**
     * Set by onFind; onDevUpdate matches against it, and it is the target of the command.
     */
    private String mDeviceId;

    /**
     * Read from the schema; used both when adding the gateway and to decrypt version 3.3
     * responses.
     */
    private String mLocalKey;

    private IDeviceHardwareResultListener mResultListener;

    private ApConfigUDPDataCallback mApConfigResultCallback;

    /**
     * Set to the cancel step by stopConfig.
     */
    private final AtomicInteger mAPConfigStep = new AtomicInteger();



    /**
     * 设置 gateway 信息监听
     */
    private void connectToQueryDeviceInfo() {
        Context context = mContext.get();
        if (context != null) {
            HardwareManager.getInstance().startService(context);
        }
        // 监听网关 信息
        HardwareManager.getInstance().registerListener((HardwareListener) this);
        HardwareManager.getInstance().registerListener((HardwareEventListener) this);
    }

    /**
     * 返回T实例
     *
     * @return T instance
     */
    public static ThingApDirectlyReduceConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (ThingApDirectlyReduceConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThingApDirectlyReduceConfig();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Results are delivered only while a listener is set. stopConfig sets it to null, so only the
     * first success or error reaches the caller.
     */
    private void onActivatorError(int errorCode, String errorMsg) {
        if (mResultListener != null) {
            mResultListener.onError(String.valueOf(errorCode), errorMsg);
            stopConfig();
        }
    }

    private void onActivatorSuccess(String result) {
        if (mResultListener != null) {
            mResultListener.onSuccess(result);
            stopConfig();
        }
    }

    @Override
    public void onDevResponse(HResponse hResponse) {
        L.i(TAG, "response: " + JSON.toJSONString(hResponse));
        // Only device-type frames are handled; other frame types are only logged.
        if (hResponse.getType() == FrameTypeEnum.LAN_REQUEST_DEVICE_TYPE.getType()) {
            byte[] data = null;
            // A non-zero code is reported as an error with an empty message.
            if (hResponse.getCode() != 0) {
                onActivatorError(hResponse.getCode(), "");
                return;
            }
            // If checkHgwVersion accepts 3.4, the payload is used as is. If it accepts 3.3, the
            // payload is AES-decrypted with mLocalKey. Otherwise data stays null and success is
            // reported with an empty string.
            if (ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.4F)) {
                data = hResponse.getDataBinary();
            } else if (ThingUtil.checkHgwVersion(hResponse.getVersion(), 3.3F)) {
                data = ThingNetworkApi.parseAesData(hResponse.getDataBinary(), mLocalKey);
            }
            byte[] d = data;
            // new String uses the platform default charset.
            onActivatorSuccess(d != null ? new String(d) : "");
        }
    }

    @Override
    public void onDevUpdate(HgwBean hgwBean, boolean z) {
        // Acts only on the gateway chosen in onFind and only when the flag is true. It caches the
        // bean, then sends the device-type request with an empty payload.
        if (hgwBean.getGwId().equals(mDeviceId) && z) {
            IThingHardwarePlugin pluginService = PluginManager.service(IThingHardwarePlugin.class);
            if (null != pluginService) {
                L.i(TAG,"put gwId -> " + hgwBean.getGwId());
                pluginService.getHardwareInstance().putHgwBean(hgwBean.getGwId(), hgwBean);
            }

            //逆向控制直接DATA数据为空
            HardwareManager.getInstance().sendCommand(mDeviceId, FrameTypeEnum.LAN_REQUEST_DEVICE_TYPE.getType(), new byte[0], new LocalControlCallback() {
                @Override
                public void onError(String code, String error) {
                    // A command failure goes straight to the listener and ends the configuration.
                    L.w(TAG, "local control error " + code + ":" + error);
                    if (mResultListener != null) {
                        mResultListener.onError(code, error);
                        stopConfig();
                    }
                }

                @Override
                public void onSuccess() {
                    // Success here only logs; the result itself arrives through onDevResponse.
                    L.w(TAG, "local control success");
                }
            });
        }
    }

    @Override
    public void onFind(List<HgwBean> list) {
        HgwBean hgwBean;
        // Only the first gateway in the list is examined; the rest are ignored.
        if (list != null && !list.isEmpty()) {
            Iterator<HgwBean> it = list.iterator();
            if (it.hasNext()) {
                hgwBean = it.next();
                L.i(TAG, "onFind: " + hgwBean.toString());
                if (hgwBean.getActive() == 4) {
                    mDeviceId = hgwBean.gwId;
                    L.i(TAG, "onFind connect hgwBean: " + hgwBean);
                    HardwareManager.getInstance().addHgw(hgwBean, mLocalKey, 0);
                }
            }
        }
    }


    @Override
    public void startConfig(Context context, String connectInfo, IDeviceHardwareResultListener resultListener) {
        L.i(TAG, "startConfig, schemaInfo:" + connectInfo);
        if (context == null) {
            L.i(TAG, "context is null");
            return;
        }
        if (connectInfo == null) {
            L.i(TAG, "schema is null");
            return;
        }
        // For example, {"localKey":"k"} sets mLocalKey to "k". A schema without localKey stops
        // here before any listener or state is stored.
        JSONObject schemaObject = JSON.parseObject(connectInfo);
        mLocalKey = schemaObject.getString("localKey");
        if (mLocalKey == null) {
            L.i(TAG, "schema data's mLocalKey is error");
            return;
        }
        // The listener is stored only after validation; the earlier returns leave the previous
        // listener in place and call nothing.
        this.mResultListener = resultListener;
        // The application context is stored instead of the given one, so an activity passed in is
        // not retained.
        this.mContext = new WeakReference<>(context.getApplicationContext());
        if (this.mContext.get() == null) {
            L.i(TAG, "context is leak");
            return;
        }
        connectToQueryDeviceInfo();

    }

    /**
     * 停止配网，释放资源
     */
    @Override
    public void stopConfig() {
        L.i(TAG, "stopConfig");
        // Resets state in a fixed order: the cancel step, then the listener and UDP callback, the
        // TLS channel, UDP listening on port 6667, and finally both hardware listener
        // registrations.
        mAPConfigStep.set(AP_CONFIG_STEP_CANCEL_DEVICE);

        mResultListener = null;
        if (mApConfigResultCallback != null) {
            ThingNetworkInterface.getInstance().removeApConfigResultCallback(mApConfigResultCallback);
            mApConfigResultCallback = null;
        }
        ThingNetworkInterface.closeTlsChannel();
        ThingNetworkInterface.shutDownUDPListen(6667);
        HardwareManager.getInstance().unregisterListener((HardwareListener) this);
        HardwareManager.getInstance().unregisterListener((HardwareEventListener) this);
    }
}
