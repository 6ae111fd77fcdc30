package com.calverex.smart.dp.parser.api

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig

/**
 * Parser for one data point whose value has type T; getCommands takes a status of that same type
 * and returns a command string.
 */
interface IDpParser<T> {

    fun getType(): String

    fun getDpId(): String

    fun getDisplayTitle(): String

    val value: T

    fun getDpShowType(): String

    fun getSchema(): SchemaBean

    fun getDisplayStatus(): String

    fun getDisplayStatusForQuickOp(): String

    fun getDisplayStatus(dpValue: Any): String

    fun getCommands(status: T): String

    fun getIconFont(): String?

    fun getStandardSchema(): ProductStandardConfig.FunctionSchemaBean?

}
