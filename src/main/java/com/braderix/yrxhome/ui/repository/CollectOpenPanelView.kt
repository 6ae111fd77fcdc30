package com.braderix.yrxhome.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Two checks must pass: the transport code 1000 and a result of 1000 inside the parsed response
 * body.
 */
suspend fun FlowCollector<Map<String, Any>>.collectOpenPanelView(paramsMap: Map<String, Any>) {

    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 0

    val result = YRXHomeRepository.getPanelInfoFlow(paramsMap)
    if (result.code == 1000) {
        if (result.responsed != null) {
            // The response is turned into a string and parsed back as a map so its result field
            // can be read as a number.
            val dataStr = DataFormatUtil.parseString(result.responsed)
            val infoMap = JsonConvertUtil.convertData(dataStr, ResponseMapType())
            // The number is parsed as a double, so 1000.0 becomes 1000 here.
            val resultCode = DataFormatUtil.parseParamAsDouble(infoMap, "result").toInt()
            if (resultCode == 1000) {
                resultMap["result_code"] = 100
                resultMap["result_data"] = true
                this.emit(resultMap)
                return
            }
            resultMap["result_code"] = 102
            resultMap["error_msg"] = "error code $resultCode"
            this.emit(resultMap)
        } else {
            resultMap["result_code"] = 102
            resultMap["error_msg"] = result.errorMsg.toString()
            this.emit(resultMap)
        }
    } else {
        resultMap["result_code"] = 102
        resultMap["error_msg"] = result.errorMsg.toString()
        this.emit(resultMap)
    }
}
