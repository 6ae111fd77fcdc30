package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import com.dorbevo.sdk.device.bean.APPairStatus;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.device.bean.DevAllSettings;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.DevInfo;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.listener.OnDeviceFormatInfoListener;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.jni.DorbevoCmdNative;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnAPPairStatusResultListener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.listener.OnGetBatteryListener;
import com.dorbevo.sdk.listener.OnGetDevInfoListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.log.NLog;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

// Manages commands sent to dorbevo devices.
// These are the camera, device and access-point command methods, which check the
// connection first and then post each result back to the main thread.
public class DeviceCmdService implements OnConnectStateChangedListener {
    /**
     * Used to reach the DorbevoNative singleton and the service instance that checkConn reads
     * connection state from.
     */
    private Context ctx;
    /**
     * Every native callback result reaches listeners through this handler, except the early -1
     * failures, which are delivered directly.
     */
    private Handler handler;
    private DorbevoCmdNative cmdNative;
    /**
     * Holds the uuids of devices connected in AP mode. Membership in this list decides whether a
     * command takes the AP path or waits on checkConn.
     */
    private List<String> apConnList;

    //camera
    public void camUnbind(String uuid, String userId, OnActionResultListener listener) {
        // Every camera and device command first waits on checkConn; a -1 from it stops the command
        // before any native call is made.
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                // This -1 comes from checkConn on the main thread, so it is delivered directly
                // without going through handler.
                if(result == -1) {
                    // The listener is optional; a null listener means the command runs and its
                    // result is dropped.
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamUnbind(uuid, userId, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            // The native layer calls back on its own thread; posting to handler
                            // moves the result onto the handler's thread before the listener sees
                            // it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Version, package and md5 are passed to the native upgrade unchanged; nothing here checks
     * them.
     */
    public void camUpgrade(String uuid, String mode, String version, String pkt, String md5, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamUpgrade(uuid, mode, version, pkt, md5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camSetVidRotate(String uuid, boolean isRotate, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    // The native call takes an int rather than a boolean: 4 is sent for rotate and
                    // 5 for not rotate.
                    DorbevoNative.getInstance(ctx).nativeCamSetVidRotate(uuid, isRotate ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camStartAlarm(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamStartAlarm(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camStopAlarm(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamStopAlarm(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    //device
    public void getDevInfo(String uuid, OnGetDevInfoListener listener) {
        // getDevInfo only works for devices in apConnList, the AP-mode connections. For any other
        // uuid it reports -1 with null info at once and logs an error, with no connection wait.
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeGetDevInfo(uuid, new OnGetDevInfoListener() {
                @Override
                public void onDevInfo(final int code, final DevInfo info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onDevInfo(code, info);
                            }
                        }
                    });
                }
            });
        } else {
            // This failure is delivered on the caller's thread, not through handler, unlike the
            // success path.
            if(listener != null) {
                listener.onDevInfo(-1, null);
            }
            NLog.e("DeviceCmdService", "NOT Implement");
        }
    }

    /**
     * Clears all AP connections first, then asks the native layer to destroy every device
     * connection. Only the second step reports a result to the listener.
     */
    public void destroyAllConn(OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPCleanAllConn();
        DorbevoNative.getInstance(ctx).nativeDeviceConnDestroyAll(new OnActionResultListener() {
            @Override
            public void onResult(final int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onResult(code);
                        }
                    }
                });
            }
        });
    }

    public void getApMode(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetApModeStatus(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        // The device reports the switch as an int; only the value
                                        // 4 maps to true, and every other value is false.
                                        listener.onStateInfo(result, state == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void formatSdCard(String uuid, OnActionResultListener listener) {
        // A uuid in apConnList is handled over the AP path and skips checkConn entirely, because
        // an AP-mode device is already connected. Every other uuid takes the regular path, which
        // waits for the connection first.
        if(apConnList.contains(uuid)) { //device connected in AP mode
            // The AP path and the regular path call different native functions for the same
            // operation, so a change to one path does not affect the other.
            DorbevoNative.getInstance(ctx).nativeAPFmtSdcard(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceFmtCard(uuid, new OnActionResultListener() {
                            @Override
                            public void onResult(final int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void factoryReset(String uuid, OnActionResultListener listener) {
        // Factory reset follows the same split as formatting: AP-mode devices go straight to
        // nativeAPReset, and the rest wait on checkConn first.
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPReset(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceFactoryReset(uuid, new OnActionResultListener() {
                            @Override
                            public void onResult(final int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Unlike the V2 method, this one has no AP-mode branch, so AP-mode devices still wait on
     * checkConn here.
     */
    public void getCamAllSettings(String uuid, OnGetAllSettingsListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onGetAllSettings(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceAllSettings(uuid, new OnGetAllSettingsListener() {
                        @Override
                        public void onGetAllSettings(final int result, final DevAllSettings settings) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetAllSettings(result, settings);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * For AP-mode devices, the V2 settings are built from nativeAPGetBaseInfo rather than from the
     * full settings call.
     */
    public void getCamAllSettingsV2(String uuid, OnGetAllSettingsV2Listener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetBaseInfo(uuid, new OnGetAllSettingsV2Listener() {
                @Override
                public void onGetAllSettingsV2(final int result, final DevAllSettingsV2 settingsV2) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onGetAllSettingsV2(result, settingsV2);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onGetAllSettingsV2(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceAllSettingsV2(uuid, new OnGetAllSettingsV2Listener() {
                            @Override
                            public void onGetAllSettingsV2(final int result, final DevAllSettingsV2 settingsV2) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onGetAllSettingsV2(result, settingsV2);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void getCamRecordWithAudio(final String uuid, final OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetRecWithAud(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int result, final int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                // The same rule holds here: a state of exactly 4 means on.
                                listener.onStateInfo(result, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetCamRecordWithAudio(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int result, final int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onStateInfo(result, state == 4);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void getDetectCry(String uuid, OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            // The same native function serves both paths; its boolean argument is true for AP mode
            // and false for the regular connection.
            DorbevoNative.getInstance(ctx).nativeGetDetectCry(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int result, final int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onStateInfo(result, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetDetectCry(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int result, final int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onStateInfo(result, state == 4);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The two paths call different native functions, but both deliver a FormatInfo. On a
     * connection failure the info is null with code -1.
     */
    public void getFormatInfo(String uuid, OnDeviceFormatInfoListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetFmtInfo(uuid, new OnGetFormatInfoListener() {
                @Override
                public void onGetFormatInfo(final int result, final FormatInfo info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onDeviceFormatInfo(result, info);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onDeviceFormatInfo(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetFormatInfo(uuid, new OnGetFormatInfoListener() {
                            @Override
                            public void onGetFormatInfo(final int result, final FormatInfo info) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onDeviceFormatInfo(result, info);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The battery info is null whenever the result is -1 from the connection check; callers must
     * test the code before reading the info.
     */
    public void getBatteryLevel(String uuid, OnGetBatteryListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetBatteryLevel(uuid, new OnGetBatteryListener() {
                @Override
                public void onGetBatteryResult(final int result, final BatteryInfo info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onGetBatteryResult(result, info);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onGetBatteryResult(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetBatteryLevel(uuid, new OnGetBatteryListener() {
                            @Override
                            public void onGetBatteryResult(final int result, final BatteryInfo info) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onGetBatteryResult(result, info);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    //access point
    public void getAPPairStatus(OnAPPairStatusResultListener listener) {
        // Does not use checkConn: pair status comes from the access point and is not tied to any
        // device uuid. The uuid reported back comes from the native layer.
        DorbevoNative.getInstance(ctx).nativeAPGetPairStatus(new OnAPPairStatusResultListener() {
            @Override
            public void onResult(final int result, final APPairStatus pairStatus, final String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onResult(result, pairStatus, uuid);
                        }
                    }
                });
            }
        });
    }

    /**
     * isDeviceUuid is passed straight to the native HTTP pair-status query, and the result is
     * posted to the handler thread.
     */
    public void getAPHttpPairStatus(boolean isDeviceUuid, OnAPPairStatusResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPHttpGetPairStatus(isDeviceUuid, new OnAPPairStatusResultListener() {
            @Override
            public void onResult(final int result, final APPairStatus pairStatus, final String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onResult(result, pairStatus, uuid);
                        }
                    }
                });
            }
        });
    }

    //connection
    public void connecDorbevoDevice(List<DeviceConnInfo> connInfoList) {
        // Hands the whole list to cmdNative, which takes no listener; whether a device has
        // connected can be seen later through isConnected, which checkConn polls.
        cmdNative.connectDorbevoDeviceList(connInfoList);
    }

    public void checkConn(final String uuid, final OnActionResultListener listener) {
        // Blocks an io thread polling isConnected until the device connects or 10000 ms pass, then
        // delivers one Boolean on the main thread. The loop has no sleep, so it spins a core for
        // up to ten seconds while the device stays disconnected.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long startTime = System.currentTimeMillis();
                while(true) {
                    // Goes through DeviceCmdService.getInstance(ctx) rather than this object, so
                    // the connection state read is that of the instance getInstance returns.
                    boolean isConn = DeviceCmdService.getInstance(ctx).isConnected(uuid);
                    if (isConn) { //connected uuid
                        subscriber.onNext(true);
                        break;
                    }
                    // After 10000 ms the state is read once more and that value is sent, so a
                    // connection that arrives at the deadline still counts as success.
                    if(System.currentTimeMillis() - startTime >= 10000) { //timed out: report the current connection state
                        subscriber.onNext(DeviceCmdService.getInstance(ctx).isConnected(uuid));
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                if(listener != null) {
                    // Maps the wait onto the listener contract used everywhere in this class: 0
                    // means connected, -1 means not connected or failed.
                    listener.onResult(isSuccess ? 0 : -1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any exception while waiting is reported to the caller as -1, the same code as a
                // timeout, so callers cannot tell the two apart.
                NLog.e("DeviceCmdService", "wait conn exception");

                if(listener != null) {
                    listener.onResult(-1);
                }
            }
        });
    }
}
