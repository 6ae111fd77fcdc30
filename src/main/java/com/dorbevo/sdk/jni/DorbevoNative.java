/*
 * Declares the Java side of the JNI bridge to the "dorbevo" native library. A static initializer
 * loads the library when the class is first initialized, and a lazily created singleton carries
 * the instance native methods. init turns a LogState into an int level and hands it, a Context and
 * a key string to nativeInit. Most remaining members are native declarations grouped by region:
 * some return an int, String or array directly, while others take a device uid or AP name plus a
 * listener object. The only Java logic is the singleton, the null guarding in logToNative and the
 * conversion in init.
 */
package com.dorbevo.sdk.jni;

import android.content.Context;

import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.device.bean.LedBrightness;
import com.dorbevo.sdk.device.bean.LogState;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.DorbevoHotspot;
import com.dorbevo.sdk.device.bean.DorbevoLocalDeviceInfo;
import com.dorbevo.sdk.device.bean.DorbevoMediaMode;
import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.hub.ComboUpgradeInfo;
import com.dorbevo.sdk.device.bean.hub.PirPlan;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.device.bean.hub.ZoneRect;
import com.dorbevo.sdk.listener.OnAPPairStatusResultListener;
import com.dorbevo.sdk.listener.OnAPSendWiFiResultListener;
import com.dorbevo.sdk.listener.OnAction1Listener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnGetAlertPlanListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.listener.OnGetBatteryListener;
import com.dorbevo.sdk.listener.OnGetDevInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellHubInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellInfoListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetHotspotListener;
import com.dorbevo.sdk.listener.OnGetHubInfoListener;
import com.dorbevo.sdk.listener.OnGetImgListListener;
import com.dorbevo.sdk.listener.OnGetLedBrightnessListener;
import com.dorbevo.sdk.listener.OnGetMTAreaListener;
import com.dorbevo.sdk.listener.OnGetMediaModeListener;
import com.dorbevo.sdk.listener.OnGetPirPlanListener;
import com.dorbevo.sdk.listener.OnGetPirStateListener;
import com.dorbevo.sdk.listener.OnGetPirStateV2Listener;
import com.dorbevo.sdk.listener.OnGetQuickReplyMsgListResultListener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetSDCardInfoListener;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.listener.OnGetSubCamInfoListener;
import com.dorbevo.sdk.listener.OnGetTimeListener;
import com.dorbevo.sdk.listener.OnGetTimeStampListener;
import com.dorbevo.sdk.listener.OnGetWifiSingleInfoListener;
import com.dorbevo.sdk.listener.OnGetZoneInfoListener;

/**
 * Java entry point to the native "dorbevo" library. Every native method binds by its JNI name and
 * signature, so renaming one, moving the class or changing a parameter type breaks the binding,
 * and the first call then throws UnsatisfiedLinkError.
 */
public class DorbevoNative {

    static {
        // Runs once, when the JVM initializes this class, so the first access to any member loads
        // the library, even the static logToNative. If the library cannot be found or loaded, the
        // initializer throws UnsatisfiedLinkError, and later uses of the class then fail with
        // NoClassDefFoundError.
        System.loadLibrary("dorbevo");
    }

    /**
     * Holds the one shared instance. volatile guarantees that a thread reading a non-null value
     * here sees a fully constructed object, which the unlocked null check in getInstance relies
     * on.
     */
    private static volatile DorbevoNative dorbevoNative = null;
    private DorbevoNative(Context context) {

    }

    /**
     * Creates the singleton lazily with double-checked locking. The Context only decides whether
     * creation may happen: with a null context and no instance yet, it returns null. Once an
     * instance exists, every call returns that same object whatever Context is passed, including
     * null.
     */
    public static DorbevoNative getInstance(Context context) {
        // Fast path without locking: if an instance already exists or context is null, the lock is
        // never taken.
        if (dorbevoNative == null && context != null) {
            synchronized (DorbevoNative.class) {
                // Checked again under the class lock because two threads can both pass the first
                // test; without this, each would build its own instance and the later write would
                // replace the earlier one.
                if (dorbevoNative == null) {
                    dorbevoNative = new DorbevoNative(context);
                }
            }
        }

        // May be null, namely when the first calls all pass a null context, so callers
        // dereferencing the result must handle that case.
        return dorbevoNative;
    }

    /**
     * Static, so logging needs no instance from getInstance; touching this method still runs the
     * class initializer and therefore loads the library.
     */
    public static void logToNative(int level, String tag, String msg) {
        // A null tag or message is replaced by the literal string "NULL" before crossing into
        // native code, so nativeLog never receives a null string from this path; level is
        // forwarded unchanged.
        nativeLog(level, tag == null ? "NULL" : tag, msg == null ? "NULL" : msg);
    }

    /**
     * Forwards context as the Object argument of nativeInit, converts logState to the int level
     * through getIntValue, and passes encryptKey as the third argument. The int that nativeInit
     * returns is not handed back to the caller.
     */
    public void init(Context context, LogState logState, String encryptKey) {
        // A null logState throws NullPointerException here, before any native call is made.
        nativeInit(context, logState.getIntValue(), encryptKey);
    }

    /**
     * Declared with Object rather than Context, so the JNI signature uses java/lang/Object and any
     * object compiles at this point; only init narrows what callers pass to a Context.
     */
    private native int nativeInit(Object context, int level, String path);
    /**
     * The only static native method, so its native function receives the class reference instead
     * of an instance; this is what lets logToNative run without the singleton.
     */
    private static native void nativeLog(int level, String tag, String msg);
    public native void nativeSetLogLevel(int level);
    public native String nativeVersion();
    /**
     * Returns an array of DorbevoLocalDeviceInfo objects built on the native side. Java does not
     * constrain what a native method returns, so a caller should be ready for null or an empty
     * array.
     */
    public native DorbevoLocalDeviceInfo[] nativeGetLocalSearch();

    // region Client Control
    public native int nativeAppStart(String pushToken, String pushAccountName, String pushAccountToken, String ptAppId, int pushType);
    public native int nativeAppKill();
    public native int nativeDeviceSwitchNetwork();
    // endregion

    //region conn util
    public native void nativeConnInit(String serverAddr, String uid, int len, String devId);
    /**
     * Passes one DeviceConnInfo bean across JNI. Native access to its fields goes through lookups
     * by field name and type signature, so renaming or retyping a field of DeviceConnInfo surfaces
     * at run time, not at compile time.
     */
    public native void nativeDeviceConnDorbevo(DeviceConnInfo deviceConnInfo);
    /**
     * Array form of the previous call: several connection records cross into native code in a
     * single JNI call instead of one call per device.
     */
    public native void nativeDeviceConnDorbevoList(DeviceConnInfo[] deviceConnInfos);
    public native int nativeDeviceIsConnected(String uid);
    public native void nativeDeviceRemoveConn(String uid);
    /**
     * The only method in the conn-util region that takes a listener; the others return an int or
     * nothing.
     */
    public native void nativeDeviceConnDestroyAll(OnActionResultListener listener);
    public native int nativeSetConnHeartBeatStatus(String uid, int state);
    public native void nativeLocalSearchStart();
    public native void nativeLocalSearchStop();
    //endregion

    //region media util
    public native void nativePlayerSetSource(String uid, int wndType, Object surface, Object playBackRecFragments, int playerType, int videoType, int audioType,
                                             RecordFragment[] swapPlayBackRecFragments, String swapUid, String url, String sn, String imgPath, int startIndex, int endIndex, long lastClock,
                                             int width, int height, int previewSize, String username, String password, String token, String previewUrl, String playbackUrl,
                                             int userId, int rate, int bits, String previewWebRtcUrl, String playbackWebRtcUrl, String playbackCraftUrl, String playbackCraftToken);
    /**
     * Every player method takes a uid string as its first argument, the same kind of key that
     * nativePlayerSetSource receives as its first parameter.
     */
    public native void nativePlayerDestroy(String uid);
    public native void nativePlayerStart(String uid);
    public native void nativePlayerStop(String uid);
    public native int nativePlayerIsPlaying(String uid);
    /**
     * Takes two strings, uId and name, where the other player queries take only the uid.
     */
    public native int nativePlayerIsTalking(String uId, String name);
    public native int nativePlayerIsRecording(String uId);
    /**
     * Receives a parameter named dir, while nativePlayerSnapShot receives one named filePath.
     */
    public native int nativePlayerStartRecord(String uId, String dir);
    public native int nativePlayerStopRecord(String uId);
    public native int nativePlayerSnapShot(String uId, String filePath);
    public native int nativePlayerSetSpeed(String uId, float speed);
    public native int nativePlayerSetTransform(String uId, int mirror, int inverse);
    public native int nativePlayerTalkSimpleRate(String uId);
    /**
     * Takes a whole byte array with no offset or length argument, so the array should be sized
     * exactly to the data, unlike nativePutOutsideAudio, which carries an explicit length.
     */
    public native void nativePlayerSendTalkData(String uId, byte[] buf);
    /**
     * Has two string parameters that differ only in case, uId and uid; Java treats them as
     * separate arguments and passes both in declaration order.
     */
    public native void nativePlayerStartTalk(String uId, String uid);
    public native void nativePlayerStopTalk(String uId);
    public native int nativePlayerSetWaveoutState(String uId, int status);
    public native int nativePlayerIsWaveout(String uId);
    /**
     * surface is typed Object, so the compiler accepts any object here, the same as the surface
     * argument of nativePlayerSetSource.
     */
    public native void nativePlayerUpdateSurface(String uId, Object surface);
    public native void nativePlayerSeek(String uId, int seekValue);
    /**
     * Zoom takes a float factor plus int x and y and returns an int, while
     * nativePlayerSetScaleType is a separate void call that takes one int.
     */
    public native int nativePlayerSetScale(String uId, float scale, int x, int y);
    public native void nativePlayerSetScaleType(String uId, int scaleType);
    public native int nativePlayerSetSharpness(String uId, float sharpness);
    //endregion

    //region http api
    public native int nativeHubAddSubDev(String name, String url);
    /**
     * The two sub-device calls take a name and a url instead of a uid, and return an int directly
     * instead of taking a listener.
     */
    public native int nativeHubRemoveSubDev(String name, String url);
    /**
     * From here to the end of the region, every method returns void. Getters are handed an
     * OnGetStateListener or a typed listener, and most setters take the new value followed by an
     * OnActionResultListener.
     */
    public native void nativeHubGetRingtoneVolume(String uid, OnGetStateListener listener);
    public native void nativeHubSetRingtoneVolume(String uid, int level, OnActionResultListener listener);
    public native void nativeHubStartAuth(String uid, OnActionResultListener listener);
    public native void nativeHubStopAuth(String uid, OnActionResultListener listener);

    public native void nativeHubGetRingtoneIndex(String uid, OnGetStateListener listener);
    public native void nativeHubSetRingtoneIndex(String uid, int index, OnActionResultListener listener);
    public native void nativeHubGetLed(String uid, OnGetStateListener listener);
    public native void nativeHubSetLed(String uid, int led, OnActionResultListener listener);
    public native void nativeHubSDcardStatus(String uid, OnGetFormatInfoListener listener);
    public native void nativeHubSDcardFmt(String uid, OnActionResultListener listener);
    public native void nativeHubGetLoopRec(String uid, OnGetStateListener listener);
    public native void nativeHubSetLoopRec(String uid, int state, OnActionResultListener listener);

    public native void nativeCamGetPowerFreq(String uid, OnGetStateListener listener);
    public native void nativeCamSetPowerFreq(String uid, int freq, OnActionResultListener listener);
    public native void nativeCamGetVidRotate(String uid, OnGetStateListener listener);
    public native void nativeCamSetVidRotate(String uid, int state, OnActionResultListener listener);
    public native void nativeCamGetTamper(String uid, OnGetStateListener listener);
    public native void nativeCamSetTamper(String uid, int state, OnActionResultListener listener);
    public native void nativeCamGetPDMode(String uid, OnGetStateListener listener);
    public native void nativeCamSetPDMode(String uid, int mode, OnActionResultListener listener);

    /**
     * Saving and turning presets use one fixed method per slot, Pos1 to Pos3, while the power-on
     * position is selected with an int posId.
     */
    public native void nativePtzSetPowerOnPos(String uid, int posId, OnActionResultListener listener);
    public native void nativePtzSavePos1(String uid, OnActionResultListener listener);
    public native void nativePtzSavePos2(String uid, OnActionResultListener listener);
    public native void nativePtzSavePos3(String uid, OnActionResultListener listener);
    public native void nativePtzTurnPos1(String uid, OnActionResultListener listener);
    public native void nativePtzTurnPos2(String uid, OnActionResultListener listener);
    public native void nativePtzTurnPos3(String uid, OnActionResultListener listener);
    public native void nativeCamReboot(String uid, OnActionResultListener listener);
    /**
     * Unbind takes an account name before the uid, unlike most device calls, whose first argument
     * is the uid; nativeHubUnbind and nativeDeviceUnbindDevice follow the same order.
     */
    public native void nativeCamUnbind(String accountName, String uid, OnActionResultListener listener);
    /**
     * Takes the account id, uid, firmware url, version string and checksum; nativeDeviceUpgrade
     * below takes the same firmware details without an account id.
     */
    public native void nativeCamUpgrade(String accountId, String uid, String url, String ver, String checkSum, OnActionResultListener listener);
    public native void nativeCamStartAlarm(String uid, OnActionResultListener listener);
    public native void nativeCamStopAlarm(String uid, OnActionResultListener listener);
    public native void nativeHubUnbind(String accountName, String uid, OnActionResultListener listener);
    public native void nativeHubUpgrade(String accountId, String uid, String url, String ver, String checkSum, OnActionResultListener listener);
    public native void nativeCamSetFDMode(String uid, int freq, OnActionResultListener listener);
    public native void nativeCamGetFDMode(String uid, OnGetStateListener listener);


    public native void nativeDeviceUnbindDevice(String accountName, String uid, OnActionResultListener listener);
    public native void nativeDeviceFactoryReset(String uid, OnActionResultListener listener);
    public native void nativeDeviceFmtCard(String uid, OnActionResultListener listener);
    public native void nativeDeviceUpgrade(String uid, String firmUrl, String version, String checksum, OnActionResultListener listener);
    public native void nativeDeviceGetSdCardInfo(String uid, OnGetSDCardInfoListener listener);
    public native void nativeDeviceGetSleep(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetSleep(String uid, int sleep, OnActionResultListener listener);
    public native void nativeDeviceGetLED(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetLED(String uid, int freq, OnActionResultListener listener);
    public native void nativeDeviceGetRotateImg(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetRotateImg(String uid, int state, OnActionResultListener listener);
    public native void nativeDeviceGetWifiSingleInfo(String uid, OnGetWifiSingleInfoListener listener);
    public native void nativeDeviceGetSpeakerInfo(String uid, OnGetSpeakerInfoListener listener);
    public native void nativeDeviceGetApModeStatus(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetApModeStatus(String uid, int status, OnActionResultListener listener);
    public native void nativeDeviceGetLoopRecord(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetLoopRecord(String uid, int status, OnActionResultListener listener);
    public native void nativeDeviceGetCamRecordWithAudio(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetCamRecordWithAudio(String uid, int status, OnActionResultListener listener);
    public native void nativeDeviceGetFormatInfo(String uid, OnGetFormatInfoListener listener);

    public native void nativeCamGetPirDistance(String uid, OnGetStateListener listener);
    public native void nativeCamSetPirDistance(String uid, int level, OnActionResultListener listener);
    public native void nativeCamGetPDZone(String uid, OnGetZoneInfoListener listener);
    /**
     * All zones cross in one call as a ZoneRect array; the matching getter is handed an
     * OnGetZoneInfoListener rather than an OnGetStateListener.
     */
    public native void nativeCamSetPDZone(String uid, ZoneRect[] zoneRects, OnActionResultListener listener);
    public native void nativeDeviceGetMotionTrack(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetMotionTrack(String uid, int enable, OnActionResultListener listener);
    public native void nativeDeviceGetMotionDetectLevel(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetMotionDetectLevel(String uid, int level, OnActionResultListener listener);
    public native void nativeDeviceGetMotionAlertPlan(String uid, OnGetAlertPlanListener listener);
    /**
     * A plan is sent whole as an AlertPlanItem array. The V2 variants below have identical Java
     * parameter lists but different JNI names, so each binds to its own native function.
     */
    public native void nativeDeviceSetMotionAlertPlan(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener);
    public native void nativeDeviceGetMotionAlertPlanV2(String uid, OnGetAlertPlanListener listener);
    public native void nativeDeviceSetMotionAlertPlanV2(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener);
    public native void nativeDeviceGetSoundAlertPlan(String uid, OnGetAlertPlanListener listener);
    public native void nativeDeviceSetSoundAlertPlan(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener);
    public native void nativeDeviceGetSoundAlertPlanV2(String uid, OnGetAlertPlanListener listener);
    public native void nativeDeviceSetSoundAlertPlanV2(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener);
    public native void nativeDeviceGetSoundDetectLevel(String uid, OnGetStateListener listener);
    public native void nativeDeviceSetSoundDetectLevel(String uid, int level, OnActionResultListener listener);
    /**
     * Many calls from here on carry a boolean second argument, named refresh here and headCache in
     * the rest; it crosses JNI as a jboolean between the uid and the value or listener.
     */
    public native void nativeGetWiFiStatus(String uid, boolean refresh, OnGetStateListener listener);
    public native void nativeSetWiFiStatus(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeGetIR(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetIR(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeGetIRV2(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetIRV2(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeGetInfraredSavePower(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetInfraredSavePower(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeGetLight(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetLight(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeGetLightBrightness(String uid, boolean headCache, OnGetLedBrightnessListener listener);
    /**
     * Brightness travels as a LedBrightness object rather than an int, and its getter takes its
     * own listener type.
     */
    public native void nativeSetLightBrightness(String uid, boolean headCache, LedBrightness ledBrightness, OnActionResultListener listener);
    public native void nativeGetPIRMode(String uid, boolean headCache, OnGetPirStateListener listener);
    /**
     * The PIR settings come in three shapes: mode as a PirState, plan as a PirPlan and the V2 form
     * as a PirStateV2, each with a matching listener type on its getter.
     */
    public native void nativeSetPIRMode(String uid, boolean headCache, PirState pirState, OnActionResultListener listener);
    public native void nativeGetPIRPlan(String uid, boolean headCache, OnGetPirPlanListener listener);
    public native void nativeSetPIRPlan(String uid, boolean headCache, PirPlan pirPlan, OnActionResultListener listener);
    public native void nativeGetPirV2(String uid, boolean headCache, OnGetPirStateV2Listener listener);
    public native void nativeSetPirV2(String uid, boolean headCache, PirStateV2 pirStateV2, OnActionResultListener listener);
    public native void nativeGetAIMode(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetAIMode(String uid, boolean headCache, int status, OnActionResultListener listener);
    /**
     * Takes neither a listener nor a return value, so nothing on the Java side reports whether the
     * token was applied.
     */
    public native void nativeSetToken(String uid, String token);
    public native void nativeGetOnlineAudioPlay(String uid, OnGetStateListener listener);
    public native void nativeSetOnlineAudioPlay(String uid, int playType, OnActionResultListener listener);
    public native void nativeGetBatteryLevel(String uid, OnGetBatteryListener listener);
    public native void nativeGetDetectCry(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetDetectCry(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeDeviceGetMTArea(String uid, OnGetMTAreaListener listener);
    public native void nativeDeviceSetMTArea(String uid, MTAreaInfo mtAreaInfo, OnActionResultListener listener);
    public native void nativeGetHotspot(String uid, boolean headCache, OnGetHotspotListener listener);
    public native void nativeSetHotspot(String uid, boolean headCache, DorbevoHotspot hotspot, OnActionResultListener listener);
    /**
     * Paging takes int startIndex and endIndex plus an int timestamp. An int holds at most
     * 2147483647, so a seconds-based epoch value fits but a millisecond one would overflow.
     */
    public native void nativeGetImgsList(String uid, boolean headCache, int startIndex, int endIndex, int timestamp, OnGetImgListListener listener);
    public native void nativeGetImgsDates(String uid, boolean headCache, OnGetRecDatesListener listener);
    public native void nativeGetDevInfo(String uid, OnGetDevInfoListener listener);
    public native void nativeGetRecDates(String uid, boolean headCache, OnGetRecDatesListener listener);
    /**
     * Takes an int time, while nativeDeviceSDRecords and nativeAPSDRecList take long values. All
     * three are handed an OnGetSdcardRecordListener, and each Java type must match its native
     * signature exactly.
     */
    public native void nativeCamGetRecList(String uid, int time, OnGetSdcardRecordListener listener);
    public native void nativeGetWaterMark(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetWaterMark(String uid, boolean headCache, int status, OnActionResultListener listener);
    public native void nativeGetMediaMode(String uid, boolean headCache, OnGetMediaModeListener listener);
    /**
     * The media mode is passed as a DorbevoMediaMode object, and its getter takes an
     * OnGetMediaModeListener.
     */
    public native void nativeSetMediaMode(String uid, boolean headCache, DorbevoMediaMode mediaMode, OnActionResultListener listener);
    //endregion

    //region AP Mode
    public native int nativeAPNewConns(DeviceConnInfo[] deviceConnInfos);
    public native int nativeAPRemoveConn(String uid);
    public native int nativeAPCleanAllConn();
    /**
     * Takes an ssid string and an int port and returns nothing; it is handed the same
     * OnAction1Listener type as nativeDecryMovieFile.
     */
    public native void nativeStartAPListener(String ssid, int port, OnAction1Listener listener);
    public native void nativeStopAPListener();
    public native void nativeDecryMovieFile(String filePath, OnAction1Listener listener);
    public native void nativeAPStartPair(String userName, String nickName, String wifi, String wifiPwd, String accountId, String token, OnAPSendWiFiResultListener listener);
    /**
     * Differs from nativeAPStartPair: it takes a user token, region and timezone instead of a
     * nickname, account id and token, and adds a boolean isHttps, which nativeAPHttpGetPairStatus
     * also takes.
     */
    public native void nativeAPHttpStartPair(String userName, String wifi, String wifiPwd, String userToken, String region, String timezone, boolean isHttps, OnAPSendWiFiResultListener listener);
    public native void nativeAPHttpGetPairStatus(boolean isHttps, OnAPPairStatusResultListener listener);
    public native void nativeAPGetPairStatus(OnAPPairStatusResultListener listener);
    public native void nativeAPSetUserInfo(String userName, String nickName, String wifi, String wifiPwd, String region, String timeZoneId, String accountId, OnAPSendWiFiResultListener listener);
    public native void nativeAPNetCfgV2(String name, OnAPSendWiFiResultListener listener);
    public native void nativeAPXHeartBeat(String name, OnActionResultListener listener);
    public native void nativeAPGetBatteryLevel(String name, OnGetBatteryListener listener);
    /**
     * Local time is set from an int offset, a float deviation and an int dayGap, while
     * nativeAPSetUTCTime takes one long timestamp, which leaves room beyond the 32-bit int range.
     */
    public native void nativeAPSetTime(String name, int offset, float deviation, int dayGap, OnActionResultListener listener);
    public native void nativeAPSetUTCTime(String name, long timestamp, OnActionResultListener listener);
    public native void nativeAPGetTime(String name, OnGetTimeListener listener);
    /**
     * The UTC getter is handed an OnGetTimeStampListener, while nativeAPGetTime is handed an
     * OnGetTimeListener, matching the two setter forms above.
     */
    public native void nativeAPGetUTCTime(String name, OnGetTimeStampListener listener);
    public native void nativeAPUnbind(String account, String name, OnActionResultListener listener);
    public native void nativeAPReset(String name, OnActionResultListener listener);
    public native void nativeAPFmtSdcard(String name, OnActionResultListener listener);
    public native void nativeAPGetIcr(String name, OnGetStateListener listener);
    public native void nativeAPSetIcr(String name, int status, OnActionResultListener listener);
    public native void nativeAPGetLED(String name, OnGetStateListener listener);
    public native void nativeAPSetLED(String name, int status, OnActionResultListener listener);
    public native void nativeAPGetLoopRec(String name, OnGetStateListener listener);
    public native void nativeAPSetLoopRec(String name, int status, OnActionResultListener listener);
    public native void nativeAPGetRecWithAud(String name, OnGetStateListener listener);
    public native void nativeAPSetRecWithAud(String name, int status, OnActionResultListener listener);
    public native void nativeAPGetRotateImg(String name, OnGetStateListener listener);
    public native void nativeAPSetRotateImg(String name, int status, OnActionResultListener listener);
    public native void nativeAPGetSleep(String name, OnGetStateListener listener);
    public native void nativeAPSetSleep(String name, int status, OnActionResultListener listener);
    // endregion

    //region hub
    public native void nativeHubGetInfo(String uid, boolean headCache, OnGetHubInfoListener listener);
    /**
     * Doorbell info has V1 and V2 entry points for both hub and camera. Each pair shares one
     * listener type, so switching versions needs no change to the listener a caller passes.
     */
    public native void nativeHubGetDoorbellInfo(String uid, OnGetDoorbellHubInfoListener listener);
    public native void nativeHubGetDoorbellInfoV2(String uid, OnGetDoorbellHubInfoListener listener);
    public native void nativeCamGetDoorbellInfo(String uid, OnGetDoorbellInfoListener listener);
    public native void nativeCamGetDoorbellInfoV2(String uid, OnGetDoorbellInfoListener listener);
    public native void nativeHubGetTime(String uid, OnGetTimeListener listener);
    /**
     * Time is set from an int diff, a float diffMin and an int tzMode; nativeDeviceSetTime below
     * has the identical parameter list.
     */
    public native void nativeHubSetTime(String uid, int diff, float diffMin, int tzMode, OnActionResultListener listener);
    public native void nativeHubReboot(String uid, OnActionResultListener listener);
    public native void nativeHubReset(String uid, OnActionResultListener listener);
    public native void nativeHubDownloadRingtone(String uid, String url, String key, OnActionResultListener listener);
    /**
     * The combined upgrade is passed as one ComboUpgradeInfo object, not as the separate url,
     * version and checksum strings that nativeHubUpgrade takes.
     */
    public native void nativeHubComboUpgrade(String uid, ComboUpgradeInfo info, OnActionResultListener listener);

    public native void nativeDeviceSetTime(String uid, int diff, float diffMin, int tzMode, OnActionResultListener listener);
    public native void nativeDeviceGetTime(String uid, OnGetTimeListener listener);
    public native void nativeDeviceAllSettings(String uid, OnGetAllSettingsListener listener);
    /**
     * nativeAPGetBaseInfo below takes the same OnGetAllSettingsV2Listener, so one listener
     * implementation can serve both calls.
     */
    public native void nativeDeviceAllSettingsV2(String uid, OnGetAllSettingsV2Listener listener);
    public native void nativeAPGetBaseInfo(String uid, OnGetAllSettingsV2Listener listener);
    public native void nativeCamGetInfo(String uid, boolean headCache, OnGetSubCamInfoListener listener);
    public native void nativeAPGetFmtInfo(String uid, OnGetFormatInfoListener listener);
    /**
     * Takes a long cursor, and the AP counterpart below takes a long reqTime; both are handed an
     * OnGetSdcardRecordListener.
     */
    public native void nativeDeviceSDRecords(String uid, long cursor, OnGetSdcardRecordListener listener);
    public native void nativeAPSDRecList(String uid, long reqTime, OnGetSdcardRecordListener listener);

    public native void nativeGetWithAudio(String uid, boolean headCache, OnGetStateListener listener);
    public native void nativeSetWithAudio(String uid, boolean headCache, int status, OnActionResultListener listener);
    //endregion

    public native void nativeXHeartBeat(String uid, OnActionResultListener listener);

    /**
     * The four crypto helpers take data and key as Strings and return a byte[]. Since the decrypt
     * calls also take a String, bytes from an encrypt call have to be turned into a String before
     * they can be passed back in.
     */
    public native byte[] nativeTwoFishEncrypt(String data, String key);
    public native byte[] nativeTwoFishDecrypt(String data, String key);
    public native byte[] nativeRSAEncrypt(String data, String key);
    public native byte[] nativeRSADecrypt(String data, String key);

    public native void nativeCamGetQuickReplyMsgList(String uid, OnGetQuickReplyMsgListResultListener listener);
    /**
     * Carries a message id, several int voice options, text, an int textFlag and raw audio bytes
     * in one call; audioData has no separate length argument, unlike the nativePutOutside calls.
     */
    public native void nativeCamSendQuickReplyMsg(String uid, int msgId, int voiceChoice, String text, int voiceType, int voiceBase, int textFlag, byte[] audioData, OnActionResultListener listener);
    public native void nativeCamGetDoorbellPressAudio(String uid, OnGetStateListener listener);
    public native void nativeCamSetDoorbellPressAudio(String uid, int choice, OnActionResultListener listener);

    /**
     * Audio and video share one parameter list: a byte array with an explicit int length, an int
     * ts, a long tm and an int streamType. Each returns an int, unlike the void talk-data call.
     */
    public native int nativePutOutsideAudio(String uid, byte[] data, int length, int ts, long tm, int streamType);
    public native int nativePutOutsideVideo(String uid, byte[] data, int length, int ts, long tm, int streamType);

    /**
     * Takes a single Object and returns nothing; as with the surface parameters, the Java type
     * puts no limit on what may be passed.
     */
    public native void nativeSetConnNotify(Object notify);
}
