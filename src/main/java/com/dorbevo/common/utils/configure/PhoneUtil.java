package com.dorbevo.common.utils.configure;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Identifies the phone to the cloud. */
public class PhoneUtil {

    /**
     * The phone's Android id; when the phone gives none, a name-based UUID of its brand, model and
     * serial build fields, so one phone always gets the same id.
     */
    public static String getPhoneId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            String seed = Build.BRAND + Build.MODEL + Build.DEVICE + Build.PRODUCT + Build.HARDWARE;
            id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        }
        return id;
    }

    /** The phone's model name (e.g. "SM-G9600"). */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** A phone whose model the camera SDK treats apart (the Honor 7X): screens open on it without animation. */
    public static boolean isSpecialModel() {
        return com.dorbevo.sdk.util.PhoneUtil.isHuaWeiHonor7X();
    }
}
