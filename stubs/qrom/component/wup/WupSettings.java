/*
 * Stand-in for the qrom WUP SDK's server choice: the address of the WUP server that requests
 * without a fixed address go to, kept as a setting (SharedPreferences "qrom_wup_settings", key
 * "server_url", e.g. "http://127.0.0.1:8080/"), never written in code. Empty means no server is set
 * and such requests fail with WupDispatcher.ERR_NO_SERVER.
 */
package qrom.component.wup;

import android.content.Context;
import android.content.SharedPreferences;

public final class WupSettings {
    public static final String PREFS = "qrom_wup_settings";
    public static final String KEY_SERVER_URL = "server_url";

    private WupSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setServerUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_SERVER_URL, url).commit();
    }

    public static String getServerUrl(Context context) {
        if (context == null) context = ContextHolder.get();
        if (context == null) return "";
        return prefs(context).getString(KEY_SERVER_URL, "");
    }
}
