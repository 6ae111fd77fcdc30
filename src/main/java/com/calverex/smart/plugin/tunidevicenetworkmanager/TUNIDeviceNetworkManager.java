/*
 * Implements the backup Wi-Fi plugin by keeping one DeviceNetSetManager per contextId and
 * translating between the plugin's beans and the SDK's Wi-Fi beans. getDeviceNetworkManager must
 * run first: it creates the manager for a deviceId and stores it in managerHashMap. Every other
 * method reports INCORRECT_PARAM through fail when its contextId is null or unregistered. The
 * ability checks and hash generation answer synchronously, while list reads, current-network
 * reads, switching and list updates answer from the manager's asynchronous IThingDataCallback. All
 * asynchronous calls except the list read also create a TimeoutController around fail, start it
 * before the request and cancel it in both callbacks before reporting.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkBackupModel;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkInfo;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.SwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.UpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.WifiInfo;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method has the same shape: check contextId, fetch the manager registered for it,
 * convert the params into SDK beans, call the manager, then turn the answer into a response bean
 * sent through success or an error sent through fail.
 */
public class TUNIDeviceNetworkManager extends ThingBaseUniPlugin implements ITUNIDeviceNetworkManagerSpec {

    private final static String TAG = "TUNIDeviceNetworkManager";
    /**
     * Maps a caller's contextId to the manager created for it. Only getDeviceNetworkManager adds
     * entries, and no method here removes them, so a registered contextId stays usable for the
     * life of this plugin instance.
     */
    private HashMap<String, DeviceNetSetManager> managerHashMap = new HashMap<>();
    public TUNIDeviceNetworkManager (TUNIContext context){
        super(context);
    }

    /**
     * Turns a caller's NetworkInfo into the SDK's CurrentWifiInfoBean for the can-switch and
     * can-update checks. ssid, hash, network and signal are copied directly, and flags travel in
     * originJSONString as a JSON object. For example, flags 3 gives {"flags":3}. Returns null only
     * when building that JSON throws, and both callers report null as METHOD_UNKNOWN.
     */
    private CurrentWifiInfoBean SwitchNetworkInfoToCurrentWifiInfoBean(NetworkInfo networkInfo) {

        CurrentWifiInfoBean bean = new CurrentWifiInfoBean();
       bean.ssid = networkInfo.ssid;
       bean.hash = networkInfo.hashValue;
       bean.network = networkInfo.network;
       bean.signal = networkInfo.signal;
       JSONObject jsonObject = new JSONObject();

       try {
           // Set before the flags check, so the bean's originJSONString is never null even when
           // the caller sent no flags.
           bean.originJSONString = "";
           if (networkInfo.flags != null) {
               jsonObject.put("flags", networkInfo.flags);
               bean.originJSONString = jsonObject.toString();
           }
       } catch (JSONException e) {
           e.printStackTrace();
           // Callers learn that the conversion failed from a null return rather than from a partly
           // filled bean.
           return null;
       }

       return bean;
    }

    /**
     * Answers synchronously: the boolean from isSupportBackupNetwork goes straight into the
     * response and to success. No device callback or TimeoutController is set up here.
     */
    @Override
    @WorkerThread
    public void checkBackupNetworkAbility(@NonNull CheckBackupNetworkAbilityParams checkBackupNetworkAbilityParams, ITUNIChannelCallback<ThingPluginResult<CheckBackupNetworkAbilityResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null contextId cannot match any registered entry. It is rejected before the lookup
        // with the same error code used for an unknown contextId.
        if (checkBackupNetworkAbilityParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, checkBackupNetworkAbilityParams.contextId+"is incorrect");
            return;
        }
        // The manager must have been stored by an earlier getDeviceNetworkManager call with this
        // same contextId.
        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(checkBackupNetworkAbilityParams.contextId);
        if (deviceNetSetManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, checkBackupNetworkAbilityParams.contextId+"is incorrect");
            return;
        }
        boolean result = deviceNetSetManager.isSupportBackupNetwork();
        CheckBackupNetworkAbilityResponse response = new CheckBackupNetworkAbilityResponse();
        response.result = result;
        TUNIResultUtil.success(success, response);
    }

    /**
     * Converts params.info and asks canSwitchDeviceWiFi. The boolean reaches success whether it is
     * true or false, so fail here means only an unregistered contextId or a failed conversion,
     * never a "cannot switch" answer.
     */
    @Override
    @WorkerThread
    public void checkWhetherCanSwitchBackupNetwork(@NonNull CheckWhetherCanSwitchBackupNetworkParams checkWhetherCanSwitchBackupNetworkParams, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanSwitchBackupNetworkResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkWhetherCanSwitchBackupNetworkParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, checkWhetherCanSwitchBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(checkWhetherCanSwitchBackupNetworkParams.contextId);
        if (deviceNetSetManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, checkWhetherCanSwitchBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        CurrentWifiInfoBean currentWifiInfoBean = SwitchNetworkInfoToCurrentWifiInfoBean(checkWhetherCanSwitchBackupNetworkParams.info);
        if (currentWifiInfoBean != null) {
            boolean result = deviceNetSetManager.canSwitchDeviceWiFi(currentWifiInfoBean);
            CheckWhetherCanSwitchBackupNetworkResponse response = new CheckWhetherCanSwitchBackupNetworkResponse();
            response.result = result;
            TUNIResultUtil.success(success, response);
        } else {
            // METHOD_UNKNOWN separates a conversion failure from the INCORRECT_PARAM used for a
            // bad contextId.
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "SwitchNetworkInfoToCurrentWifiInfoBean fail");
        }

    }

    /**
     * Follows the same steps as checkWhetherCanSwitchBackupNetwork, but checks the converted bean
     * with canUpdateDeviceBackupWiFiList. A false answer still goes to success.
     */
    @Override
    @WorkerThread
    public void checkWhetherCanUpdateBackupNetwork(@NonNull CheckWhetherCanUpdateBackupNetworkParams checkWhetherCanUpdateBackupNetworkParams, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanUpdateBackupNetworkResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (checkWhetherCanUpdateBackupNetworkParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, checkWhetherCanUpdateBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(checkWhetherCanUpdateBackupNetworkParams.contextId);
        if (deviceNetSetManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, checkWhetherCanUpdateBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        CurrentWifiInfoBean currentWifiInfoBean = SwitchNetworkInfoToCurrentWifiInfoBean(checkWhetherCanUpdateBackupNetworkParams.info);
        if (currentWifiInfoBean != null) {
            boolean result = deviceNetSetManager.canUpdateDeviceBackupWiFiList(currentWifiInfoBean);
            CheckWhetherCanUpdateBackupNetworkResponse response = new CheckWhetherCanUpdateBackupNetworkResponse();
            response.result = result;
            TUNIResultUtil.success(success, response);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "SwitchNetworkInfoToCurrentWifiInfoBean fail");
        }
    }

    /**
     * Builds a backup-network entry without contacting the device. The device bean is found by the
     * manager's deviceId, and its local key, the ssid and the password are joined in that order
     * and hashed. With local key "k", ssid "home" and password "pw", the input to
     * SHA256Util.getBase64Hash is "khomepw". The response returns ssid and password unchanged
     * beside that hash, in the NetworkBackupModel shape that updateBackupNetwork accepts.
     */
    @Override
    @WorkerThread
    public void generateBackupNetworkInfo(@NonNull GenerateBackupNetworkInfoParams generateBackupNetworkInfoParams, ITUNIChannelCallback<ThingPluginResult<GenerateBackupNetworkInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (generateBackupNetworkInfoParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, generateBackupNetworkInfoParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(generateBackupNetworkInfoParams.contextId);
        if (deviceNetSetManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, generateBackupNetworkInfoParams.contextId+"is incorrect");
            return;
        }
        DeviceBean bean = ThingOSDevice.getDeviceBean(deviceNetSetManager.getDeviceId());
        String hashValue = "";
        // A missing device bean, or a null or empty local key, stops the call with METHOD_UNKNOWN.
        // No entry is produced whose hash would rest only on ssid and password.
        if (bean != null && bean.getLocalKey() != null && !bean.getLocalKey().isEmpty()) {
            hashValue = bean.getLocalKey()+generateBackupNetworkInfoParams.wifiInfo.ssid + generateBackupNetworkInfoParams.wifiInfo.password;
            hashValue = SHA256Util.getBase64Hash(hashValue);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "devicebean err");
            return;
        }
        GenerateBackupNetworkInfoResponse response = new GenerateBackupNetworkInfoResponse();
        NetworkBackupModel networkBackupModel = new NetworkBackupModel();
        WifiInfo wifiInfo = generateBackupNetworkInfoParams.wifiInfo;
        networkBackupModel.ssid = wifiInfo.ssid;
        networkBackupModel.password = wifiInfo.password;
        networkBackupModel.hashValue = hashValue;
        response.info = networkBackupModel;
        TUNIResultUtil.success(success, response);
    }

    /**
     * Reads the list stored on the device through getDeviceBackupWiFiList and answers from its
     * callback. Unlike the other asynchronous methods, it starts no TimeoutController, so the
     * reply depends only on the manager calling back.
     */
    @Override
    @WorkerThread
    public void getBackupNetworkInfos(@NonNull GetBackupNetworkInfosParams getBackupNetworkInfosParams, ITUNIChannelCallback<ThingPluginResult<GetBackupNetworkInfosResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        if (getBackupNetworkInfosParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, getBackupNetworkInfosParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(getBackupNetworkInfosParams.contextId);
        if (deviceNetSetManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, getBackupNetworkInfosParams.contextId+"is incorrect");
            return;
        }
        deviceNetSetManager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                if (result != null) {
                    GetBackupNetworkInfosResponse response = new GetBackupNetworkInfosResponse();
                    // maxNum arrives as a string. A missing or non-numeric value is reported
                    // through fail.
                    try {
                        response.maxNum = Integer.parseInt(result.maxNum);
                    } catch (NumberFormatException e) {
                        TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "maxNum is incorrect");
                        return;
                    }
                    // The SDK bean and the plugin model name fields differently: hash becomes
                    // hashValue and passwd becomes password. updateBackupNetwork maps them back
                    // the other way, so a list read here can be sent back unchanged.
                    List<NetworkBackupModel> networkBackupModels = new ArrayList<>();
                    for (BackupWifiBean bean : result.backupList) {
                        NetworkBackupModel networkBackupModel = new NetworkBackupModel();
                        networkBackupModel.ssid = bean.ssid;
                        networkBackupModel.hashValue = bean.hash;
                        networkBackupModel.password = bean.passwd;
                        networkBackupModels.add(networkBackupModel);
                    }
                    response.infos = networkBackupModels;
                    TUNIResultUtil.success(success, response);
                }else {
                    // A null result is reported as an error, not as an empty list with a maxNum.
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "result is empty");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The SDK's own errorCode and errorMessage are passed to fail alongside
                // METHOD_UNKNOWN, so the caller sees the device-side reason.
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }

    /**
     * Asks the device for the network it is connected to and converts the reply into NetworkInfo.
     * The TimeoutController holding fail is started with 10L before the request, and each callback
     * cancels it before reporting.
     */
    @Override
    @WorkerThread
    public void getCurrentNetworkInfo(@NonNull GetCurrentNetworkInfoParams getCurrentNetworkInfoParams, ITUNIChannelCallback<ThingPluginResult<GetCurrentNetworkInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getCurrentNetworkInfoParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, getCurrentNetworkInfoParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(getCurrentNetworkInfoParams.contextId);
        if (deviceNetSetManager == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, getCurrentNetworkInfoParams.contextId+"is incorrect");
            return;
        }

        TimeoutController timeoutController = new TimeoutController(fail);
        timeoutController.startCountDown(10L);
        deviceNetSetManager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i(TAG, "getDeviceCurrentNetInfo onError,errorCode:"+errorCode+",errorMessage:"+errorMessage);
                timeoutController.cancel();
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                L.i(TAG, "getDeviceCurrentNetInfo onSuccess,result:"+result);
                timeoutController.cancel();
                GetCurrentNetworkInfoResponse response = new GetCurrentNetworkInfoResponse();
                NetworkInfo networkInfo = new NetworkInfo();
                networkInfo.ssid = result.ssid;
                networkInfo.network = result.network;
                networkInfo.signal = result.signal;
                networkInfo.hashValue = result.hash;
                // flags stays null unless originJSONString holds a readable integer under "flags".
                // This reverses the {"flags":n} form that SwitchNetworkInfoToCurrentWifiInfoBean
                // writes.
                networkInfo.flags = null;
                // The contains check skips JSON parsing for strings that never mention the key. A
                // string {"flags":3} gives flags 3, while {"flags":"x"} makes getInt throw, which
                // is caught below.
                if (result.originJSONString != null && result.originJSONString.contains("flags")) {
                    try {
                        JSONObject object = new JSONObject(result.originJSONString);
                        networkInfo.flags = object.getInt("flags");
                    }catch (Exception e) {
                        // An unreadable flags entry (the text may name "flags" elsewhere, e.g. in
                        // the ssid) leaves flags null, and only success is sent.
                        L.i(TAG, "getDeviceCurrentNetInfo flags unreadable: " + e.getMessage());
                    }
                }
                response.info = networkInfo;
                TUNIResultUtil.success(success, response);
            }
        });
    }

    /**
     * Registers a DeviceNetSetManager for deviceId under contextId and reports a bare success. If
     * contextId already has a manager, that manager is kept and this call's deviceId is not used.
     * One contextId therefore stays bound to the first device registered with it.
     */
    @Override
    @WorkerThread
    public void getDeviceNetworkManager(@NonNull GetDeviceNetworkManagerParams getDeviceNetworkManagerParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getDeviceNetworkManagerParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, getDeviceNetworkManagerParams.contextId+"is incorrect");
            return;
        }

        // deviceId is required even when a manager already exists for contextId, although only a
        // newly created manager uses it.
        if (getDeviceNetworkManagerParams.deviceId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, getDeviceNetworkManagerParams.deviceId+"is incorrect");
            return;
        }

        DeviceNetSetManager deviceNetSetManager = managerHashMap.get(getDeviceNetworkManagerParams.contextId);
        if (deviceNetSetManager == null) {
            DeviceNetSetManager managerResult = new DeviceNetSetManager(getDeviceNetworkManagerParams.deviceId);
            managerHashMap.put(getDeviceNetworkManagerParams.contextId, managerResult);
        }
        // Success carries no payload: the caller's own contextId serves as the handle in every
        // later call.
        TUNIResultUtil.success(success);
    }

    /**
     * Switches the device either to a network already in its stored list, chosen by hashValue, or
     * to a new network given by ssid and password. hashValue takes precedence when both are set.
     * The stored-network switch gets 120L on the TimeoutController, twelve times the 10L given to
     * the other requests.
     */
    @Override
    @WorkerThread
    public void switchBackupNetwork(@NonNull SwitchBackupNetworkParams switchBackupNetworkParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (switchBackupNetworkParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, switchBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager managerResult = managerHashMap.get(switchBackupNetworkParams.contextId);
        if (managerResult == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, switchBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        TimeoutController timeoutController = new TimeoutController(fail);
        // A non-null hashValue selects a stored network, and any wifiInfo sent alongside it is
        // ignored.
        if (switchBackupNetworkParams.hashValue != null) {
            timeoutController.startCountDown(120L);
            managerResult.switchToBackupWifi(switchBackupNetworkParams.hashValue, new IThingDataCallback<SwitchWifiResultBean>() {
                @Override
                public void onSuccess(SwitchWifiResultBean result) {
                    timeoutController.cancel();
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    timeoutController.cancel();
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
                }
            });
        }else if (switchBackupNetworkParams.wifiInfo != null) {
            timeoutController.startCountDown(10L);
            managerResult.switchToNewWifi(switchBackupNetworkParams.wifiInfo.ssid, switchBackupNetworkParams.wifiInfo.password, new IThingDataCallback<SwitchWifiResultBean>() {
                @Override
                public void onSuccess(SwitchWifiResultBean result) {
                    timeoutController.cancel();
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    timeoutController.cancel();
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
                }
            });
        }
        else {
            // With neither hashValue nor wifiInfo there is nothing to switch to. The controller
            // created above is never started on this path.
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "params is incorrect");
        }

    }

    /**
     * Sends the caller's networks list, in its original order, to the device through
     * updateDeviceBackupWiFiList after turning each NetworkBackupModel into a BackupWifiBean. An
     * empty networks list is sent as an empty list. The request gets 10L on the TimeoutController,
     * and a null result in onSuccess is still reported through fail.
     */
    @Override
    @WorkerThread
    public void updateBackupNetwork(@NonNull UpdateBackupNetworkParams updateBackupNetworkParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (updateBackupNetworkParams.contextId == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, updateBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        DeviceNetSetManager managerResult = managerHashMap.get(updateBackupNetworkParams.contextId);
        if (managerResult == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, updateBackupNetworkParams.contextId+"is incorrect");
            return;
        }
        // Field names are mapped to the SDK's: password to passwd and hashValue to hash. Entries
        // from generateBackupNetworkInfo or getBackupNetworkInfos therefore fit without change.
        List<BackupWifiBean> list = new ArrayList();
        for (NetworkBackupModel networkBackupModel : updateBackupNetworkParams.networks) {
            BackupWifiBean bean = new BackupWifiBean();
            bean.ssid = networkBackupModel.ssid;
            bean.passwd = networkBackupModel.password;
            bean.hash = networkBackupModel.hashValue;
            list.add(bean);
        }
        TimeoutController timeoutController = new TimeoutController(fail);
        timeoutController.startCountDown(10L);
        managerResult.updateDeviceBackupWiFiList(list, new IThingDataCallback<BackupWifiResultBean>() {
            @Override
            public void onSuccess(BackupWifiResultBean result) {
                timeoutController.cancel();
                // Only a non-null result counts as success; the result's contents are not passed
                // back to the caller.
                if (result != null) {
                    TUNIResultUtil.success(success);
                }else {
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "result is empty");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                timeoutController.cancel();
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }

}
