package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.MotionDetectLevel;
import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.SDCardInfo;
import com.dorbevo.sdk.device.bean.SoundDetectLevel;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.listener.OnDeviceCardInfoListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectLevelListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectPlanListener;
import com.dorbevo.sdk.device.listener.OnSoundDetectLevelListener;
import com.dorbevo.sdk.device.listener.OnSoundDetectPlanListener;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.listener.OnGetAlertPlanListener;
import com.dorbevo.sdk.listener.OnGetPirStateV2Listener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetSDCardInfoListener;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.listener.OnGetTimeListener;
import java.util.Arrays;
import java.util.List;

/**
 * Each query follows one pattern: make sure a connection exists, then issue the native request and
 * repost its result through handler. The listener is therefore always called on the handler's
 * thread, never on the native callback thread.
 */
public class DeviceCmdService implements OnConnectStateChangedListener {
    private Context ctx;

    private List<String> apConnList;

    private Handler handler;

    public void getMotionAlertPlanV2(String uuid, OnMotionDetectPlanListener listener) {
        // checkConn reports -1 when the device cannot be reached. In that case the listener is
        // answered at once with -1 and an empty payload, and no native request is made.
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    // The failure answer is not posted through handler, so it runs on whatever
                    // thread checkConn calls back on. That thread may differ from the one used for
                    // successful results.
                    if (listener != null) listener.onMotionDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionAlertPlanV2(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int code, AlertPlanItem[] infos) {
                            // Native callbacks arrive off the handler's thread. Posting keeps
                            // listener code on the handler's looper, so it may touch state owned
                            // by that thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null array from native becomes a null list rather than an
                                    // empty one. Callers must tell "no plan" (empty list) apart
                                    // from "no data" (null).
                                    if (listener != null) listener.onMotionDetectPlanInfo(code, infos == null ? null : Arrays.asList(infos));
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    public void getMotionDetectLevel(String uuid, OnMotionDetectLevelListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onMotionDetectInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionDetectLevel(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The raw integer is mapped through MotionDetectLevel, so the
                                    // listener gets a level object and never the native code. The
                                    // code still passes through unchanged, even when it is an
                                    // error.
                                    if (listener != null) listener.onMotionDetectInfo(code, MotionDetectLevel.getMotionDetectLevel(result));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Any code other than -1 from checkConn counts as connected. Only -1 is treated as a failure.
     */
    public void getMotionTrack(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionTrack(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a raw value of exactly 4 means on. Every other value,
                                    // error results included, is reported as false, so callers
                                    // should check the code before trusting the boolean.
                                    if (listener != null) listener.onStateInfo(code, (result == 4));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Passes straight through to the native layer with no connection check, so it works even when
     * no device is connected.
     */
    public String getNativeVersion() {
        return DorbevoNative.getInstance(ctx).nativeVersion();
    }

    public void getPirV2(String uuid, OnGetPirStateV2Listener listener) {
        // Devices in apConnList are reached directly, so checkConn is skipped and the native call
        // gets true for that path; any other uuid must pass checkConn first and gets false.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetPirV2(uuid, true, new OnGetPirStateV2Listener() {
                @Override
                public void onGetPirStateV2(final int code, final PirStateV2 pirState) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetPirStateV2(code, pirState);
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onGetPirStateV2(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetPirV2(uuid, false, new OnGetPirStateV2Listener() {
                            @Override
                            public void onGetPirStateV2(final int code, final PirStateV2 pirState) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onGetPirStateV2(code, pirState);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    public void getPowerOnAudioPlay(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeGetOnlineAudioPlay(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int resultCode, final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same on/off rule as the other switch queries: result 4 maps
                                    // to true, anything else to false.
                                    if (listener != null) listener.onStateInfo(resultCode, (result == 4));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Like getPirV2, a direct connection skips checkConn and passes true to the native call. Both
     * branches share the same result mapping, so behaviour differs only in how the device is
     * reached.
     */
    public void getRecordWithAudio(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetWithAudio(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int code, final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(code, (result == 4));
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onStateInfo(-1, false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetWithAudio(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int code, final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onStateInfo(code, (result == 4));
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    public void getRotateImg(String uuid, OnSwitchStateListener listener) {
        // Directly connected devices use a separate native entry point, nativeAPGetRotateImg,
        // instead of a flag. Any change to the result handling has to be made in both branches.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetRotateImg(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int code, final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(code, (result == 4));
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onStateInfo(-1, false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetRotateImg(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int code, final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onStateInfo(code, (result == 4));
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
     * Read from a directly connected device, the dates come through nativeGetRecDates with true.
     * Otherwise they come through nativeDeviceSDCardRecDay after checkConn.
     */
    public void getSDcardRecDay(String uuid, OnGetRecDatesListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetRecDates(uuid, true, new OnGetRecDatesListener() {
                @Override
                public void onRecDates(final int code, final int[] dates, final int recordDate) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onRecDates(code, dates, recordDate);
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        // On connection failure the listener gets null dates and 0 for recordDate.
                        // Callers must handle a null array and not treat 0 as a real date.
                        if (listener != null) listener.onRecDates(-1, null, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSDCardRecDay(uuid, new OnGetRecDatesListener() {
                            @Override
                            public void onRecDates(final int code, final int[] dates, final int recordDate) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onRecDates(code, dates, recordDate);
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
     * recordDate is passed unchanged to whichever native list call applies. The direct path uses
     * nativeAPSDRecList and the other path uses nativeDeviceSDRecords.
     */
    public void getSDcardRecordList(String uuid, long recordDate, OnGetSdcardRecordListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSDRecList(uuid, recordDate, new OnGetSdcardRecordListener() {
                @Override
                public void onGetSdcardRecordInfo(final int code, final RecordFragment[] records) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetSdcardRecordInfo(code, records);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        // The record array is null on connection failure. When native returns
                        // null, that null is forwarded as well.
                        if (listener != null) listener.onGetSdcardRecordInfo(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSDRecords(uuid, recordDate, new OnGetSdcardRecordListener() {
                            @Override
                            public void onGetSdcardRecordInfo(int code, final RecordFragment[] records) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onGetSdcardRecordInfo(code, records);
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
     * This query has no direct-connection branch, so even a uuid in apConnList goes through
     * checkConn.
     */
    public void getSdCardInfo(String uuid, OnDeviceCardInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onDeviceCardInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSdCardInfo(uuid, new OnGetSDCardInfoListener() {
                        @Override
                        public void onGetSDCardInfo(final int code, final SDCardInfo cardInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onDeviceCardInfo(code, cardInfo);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sleep state follows the same two-path layout as getRotateImg, with separate native calls for
     * a direct device and a checked connection.
     */
    public void getSleep(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetSleep(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int code, final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(code, (result == 4));
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onStateInfo(-1, false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetSleep(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int code, final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onStateInfo(code, (result == 4));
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
     * Apart from the native call, this and getSoundAlertPlanV2 share the same handling. Both
     * report through onSoundDetectPlanInfo, so the listener cannot tell which version produced the
     * data.
     */
    public void getSoundAlertPlan(String uuid, OnSoundDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onSoundDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSoundAlertPlan(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int code, final AlertPlanItem[] infos) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSoundDetectPlanInfo(code, infos == null  ? null : Arrays.asList(infos));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void getSoundAlertPlanV2(String uuid, OnSoundDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onSoundDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSoundAlertPlanV2(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int code, final AlertPlanItem[] infos) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSoundDetectPlanInfo(code, infos == null  ? null : Arrays.asList(infos));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void getSoundDetectLevel(String uuid, OnSoundDetectLevelListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    // The failure path sends a null level. Listeners must null-check the level
                    // even though successful results always carry a converted object.
                    if (listener != null) listener.OnSoundDetectLevelListener(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSoundDetectLevel(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int code, final int result) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The raw value is converted with SoundDetectLevel before
                                    // delivery, in the same way as the motion level query.
                                    if (listener != null) listener.OnSoundDetectLevelListener(code, SoundDetectLevel.getSoundDetectLevel(result));
                                }
                            });

                        }
                    });
                }
            }
        });
    }

    /**
     * SpeakerInfo is forwarded as received. It is null on connection failure and may also be null
     * whenever native supplies null.
     */
    public void getSpeakerInfo(String uuid, OnGetSpeakerInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onSpeakerInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSpeakerInfo(uuid, new OnGetSpeakerInfoListener() {
                        @Override
                        public void onSpeakerInfo(final int code, final SpeakerInfo info) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSpeakerInfo(code, info);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Time is read straight from a directly connected device. Otherwise it is read after checkConn
     * succeeds.
     */
    public void getTime(String uuid, OnGetTimeListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetTime(uuid, new OnGetTimeListener() {
                @Override
                public void onGetTime(final int code, final int type, final float timeZone, final int timeStamp) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetTime(code, type, timeZone, timeStamp);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        // On failure every field is zero: type 0, timeZone 0.0 and timestamp 0.
                        // Callers must check code first, because a zero timestamp and a zero
                        // timezone look like valid values.
                        if (listener != null) listener.onGetTime(-1, 0, 0.0f, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetTime(uuid, new OnGetTimeListener() {
                            @Override
                            public void onGetTime(final int code, final int type, final float timeZone, final int timeStamp) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onGetTime(code, type, timeZone, timeStamp);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

}
