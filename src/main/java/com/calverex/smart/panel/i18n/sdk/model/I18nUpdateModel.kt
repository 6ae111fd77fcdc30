/*
 * Downloads a product's translation text and stores it on disk under the device's fileKey. update
 * sends productId and productVersion through UpdateBusiness and gives it a FileUpdateListener
 * bound to fileKey and i18nTime. On a reply, the listener clears and recreates the fileKey
 * directory, then saves the text through I18nFileVerifier at the path for that key and version.
 * After a successful save it sets the device's update flag and reports success. When the save
 * fails, or the request fails, it reports an error instead.
 */
package com.calverex.smart.panel.i18n.sdk.model

import com.calverex.smart.android.common.utils.FileUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.i18n.I18nDeviceInfo
import com.calverex.smart.panel.i18n.I18nFileStore
import com.calverex.smart.panel.i18n.I18nFileVerifier
import com.calverex.smart.panel.i18n.I18nUpdateChecker
import com.calverex.smart.panel.i18n.UpdateBusiness
import java.io.File

class I18nUpdateModel {

    /**
     * Created on the first update call and reused for later calls on the same model.
     */
    private val mBusiness by lazy { UpdateBusiness() }

    fun update(deviceDO: I18nDeviceInfo, listener: IThingResultCallback<Any>) {
        val fileKey = deviceDO.fileKey
        val version = deviceDO.i18nTime
        // The listener captures fileKey and i18nTime here, so the reply is saved under the key and
        // version that the request was made for.
        mBusiness.requestI18n(deviceDO.productId, deviceDO.productVersion, FileUpdateListener(fileKey, version, deviceDO, listener))
    }

    class FileUpdateListener(
        val fileKey: String,
        val version: Long,
        val deviceInfo: I18nDeviceInfo,
        val callback: IThingResultCallback<Any>
    ) : Business.ResultListener<String?> {

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: String?,
            apiName: String?
        ) {
            // A null result keeps the old directory for this fileKey and reports an error.
            if (bizResult == null) {
                callback.onError("GET_FAILURE", "")
                return
            }
            // Anything already in the fileKey directory is removed before the new text is written.
            val file = File(I18nFileStore.getI18nDirPath(fileKey))
            FileUtil.delete(file)
            file.mkdirs()
            if (I18nFileVerifier.saveToFile(
                    bizResult.toByteArray(),
                    (I18nFileStore.getI18nFilePath(fileKey, version))
                )
            ) {
                val checker = I18nUpdateChecker
                 // The update flag is set to true after each successful save.
                 checker.setUpdateFlag(deviceInfo, true)
                callback.onSuccess(Any())
            } else {
                // After a failed save the directory recreated above is deleted too. The earlier
                // text is already gone, and the caller gets GET_FAILURE.
                FileUtil.delete(file)
                callback.onError("GET_FAILURE", "")
            }
        }

        /**
         * A request failure writes and deletes nothing, so existing files stay. A non-null
         * response passes its own errorCode and errorMsg to the callback.
         */
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            // With a null bizResponse a generic error is reported.
            if (bizResponse == null) callback.onError("GET_FAILURE", "")
            else callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
        }
    }
}
