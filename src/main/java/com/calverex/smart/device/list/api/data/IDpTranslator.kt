/*
 * Contract for choosing an IDpTranslateRule for an entity's dp parser from a given rule set, using
 * the device parser as well. There are overloads with and without a uniqueId, and proceed and
 * getDst give further answers keyed by entity id.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser

interface IDpTranslator {

    fun accept(
        entityId: String,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule?

    fun accept(
        entityId: String,
        uniqueId: Long,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule?

    fun proceed(entityId: String, dp: IDpParser<Any>): Boolean

    fun getDst(entityId: String): String

}
