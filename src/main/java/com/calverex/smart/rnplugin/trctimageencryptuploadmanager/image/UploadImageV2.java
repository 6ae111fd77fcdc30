/*
 * Registers each uploaded image with the version 2.0 save call, which adds the title carried on
 * the bean, and turns the result into the batch's success or failure record. Success reports the
 * returned fileId and deletes the encrypted copy through uploadSuccess.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;

import java.util.List;

public class UploadImageV2 extends AbsUploadImage {

    public UploadImageV2(ReactApplicationContext context, String taskId, String devId, List<ImageOldBean> imageList) {
        super(context, taskId, devId, imageList);
    }

    @Override
    public void saveImage(final String url, final ImageOldBean bean) {
        mUploadBusiness.saveImage(mDevId, bean.cloudKey, bean.localKey, bean.title, bean.fileSize, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                // On failure the signed URL is what the progress event reports as encryptFileId.
                uploadFail(bean.originPath, bean.destPath, url, bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final String fileId, String apiName) {
                uploadSuccess(bean.originPath, bean.destPath, fileId);
            }
        });
    }

}
