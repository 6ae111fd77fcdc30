/*
 * Wraps two platform API calls (version "1.0") used to upload a file to cloud storage. getOssUrl
 * sends the device id, file name, content type and bizType to get an upload target. saveOssUrl
 * reports the finished upload by its id, bucket and cloudKey. Both calls run asynchronously and
 * hand the raw response string to the listener.
 */
package com.calverex.smart.rnplugin.trctfilemanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;

public class UploadFileBusiness extends Business {

    public static final String API_GET_OSS_URL = "thing.m.storage.general.upload.get";
    public static final String API_SAVE_FILE = "thing.m.storage.general.upload.finish";

    public void getOssUrl(UploadFileBean bean, ResultListener<String> listener) {
        ThingApiParams params = new ApiParams(API_GET_OSS_URL, "1.0");
        params.putPostData("devId", bean.getDevId());
        params.putPostData("fileName", bean.getFileName());
        params.putPostData("contentType", bean.getContentType());
        params.putPostData("bizType", bean.getBizType());
        asyncRequest(params, String.class, listener);
    }

    /**
     * Sends the id, bucket and cloudKey from the getOssUrl response back to the server together
     * with the device id.
     */
    public void saveOssUrl(String devId, int id, String bucket, String cloudKey, ResultListener<String> listener) {
        ThingApiParams params = new ApiParams(API_SAVE_FILE, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("bucket", bucket);
        params.putPostData("cloudKey", cloudKey);
        params.putPostData("id", id);
        asyncRequest(params, String.class, listener);
    }

}
