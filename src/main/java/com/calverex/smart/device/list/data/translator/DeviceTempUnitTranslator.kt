/*
 * Before delegating to the parent translator, finds the device's enum dp coded temp_unit_convert
 * and caches its dp id and unit sign, keyed by the entityId's hash. The scan runs only when the
 * uniqueId differs from the one seen last. getDst returns the cached sign, and proceed stays true
 * until a sign is cached.
 */
package com.calverex.smart.device.list.data.translator

import android.util.SparseArray
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.stencil.utils.TemperatureUtils

class DeviceTempUnitTranslator : TempUnitDpTranslator() {

    private val unitCache by lazy { SparseArray<String>() }

    private val idCache by lazy { SparseArray<String>() }

    /**
     * -1 means no call seen yet; one value is shared by all entities, so calls alternating
     * uniqueIds 5, 7, 5 scan three times.
     */
    private var lastUniqueCode = -1L

    private fun IDpParser<Any>.getStringValue(): String {
        // Non-string values give "", which saveUnit turns into a null unit.
        return if (value is String) value as String else ""
    }

    private fun saveUnit(hash: Int, dpId: String, dp: String?) {
        val dpValue = dp ?: ""
        // Only "c" and "f" map to a sign; any other value, including "", stores null.
        val unit = when {
            dpValue == "c" -> TemperatureUtils.TEMPER_CELSIUS_SIGN
            dpValue == "f" -> TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
            else -> null
        }
        translatorLog("$hash save to cache:$unit")
        idCache.put(hash, dpId)
        // A null unit is stored as is, so getDst falls back to "" and proceed keeps returning
        // true.
        unitCache.put(hash, unit)
    }

    override fun accept(
        entityId: String,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        return accept(entityId, entityId.hashCode().toLong(), original, list, deviceParser)
    }

    override fun getDst(entityId: String): String {
        return unitCache.get(entityId.hashCode()) ?: ""
    }

    override fun proceed(entityId: String, dp: IDpParser<Any>): Boolean {
        return unitCache.get(entityId.hashCode()) == null
    }

    override fun accept(
        entityId: String,
        uniqueId: Long,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        // Repeated calls with the same uniqueId reuse the cache: uniqueIds 5, 5, 7 cause two
        // scans.
        if (lastUniqueCode != uniqueId) {
            lastUniqueCode = uniqueId
            // Cleared first so a unit from an earlier scan does not survive when the dp is now
            // absent.
            unitCache.remove(entityId.hashCode())

            val unit =
                deviceParser.allDp.find { (it.schema.schemaType == "enum") && (it.schema.code == "temp_unit_convert") }
            if (unit != null) {
                val hash = entityId.hashCode()
                val id = unit.dpId
                val value = unit.getStringValue()
                L.d(
                    "DpTest2",
                    "(temp unit) find $entityId dp ${original.dpId} temp unit:$value"
                )
                saveUnit(hash, id, value)
            }
        }
        // The parent is asked for a rule whether or not a unit was found.
        return super.accept(entityId, uniqueId, original, list, deviceParser)
    }
}
