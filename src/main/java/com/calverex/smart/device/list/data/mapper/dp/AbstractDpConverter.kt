/*
 * Turns an entity's data-point parser output into cached UI state for a device list row. Every
 * public getter goes through getCurrentState. That method reuses the single cached DpState while
 * the entity id and tag stay the same; otherwise it rebuilds the state through createDpState from
 * a parser that the subclass supplies. createDpState reads the switch fields, builds the operable
 * and display beans, and translates their texts through the config's translator. setup runs
 * registerProperties at most once per instance.
 */
package com.calverex.smart.device.list.data.mapper.dp

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser

abstract class AbstractDpConverter<T>(private val mapper: BaseDataMapper<T>) {
    /**
     * Single-entry cache: reading entity A, then B, then A again with the same tag builds three
     * separate states.
     */
    private var dpState: DpState? = null
    private var initialized  = false
    val config : DeviceListConfig by lazy { serviceOf<AbsDeviceListService>()!!.deviceListConfig }
    private val fontService by lazy { serviceOf<AbsIconFontService>() }
    val service: AbsDeviceService by lazy { serviceOf<AbsDeviceService>()!! }

    abstract fun registerProperties()
    abstract fun getParser(data: T): IDeviceDpParser?
    abstract fun removeDeviceParseBean(data: T)
    abstract fun update(data: T) : IDeviceDpParser

    private fun createDpState(data: T, id: String, tag: Long, dpParser: IDeviceDpParser):DpState {
        L.d("DpTest2", "create $id dp state")

        val switch = dpParser.switchDp
        // With no switch dp, status falls back to 0 and type to -9999, the same pair that the
        // parserless placeholder in getCurrentState uses.
        val status = switch?.switchStatus ?: 0
        val type = switch?.switchType ?: -9999
        // One timestamp is shared by every translate call below, so all texts in one state are
        // translated against the same moment.
        val now = SystemClock.elapsedRealtimeNanos()

        val isOnline = mapper.getProperty(data, "_online_", tag) as Boolean
        // Translator calls get the id without the home prefix, while parentId keeps the full id.
        val devId = id.removeHomePrefix()
        // index records each bean's position in operableDp order.
        val operate = dpParser.operableDp.mapIndexed<IDpParser<Any>, ClientDpUiBean> { index, info ->
            ClientDpUiBean().apply {
                this.switchStatus = status
                this.status =
                    config.dpTranslatorManager?.translate(devId,now , info, info.getDisplayStatusForQuickOp())
                displayStatus =
                    config.dpTranslatorManager?.translate(devId,now , info,info.getDisplayStatus())
                this.title = info.displayTitle
                parentId = id
                online = isOnline
                this.id = info.dpId
                this.index = index
                // boolDp is true only when the show type equals "bool" exactly.
                boolDp = "bool" == info.dpShowType
                iconFontContent = fontService?.getIconFontContent(info.iconFont)
            }
        }
        val display =
            dpParser.displayDp.map<IDpParser<Any>, SensorUIBean> { display ->
                SensorUIBean().apply {
                        this.dpId = display.dpId
                        this.icon = display.iconFont
                        L.d("DpTest2", "convert $id dp ${display.dpId}")
                        this.content =
                            config.dpTranslatorManager?.translate(devId, now,display, display.getDisplayStatus())
                }
            }
        return DpState(id,tag,status,type,operate,display,dpParser.switchDp?.switchDpIds)
    }
    private fun getCurrentState(data: T, tag: Long, byTimeLine: Boolean, from: String):DpState {
        val id = mapper.getId(data)
        // Reuse the cached state when it belongs to the same entity and tag
        return if (tag == dpState?.tag && id == dpState?.id) {
            dpState!!
        } else if (byTimeLine){
            dpState = createDpState(data, id, tag, update(data))
            dpState!!
        } else {
            val parser = getParser(data)

            parser?.let {
                dpState = createDpState(data, id, tag, parser)
                dpState!!
            } ?: DpState(id,-1,0,-9999,null,null,null).also { dpState = it }
        }

    }

    /**
     * Every getter passes byTimeLine as true, so a cache miss always calls update before building
     * state.
     */
    fun getDisplayDp(data: T, tag:Long):List<SensorUIBean>? = getCurrentState(data, tag, true, "getDisplayDp").displays

    fun getOperateDp(data:T, tag:Long):List<ClientDpUiBean>? = getCurrentState(data, tag, true, "getOperateDp").operates

    fun getSwitchIds(data:T, tag:Long):List<String>? = getCurrentState(data, tag, true, "getSwitchIds").switchDpIds

    fun getSwitchStatus(data:T,tag:Long):Int = getCurrentState(data, tag, true, "getSwitchStatus").switchStatus

    fun getSwitchType(data:T, tag:Long):Int = getCurrentState(data, tag, true, "getSwitchType").switchType

    fun setup() {
        // The flag keeps registerProperties from adding the same getters a second time.
        if (initialized) return
        initialized = true
        registerProperties()
    }
}
