/*
 * Classifies received message maps. Each check requires the method "atr.post" and a named key
 * inside the nested data map.
 */
package com.braderix.yrxhome.websocket

import com.mivizo.base.utils.DataFormatUtil

class WebsocketProcessorHelper {
    companion object {
        val instance = WebsocketProcessorHelper()
    }

    fun isLightSwitchMessage(data: Map<*,*>?): Boolean {
        if (data == null) {
            return false
        }

        val method = DataFormatUtil.parseParamAsString(data,"method")
        val dataMap = DataFormatUtil.parseParamAsMap(data,"data")
        // The method comparison ignores case, so "ATR.POST" also matches; a null map returns false
        // before parsing.
        return dataMap.containsKey("LightSW") && method.equals("atr.post",true)
    }

    fun isOnlineStatusMessage(data: Map<*,*>?): Boolean {
        if (data == null) {
            return false
        }

        val method = DataFormatUtil.parseParamAsString(data,"method")
        val dataMap = DataFormatUtil.parseParamAsMap(data,"data")
        return dataMap.containsKey("OnlineStatus") && method.equals("atr.post",true)
    }
}
