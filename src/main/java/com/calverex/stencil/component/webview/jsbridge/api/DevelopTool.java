/*
 * A JavaScript bridge plugin that maps four action names to handlers: clearing the web cache,
 * turning cache mode off or back on, reporting whether caching is on, and toggling WebView remote
 * debugging. Handlers read an "enabled" flag from JSON params and answer through the callback
 * context. Turning caching off and back on shares the static mLastMode, so a mode saved by one
 * instance can be restored by another.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import android.webkit.WebView;

import com.calverex.stencil.component.webview.cache.CacheManager;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.jsbridge.Result;

import org.json.JSONObject;

public class DevelopTool extends ApiPlugin {

    private static final String TAG = "DevelopTool";

    /**
     * Static, so shared by every instance; holds the last non-zero cache mode seen when caching
     * was disabled, and stays 0 until the first such disable.
     */
    private static int mLastMode;

    private boolean mIsDebugOpen = false;

    public DevelopTool() {

    }

    @Override
    public boolean execute(String action, String params, CallBackContext
            callbackContext) {

        if ("clearThingWebViewCache".equals(action)) {
            clearWindVaneCache(params, callbackContext);
            return true;
        } else if ("setThingWebViewCacheEnabled".equals(action)) {
            setThingWebViewCacheEnabled(params, callbackContext);
            return true;
        } else if ("isThingWebViewCacheEnabled".equals(action)) {
            isThingWebViewCacheEnabled(params, callbackContext);
            return true;
        }  else if ("setWebViewDebugEnabled".equals(action)) {
            setWebViewDebugEnabled(params, callbackContext);
            return true;
        }

        // Unknown actions return false so the caller knows this plugin did not handle them.
        return false;
    }

    /**
     * clear cache data.
     *
     * @param params          params
     * @param callbackContext callbackContext
     */
    public final void clearWindVaneCache(String params, CallBackContext
            callbackContext) {
        // params is ignored here.
        CacheManager.getInstance().clearCache(mContext);
        callbackContext.success();
    }

    /**
     * {"enabled":"true"} json type
     *
     * @param params          params
     * @param callbackContext callbackContext
     */
    public final void setThingWebViewCacheEnabled(String params, CallBackContext callbackContext) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing or unparsable "enabled" counts as false, so params without the key disable
            // caching.
            boolean enabled = jsonObject.optBoolean("enabled",false);

            CacheManager cacheManager = CacheManager.getInstance();
            // disabled
            if(!enabled) {
                // no cache mode
                if (cacheManager.getMode() != 0) {
                    mLastMode = cacheManager.getMode();
                }
                cacheManager.setMode(0);
            } else if (mLastMode != 0) {
                // restore mode
                cacheManager.setMode(mLastMode);
            }

            // Success is reported even when enabling finds no saved mode and changes nothing.
            callbackContext.success();
        } catch (Exception e) {
            // Invalid JSON, including null params, lands here.
            callbackContext.error();
        }

    }

    public final void isThingWebViewCacheEnabled(String params, CallBackContext callbackContext) {
        Result result = new Result();
        // Mode 0 means caching is off; "enabled" is returned as a string.
        if (CacheManager.getInstance().getMode() == 0){
            result.addData("enabled","false");
        }else {
            result.addData("enabled","true");
        }
        callbackContext.success(result);
    }

    /**
     * enabled webview debug
     *
     * @param params          params
     * @param callbackContext callbackContext
     */
    public final void setWebViewDebugEnabled(String params, CallBackContext callbackContext) {
        Result result = new Result();

        try {
            JSONObject jsonObject = new JSONObject(params);
            boolean enabled = jsonObject.optBoolean("enabled",false);
            WebView.setWebContentsDebuggingEnabled(enabled);
            // Set only after the debugging call returns without throwing.
            mIsDebugOpen = enabled;
            callbackContext.success();
        } catch(Throwable t) {
            result.addData("error","failed to enable debugging");
            callbackContext.error(result);
        }
    }

}
