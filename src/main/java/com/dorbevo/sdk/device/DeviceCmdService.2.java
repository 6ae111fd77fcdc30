package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.hub.IRMode;
import com.dorbevo.sdk.device.bean.hub.PirPlan;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.device.bean.hub.ZoneRect;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.log.NLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

// Camera command methods: each first checks the device connection, then sends the command through
// the native layer and passes the result back on the main handler. Switch values: 4 = on, 5 = off.
public class DeviceCmdService implements OnConnectStateChangedListener {
    private Context ctx;
    private Handler handler;
    private List<String> apConnList;
    private Map<String, SendRingItem> sendRingToneInfo;

    // Counts the chunks sent and acknowledged while uploading a quick reply audio file.
    public static class SendRingItem {
        int sendTimes;
        int recvTimes;
        int succTimes;
        int failTimes;
    }

    /**
     * Asks the device for the dates that have recordings. A failed connection check is reported as
     * code -1 with null dates and 0 total days.
     */
    public void camGetRecDates(final String uuid, final OnGetRecDatesListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onRecDates(-1, null, 0);
                } else {
                    DorbevoNative.getInstance(ctx).nativeGetRecDates(uuid, false, new OnGetRecDatesListener() {
                        @Override
                        public void onRecDates(final int code, final int[] recDates, final int totalDays) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onRecDates(code, recDates, totalDays);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the device for its record fragments for the given time. A failed connection check is
     * reported as -1 with null fragments.
     */
    public void camGetRecList(final String uuid, final int time, final OnGetSdcardRecordListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onGetSdcardRecordInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetRecList(uuid, time, new OnGetSdcardRecordListener() {
                        @Override
                        public void onGetSdcardRecordInfo(final int result, final RecordFragment[] fragments) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onGetSdcardRecordInfo(result, fragments);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the tamper switch. The native state is mapped to true only when it equals 4 (on), so
     * any other value, including an error state, reads as off.
     */
    public void camGetTamper(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetTamper(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // result is passed on unchanged; callers should check it
                                    // before trusting the boolean.
                                    if (listener != null) listener.onStateInfo(result, state == 4);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the video rotate switch, using the same 4 = on mapping as camGetTamper.
     */
    public void camGetVidRotate(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetVidRotate(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onStateInfo(result, state == 4);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reboot command. The native result is posted to the main handler before the listener is
     * called.
     */
    public void camReboot(final String uuid, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamReboot(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads a quick reply audio file to the given slot. The connection is checked first, then
     * the parameters, then the file size, and only then is anything sent. A null or empty path or
     * name, or a negative slot, gives -1.
     */
    public void camSendQuickReplyMsg(final String uuid, final String path, final String name, final int slot, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name) || slot < 0) {
                        NLog.e("DeviceCmdService", "parameter error -> path:" + path + " name:" + name + " index:" + slot);
                        if (listener != null) listener.onResult(-1);
                        return;
                    }

                    try {
                        File f = new File(path);
                        int fileSize = (int) f.length();
                        // Reject files over 1048576 bytes (1 MiB) before any chunk is sent, so the
                        // device never gets a partial upload. The int cast of f.length() cannot
                        // overflow for any file that passes this check.
                        if (fileSize > 1048576) {
                            NLog.e("DeviceCmdService", "file size " + fileSize + " is more larger than max size 1048576");
                            if (listener != null) listener.onResult(-1);
                            return;
                        }
                        // A missing path makes File.length() return 0, so a nonexistent file ends
                        // here instead of failing in FileInputStream. An empty file would send no
                        // chunks, and the listener would never be called.
                        if (fileSize <= 0) {
                            NLog.e("DeviceCmdService", "file size " + fileSize + " is zero");
                            if (listener != null) listener.onResult(-1);
                            return;
                        }

                        // uuid is also the key of sendRingToneInfo, so an empty one is rejected
                        // before any counter record is made.
                        if (TextUtils.isEmpty(uuid)) {
                            NLog.e("DeviceCmdService", "uuid is invalid");
                            if (listener != null) listener.onResult(-1);
                            return;
                        }
                        SendRingItem item;
                        // One counter record per device uuid. A second upload to the same device
                        // reuses that record and zeroes it, so two overlapping uploads to one
                        // device share the same counts.
                        if (!sendRingToneInfo.containsKey(uuid)) {
                            item = new SendRingItem();
                        } else {
                            item = sendRingToneInfo.get(uuid);
                        }
                        // Counters are reset before the first chunk is sent. The completion test
                        // then compares only this upload's sends against its replies.
                        item.sendTimes = 0;
                        item.recvTimes = 0;
                        item.succTimes = 0;
                        item.failTimes = 0;
                        sendRingToneInfo.put(uuid, item);
                        FileInputStream fis = new FileInputStream(f);
                        // Chunk size. A 2500-byte file goes out as three calls with offsets 0,
                        // 1024 and 2048 and lengths 1024, 1024 and 452; fileSize (2500) is passed
                        // with every chunk.
                        int sendLen = 1024;
                        int sendOffset = 0;
                        int step = 0;
                        byte[] buff = new byte[sendLen];
                        // The file is sent in 1024-byte chunks; the listener is called once every chunk is answered.
                        while ((step = fis.read(buff, 0, buff.length)) > 0) {
                            // sendTimes is raised before the native call. The reply for this chunk
                            // therefore never sees a count lower than the number of chunks handed
                            // over so far.
                            SendRingItem item2 = sendRingToneInfo.get(uuid);
                            if (item2 != null) {
                                item2.sendTimes++;
                                sendRingToneInfo.put(uuid, item2);
                            }
                            NLog.e("DeviceCmdService", "Send times " + item2.sendTimes);
                            // The same buff array is passed on every pass and refilled by the next
                            // read. Each chunk is sent with its own sendOffset and step, and 59 is
                            // passed unchanged on every call.
                            DorbevoNative.getInstance(ctx).nativeCamSendQuickReplyMsg(uuid, 59, slot, name, fileSize, sendOffset, step, buff, new OnActionResultListener() {
                                @Override
                                public void onResult(final int code) {
                                    // Reply counting is posted to the handler, so every recvTimes,
                                    // succTimes and failTimes update runs on that one thread, one
                                    // at a time.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SendRingItem item2 = sendRingToneInfo.get(uuid);
                                            item2.recvTimes++;
                                            if (code == 0) {
                                                item2.succTimes++;
                                            } else {
                                                item2.failTimes++;
                                            }
                                            NLog.e("DeviceCmdService", "Recv times:" + item2.sendTimes + " success times:" + item2.succTimes + " failed times:" + item2.failTimes);
                                            // The listener fires whenever replies have caught up
                                            // with the chunks sent so far. If an early reply
                                            // arrives before later chunks are sent, this can
                                            // happen more than once per upload. The result is 0
                                            // only when no chunk has failed up to that point.
                                            if (item2.sendTimes <= item2.recvTimes) {
                                                NLog.e("DeviceCmdService", "callback");
                                                if (listener != null) {
                                                    listener.onResult(item2.failTimes > 0 ? -1 : 0);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            // Advance by the bytes actually read, not by sendLen, so the last
                            // short chunk gets the right offset.
                            sendOffset += step;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        NLog.e("DeviceCmdService", "have some exception " + e.getMessage());
                        // A read error reports -1 right away. Chunks already handed to the native
                        // layer may still reply later and reach the listener through the counting
                        // path above.
                        if (listener != null) listener.onResult(-1);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Turns the AI mode switch on (4) or off (5).
     */
    public void camSetAIMode(final String uuid, boolean isOn, final OnActionResultListener listener) {
        // Devices in apConnList skip checkConn and are sent the command directly, with true as the
        // second native argument. All other devices go through the connection check and are sent
        // false.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetAIMode(uuid, true, isOn ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            // A failed connection check (-1) is reported to the listener without calling native
            // code.
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetAIMode(uuid, false, isOn ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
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
     * Turns the doorbell press audio on (4) or off (5).
     */
    public void camSetDoorbellPressAudio(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetDoorbellPressAudio(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the FD mode switch, 4 for on and 5 for off.
     */
    public void camSetFDMode(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetFDMode(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the IR mode. Like camSetAIMode, devices in apConnList skip the connection check.
     */
    public void camSetIR(final String uuid, IRMode mode, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            // mode must be non-null on both paths, because getIntValue() is called on it before
            // the command is sent.
            DorbevoNative.getInstance(ctx).nativeSetIR(uuid, true, mode.getIntValue(), new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetIR(uuid, false, mode.getIntValue(), new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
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
     * Sets the PD mode switch, 4 for on and 5 for off.
     */
    public void camSetPDMode(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPDMode(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the PD zone rectangles as given. No check is made here on their count or bounds.
     */
    public void camSetPDZone(final String uuid, final ZoneRect[] rects, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPDZone(uuid, rects, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the PIR mode from pirState. Devices in apConnList skip checkConn.
     */
    public void camSetPIRMode(final String uuid, PirState pirState, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetPIRMode(uuid, true, pirState, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetPIRMode(uuid, false, pirState, new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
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
     * Sends the PIR plan. Devices in apConnList skip checkConn.
     */
    public void camSetPIRPlan(final String uuid, PirPlan pirPlan, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetPIRPlan(uuid, true, pirPlan, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetPIRPlan(uuid, false, pirPlan, new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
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
     * dist is passed to the device unchanged. No range check is made here.
     */
    public void camSetPirDistance(final String uuid, int dist, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPirDistance(uuid, dist, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * freq is passed to the device unchanged. No range check is made here.
     */
    public void camSetPowerFreq(final String uuid, int freq, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPowerFreq(uuid, freq, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the tamper switch, 4 for on and 5 for off, matching the value camGetTamper reads.
     */
    public void camSetTamper(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetTamper(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

}
