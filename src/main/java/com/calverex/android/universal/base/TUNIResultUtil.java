/*
 * Builds ThingPluginResult objects, either code 0 with "success" or an error code and message, and
 * delivers them to a channel callback. Delivery takes one of two paths: a wrapping callback gets
 * the result object itself, any other callback gets it as a JSON string made by fastjson. The sync
 * methods only build and return a result for the caller to use. Methods taking a TUNIError or a
 * raw int code are deprecated forms that write the code and message directly and join desc with a
 * colon instead of a comma.
 */
package com.calverex.android.universal.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class TUNIResultUtil {


    /**
     * A null data leaves the data field unset; a null callback means the result is built and then
     * dropped.
     */
    public static <T> void success(ITUNIChannelCallback<ThingPluginResult<T>> channelCallback, T data) {

        final ThingPluginResult<T> pluginResult = new ThingPluginResult<>();

        pluginResult.errorCode = 0;
        pluginResult.errorMsg = "success";
        if (data != null) {
            pluginResult.data = data;
        }

        if (channelCallback != null) {

            // The unchecked cast relies on the wrapping callback taking the same result type it
            // was declared with.
            if (channelCallback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback<ThingPluginResult<T>>) channelCallback).callback(pluginResult);
            } else {
                // Only this path turns off fastjson's circular-reference detection, so an object
                // appearing twice in data is written out in full each time instead of as a $ref
                // marker.
                channelCallback.invoke(JSON.toJSONString(pluginResult, SerializerFeature.DisableCircularReferenceDetect));
            }
        }

    }

    public static void success(ITUNIChannelCallback<ThingPluginResult> channelCallback) {
        final ThingPluginResult pluginResult = new ThingPluginResult();

        pluginResult.errorCode = 0;
        pluginResult.errorMsg = "success";

        if (channelCallback != null) {

            if (channelCallback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback<ThingPluginResult>) channelCallback).callback(pluginResult);
            } else {
                channelCallback.invoke(JSON.toJSONString(pluginResult));
            }
        }

    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> channelCallback,
                             TUNIPluginError error,
                             String msg) {
        error(channelCallback, error, msg, null, null);
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> channelCallback, TUNIPluginError error) {
        error(channelCallback, error, null, null, null);
    }

    public static void error(ITUNIChannelCallback<ThingPluginResult> channelCallback, TUNIPluginError error, String outBusinessCode, String outBusinessErrMsg) {
        error(channelCallback, error, null, outBusinessCode, outBusinessErrMsg);
    }


    /**
     * Core asynchronous error path; the shorter overloads pass null for whichever of desc and the
     * business code and message they omit. With a null callback no result is built at all.
     */
    public static void error(ITUNIChannelCallback<ThingPluginResult> channelCallback,
                             TUNIPluginError error,
                             String desc,
                             String outBusinessCode,
                             String outBusinessErrMsg

    ) {
        if (channelCallback != null) {

            if (channelCallback instanceof ITUNIWrapChannelCallback) {
                ((ITUNIWrapChannelCallback<ThingPluginResult>) channelCallback).callback(syncError(error, desc, outBusinessCode, outBusinessErrMsg));
            } else {
                channelCallback.invoke(JSON.toJSONString(syncError(error,desc, outBusinessCode, outBusinessErrMsg)));
            }

        }
    }


    public static <T> ThingPluginResult<T> syncSuccess() {
        final ThingPluginResult<T> pluginResult = new ThingPluginResult<>();


        pluginResult.errorCode = 0;
        pluginResult.errorMsg = "success";

        return pluginResult;

    }


    public static <T> ThingPluginResult<T> syncSuccess(T data) {
        final ThingPluginResult<T> pluginResult = new ThingPluginResult<>();


        pluginResult.errorCode = 0;
        pluginResult.errorMsg = "success";

        pluginResult.data = data;
        return pluginResult;
    }

    /**
     * Code and message come from the TUNIPluginError, so a null error throws NullPointerException.
     */
    public static ThingPluginResult syncError(TUNIPluginError error, String desc, String outBusinessCode, String outBusinessErrMsg) {
        final ThingPluginResult pluginResult = new ThingPluginResult();


        pluginResult.errorCode = error.getCode();

        pluginResult.errorMsg = error.getMsg();

        // Example: message "param error" with desc "id missing" becomes "param error,id missing";
        // a null or empty desc leaves the message unchanged.
        if (!TextUtils.isEmpty(desc)) {
            pluginResult.errorMsg = pluginResult.errorMsg + "," + desc;
        }

        // The inner error is attached only when a business code is given; a business message
        // without a code is dropped, while a code with a null message is kept.
        if (!TextUtils.isEmpty(outBusinessCode)) {
            final ThingPluginResult.ExtBean ext = new ThingPluginResult.ExtBean();
            ext.errorCode = outBusinessCode;
            ext.errorMsg = outBusinessErrMsg;
            pluginResult.innerError = ext;
        }

        return pluginResult;

    }

    public static ThingPluginResult syncError(TUNIPluginError error, String desc) {
        return syncError(error, desc, null, null);
    }
    public static ThingPluginResult syncError(TUNIPluginError error, String outBusinessCode, String outBusinessErrMsg) {
        return syncError(error, null, outBusinessCode, outBusinessErrMsg);
    }
    public static ThingPluginResult syncError(TUNIPluginError error) {
        return syncError(error, null, null, null);
    }

    @Deprecated
    public static void error(ITUNIChannelCallback<ThingPluginResult> channelCallback, TUNIError tunierror) {
        // The desc joins with a colon here, so "param error" with desc "id missing" becomes "param
        // error:id missing".
        int iCode = tunierror.getErrorCode();
        String error = tunierror.getErrorMsg();
        if (!TextUtils.isEmpty(tunierror.getDesc())) {
            error = error + ":" + tunierror.getDesc();
        }
        error(channelCallback, iCode, error);

    }

    @Deprecated
    public static void error(ITUNIChannelCallback<ThingPluginResult> channelCallback, int iCode, String error) {

        final ThingPluginResult pluginResult = new ThingPluginResult();

        pluginResult.errorCode = iCode;
        pluginResult.errorMsg = error;

        // The result is built before this check, so a null callback simply discards it.
        if (channelCallback == null) {
            return;
        }

        if (channelCallback instanceof ITUNIWrapChannelCallback) {
            ((ITUNIWrapChannelCallback<ThingPluginResult>) channelCallback).callback(pluginResult);
        } else {
            channelCallback.invoke(JSON.toJSONString(pluginResult));
        }
    }

    @Deprecated
    public static void error(ITUNIChannelCallback<ThingPluginResult<String>> channelCallback, int iCode, String error, String desc) {

        final ThingPluginResult pluginResult = new ThingPluginResult();

        pluginResult.errorCode = iCode;
        // desc is joined without an empty check, so a null desc yields a message ending in
        // ":null".
        pluginResult.errorMsg = error + ":" + desc;

        if (channelCallback == null) {
            return;
        }

        if (channelCallback instanceof ITUNIWrapChannelCallback) {
            ((ITUNIWrapChannelCallback<ThingPluginResult<String>>) channelCallback).callback(pluginResult);
        } else {
            channelCallback.invoke(JSON.toJSONString(pluginResult));
        }
    }


    @Deprecated
    public static ThingPluginResult syncError(TUNIError tunierror) {
        final ThingPluginResult pluginResult = new ThingPluginResult();

        pluginResult.errorCode = tunierror.getErrorCode();
        pluginResult.errorMsg = tunierror.getErrorMsg();
        if (!TextUtils.isEmpty(tunierror.getDesc())) {
            pluginResult.errorMsg = pluginResult.errorMsg + ":" + tunierror.getDesc();
        }

        return pluginResult;

    }


    @Deprecated
    public static ThingPluginResult syncError(int iCode, String error) {
        final ThingPluginResult pluginResult = new ThingPluginResult();

        pluginResult.errorCode = iCode;
        pluginResult.errorMsg = error;

        return pluginResult;

    }

    @Deprecated
    public static ThingPluginResult syncError(int iCode, String error, String desc) {
        final ThingPluginResult pluginResult = new ThingPluginResult();

        pluginResult.errorCode = iCode;
        // Same unchecked colon join as the asynchronous form above.
        pluginResult.errorMsg = error + ":" + desc;

        return pluginResult;

    }

}
