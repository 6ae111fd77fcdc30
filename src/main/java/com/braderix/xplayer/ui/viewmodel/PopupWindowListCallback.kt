/*
 * On code 1000 stores the data list in YRCloudActiveManager; in every case the caller then learns
 * whether the code was 1000, so failures still get a callback.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.advertisement.helper.YRCloudActiveManager

internal class PopupWindowListCallback(
    val callback: (isQueryPopupSuccess: Boolean) -> Unit
) : (Map<String, Any?>) -> Unit {
    override fun invoke(response: Map<String, Any?>) {
        val code = DataFormatUtil.parseParamAsDouble(response, "code").toInt()
        if (code == 1000) { // success code
            YRCloudActiveManager.setList(DataFormatUtil.parseParamAsList(response, "data"))
        }
        callback(code == 1000)
    }
}
