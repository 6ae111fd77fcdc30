package com.calverex.smart.loader

import android.app.Application
import com.alibaba.fastjson.JSONObject

/**
 * The UI config of the components' sub views, by theme id (component name and sub view key): what a
 * component registers for a sub view before it hands the view that id. A later config for the same id
 * adds its keys over the earlier ones.
 */
object UiConfigLoader {

    private var mContext: Application? = null

    private val configs = HashMap<String, JSONObject>()

    /** Set up at the program's start (NativeUiBizComponentLaunchPipeline); a start drops the configs of the last one. */
    @JvmStatic
    fun init(context: Application?) {
        if (context == null) {
            return
        }
        synchronized(configs) {
            mContext = context
            configs.clear()
        }
    }

    @JvmStatic
    fun addConfig(id: String?, config: JSONObject?) {
        if (id.isNullOrEmpty() || config == null) {
            return
        }
        synchronized(configs) {
            configs.getOrPut(id) { JSONObject() }.putAll(config)
        }
    }
}
