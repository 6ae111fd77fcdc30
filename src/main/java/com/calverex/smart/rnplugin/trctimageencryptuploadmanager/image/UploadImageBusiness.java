/*
 * Builds the two session-bound cloud requests the upload flow uses and sends them through the
 * inherited asyncRequest, which delivers the parsed result to the given listener. One asks for a
 * signed storage location for a file; the other registers an uploaded file and yields its id as a
 * String.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign;

public class UploadImageBusiness extends Business {

    private final static String API_IMAGE_SAVE = "thing.m.photo.file.add";
    private final static String API_IMAGE_STORAGE = "thing.m.photo.file.path";

    /**
     * The second and third arguments arrive as file name and extension, so contentType becomes
     * image/ plus the extension, e.g. image/jpg; size is the unencrypted length.
     */
    public void getImageStoragePath(String devId, String image, String name, long imageSize, ResultListener<StorageSign> args) {
        ThingApiParams apiParams = new ApiParams(API_IMAGE_STORAGE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("fileName", image);
        apiParams.putPostData("size", imageSize);
        apiParams.putPostData("contentType", "image/" + name);
        asyncRequest(apiParams, StorageSign.class, args);
    }

    /**
     * Version 1.0 of the save call, sending no title.
     */
    public void saveImage(String devId, String cloudKey, String localKey, long size, ResultListener<String> args) {
        ThingApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        asyncRequest(apiParams, String.class, args);
    }

    /**
     * Version 2.0 of the save call, which adds title to the same fields.
     */
    public void saveImage(String devId, String cloudKey, String localKey, String title, long size, ResultListener<String> args) {
        ThingApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        apiParams.putPostData("size", size);
        apiParams.putPostData("title", title);
        asyncRequest(apiParams, String.class, args);
    }
}
