package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * The speaker's voice-service and QQ Music side: set up once with the app's keys (the voice SDK's sign-in,
 * LoginProxy, with the QQ app key), and the QQ Music authorisation, which the QQ Music app gives.
 */
public final class ThingSpeakerManagerApi {
    public static volatile boolean IS_INITED;

    /** The QQ Music app, which authorises the speaker to play the user's music. */
    static final String QQ_MUSIC_PACKAGE = "com.tencent.qqmusic";
    static final int REQUEST_QQ_MUSIC_AUTH = 0x5151;

    private static String sQQMusicAppId;
    private static QQAuthResultListener sListener;

    private ThingSpeakerManagerApi() {
    }

    public static synchronized void init(Context context, String wxAppId, String qqAppKey, String qqMusicAppId,
                                         String qqMusicPrivateKey, String qqMusicPublicKey) {
        if (IS_INITED) return;
        try {
            LoginProxy.getInstance().init(context, wxAppId, qqAppKey, new TVSAuthDelegate());
        } catch (LoginProxy.AlreadyInitializedException ignored) {
            // The voice SDK was set up already (e.g. by the QQ web view): its account stays.
        }
        sQQMusicAppId = qqMusicAppId;
        IS_INITED = true;
    }

    /** Asks the QQ Music app to authorise the speaker; without it on the phone the answer is a refusal. */
    public static void qqMusicLogin(Activity activity, String extraData, QQAuthResultListener listener) {
        Intent launch = activity == null ? null : activity.getPackageManager().getLaunchIntentForPackage(QQ_MUSIC_PACKAGE);
        if (launch == null) {
            Map<String, Object> info = new HashMap<>();
            info.put("reason", "QQ Music is not installed");
            listener.onResult(false, info);
            return;
        }
        sListener = listener;
        launch.putExtra("appId", sQQMusicAppId);
        launch.putExtra("extraData", extraData);
        activity.startActivityForResult(launch, REQUEST_QQ_MUSIC_AUTH);
    }

    /** The QQ Music app's answer: authorised when it says OK, with the values it returned. */
    public static void handleQQLogin(int requestCode, int resultCode, Intent intent) {
        QQAuthResultListener listener = sListener;
        if (requestCode != REQUEST_QQ_MUSIC_AUTH || listener == null) return;
        sListener = null;
        Map<String, Object> info = new HashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) info.put(key, extras.get(key));
        }
        listener.onResult(resultCode == Activity.RESULT_OK, info);
    }
}
