package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.bean.ImgItem;
import com.dorbevo.sdk.device.bean.LedBrightness;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.DorbevoHotspot;
import com.dorbevo.sdk.device.bean.DorbevoMediaMode;
import com.dorbevo.sdk.device.listener.OnICRModeListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectPlanListener;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.listener.OnGetAlertPlanListener;
import com.dorbevo.sdk.listener.OnGetHotspotListener;
import com.dorbevo.sdk.listener.OnGetImgListListener;
import com.dorbevo.sdk.listener.OnGetLedBrightnessListener;
import com.dorbevo.sdk.listener.OnGetMTAreaListener;
import com.dorbevo.sdk.listener.OnGetMediaModeListener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import java.util.Arrays;
import java.util.List;

/**
 * 该类用于发送真实的设备命令，处理所有的数据解析，发送返回结果
 *
 */
public class DeviceCmdService  implements OnConnectStateChangedListener {

    private List<String> apConnList;
    private Handler handler;
    private Context ctx;

    /**
     * WiFi column
     */

    /**
     * 获取热点
     */
    public void getHotspot(String uuid, OnGetHotspotListener listener) {
        // Devices whose uuid is in apConnList are reached over a direct access-point link and skip
        // the connection check; the true flag passed to the native call selects that path, and
        // every other uuid goes through checkConn first.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetHotspot(uuid, true, new OnGetHotspotListener() {
                @Override
                public void onResult(int code, DorbevoHotspot hotspot) {
                    // Native callbacks are re-posted through handler so the caller's listener runs
                    // on the handler's thread rather than on the thread that delivered the native
                    // result.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(code, hotspot);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    // A checkConn result of -1 ends the request: the native query is never issued
                    // and the listener is called once with code -1 and a null hotspot.
                    if (result == -1) {
                        // This failure callback is invoked directly inside the checkConn callback,
                        // without handler.post, so it runs on whatever thread checkConn reports
                        // on, unlike the success path.
                        if (listener != null) listener.onResult(-1, null);
                    } else {
                        // The false flag marks the non-access-point route, matching the uuid not
                        // being in apConnList.
                        DorbevoNative.getInstance(ctx).nativeGetHotspot(uuid, false, new OnGetHotspotListener() {
                            @Override
                            public void onResult(int code, DorbevoHotspot hotspot) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(code, hotspot);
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
     * Miscellaneous
     */

    /**
     * 获取红外状态
     */
    public void getIcr(String uuid, OnICRModeListener listener) {
        // The access-point branch uses the dedicated nativeAPGetIcr call, while the connected
        // branch below uses nativeDeviceGetIcr; the two paths are separate native entry points
        // rather than one call with a flag.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetIcr(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int icr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The raw integer from native is mapped through ICRMode.getICRMode
                                // before reaching the listener; getIcrWithInt returns the same raw
                                // value unmapped.
                                listener.onIcr(result, ICRMode.getICRMode(icr));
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
                        // On a failed connection check the listener still receives a non-null
                        // mode, ICR_MODE_DAY, together with code -1, so callers must check the
                        // code before trusting the mode.
                        if (listener != null) listener.onIcr(-1, ICRMode.ICR_MODE_DAY);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetIcr(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int icr) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onIcr(result, ICRMode.getICRMode(icr));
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
     * Uses the single nativeGetIRV2 entry with a boolean route flag instead of the separate AP and
     * device calls that getIcr uses, and passes the raw state integer through.
     */
    public void getIcrV2(String uuid, OnGetStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetIRV2(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int icr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetStateResult(result, icr);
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
                        // Failure reports state 0 with code -1; the 0 is a placeholder and carries
                        // no meaning without a success code.
                        if (listener != null) listener.onGetStateResult(-1, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetIRV2(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int icr) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetStateResult(result, icr);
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
     * Same native calls as getIcr, but the listener receives the raw integer instead of an
     * ICRMode, for callers that interpret the value themselves.
     */
    public void getIcrWithInt(String uuid, OnGetStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetIcr(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int icr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetStateResult(result, icr);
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
                        if (listener != null) listener.onGetStateResult(-1, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetIcr(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int icr) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetStateResult(result, icr);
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
     * Photo column
     */

    /**
     * 获取设备本地图片列表
     *
     */
    public void getImgLists(String uuid, int startTs, int page, int count, OnGetImgListListener listener) {
        // startTs, page and count are passed to native unchanged; no range or sign check is made
        // here.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetImgsList(uuid, true, startTs, page, count, new OnGetImgListListener() {
                @Override
                public void onGetImgs(int code, ImgItem[] inputs) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetImgs(code, inputs);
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
                        // A failed connection gives a null image array, so listeners must handle
                        // null and not only an empty array.
                        if (listener != null) listener.onGetImgs(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetImgsList(uuid, false, startTs, page, count, new OnGetImgListListener() {
                            @Override
                            public void onGetImgs(int code, ImgItem[] inputs) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetImgs(code, inputs);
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
     * 获取有图片文件的日期集合
     *
     */
    public void getImgsDates(String uuid, OnGetRecDatesListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetImgsDates(uuid, true, new OnGetRecDatesListener() {
                @Override
                public void onRecDates(int code, int[] dates, int utcOffsetInterval) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRecDates(code, dates, utcOffsetInterval);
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
                        // On failure the dates array is null and utcOffsetInterval is 0; the 0
                        // offset does not describe the device.
                        if (listener != null) listener.onRecDates(-1, null, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetImgsDates(uuid, false, new OnGetRecDatesListener() {
                            @Override
                            public void onRecDates(int code, int[] dates, int utcOffsetInterval) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onRecDates(code, dates, utcOffsetInterval);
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
     * Switch Set column
     */

    public void getInfraredSavePower(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetInfraredSavePower(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A switch counts as on only when the native state equals exactly 4;
                            // every other value, including error results, is reported as off.
                            if (listener != null) listener.onStateInfo(result, s == 4);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        // Connection failure reports the switch as off with code -1, which callers
                        // cannot tell apart from a real off state except by the code.
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetInfraredSavePower(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int s) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, s == 4);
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
     * Like getIcr, the LED query uses distinct access-point and device native calls rather than a
     * route flag.
     */
    public void getLED(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetLED(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The LED is treated as on only for a state of 4, the same rule the
                            // other switch getters use.
                            if (listener != null) listener.onStateInfo(result, s == 4);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetLED(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int s) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, s == 4);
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

    public void getLight(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetLight(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStateInfo(result, s == 4);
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
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetLight(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int s) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, s == 4);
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
     * Brightness info is forwarded as received; on connection failure it is null with code -1.
     */
    public void getLightBrightness(String uuid, OnGetLedBrightnessListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetLightBrightness(uuid, true, new OnGetLedBrightnessListener() {
                @Override
                public void onGetLedBrightness(int result, LedBrightness info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLedBrightness(result, info);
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
                        if (listener != null) listener.onGetLedBrightness(-1,null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetLightBrightness(uuid, false, new OnGetLedBrightnessListener() {
                            @Override
                            public void onGetLedBrightness(int result, LedBrightness info) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetLedBrightness(result, info);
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
     * Loop recording is reported as enabled only when the native value is 4.
     */
    public void getLoopRecord(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetLoopRec(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int loopRecord) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(result, loopRecord == 4);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetLoopRecord(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int loopRecord) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, loopRecord == 4);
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
     * Unlike most getters, this one never checks apConnList, so even a uuid on a direct
     * access-point link must pass checkConn before the area query is sent.
     */
    public void getMTAreaInfo(String uuid, OnGetMTAreaListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    // Area info is null whenever the connection check fails.
                    if (listener != null) listener.onGetAreaInfoResult(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMTArea(uuid, new OnGetMTAreaListener() {
                        @Override
                        public void onGetAreaInfoResult(int result, MTAreaInfo info) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onGetAreaInfoResult(result, info);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * The media mode object from native is forwarded without checks, and on the success path it
     * may still be null if native supplies null.
     */
    public void getMediaMode(String uuid, OnGetMediaModeListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetMediaMode(uuid, true , new OnGetMediaModeListener() {
                @Override
                public void onResult(int result, DorbevoMediaMode mediaMode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result, mediaMode);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onResult(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetMediaMode(uuid, false, new OnGetMediaModeListener() {
                            @Override
                            public void onResult(int result, DorbevoMediaMode mediaMode) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result, mediaMode);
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
     * Like getMTAreaInfo, this one always goes through checkConn and has no access-point branch.
     */
    public void getMotionAlertPlan(String uuid, OnMotionDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) listener.onMotionDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionAlertPlan(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int result, AlertPlanItem[] plans) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The native array is turned into a fixed-size list view with
                                    // Arrays.asList, and a null array is kept as null rather than
                                    // turned into an empty list, so listeners must check for null.
                                    if (listener != null) listener.onMotionDetectPlanInfo(result, plans == null ? null : Arrays.asList(plans));
                                }
                            });
                        }
                    });
                }
            }
        });
    }



}
