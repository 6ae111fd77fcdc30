/*
 * Shows native alert and confirm dialogs for the bridge and needs the plugin context to be an
 * Activity. Otherwise every action, known or not, gets an error result, and execute still returns
 * true. alert shows a one-button dialog that never replies. confirm keeps its callback in
 * mCallback and gives each dialog a listener holding that dialog's labels and _index. That
 * listener writes them back into the shared fields and delegates to confirmClickListener, which
 * fires a "thing.dialog" event. onDestroy clears the callback, so later clicks fire nothing.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.jsbridge.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDialog extends ApiPlugin {

    private static final String TAG = "UIDialog";

    private String okBtnText = "";

    private String cancelBtnText = "";

    private CallBackContext mCallback = null;

    private String _index;

    @Override
    public boolean execute(String action, String params, CallBackContext callback) {
        if(mContext instanceof Activity) {
            if ("alert".equals(action)) {
                alert(callback, params);
            } else if ("confirm".equals(action)) {
                confirm(callback, params);
            } else {
                return false;
            }
        }
        else{
            Result result = new Result();
            result.addData("error", "Context must be Activity!!!");
            callback.error(result);
        }
        return true;
    }


    public synchronized void alert(CallBackContext callback, String params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String message = null;
        String okButton = null;
        // With empty params no title or button is set, and the dialog is shown without buttons.
        if (!TextUtils.isEmpty(params)) {

            try {
                JSONObject jsonObject = new JSONObject(params);
                message = jsonObject.optString("message");
                okButton = jsonObject.optString("okbutton");

                builder.setTitle(message);
                builder.setPositiveButton(okButton, new EmptyListener());
            } catch (JSONException e) {
                SmartLog.e(TAG, "UIDialog: param parse to JSON error, param=" + params);
                Result result = new Result();
                // A parse failure replies with THING_PARAM_ERR and shows no dialog.
                result.setResult("THING_PARAM_ERR");
                callback.error(result);
                return;
            }
        }
        builder.create().show();
        SmartLog.d(TAG, "alert: show");
    }



    public synchronized void confirm(CallBackContext callback, String params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String message = null;

        if (!TextUtils.isEmpty(params)) {

            try {
                JSONObject jsonObject = new JSONObject(params);
                message = jsonObject.optString("message");
                okBtnText = jsonObject.optString("okbutton");
                // The cancel label is read from the key "canclebutton" exactly; an absent key
                // gives an empty label.
                cancelBtnText = jsonObject.optString("canclebutton");
                _index = jsonObject.optString("_index");

                builder.setTitle(message);
                // One listener serves both buttons. It captures this call's values because a later
                // confirm may overwrite the shared fields before this dialog is clicked.
                DialogInterface.OnClickListener listener = confirmListenerFor(okBtnText, cancelBtnText, _index);
                builder.setPositiveButton(okBtnText, listener);
                builder.setNegativeButton(cancelBtnText, listener);
            } catch (JSONException e) {
                SmartLog.e(TAG, "UIDialog: param parse to JSON error, param=" + params);

                Result result = new Result();
                result.setResult("THING_PARAM_ERR");
                callback.error(result);
                return;
            }
        }
        // The callback is stored only once the params have parsed. A newer confirm replaces it, so
        // clicks on an older open dialog are reported through the newest callback.
        mCallback = callback;
        builder.create().show();
        SmartLog.d(TAG, "confirm: show");
    }


    private DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Result result = new Result();
            String eventName = "";

            // BUTTON_POSITIVE maps to the ok label and BUTTON_NEGATIVE to the cancel label; any
            // other value leaves the type empty.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                eventName = okBtnText;
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                eventName = cancelBtnText;
            }

            result.addData("type", eventName);
            result.addData("_index", _index);

            if (SmartLog.getLogStatus())
                SmartLog.d(TAG, "click: " + eventName);
            result.setSuccess();

            // After onDestroy, mCallback is null and the click produces no event.
            if (mCallback != null)
                mCallback.fireEvent("thing.dialog", result.toJsonString());
        }
    };

    private DialogInterface.OnClickListener confirmListenerFor(final String ok, final String cancel, final String index) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writing the captured values back makes the shared listener report this dialog's
                // labels and index, even if another confirm changed the fields since.
                okBtnText = ok;
                cancelBtnText = cancel;
                _index = index;
                confirmClickListener.onClick(dialog, which);
            }
        };
    }

    /**
     * Used for the alert button: it does nothing itself, and the dialog dismisses on the click.
     */
    public class EmptyListener implements DialogInterface.OnClickListener {
        private EmptyListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
        okBtnText = "";
        cancelBtnText = "";
    }
}
