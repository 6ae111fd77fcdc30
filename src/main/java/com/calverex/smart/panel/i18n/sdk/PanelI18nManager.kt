/*
 * Serves panel translation maps read from JSON files on disk, and starts their download.
 * getI18nMap builds device info from the request, reads the file stored for its fileKey and
 * i18nTime, and falls back to the productId path. updateI18n asks I18nUpdateChecker whether a
 * fetch is due and hands off to I18nUpdateModel, which writes the files that getI18nMap later
 * reads. The class is registered through @ThingOptimusService as the IPanelI18n implementation.
 */
package com.calverex.smart.panel.i18n.sdk

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.optimus.annotation.ThingOptimusService
import com.calverex.smart.optimus.sdk.AbstractOptimusManager
import com.calverex.smart.panel.i18n.I18nDeviceInfoFactory
import com.calverex.smart.panel.i18n.I18nFileStore
import com.calverex.smart.panel.i18n.I18nUpdateChecker
import com.calverex.smart.panel.i18n.api.IPanelI18n
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam
import com.calverex.smart.panel.i18n.sdk.model.I18nUpdateModel
import java.io.File

@ThingOptimusService(IPanelI18n::class)
class PanelI18nManager() : AbstractOptimusManager(), IPanelI18n {
    override fun getI18nMap(requestParam: I18nRequestParam): Map<String, Map<String, Any>> {
        // Without a productId no file lookup happens and an empty map is returned.
        if (requestParam.productId.isNullOrEmpty()) return mapOf()
        val deviceDO = I18nDeviceInfoFactory.create(requestParam)
        val file = File(I18nFileStore.getI18nFilePath(deviceDO.fileKey, requestParam.i18nTime))
        if (!file.exists()) {
            // If no file exists for fileKey at i18nTime, the productId path with the same i18nTime
            // is read instead. If that file is also missing, parseFile's read fails and the result
            // is an empty map.
            File(I18nFileStore.getI18nFilePath(deviceDO.productId, requestParam.i18nTime)).also {
                return parseFile(it)
            }
        } else {
            return parseFile(file)
        }

    }

    override fun updateI18n(
        requestParam: I18nRequestParam,
        listener: IThingResultCallback<Any>
    ) {
        val deviceDO = I18nDeviceInfoFactory.create(requestParam)
        if (I18nUpdateChecker.needUpdate(deviceDO)) {
            I18nUpdateModel().update(deviceDO, listener)
        } else {
            // When no update is needed the listener succeeds at once with a placeholder object,
            // the same as after a finished download.
            listener.onSuccess(Any())
        }
    }

    override fun identifier(): Any {
        return 6
    }

    override fun init(context: Context?) {
    }

    override fun version(): String {
        return "4.4.0-feature-anonymize-4.4.0-SNAPSHOT"
    }

    private fun parseFile(file: File):  Map<String, Map<String, Any>> {
        // Read failures and JSON that does not parse into a Map both end in an empty map, so these
        // errors do not reach the caller of getI18nMap.
        val readResult = runCatching { file.readText() }
        if (readResult.exceptionOrNull() == null) {
            val map = runCatching {
                JSON.parseObject(readResult.getOrThrow(), Map::class.java) as? Map<String, Map<String, Any>>
            }.getOrNull()
            return map ?: mapOf()
        }
        return mapOf()
    }
}
