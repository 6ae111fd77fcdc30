package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign

/**
 * Wraps the cloud file APIs used by the upload tasks; every request needs a logged-in session.
 */
class UploadVideoBusiness: Business() {

    companion object {
        // 获取文件的存储路径
        const val API_FILE_STORAGE = "thing.m.photo.file.path"

        // Save the address and reference that returns to the server
        const val API_FILE_ADD = "thing.m.photo.file.add"
    }

    /**
     * Obtaining the storage path of the image
     *
     * @param devId Device Id
     * @param fileName image name
     * @param subType The suffix of an image(such as JPG)
     * @param fileSize Image size
     * @param listener Interface callback
     * */
    fun getImageStoragePath(devId: String, fileName: String, subType: String, fileSize: Long,
                            listener: ResultListener<StorageSign>) {
        val urlParams = ApiParams(API_FILE_STORAGE, "1.0")
        urlParams.setSessionRequire(true)
        urlParams.putPostData("devId", devId)
        urlParams.putPostData("fileName", fileName)
        urlParams.putPostData("size", fileSize)
        // The content type is built from the caller's suffix, so "jpg" is sent as "image/jpg";
        // only the "image/" prefix differs from the video request.
        urlParams.putPostData("contentType", "image/$subType")
        asyncRequest(urlParams, StorageSign::class.java, listener)
    }

    /**
     * Obtaining the storage path of the video
     *
     * @param devId Device Id
     * @param fileName video name
     * @param subType The suffix of an video(such as MP4)
     * @param fileSize video size
     * @param listener Interface callback
     * */
    fun getVideoStoragePath(devId: String, fileName: String, subType: String, fileSize: Long,
                            listener: ResultListener<StorageSign>) {
        val urlParams = ApiParams(API_FILE_STORAGE, "1.0")
        urlParams.setSessionRequire(true)
        urlParams.putPostData("devId", devId)
        urlParams.putPostData("fileName", fileName)
        urlParams.putPostData("size", fileSize)
        // Same request as the image path call except for the "video/" prefix, so "mp4" is sent as
        // "video/mp4".
        urlParams.putPostData("contentType", "video/$subType")
        asyncRequest(urlParams, StorageSign::class.java, listener)
    }

    /**
     * 将信息保存至服务器
     * Save information to the server
     *
     * @param devId Device Id
     * @param title video title
     * @param imageJson Corresponding image information
     * @param videoJson Corresponding video information
     * @param listener Interface callback
     * */
    fun saveToServer(devId: String, title: String, imageJson: String, videoJson: String,
                         listener: ResultListener<String>) {
        // Version "3.0" of the add API, while the storage path calls use "1.0"; the image and
        // video fields are passed as JSON strings built by the caller.
        val urlParams = ApiParams(API_FILE_ADD, "3.0")
        urlParams.setSessionRequire(true)
        urlParams.putPostData("devId", devId)
        urlParams.putPostData("title", title)
        urlParams.putPostData("image", imageJson)
        urlParams.putPostData("video", videoJson)
        asyncRequest(urlParams, String::class.java, listener)
    }
}
