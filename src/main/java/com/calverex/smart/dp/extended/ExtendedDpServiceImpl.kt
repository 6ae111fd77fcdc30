/*
 * Keeps dp translation rules, keyed "<id>_<capability>", in a concurrent map that is loaded lazily
 * from a JSON string stored in preferences. Callers can read the rules, register change observers
 * and request missing configurations. queryCapability turns a device's dp codes into a
 * comma-separated category list and asks the business layer for their configuration, passing a
 * listener built around this service. getMatterPercentDpTranslateRule builds a rule on demand for
 * Matter color temperature dps that have no cached rule, using the schema from the device's
 * parser.
 */
package com.calverex.smart.dp.extended

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.extended.bean.DpCapability
import com.calverex.smart.dp.extended.bean.DpKeyPoint
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.dp.extended.business.DpBusiness
import com.calverex.smart.dp.extended.ext.isBrightDp
import com.calverex.smart.dp.extended.ext.isColorTempDp
import com.calverex.smart.dp.extended.ext.isMatterColorTempDp
import com.calverex.smart.dp.extended.ext.isMatterStrategyCode
import com.calverex.smart.dp.extended.ext.logExtended
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.ConcurrentHashMap

@ThingService("com.calverex.smart.dp.extended.AbsExtendedDpService")
class ExtendedDpServiceImpl : AbsExtendedDpService() {

    /**
     * dp conversion rules cache
     */
    internal val map: Lazy<ConcurrentHashMap<String, DpTranslateRule>> = lazy {
        // The map is filled on the first access of map.value, so the preference read happens at
        // most once per service instance.
        ConcurrentHashMap<String, DpTranslateRule>().also {
            ensureMap(it)
        }
    }

    /**
     * initializing data from a persistent tool class
     */
    private fun ensureMap(concurrentMap: ConcurrentHashMap<String, DpTranslateRule>) {
        val jsonString = PreferencesUtil.getString(KEY)
        // An empty stored string leaves the map empty; otherwise the stored JSON must decode as a
        // map from key to rule.
        if (jsonString.isNotEmpty()) {
            concurrentMap.putAll(
                JSON.parseObject(
                    jsonString, object : TypeReference<ConcurrentHashMap<String, DpTranslateRule>>() {

                    }
                ))
        }
    }

    /**
     * rule update callback observers
     */
    internal val observers: ArrayList<RuleChangeCallback> by lazy {
        arrayListOf<RuleChangeCallback>()
    }

    private val business: DpBusiness by lazy {
        DpBusiness()
    }

    /**
     * get configuration result callback.
     */
    private val listener: ExtendedDpServiceListener by lazy {
        // Created once on first use and passed to every configuration request.
        ExtendedDpServiceListener(this)
    }

    override fun addObserver(callback: RuleChangeCallback) {
        // Adds and removals lock on the list itself; adding a callback that is already present is
        // ignored.
        synchronized(observers) {
            if (observers.contains(callback).not()) {
                observers.add(callback)
            }
        }
    }

    override fun getAllRules(): Collection<DpTranslateRule> {
        // Returns the map's live values view, so later rule changes show through it.
        return map.value.values
    }

    override fun getMatterPercentDpTranslateRule(
        id: String,
        dpCode: String,
        dpValmin: Int,
        dpValmax: Int,
    ): DpTranslateRule? {
        var dpValmin = dpValmin
        var dpValmax = dpValmax
        // A rule is built only when none is cached for this id and code and the code is a Matter
        // color temperature dp; otherwise the result is null.
        val rule = getRuleById(id, dpCode)
        if (null == rule && isMatterColorTempDp(dpCode)) {
            val compoundPlugin =
                PluginManager.service(IAppDpParserPlugin::class.java)
            // Returns null when the parser plugin or a parser for this id is missing.
            compoundPlugin?.getParser(id) ?: return null
            var mattertime: IDpParser<Any>? = null
            val operableList = compoundPlugin?.getParser(id)?.operableDp
            if (operableList != null) {
                // Operable dps are searched first; all dps are searched only when no operable dp
                // has the code.
                for (dpConfig in operableList) {
                    if (dpConfig.schema.code == dpCode) {
                        mattertime = dpConfig
                        break
                    }
                }
            }
            if(mattertime == null){
                val allDpList = compoundPlugin?.getParser(id)?.allDp
                if (allDpList != null) {
                    for (dpConfig in allDpList) {
                        if (dpConfig.schema.code == dpCode) {
                            mattertime = dpConfig
                            break
                        }
                    }
                }
            }

            if (null != mattertime) {
                // The dp's schema property is parsed as a value schema whose min and max serve as
                // fallback bounds.
                val valueSchemaBean = JSON.parseObject(
                    mattertime!!.schema.property,
                    ValueSchemaBean::class.java
                )
                val showType = mattertime.dpShowType

                val standardSchema = mattertime.standardSchema

                // Dps without a Matter strategy code get no rule, whatever their show type.
                if (!isMatterStrategyCode(standardSchema?.strategyCode)) {
                    return null
                }
                if ("percent" == showType || "percent1" == showType) {
                    // Non-positive bounds fall back to the schema min and max; a bound that is still
                    // zero gets no rule, as the display values below divide by it.
                    if (dpValmin <= 0) {
                        dpValmin = valueSchemaBean.min.toInt()
                    }
                    if (dpValmax <= 0) {
                        dpValmax = valueSchemaBean.max.toInt()
                    }
                    if (dpValmin == 0 || dpValmax == 0) {
                        return null
                    }
                    val rule = DpTranslateRule()
                    // The "percent1" show type adds a "1" suffix, giving capability "mattertemp1"
                    // and id "<id>_mattertemp1".
                    val ver = if ("percent1" == showType) "1" else ""

                    rule.originId = id
                    rule.capability = "mattertemp" + ver
                    rule.keyPoints = ArrayList()
                    rule.id = id + "_" + rule.capability
                    // matter color temperature: display value is 1000000 / original value
                    var point = DpKeyPoint()
                    point.originalValue = dpValmin
                    // Integer division: a minimum of 153 gives 6535 and a maximum of 500 gives
                    // 2000, so the display value falls as the original value rises.
                    point.displayValue = 1000 * 1000 / dpValmin
                    point.unit = "%"
                    rule.keyPoints.add(point)
                    point = DpKeyPoint()
                    point.originalValue = dpValmax
                    point.displayValue = 1000 * 1000 / dpValmax
                    point.unit = "%"
                    rule.keyPoints.add(point)

                    return rule
                }
            }
        }
        return null
    }

    override fun getRuleById(id: String, dpCode: String): DpTranslateRule? {
        // Codes with no known capability have no rule.
        val capability =
            DpCapability.getCapability(dpCode) ?: return null
        val key = "${id}_$capability"
        return map.value[key]
    }

    override fun queryCapability(
        dps: ArrayList<String>,
        bizId: String,
        bizType: String,
        relationId: Long
    ) {
        var flag = 0
        dps.forEach {
            // Each code sets at most one bit, checked in this order; return@forEach skips to the
            // next code.
            when {
                isColorTempDp(it) -> {
                    flag =
                        flag or TEMP
                    return@forEach
                }

                isBrightDp(it) -> {
                    flag =
                        flag or THOUSAND
                    return@forEach
                }

                isMatterColorTempDp(it) -> {
                    flag =
                        flag or MATTER_TEMP
                    return@forEach
                }
            }
        }
        val builder = StringBuilder()
        val threePair =
            mutableListOf("temp_value", "bright_value", "color_temp_control").zip(
                mutableListOf(
                    TEMP,
                    THOUSAND,
                    MATTER_TEMP
                )
            )
        threePair.forEach {
            // Parsed as (flag and bit) == bit, so each set bit adds its category name.
            if (flag and it.second == it.second) {
                builder.append(it.first).append(",");
            }
        }

        // The trailing comma is dropped, so flag 0x3 requests "temp_value,bright_value"; with no
        // matching code, no request is made.
        if (builder.isNotEmpty()) {
            logExtended("start request")
            business.getDpConfig(
                relationId,
                bizId,
                bizType,
                builder.substring(0, builder.length - 1),
                listener
            )
        }
    }

    override fun removeObserver(callback: RuleChangeCallback) {
        synchronized(observers) {
            observers.remove(callback)
        }
    }

    companion object {
        /**
         * Preferences key holding the cached rules as JSON.
         */
        internal const val KEY: String = "_ExtendedDpInfo_"

        /**
         * the thousand numbers category type
         */
        const val THOUSAND = 0x1

        /**
         * the temperature color category type
         */
        const val TEMP = 0x2

        /**
         * the matter temperature color category type
         */
        const val MATTER_TEMP = 0x4
    }

}
