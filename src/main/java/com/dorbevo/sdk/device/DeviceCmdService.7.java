package com.dorbevo.sdk.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dorbevo.sdk.device.bean.AlarmSoundRequest;
import com.dorbevo.sdk.device.bean.PTZControlType;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;

/**
 * Wraps native device commands so each one first goes through checkConn and then reports its
 * outcome through an OnActionResultListener, and also relays connection events as local broadcasts
 * before passing them on to an optional listener.
 */
public class DeviceCmdService implements OnConnectStateChangedListener {
    private Context ctx;
    private OnConnectStateChangedListener connectStateChangedListener;
    private Handler handler;

    public void hubSetRingtoneIndex(String uuid, int index, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                // A checkConn result of -1 is reported unchanged to the caller and the native
                // command is never sent; every other code counts as connected and lets the command
                // go ahead.
                if (resultCode == -1) {
                    // This failure path calls the listener directly on whatever thread checkConn
                    // used, not through handler, so callers may get -1 on a different thread from
                    // a native result.
                    if (null != listener) listener.onResult(-1);
                } else {
                    // The native result may arrive on a non-UI thread; it is posted to handler so
                    // the caller's listener runs on that handler's thread.
                    DorbevoNative.getInstance(ctx).nativeHubSetRingtoneIndex(uuid, index, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            // handler must be set before any command finishes, otherwise this post
                            // throws a NullPointerException inside the native callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is optional; with null the command still runs
                                    // and its result is dropped.
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Uses the same connect-then-send pattern as hubSetRingtoneIndex: -1 from checkConn is passed
     * through directly, and the native result is posted through handler.
     */
    public void hubSetRingtoneVolume(String uuid, int volume, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetRingtoneVolume(uuid, volume, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * timeZone is a float, so fractional zones such as 5.5 can be passed; mode and timeOffset go
     * to the native layer unchanged.
     */
    public void hubSetTime(String uuid, int mode, float timeZone, int timeOffset, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetTime(uuid, mode, timeZone, timeOffset, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same pattern: -1 means no connection and the native call is skipped, and other results come
     * back on handler's thread.
     */
    public void hubStartAuth(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubStartAuth(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same pattern as hubStartAuth, issuing the matching stop command.
     */
    public void hubStopAuth(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubStopAuth(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * userId is passed unchanged to the native unbind after the connection check passes.
     */
    public void hubUnbind(String uuid, String userId, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubUnbind(uuid, userId, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * All upgrade parameters are final strings passed straight to the native layer; none of them
     * is checked here.
     */
    public void hubUpgrade(final String uuid, final String mode, final String version, final String pkt, final String md5, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubUpgrade(uuid, mode, version, pkt, md5, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Convenience overload that passes an empty string as the last argument to the four-argument
     * initConn.
     */
    public void initConn(String uuid, String region, int server) {
        initConn(uuid, region, server, "");
    }

    /**
     * The native layer reports connected with 0, so any non-zero status, including errors, counts
     * as not connected.
     */
    public boolean isConnected(String uuid) {
        return DorbevoNative.getInstance(ctx).nativeDeviceIsConnected(uuid) == 0;
    }

    /**
     * Each connection event is sent as a local broadcast first and then passed to the registered
     * listener; both steps are optional and are skipped when ctx or the listener is null.
     */
    @Override
    public void onChangeServer(String uuid) {
        // Without a Context no broadcast can be sent, but the listener below is still notified.
        if (null != ctx) {
            Intent intent = new Intent("DEVICE_CHANGE_SERVER");
            // Every broadcast uses the "UUID" extra for the device id, so receivers can filter by
            // device.
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onChangeServer(uuid);
    }

    @Override
    public void onConnLoopExit(String uuid) {
        if (null != ctx) {
            Intent intent = new Intent("DEVICE_CONN_LOOP_EXIT");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onConnLoopExit(uuid);
    }

    @Override
    public void onConnected(String uuid) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_CREATE");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onConnected(uuid);
    }

    @Override
    public void onDisconnected(String uuid) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_BROKE");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onDisconnected(uuid);
    }

    /**
     * The native result is carried in "CODE" and the connection type in "CONNECT_TYPE", the same
     * keys used by the other broadcasts here.
     */
    @Override
    public void onEveryConnectTimeResult(String uuid, int type, int result) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_EVERY_TIME_CONN_RESULT");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CODE", result);
            intent.putExtra("CONNECT_TYPE", type);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onEveryConnectTimeResult(uuid, type, result);
    }

    @Override
    public void onEveryConnectTimeStart(String uuid, int type) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_EVERY_TIME_CONN_START");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CONNECT_TYPE", type);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onEveryConnectTimeStart(uuid, type);
    }

    /**
     * The session id is sent as "SESSION_ID" so that receivers can match later stream data to this
     * live connection.
     */
    @Override
    public void onStartLiveConnectionInfo(String uuid, int type, int sessionId) {
        if (null != ctx) {
            Intent intent = new Intent("START_LIVE_CONNECT_INFO");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CONNECT_TYPE", type);
            intent.putExtra("SESSION_ID", sessionId);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onStartLiveConnectionInfo(uuid, type, sessionId);
    }

    /**
     * "CODE" and "MESSAGE" carry the native result and its text; msg may be null and is put into
     * the intent as it is.
     */
    @Override
    public void onStartLiveResult(String uuid, int result, String msg) {
        if (null != ctx) {
            Intent intent = new Intent("START_LIVE_CMD_NOTIFICATION");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CODE", result);
            intent.putExtra("MESSAGE", msg);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onStartLiveResult(uuid, result, msg);
    }

    /**
     * Uses the same extras as onStartLiveConnectionInfo but a different action, so live and
     * SD-card playback receivers stay apart.
     */
    @Override
    public void onStartSDCardPlaybackConnectionInfo(String uuid, int type, int sessionId) {
        if (null != ctx) {
            Intent intent = new Intent("START_SDCARD_PB_CONNECT_INFO");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CONNECT_TYPE", type);
            intent.putExtra("SESSION_ID", sessionId);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onStartSDCardPlaybackConnectionInfo(uuid, type, sessionId);
    }

    /**
     * type must not be null, because getIntValue is called on it once the connection check passes,
     * and a null type would throw inside the checkConn callback.
     */
    public void ptzControl(String uuid, PTZControlType type, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDevicePTZControl(uuid, type.getIntValue(), new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Position slots 1 to 3 each have their own native save and turn calls; this one saves slot 1.
     */
    public void ptzSavePos1(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSavePos1(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void ptzSavePos2(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSavePos2(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void ptzSavePos3(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSavePos3(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * pos is passed unchanged to the native layer; this method does not check its range.
     */
    public void ptzSetPowerOnPos(String uuid, int pos, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSetPowerOnPos(uuid, pos, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void ptzTurnPos1(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzTurnPos1(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void ptzTurnPos2(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzTurnPos2(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void ptzTurnPos3(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzTurnPos3(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the native removal directly with no connection check and no result callback.
     */
    public void removeConnDevice(String uuid) {
        DorbevoNative.getInstance(ctx).nativeDeviceRemoveConn(uuid);
    }

    /**
     * alarmSoundRequest must not be null; its fields are read only after the connection check, so
     * a null request throws inside the callback.
     */
    public void setAlarmSound(String uuid, final AlarmSoundRequest alarmSoundRequest, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    // The open, type, dur and times fields are read at send time, so changes made
                    // to the request before the connection check finishes are included.
                    DorbevoNative.getInstance(ctx).nativeDeviceSetAlarmSound(uuid, alarmSoundRequest.open, alarmSoundRequest.type, alarmSoundRequest.dur, alarmSoundRequest.times, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * The boolean is converted to the native status codes noted below; other status values cannot
     * be sent through this method.
     */
    public void setApMode(String uuid, boolean open, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    // status 4 switches AP mode on, 5 switches it off
                    DorbevoNative.getInstance(ctx).nativeDeviceSetApModeStatus(uuid, open ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

}
