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

    private val mBusiness by lazy { UpdateBusiness() }

    /**
     * The file path is built from fileKey and i18nTime captured here, not from values read when
     * the response arrives.
     */
    fun update(deviceDO: I18nDeviceInfo, listener: IThingResultCallback<Any>) {
        val fileKey = deviceDO.fileKey
        val version = deviceDO.i18nTime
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
            // The old directory for this fileKey is removed before the null check, so a null
            // result leaves it empty and the callback is never called.
            val file = File(I18nFileStore.getI18nDirPath(fileKey))
            FileUtil.delete(file)
            file.mkdirs()
            if (bizResult == null) return
            if (I18nFileVerifier.saveToFile(
                    bizResult.toByteArray(),
                    (I18nFileStore.getI18nFilePath(fileKey, version))
                )
            ) {
                val checker = I18nUpdateChecker
                 // The update flag is toggled rather than set to true, so each successful save
                 // flips it.
                 checker.setUpdateFlag(deviceInfo, !checker.getUpdateFlag(deviceInfo))
                callback.onSuccess(Any())
            } else {
                // A failed save removes the whole directory, so no partial file stays behind.
                FileUtil.delete(file)
                callback.onError("GET_FAILURE", "")
            }
        }

        override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            // With a null bizResponse the callback is never called.
            bizResponse?.let { callback.onError(it.errorCode, it.errorMsg) }
        }
    }
}
