package com.calverex.smart.personal.util;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * When the rating guide is due: after the app was entered a number of times since the last guide, and, once a
 * guide was shown, only after its interval has passed.
 */
public final class GuideScoreUtil {

    static final String KEY_ENTER_COUNT = "guide_score_enter_count";
    static final String KEY_GUIDE_TIME = "guide_score_last_time";
    static final int ENTER_COUNT_TO_GUIDE = 5;
    static final long GUIDE_INTERVAL_MS = 30L * 24 * 60 * 60 * 1000;

    private GuideScoreUtil() {
    }

    /** Counts one entry into the app. */
    public static void addEnterAppMessage() {
        PreferencesUtil.set(KEY_ENTER_COUNT, PreferencesUtil.getInt(KEY_ENTER_COUNT, 0) + 1);
    }

    public static boolean checkNeedGuide(Context context) {
        if (context == null || PreferencesUtil.getInt(KEY_ENTER_COUNT, 0) < ENTER_COUNT_TO_GUIDE) {
            return false;
        }
        long last = PreferencesUtil.getLong(KEY_GUIDE_TIME);
        return last <= 0 || System.currentTimeMillis() - last >= GUIDE_INTERVAL_MS;
    }

    /** The guide was shown: the entries count again from none, and the interval starts now. */
    public static void resetGuideTime() {
        PreferencesUtil.set(KEY_GUIDE_TIME, System.currentTimeMillis());
        PreferencesUtil.set(KEY_ENTER_COUNT, 0);
    }
}
