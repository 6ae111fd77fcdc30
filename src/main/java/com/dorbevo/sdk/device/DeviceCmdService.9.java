package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;

import com.dorbevo.sdk.device.bean.APNetCfg;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.SoundDetectLevel;
import com.dorbevo.sdk.jni.DorbevoCmdNative;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnAPSendWiFiResultListener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import java.util.List;

/**
 * Routes device commands to DorbevoNative. Every result from the native layer is re-posted through
 * handler before it reaches the caller's listener. Devices listed in apConnList take the
 * access-point path. All others must pass checkConn first.
 */
public class DeviceCmdService implements OnConnectStateChangedListener {

    private Context ctx;
    private DorbevoCmdNative cmdNative;

    private OnConnectStateChangedListener connectStateChangedListener;
    private Handler handler;

    /**
     * UUIDs of devices reached through their own access point. It is read by contains() before any
     * other work, so it must be assigned before any setter that checks it runs.
     */
    private List<String> apConnList;

    // Switch values are passed to the native layer as 4 (on) and 5 (off).
    public void setMotionTrack(String uuid, boolean open, OnActionResultListener listener) {
        // When checkConn reports -1, the listener gets -1 directly in checkConn's callback and is
        // not re-posted through handler. Only the native result after a passed check goes through
        // handler.
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    // The native callback can arrive on a thread the caller does not own. Posting
                    // through handler delivers the listener result on handler's thread.
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionTrack(uuid, open ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void setOnConnectStateChangedListener(OnConnectStateChangedListener listener) {
        this.connectStateChangedListener = listener;
    }

    public void setPirV2(String uuid, PirStateV2 pirState, OnActionResultListener listener) {
        // Devices connected through their access point are addressed directly, without a connection check.
        if (apConnList.contains(uuid)) {
            // The boolean true marks the access-point route for this shared native call. The
            // branch that passes checkConn sends false to the same method.
            DorbevoNative.getInstance(ctx).nativeSetPirV2(uuid, true, pirState, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            // checkConn's callback only separates -1 from everything else. Any other value,
            // including other error codes, lets the command go ahead.
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetPirV2(uuid, false, pirState, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    public void setPowerOnAudioPlay(String uuid, boolean withAudio, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeSetOnlineAudioPlay(uuid, withAudio ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void setRecordWithAudio(String uuid, boolean open, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            // This is the same native method as the connected branch. Only the second argument
            // differs: true here, false there.
            DorbevoNative.getInstance(ctx).nativeSetWithAudio(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetWithAudio(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    public void setRotateImg(String uuid, boolean rotate, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            // This uses a separate AP-specific native entry point rather than a flag, unlike
            // setPirV2 and setRecordWithAudio.
            DorbevoNative.getInstance(ctx).nativeAPSetRotateImg(uuid, rotate ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetRotateImg(uuid, rotate ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    public void setSleep(String uuid, boolean sleep, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            // For the access-point route this uses nativeAPSetSleep. Connected devices use
            // nativeDeviceSetSleep after checkConn.
            DorbevoNative.getInstance(ctx).nativeAPSetSleep(uuid, sleep ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetSleep(uuid, sleep ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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
     * This only has a connection-checked path. Devices in apConnList are not given an access-point
     * route here.
     */
    public void setSoundAlertPlan(String uuid, List<AlertPlanItem> plans, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    // A null plans list becomes an empty array, so the native call always gets a
                    // non-null array. An empty list gives the same result as null.
                    AlertPlanItem[] items = new AlertPlanItem[0];
                    if(plans != null) {
                        // The list is copied into an array of exactly plans.size() elements in
                        // list order. For example, three plans give items[0..2].
                        items = new AlertPlanItem[plans.size()];
                        for (int i = 0; i < plans.size(); i++) {
                            items[i] = plans.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetSoundAlertPlan(uuid, items, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void setSoundAlertPlanV2(String uuid, List<AlertPlanItem> plans, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    // This null-to-empty conversion is the same as in setSoundAlertPlan. Only the
                    // native method called differs.
                    AlertPlanItem[] items = new AlertPlanItem[0];
                    if(plans != null) {
                        items = new AlertPlanItem[plans.size()];
                        for (int i = 0; i < plans.size(); i++) {
                            items[i] = plans.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetSoundAlertPlanV2(uuid, items, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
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
     * level is read only after checkConn passes. A null level therefore fails inside the callback,
     * not when this method is called.
     */
    public void setSoundDetectLevel(String uuid, SoundDetectLevel level, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    // The native layer receives level's integer form from getIntValue(), not the
                    // enum itself.
                    DorbevoNative.getInstance(ctx).nativeDeviceSetSoundDetectLevel(uuid, level.getIntValue(), new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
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
     * mode, timeZone and timeOffset are forwarded unchanged on both routes. timeZone is a float,
     * so fractional offsets such as 5.5 pass through as they are.
     */
    public void setTime(String uuid, int mode, float timeZone, int timeOffset, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetTime(uuid, mode, timeZone, timeOffset, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetTime(uuid, mode, timeZone, timeOffset, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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
     * The UTC timestamp can only be set on devices in apConnList. There is no connection-checked
     * route.
     */
    public void setUTCTimeStamp(String uuid, long currentTimeMillis, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetUTCTime(uuid, currentTimeMillis, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            // For a device not in apConnList, the listener gets -1 at once, on the calling thread,
            // and no native call is made.
            if (listener != null) {
                listener.onResult(-1);
            }
        }
    }

    /**
     * This skips both the apConnList lookup and checkConn, and always calls the access-point
     * native method. apConnNetCfg must be non-null because its fields are read directly.
     */
    public void setUserInfo(String uuid, APNetCfg apNetCfg, OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPSetUserInfo(uuid, apNetCfg.uid, apNetCfg.ssid, apNetCfg.psd, apNetCfg.region, apNetCfg.zone, apNetCfg.encrypt, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(int result, String uuid) {
                // The uuid reported by the native callback is dropped. The listener gets only the
                // result code.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The watermark switch works like setWiFiStatus. On both routes it uses one native method with
     * a boolean route flag.
     */
    public void setWaterMark(String uuid, boolean watermark, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetWaterMark(uuid, true, watermark ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetWaterMark(uuid, false, watermark ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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
     * open maps to 4 and closed maps to 5 on both routes. Only the route flag (true for access
     * point, false otherwise) differs.
     */
    public void setWiFiStatus(String uuid, boolean open, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetWiFiStatus(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetWiFiStatus(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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
     * This call is fire-and-forget. There is no listener, and no result or error is reported back.
     */
    public void setupToken(String uuid, String token) {
        DorbevoNative.getInstance(ctx).nativeSetToken(uuid, token);
    }

    /**
     * flag is passed straight to nativeAPHttpStartPair. Unlike startAPPair, the listener receives
     * both the result and the uuid reported by the native layer.
     */
    public void startAPHttpPair(APNetCfg apNetCfg, boolean flag, OnAPSendWiFiResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPHttpStartPair(apNetCfg.uid, apNetCfg.ssid, apNetCfg.psd, apNetCfg.region, apNetCfg.zone, apNetCfg.encrypt, flag, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(int result, String uuid) {
                // Both the result and the uuid are captured for the posted runnable, so the
                // listener sees exactly the values from this callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result, uuid);
                        }
                    }
                });
            }
        });
    }

    /**
     * The native layer reports a uuid with the result, but this method passes on only the result
     * code. Use startAPHttpPair when the caller needs the uuid.
     */
    public void startAPPair(APNetCfg apNetCfg, OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPStartPair(apNetCfg.uid, apNetCfg.ssid, apNetCfg.psd, apNetCfg.region, apNetCfg.zone, apNetCfg.encrypt, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(int result, String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the native call returns exactly 0. Any other value, including a
     * positive one, counts as failure.
     */
    public boolean switchNetwork() {
        return DorbevoNative.getInstance(ctx).nativeDeviceSwitchNetwork() == 0;
    }

    /**
     * Unbinding uses different native methods for each route: nativeAPUnbind for access-point
     * devices and nativeDeviceUnbindDevice after checkConn. Both take the same uuid and uid.
     */
    public void unbindDevice(String uuid, String uid, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPUnbind(uuid, uid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    // If the connection check fails, the unbind is never sent and the listener
                    // gets -1.
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceUnbindDevice(uuid, uid, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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
     * An upgrade is only sent after checkConn passes. Devices in apConnList get no access-point
     * route here, so they also have to pass the check.
     */
    public void upgrade(String uuid, String alias, String version, String versionFilePath, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    // alias, version and versionFilePath are forwarded unchanged. This method does
                    // not check them.
                    DorbevoNative.getInstance(ctx).nativeDeviceUpgrade(uuid, alias, version, versionFilePath, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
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
     * This goes through cmdNative instead of the DorbevoNative singleton used by the other commands.
     * It returns without a result or listener.
     */
    public void connecDorbevoDevice(final DeviceConnInfo deviceConnInfo) {
        cmdNative.connectDorbevoDevice(deviceConnInfo);
    }

    /**
     * This sets up connection state in the native layer for uuid and uid. connByWANLAN and h264IP
     * are forwarded unchanged, and no result is reported.
     */
    public void initConn(String uuid, String uid, int connByWANLAN, String h264IP) {
        DorbevoNative.getInstance(ctx).nativeConnInit(uuid, uid, connByWANLAN, h264IP);
    }

    /**
     * Holds per-item counters for sent, received, succeeded and failed attempts. They are
     * package-private and start at 0.
     */
    public static class SendRingItem {
        int failTimes;
        int recvTimes;
        int sendTimes;
        int succTimes;
    }
}
