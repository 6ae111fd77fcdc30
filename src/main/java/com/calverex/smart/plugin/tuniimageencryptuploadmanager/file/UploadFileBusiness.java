/*
 * Builds the post parameters for five server APIs and hands each one to the inherited asyncRequest
 * along with the class the reply should become and the caller's listener. Each method creates a
 * new ApiParams from an API name and version, adds the device id and other fields, then dispatches
 * it. The class keeps no fields of its own, so calls share no state here.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Key;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class UploadFileBusiness extends Business {
    private static final String API_GET_KEY = "m.tc.key.get";
    private static final String API_GET_INIT_KEY = "m.tc.key.init.get";
    private static final String API_UPLOAD_SAVE = "m.tc.upload.url.save";
    private static final String API_GET_URL_SIGN = "m.tc.upload.url.sign";
    private static final String API_GET_CONFIG = "m.tc.config.get";

    public void getConfig(String devId, String dataType, ResultListener<Config> listener) {
        // The version is 1.0 unless dataType is non-empty, in which case 2.0 is used and a type
        // field is also sent; for example, a null dataType gives version 1.0 with no type field.
        String version = "1.0";
        if (!TextUtils.isEmpty(dataType)) {
            version = "2.0";
        }
        ApiParams apiParams = new ApiParams(API_GET_CONFIG, version);
        apiParams.putPostData("devId", devId);
        // The sid joins the device id and the current millisecond time, so it changes between
        // calls; for example, device d1 at time 1000 gives d11000.
        apiParams.putPostData("sid", devId + System.currentTimeMillis());
        apiParams.putPostData("action", 1);
        if (!TextUtils.isEmpty(dataType)) {
            apiParams.putPostData("type", dataType);
        }
        asyncRequest(apiParams, Config.class, listener);
    }

    public void getKey(String devId, ResultListener<Key> listener) {
        ApiParams apiParams = new ApiParams(API_GET_KEY, "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, Key.class, listener);
    }

    public void getUrlSign(String devId, int action, String sign, String filePath, ResultListener<StorageSign> listener) {
        ApiParams apiParams = new ApiParams(API_GET_URL_SIGN, "1.0");
        // Of the requests built here, only this one is marked as needing a session.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("action", action);
        apiParams.putPostData("credentials", sign);
        apiParams.putPostData("fileName", filePath);
        // The content type is fixed to generic binary whatever the file is.
        apiParams.putPostData("contentType", "application/octet-stream");
        asyncRequest(apiParams, StorageSign.class, listener);
    }


    public void initKey(String devId, Object initKeyParams, ResultListener<Key> listener) {
        ApiParams apiParams = new ApiParams(API_GET_INIT_KEY, "2.0");
        apiParams.putPostData("devId", devId);
        // Only a HashMap is expanded, with each of its entries becoming its own post field; any
        // other object, including null, is ignored, so only devId is sent.
        if (initKeyParams instanceof HashMap) {
            Set<String> keys = ((HashMap<String, Object>) initKeyParams).keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                apiParams.putPostData(key, ((HashMap<String, Object>) initKeyParams).get(key));
            }
        }
        asyncRequest(apiParams, Key.class, listener);
    }

    /**
     * The tag is sent as type and mediaType as contentType, and no argument is checked for null or
     * empty before sending.
     */
    public void saveUploadFile(String sid, String tag, String mediaType, String sign, String filePath, String devId, long homeId, int action, int subAction, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_UPLOAD_SAVE, "1.0");
        apiParams.putPostData("sid", sid);
        apiParams.putPostData("type", tag);
        apiParams.putPostData("contentType", mediaType);
        apiParams.putPostData("credentials", sign);
        apiParams.putPostData("fileName", filePath);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("homeId", homeId);
        apiParams.putPostData("action", action);
        apiParams.putPostData("subAction", subAction);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
