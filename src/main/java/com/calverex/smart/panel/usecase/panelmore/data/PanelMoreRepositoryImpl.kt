/*
 * Builds the more-menu list for a device panel by choosing a data source and handing it the device
 * data. getMenuList stores the context, then checks whether the JSON config in assets holds any
 * entries under its device-detail key. It uses the cloud source only if such entries exist and the
 * rollout flag is on, and otherwise uses the local source. The chosen source receives the base
 * data and then delivers the list through the callback.
 */
package com.calverex.smart.panel.usecase.panelmore.data

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.data.source.IPanelMoreSource
import com.calverex.smart.panel.usecase.panelmore.data.source.PanelMoreCloudSource
import com.calverex.smart.panel.usecase.panelmore.data.source.PanelMoreLocalSource
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreConfigListService
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

/**
 * 面板梯例数据实现
 */
open class PanelMoreRepositoryImpl : IPanelMoreRepository {
    private val JSON_FILE = "configList.json"
    private val JSON_LOCATION = "deviceDetail"

    /**
     * Must be set before readJsonConfig runs, and getMenuList sets it first.
     */
    lateinit var mContext: Context

    lateinit var iPanelMoreSource: IPanelMoreSource

    var mJsonConfigList: List<PanelMoreConfigBean>? = null
    /**
     * 灰度发布开关，true 开启云发布， false 返回本地设置
     */
    var enableJsonConfig = true

    //获取列表
    override fun getMenuList(ctx: Context, devId: String, panelName: String?, panelPosition: String?, otaStatus: Int, callback: IThingResultCallback<List<IUIItemBean>>?) {
        mContext = ctx
        // readJsonConfig runs before the flag is checked, so the asset is read even when
        // enableJsonConfig is false.
        iPanelMoreSource =
            if (readJsonConfig() && enableJsonConfig) PanelMoreCloudSource(ctx)
            else PanelMoreLocalSource(ctx)
        // Base data is set before the list is requested, so the source has the device id, panel
        // info and OTA status when it builds the menu.
        with(iPanelMoreSource) {
            setBaseData(devId, panelName, panelPosition, otaStatus)
            getMenuList(callback)
        }

    }

    open fun readJsonConfig(): Boolean {
        try {
            val panelMoreConfigListService = MicroServiceManager.getInstance().findServiceByInterface(
                PanelMoreConfigListService::class.java.name) as PanelMoreConfigListService?
            val fileName = panelMoreConfigListService?.let {
                // An empty or missing configured name falls back to the default asset file.
                if(it.configListJson.isNullOrEmpty()) JSON_FILE else it.configListJson
            } ?:  JSON_FILE
            val inputStream = mContext.assets.open(fileName)
            val jsonObject = inputStream.use {
                val reader = JSONReader(InputStreamReader(it, "utf-8"))
                JSON.parseObject(reader.readString())
            }
            // Returns true only when the parsed array holds at least one bean. A missing file, a
            // missing key or bad JSON lands in the catch and yields false.
            return JSON.parseArray(jsonObject.getString(JSON_LOCATION), PanelMoreConfigBean::class.java).size > 0
        } catch (ex: Exception) {
        }
        return false
    }
}
