/*
 * Wraps two lazily opened MMKV stores. One is named for dynamic strings and is reached through
 * getInstance; the other holds app language and theme mode and is reached through the static get
 * and put helpers. Each store opens on first use, and if opening throws, MMKV is initialized with
 * a context and the open is retried. clearAppConfig wipes the language store and release wipes the
 * strings store; either does nothing if its store was never opened.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;

import com.calverex.smart.mmkv.MMKV;

public class MMKVTool {
    private static final String SHARED_PREF_NAME = "thing_dynamic_string";
    private static final String APP_INNER_LANGUAGE = "thing_app_lang";
    private static final String SP_KEY_THING_THEME_CURRENT_MODE = "thing_theme_current_mode";

    private static MMKV mSp = null;
    private static MMKV mLangSp = null;

    public static void clearAppConfig() {
        if (mLangSp != null) {
            mLangSp.clearAll();
        }
    }

    /**
     * Passes the application context from DynamicResource; initMMKV falls back to the base origin
     * context when that context is null.
     */
    public static MMKV getInstance() {
        if (mSp == null) {
            synchronized (MMKVTool.class) {
                if (mSp == null) {
                    Context appCtx = DynamicResource.getAppCtx();
                    initMMKV(appCtx);
                }
            }
        }
        return mSp;
    }

    public static int getInt(Context context) {
        if (mLangSp == null) {
            initLangMMKV(context);
        }
        // Returns -1 when no theme mode has been stored.
        return mLangSp.getInt(SP_KEY_THING_THEME_CURRENT_MODE, -1);
    }

    public static String getString(Context context, String key) {
        if (mLangSp == null) {
            initLangMMKV(context);
        }
        // Returns an empty string for a missing key.
        return mLangSp.getString(key, "");
    }

    private static void initLangMMKV(Context context){
        if (mLangSp == null) {
            synchronized (MMKVTool.class) {
                if (context == null) {
                    context = DynamicResource.getBaseOriginContext();
                }
                try {
                    mLangSp = MMKV.mmkvWithID(APP_INNER_LANGUAGE);
                } catch (Exception e) {
                    MMKV.initialize(context);
                    mLangSp = MMKV.mmkvWithID(APP_INNER_LANGUAGE);
                }
            }
        }
    }

    private static void initMMKV(Context context) {
        if (mSp == null) {
            synchronized (MMKVTool.class) {
                if (context == null) {
                    context = DynamicResource.getBaseOriginContext();
                }
                try {
                    mSp = MMKV.mmkvWithID(SHARED_PREF_NAME);
                } catch (Exception e) {
                    MMKV.initialize(context);
                    mSp = MMKV.mmkvWithID(SHARED_PREF_NAME);
                }
            }
        }
    }

    public static void putInt(Context context, int mode) {
        if (mLangSp == null) {
            initLangMMKV(context);
        }
        mLangSp.putInt(SP_KEY_THING_THEME_CURRENT_MODE, mode);
    }

    public static void putString(Context context, String key, String value) {
        if (mLangSp == null) {
            initLangMMKV(context);
        }
        mLangSp.putString(key, value);
    }

    public static void release() {
        if (mSp != null) {
            mSp.clearAll();
        }
    }
}
