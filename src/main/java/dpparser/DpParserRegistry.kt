package dpparser

import android.graphics.Color
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.R
import com.calverex.smart.dp.parser.api.IBoolDp
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.IEnumDp
import com.calverex.smart.dp.parser.api.ILightDp
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.dp.parser.api.IStringDp
import com.calverex.smart.dp.parser.api.ISwitchDp
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductStandardConfig
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's data point parsers, one per device or group id: each turns the product's schema and the current DP
 * values into typed parsers (bool, enum, value, string, colour) that give the display text and build the commands.
 * A group is parsed with the schema of its first device that the SDK knows, and that device's values.
 */
object DpParserRegistry {
    private val parsers = ConcurrentHashMap<String, IDeviceDpParser>()

    fun getParser(devId: String): IDeviceDpParser? = parsers[devId]

    fun remove(devId: String) {
        parsers.remove(devId)
    }

    fun removeAll(devIds: List<String>) {
        devIds.forEach { parsers.remove(it) }
    }

    fun update(deviceBean: DeviceBean): IDeviceDpParser {
        val parser = DeviceDpParser(
            deviceBean.schemaMap.values, deviceBean.dps.orEmpty(), deviceBean.dpName.orEmpty(),
            standardFunctions(deviceBean.productStandardConfig)
        )
        parsers[deviceBean.devId] = parser
        return parser
    }

    fun update(groupBean: GroupBean): IDeviceDpParser {
        val device = groupBean.devIds.orEmpty().asSequence()
            .mapNotNull { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
            .firstOrNull()
        val parser = DeviceDpParser(
            device?.schemaMap?.values.orEmpty(),
            device?.dps.orEmpty(),
            groupBean.dpName.orEmpty(),
            standardFunctions(device?.productStandardConfig)
        )
        parsers[groupBean.id.toString()] = parser
        return parser
    }
}

/**
 * The product's standard functions by DP code: its standard config's `functions` is a JSON array of
 * {"dpCode", "standardCode", "strategyCode"}; empty when the product has none.
 */
private fun standardFunctions(config: ProductStandardConfig?): Map<String, ProductStandardConfig.FunctionSchemaBean> {
    val functions = config?.functions?.takeIf { it.isNotBlank() } ?: return emptyMap()
    val list = runCatching { JSON.parseArray(functions) }.getOrNull() ?: return emptyMap()
    return list.filterIsInstance<JSONObject>().filter { !it.getString("dpCode").isNullOrEmpty() }.associate {
        it.getString("dpCode") to ProductStandardConfig.FunctionSchemaBean().apply {
            standardCode = it.getString("standardCode")
            strategyCode = it.getString("strategyCode")
        }
    }
}

/** The parsers of one device's schema. */
internal class DeviceDpParser(
    schema: Collection<SchemaBean>,
    dps: Map<String, Any?>,
    dpNames: Map<String, String>,
    standard: Map<String, ProductStandardConfig.FunctionSchemaBean>
) : IDeviceDpParser {
    private val all: List<IDpParser<Any>> = schema.mapNotNull { bean ->
        createDp(bean, dps[bean.id], dpNames[bean.id])?.also { (it as BaseDp<*>).standardSchema = standard[bean.code] }
    }

    /** Every DP the schema declares. */
    override fun getAllDp(): List<IDpParser<Any>> = all

    /** DPs that can be set: bool, enum, value, string and colour DPs whose mode allows writing. */
    override fun getOperableDp(): List<IDpParser<Any>> = all.filter { it.schema.isWritable() }

    /** DPs that are only reported (read-only): the card shows them as status lines. */
    override fun getDisplayDp(): List<IDpParser<Any>> = all.filter { !it.schema.isWritable() }

    /** The writable bool DPs whose code names a switch ("switch", "switch_1", "switch_led", ...). */
    override fun getSwitchDp(): ISwitchDp? {
        val switches = all.filterIsInstance<BoolDp>()
            .filter { it.schema.isWritable() && it.schema.code.orEmpty().startsWith("switch") }
        return if (switches.isEmpty()) null else SwitchDp(switches)
    }
}

private fun SchemaBean.isWritable() = mode == "rw" || mode == "wr"

@Suppress("UNCHECKED_CAST")
private fun createDp(bean: SchemaBean, value: Any?, customName: String?): IDpParser<Any>? {
    if (bean.id.isNullOrEmpty()) return null
    val property = bean.property?.let { runCatching { JSON.parseObject(it) }.getOrNull() } ?: JSONObject()
    val dp: IDpParser<*> = when (property.getString("type")) {
        "bool" -> BoolDp(bean, property, value, customName)
        "enum" -> EnumDp(bean, property, value, customName)
        "value" -> NumDp(bean, property, value, customName)
        "string" -> if (bean.code.orEmpty().startsWith("colour_data")) {
            LightDp(bean, property, value, customName)
        } else {
            StringDp(bean, property, value, customName)
        }
        else -> return null
    }
    return dp as IDpParser<Any>
}

private abstract class BaseDp<T>(
    final override val schema: SchemaBean,
    protected val property: JSONObject,
    private val customName: String?
) : IDpParser<T> {
    override val type: String get() = property.getString("type").orEmpty()

    override val dpId: String get() = schema.id

    override val displayTitle: String get() = customName?.takeIf { it.isNotEmpty() } ?: schema.name ?: schema.code.orEmpty()

    override val dpShowType: String get() = type

    override val iconFont: String? get() = null

    /** The product's standard function this DP maps to (by its code), if the product has a standard config. */
    final override var standardSchema: ProductStandardConfig.FunctionSchemaBean? = null

    override fun getDisplayStatus(): String = getDisplayStatus(value as Any)

    override fun getDisplayStatusForQuickOp(): String = getDisplayStatus()

    override fun getDisplayStatus(dpValue: Any): String = dpValue.toString()

    override fun getCommands(status: T): String = JSONObject().fluentPut(dpId, status).toJSONString()
}

private class BoolDp(schema: SchemaBean, property: JSONObject, raw: Any?, name: String?) :
    BaseDp<Boolean>(schema, property, name), IBoolDp {
    override val value: Boolean = raw == true || raw == "true"

    override fun getDisplayMessageForStatus(status: Boolean): String =
        MicroContext.getApplication().getString(if (status) R.string.thing_dp_parser_on else R.string.thing_dp_parser_off)

    override fun getDisplayStatus(dpValue: Any): String = getDisplayMessageForStatus(dpValue == true || dpValue == "true")
}

private class EnumDp(schema: SchemaBean, property: JSONObject, raw: Any?, name: String?) :
    BaseDp<String>(schema, property, name), IEnumDp {
    override val range: List<String> = property.getJSONArray("range")?.map { it.toString() }.orEmpty()

    /** The schema gives no display names for the values: each value is its own name. */
    override val names: List<String> get() = range

    override val value: String = raw?.toString() ?: range.firstOrNull().orEmpty()
}

private class NumDp(schema: SchemaBean, property: JSONObject, raw: Any?, name: String?) :
    BaseDp<Int>(schema, property, name), INumDp {
    override val min: Int = property.getIntValue("min")

    override val max: Int = property.getIntValue("max")

    override val step: Int = property.getIntValue("step").coerceAtLeast(1)

    override val scale: Int = property.getIntValue("scale")

    override val unit: String = property.getString("unit").orEmpty()

    override val value: Int = (raw as? Number)?.toInt() ?: raw?.toString()?.toIntOrNull() ?: min

    /** The value with its scale applied and its unit, e.g. 235 with scale 1 and unit "℃" -> "23.5℃". */
    override fun getDisplayStatus(dpValue: Any): String {
        val number = (dpValue as? Number)?.toLong() ?: dpValue.toString().toLongOrNull() ?: return dpValue.toString()
        return BigDecimal.valueOf(number, scale).toPlainString() + unit
    }
}

private class StringDp(schema: SchemaBean, property: JSONObject, raw: Any?, name: String?) :
    BaseDp<String>(schema, property, name), IStringDp {
    override val value: String = raw?.toString().orEmpty()
}

private class LightDp(schema: SchemaBean, property: JSONObject, raw: Any?, name: String?) :
    BaseDp<String>(schema, property, name), ILightDp {
    override val value: String = raw?.toString().orEmpty()

    override val isNewColorData: Boolean get() = value.length == 12 || schema.code.orEmpty().endsWith("_v2")

    override val colorMax: Int get() = if (isNewColorData) 1000 else 255

    override val colorMin: Int get() = if (isNewColorData) 10 else 25

    /** New form hhhhssssvvvv; old form rrggbbhhhhssvv (the hue, saturation and value after the RGB). */
    override val colorCurrent: FloatArray get() {
        val hsv = if (isNewColorData) value else value.drop(6)
        val width = if (isNewColorData) 4 else 2
        fun part(from: Int, len: Int) = hsv.substring(from, from + len).toIntOrNull(16)
        if (hsv.length < 4 + 2 * width) return floatArrayOf(0f, 0f, 0f)
        val h = part(0, 4) ?: 0
        val s = part(4, width) ?: 0
        val v = part(4 + width, width) ?: 0
        return floatArrayOf(h.toFloat(), s.toFloat() / colorMax, v.toFloat() / colorMax)
    }

    override fun getStringColorHSV(pointHSV: FloatArray, valueHSV: Int): String {
        val h = pointHSV.getOrElse(0) { 0f }.toInt().coerceIn(0, 360)
        val s = (pointHSV.getOrElse(1) { 1f } * colorMax).toInt().coerceIn(0, colorMax)
        val v = valueHSV.coerceIn(0, colorMax)
        if (isNewColorData) return String.format(Locale.ROOT, "%04x%04x%04x", h, s, v)
        val rgb = Color.HSVToColor(floatArrayOf(h.toFloat(), s.toFloat() / colorMax, v.toFloat() / colorMax))
        return String.format(Locale.ROOT, "%02x%02x%02x%04x%02x%02x", Color.red(rgb), Color.green(rgb), Color.blue(rgb), h, s, v)
    }
}

/** The card's switch over one or more switch DPs: on when any of them is on. */
private class SwitchDp(private val dps: List<BoolDp>) : ISwitchDp {
    override val switchStatus: Int get() = if (dps.any { it.value }) 1 else 2

    override val switchType: Int get() = if (dps.all { it.schema.mode == "wr" }) -2 else 0

    override val switchDpIds: List<String> get() = dps.map { it.dpId }

    override fun getCommands(open: Boolean): String =
        JSONObject().apply { dps.forEach { put(it.dpId, open) } }.toJSONString()
}
