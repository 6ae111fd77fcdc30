/*
 * One shared instance keeps the listener and launching context of the latest openKeyboardInput
 * call, so each call replaces the previous pair. The page's texts travel as intent extras under
 * the four key constants.
 */
package com.calverex.smart.plugin.tuniscancodemanager.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.plugin.tuniscancodemanager.activity.KeyboardInputActivity;
import com.calverex.smart.plugin.tuniscancodemanager.bean.KeyboardBean;

/**
 * Opens the typed-code page from the scanner page; keeps the scanner's listener and the page that opened it, so the
 * code typed goes to the listener as a scanned one would.
 */
public class KeyboardInputManager {
    /**
     * These are the extra keys, and whatever reads the intent must use these same strings.
     */
    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public static final String ACTION_TEXT = "actionText";
    public static final String PLACEHOLDER = "placeholder";

    private static final KeyboardInputManager INSTANCE = new KeyboardInputManager();

    /**
     * Public, overwritten on each open, and nothing here clears it.
     */
    public ScanResultListener scanResultListener;
    public Context lanuchContext;

    public static KeyboardInputManager getInstance() {
        return INSTANCE;
    }

    public void openKeyboardInput(Context context, KeyboardBean bean, ScanResultListener listener) {
        scanResultListener = listener;
        lanuchContext = context;
        Intent intent = new Intent(context, KeyboardInputActivity.class);
        // A null bean starts the page with no text extras at all.
        if (bean != null) {
            intent.putExtra(TITLE, bean.title);
            intent.putExtra(DESC, bean.desc);
            intent.putExtra(ACTION_TEXT, bean.actionText);
            intent.putExtra(PLACEHOLDER, bean.placeholder);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
