package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.bean.LedBrightness;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.MotionDetectLevel;
import com.dorbevo.sdk.device.bean.DorbevoHotspot;
import com.dorbevo.sdk.device.bean.DorbevoMediaMode;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import java.util.List;

// Device setting commands: sent directly when the device is connected over AP,
// otherwise sent after the connection has been checked.
public class DeviceCmdService implements OnConnectStateChangedListener {

    private Context ctx;

    /**
     * uuids listed here count as connected over AP. Commands for them skip checkConn and go
     * straight to the native call.
     */
    private List<String> apConnList;

    /**
     * All native results reach listeners through this handler. The only exception is a -1 from
     * checkConn, which is delivered directly.
     */
    private Handler handler;

    /**
     * This returns true only when the native call returns 0. Any other value, negative or
     * positive, gives false.
     */
    public boolean setConnHeartBeatStatus(String uuid, int status) {
        return DorbevoNative.getInstance(ctx).nativeSetConnHeartBeatStatus(uuid, status) == 0;
    }

    /**
     * When uuid is in apConnList, the command is sent at once with no checkConn. Otherwise
     * checkConn runs first, and -1 from it ends the request with -1. Results are delivered through
     * handler.post, so the listener runs on the handler's thread. A null listener is allowed, and
     * the command is still sent.
     */
    public void setLoopRecord(String uuid, boolean isOpen, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            // An open loop record is sent as 4 and a closed one as 5. The same 4/5 mapping is used
            // on the AP path and the checked-connection path, so both must change together.
            DorbevoNative.getInstance(ctx).nativeAPSetLoopRec(uuid, isOpen ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    // The native result arrives on the callback's own thread. Posting moves
                    // delivery onto the handler, and the listener is checked for null there.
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
        }else {
            // Only a code of exactly -1 from checkConn stops the command. Every other code is
            // treated as connected.
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    // A failed connection check is passed on as -1, the same value checkConn gave.
                    // So callers cannot tell a failed check from a native result of -1.
                    if(code == -1) {
                        if(listener != null) {
                            // This -1 is delivered directly on checkConn's callback thread, not
                            // through handler.post. So the listener may run on a different thread
                            // than it does for native results.
                            listener.onResult(-1);
                        }
                    }else {
                        // Off AP, a separate native entry point is used, but the argument is the
                        // same 4/5 encoding as nativeAPSetLoopRec.
                        DorbevoNative.getInstance(ctx).nativeDeviceSetLoopRecord(uuid, isOpen ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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

    // nativeSetInfraredSavePower
    public void setInfraredSavePower(String uuid, boolean open, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            // The second argument is true here and false after checkConn. This flag tells the one
            // native entry point which path the command took, so it must match the branch.
            DorbevoNative.getInstance(ctx).nativeSetInfraredSavePower(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        // The flag is false because this command went through checkConn rather
                        // than the AP path.
                        DorbevoNative.getInstance(ctx).nativeSetInfraredSavePower(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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

    // nativeSetDetectCry
    public void setDetectCry(String uuid, boolean open, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            // True marks the AP path. Open is sent as 4 and closed as 5, as in the other on/off
            // settings.
            DorbevoNative.getInstance(ctx).nativeSetDetectCry(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        // The flag is false after checkConn, matching the non-AP branch.
                        DorbevoNative.getInstance(ctx).nativeSetDetectCry(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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
     * The AP path uses nativeAPSetRecWithAud, and the checked path uses
     * nativeDeviceSetCamRecordWithAudio. Both take the 4/5 on/off value.
     */
    public void setCamRecordWithAudio(String uuid, boolean open, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetRecWithAud(uuid, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetCamRecordWithAudio(uuid, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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

    // nativeSetLight
    public void setLight(String uuid, boolean open, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            // One native entry point serves both branches, and the boolean selects the AP path.
            DorbevoNative.getInstance(ctx).nativeSetLight(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetLight(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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

    // nativeSetIRV2
    public void setIcrV2(String uuid, int status, OnActionResultListener listener) {
        // status is passed through unchanged on both paths, so its range is whatever the native
        // side accepts.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetIRV2(uuid, true, status, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetIRV2(uuid, false, status, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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
     * icr is read only inside the branches, so a null icr throws when its value is taken. On the
     * checked path, that happens only after checkConn reports success.
     */
    public void setIcr(String uuid, ICRMode icr, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetIcr(uuid, icr.getIntValue(), new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetIcr(uuid, icr.getIntValue(), new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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
     * This is the same as setIcr but takes the raw int, so a value that no ICRMode maps to can
     * still be sent.
     */
    public void setIcrWithInt(String uuid, int icr, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetIcr(uuid, icr, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetIcr(uuid, icr, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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
     * An LED that is on is sent as 4 and one that is off as 5. This matches the other toggles.
     */
    public void setLED(String uuid, boolean isOn, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetLED(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetLED(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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

    // nativeSetMediaMode
    public void setMediaMode(String uuid, DorbevoMediaMode mode, OnActionResultListener listener) {
        // mode is handed to the native call as an object on both paths, with the AP flag first.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetMediaMode(uuid, true, mode, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetMediaMode(uuid, false, mode, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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
     * The area info is always sent after checkConn. There is no AP shortcut, even when uuid is in
     * apConnList.
     */
    public void setMTAreaInfo(String uuid, MTAreaInfo info, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMTArea(uuid, info, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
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
     * There is no AP branch here. level is read only after a successful check, so a null level
     * throws at that point.
     */
    public void setMotionDetectLevel(String uuid, MotionDetectLevel level, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    // The level is converted to its int value just before the native call.
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionDetectLevel(uuid, level.getIntValue(), new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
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

    // nativeSetLightBrightness
    public void setLightBrightness(String uuid, LedBrightness info, OnActionResultListener listener) {
        // info is passed as-is. The boolean is true for the AP path and false after checkConn.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetLightBrightness(uuid, true, info, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetLightBrightness(uuid, false, info, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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

    // nativeSetHotspot
    public void setHotspot(String uuid, DorbevoHotspot hotspotInfo, OnActionResultListener listener) {
        // hotspotInfo is passed as an object on both paths. The flag marks which path was taken.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetHotspot(uuid, true, hotspotInfo, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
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
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        // The flag is false because the connection was checked first.
                        DorbevoNative.getInstance(ctx).nativeSetHotspot(uuid, false, hotspotInfo, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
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
     * Alert plans always go through checkConn, even for a uuid in apConnList, because this method
     * has no AP branch. A code of -1 from checkConn is passed to the listener as -1 and nothing is
     * sent. Any other code leads to the plan being sent.
     */
    public void setMotionAlertPlan(String uuid, List<AlertPlanItem> scheduleList, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    // A null scheduleList becomes an empty array, so the native call always gets a
                    // non-null array. An empty list also gives a zero-length array.
                    AlertPlanItem[] planItems = new AlertPlanItem[]{};
                    if(scheduleList != null) {
                        // The array is sized from the list and filled in order, so item i of
                        // scheduleList ends up at planItems[i]. For example, a list of 3 items
                        // gives an array of length 3 with indices 0 to 2.
                        planItems = new AlertPlanItem[scheduleList.size()];
                        for(int i = 0; i < scheduleList.size(); i++) {
                            planItems[i] = scheduleList.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionAlertPlan(uuid, planItems, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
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

    public void setMotionAlertPlanV2(String uuid, List<AlertPlanItem> scheduleList, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    // This is the same null-to-empty rule as setMotionAlertPlan. A null list is
                    // sent as a zero-length array, not as null.
                    AlertPlanItem[] planItems = new AlertPlanItem[]{};
                    if(scheduleList != null) {
                        planItems = new AlertPlanItem[scheduleList.size()];
                        for(int i = 0; i < scheduleList.size(); i++) {
                            planItems[i] = scheduleList.get(i);
                        }
                    }
                    // This differs from setMotionAlertPlan only in the native entry point, so both
                    // must build planItems the same way.
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionAlertPlanV2(uuid, planItems, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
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
