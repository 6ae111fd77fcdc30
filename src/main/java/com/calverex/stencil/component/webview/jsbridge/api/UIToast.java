/*
 * Shows a centered toast for the "toast" bridge action and never answers the callback. Params are
 * URL-decoded as UTF-8, then read as JSON with message and duration. Text that is not JSON is
 * shown as-is in a long toast. Empty params or an empty message show nothing.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UIToast extends ApiPlugin {

    private static final String TAG = "UIToast";

    @Override
    public boolean execute(String action, String params, CallBackContext callback) {
        if ("toast".equals(action)) {
            toast(callback, params);
        } else {
            return false;
        }
        return true;
    }

    public synchronized void toast(CallBackContext callback, String params) {
        String message = "";
        int duration = 0;

        if (!TextUtils.isEmpty(params)) {
            try {
                // Decoding turns plus signs into spaces, so "a+b" becomes "a b". If decoding
                // fails, the raw params are kept and parsed below.
                params = URLDecoder.decode(params, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                SmartLog.e(TAG, "listeningShake: param decode error, param=" + params);
            }

            try {
                JSONObject jsonObject = new JSONObject(params);
                message = jsonObject.optString("message");
                duration = jsonObject.optInt("duration");
            } catch (JSONException e) {
                Toast toast = Toast.makeText(mContext, params, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            Toast toast;
            // A missing duration gives 0, which is Toast.LENGTH_SHORT. Values above 3, such as 5,
            // become LENGTH_LONG, while 1 to 3 pass through unchanged.
            if (duration > 3)
                duration = Toast.LENGTH_LONG;
            toast = Toast.makeText(mContext, message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
