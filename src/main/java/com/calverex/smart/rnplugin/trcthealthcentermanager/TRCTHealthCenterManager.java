/*
 * Exposes health data and health-connect operations to JavaScript as a React Native module. Each
 * method looks up its backing service from the micro-service manager on every call, and the module
 * holds no state of its own. Results from HealthDataService or HealthConnectService are turned
 * into callback invocations. Record insertion parses a JSON array before handing it over, and
 * generic API requests are serialized into a JSON string body.
 */
package com.calverex.smart.rnplugin.trcthealthcentermanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.connect.api.HealthConnectService;
import com.calverex.smart.health.connect.api.bean.RecordData;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.Map;

@ReactModule(name = "TRCTHealthCenterManager")
public class TRCTHealthCenterManager extends ReactContextBaseJavaModule implements ITRCTHealthCenterManagerSpec {

    public TRCTHealthCenterManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTHealthCenterManager";
    }


    @Override
    @ReactMethod()
    public void getHealthConnectStatus(Callback callback) {

        HealthConnectService healthConnectService = MicroContext.getServiceManager().findServiceByInterface(HealthConnectService.class.getName());

        // Codes passed to the callback: -1 when the service cannot be found, and any nonzero
        // availability code unchanged. Once availability returns 0, the permission check decides
        // between 0 (granted), 2 (not granted) and -2 (check failed).
        if (healthConnectService != null) {
            int checkCode = healthConnectService.checkAvailability(getReactApplicationContext());
            if (checkCode == 0) {
                healthConnectService.checkPermissions(new HealthConnectService.CheckCallBack() {
                    @Override
                    public void onSuccess(boolean isOwnerGrant) {
                        if (callback != null) {
                            if (isOwnerGrant) {
                                callback.invoke(0);
                            } else {
                                callback.invoke(2);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (callback != null) {
                            callback.invoke(-2);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.invoke(checkCode);
                }
            }
        } else {
            if (callback != null) {
                callback.invoke(-1);
            }
        }
    }

    @Override
    @ReactMethod()
    public synchronized void getApiVersion(Callback callback) {
        HealthDataService healthService = MicroContext.getServiceManager().findServiceByInterface(HealthDataService.class.getName());
        // The callback is skipped entirely when the service is missing, so JavaScript gets no
        // answer rather than an error in that case.
        if (healthService != null && callback != null) {
            callback.invoke(healthService.getApiVersion());
        }
    }

    @Override
    @ReactMethod
    public void insertRecords(String recordsJson, Callback onSuccessExecute, Callback onDefeatExecute) {

        HealthConnectService healthConnectService = MicroContext.getServiceManager().findServiceByInterface(HealthConnectService.class.getName());

        // Any exception inside this block, including a failed parse or a missing
        // HealthConnectService, is turned into the failure code "-1002". Errors the service
        // reports later through its callback pass their own code string instead.
        try {
            ArrayList<RecordData> dataList = new ArrayList<>(JSON.parseArray(recordsJson, RecordData.class));
            healthConnectService.insertRecords(dataList, new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    if (onSuccessExecute != null) {
                        // Success always reports true, whatever Boolean the service passed.
                        onSuccessExecute.invoke(true);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (onDefeatExecute != null) {
                        onDefeatExecute.invoke(code);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (onDefeatExecute != null) {
                onDefeatExecute.invoke("-1002");
            }
        }

    }

    @Override
    @ReactMethod()
    public void requestApi(String api, ReadableMap requestData, Callback success, Callback failure) {
        HealthDataService healthService = MicroContext.getServiceManager().findServiceByInterface(HealthDataService.class.getName());
        // The ReadableMap is copied entry by entry into a fastjson object so it can be serialized
        // as the string body; for example {type: "day"} becomes "{"type":"day"}".
        JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, Object> entry : requestData.toHashMap().entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        // When the service is missing, neither callback is invoked.
        if (healthService != null) {
            healthService.requestApi(api, JSON.toJSONString(jsonObject), new HealthDataService.HealthCallback() {
                @Override
                public void onSuccess(String result) {
                    if (success != null) {
                        success.invoke(result);
                    }
                }

                @Override
                public void onFailure(String errorCode, int errorMsg) {
                    if (failure != null) {
                        // The failure callback receives two arguments: the error code string, then
                        // the integer second value.
                        failure.invoke(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void postDataChannel(String type, String value) {
        HealthDataService healthService = MicroContext.getServiceManager().findServiceByInterface(HealthDataService.class.getName());
        if (healthService != null) {
            // Fire-and-forget: there is no callback, and the call is dropped if the service is
            // missing.
            healthService.postDataChannel(type, value);
        }
    }

    @Override
    @ReactMethod()
    public void isLocalDataDevice(String deviceId, Callback onSuccessExecute, Callback onDefeatExecute) {
        HealthDataService healthService = MicroContext.getServiceManager().findServiceByInterface(HealthDataService.class.getName());
        if (healthService != null) {
            healthService.isLocalDataDevice(deviceId, new HealthDataService.LocalCallback() {
                @Override
                public void run(boolean isAvailable) {
                    // The boolean result is split across the two callbacks: true goes to the
                    // success callback and false to the failure callback. Nothing is sent if the
                    // service is missing.
                    if (isAvailable) {
                        if (onSuccessExecute != null) {
                            onSuccessExecute.invoke(true);
                        }
                    } else {
                        if (onDefeatExecute != null) {
                            onDefeatExecute.invoke(false);
                        }
                    }
                }
            });
        }

    }
}
