/*
 * Wraps the server endpoints used for file upload and signed download. Each method builds
 * ApiParams from an API name and version and adds its post fields. It then sends them through
 * asyncRequest, which parses the reply into the given bean class for the listener. No method keeps
 * state between calls, so they can be called in any order. FileUploader uses the sign, check and
 * polling calls in that order, while FileUrlRespository uses the download-sign call.
 */
package com.calverex.smart.file.uploader.business

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.file.uploader.bean.FileUrlResult
import com.calverex.smart.file.uploader.bean.SignedDetailBean
import com.calverex.smart.file.uploader.bean.SignedRequest
import com.calverex.smart.file.uploader.bean.StorageSign

internal class FileUploadBusiness() : Business() {

    fun checkFile(token: String, callback: ResultListener<FileUploadResult>) {
        val apiParams = ApiParams("thing.open.iot.upload.file.check", "1.0")
        apiParams.putPostData("uploadToken", token)
        asyncRequest(apiParams, FileUploadResult::class.java, callback)
    }


    /**
     * Each biz URL becomes one SignedDetailBean whose objectKey is that URL, and all of them share
     * one expiration. The expiration is set inside the loop, so an empty list sends a request with
     * no expiration. The whole request is serialized by fastjson into the single signedRequest
     * field.
     */
    fun getFileUrlsWithBizUrls(bizUrls: List<String>, bizType: String, expirationInHour: String, callback: ResultListener<FileUrlResult>) {
        val apiParams = ApiParams("thing.web.fastroute.download.sign", "2.0")
        apiParams.putPostData("biz", bizType);
        val signedRequest = SignedRequest()
        for (bizUrl in bizUrls) {
            val detailBean = SignedDetailBean()
            detailBean.objectKey = bizUrl
            signedRequest.getResources().add(detailBean)
            signedRequest.setExpiration(expirationInHour);
        }
        apiParams.putPostData("signedRequest",  JSON.toJSONString(signedRequest));
        asyncRequest(apiParams, FileUrlResult::class.java, callback)
    }

    /**
     * The returned StorageSign supplies the upload target URL, the extra headers and the token
     * later passed to checkFile.
     */
    fun getStorageSign(fileName: String, bizType: String, callback: ResultListener<StorageSign>) {
        val apiParams = ApiParams("thing.open.iot.upload.sign.get", "2.0")
        apiParams.putPostData("uploadFileName", fileName)
        apiParams.putPostData("biz", bizType)
        asyncRequest(apiParams, StorageSign::class.java, callback)
    }

    /**
     * Sends the polling token from an earlier check or poll and returns the next state of a
     * large-file upload.
     */
    fun pollingLargeFile(token: String, callback: ResultListener<FileUploadResult>) {
        val apiParams = ApiParams("thing.open.iot.upload.file.big.public.get", "1.0")
        apiParams.putPostData("pollingToken", token)
        asyncRequest(apiParams, FileUploadResult::class.java, callback)
    }
}
