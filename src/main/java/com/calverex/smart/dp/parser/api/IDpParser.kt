/*
 * Declares the contract for a parser typed by T. It exposes identity and display strings, a value
 * of T with its schema, three status-text variants, and getCommands, which turns a T status into a
 * String.
 */
package com.calverex.smart.dp.parser.api

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig

interface IDpParser<T> {

    val type: String

    val dpId: String

    val displayTitle: String

    val value: T

    val dpShowType: String

    val schema: SchemaBean

    fun getDisplayStatus(): String

    fun getDisplayStatusForQuickOp(): String

    fun getDisplayStatus(dpValue: Any): String

    fun getCommands(status: T): String

    val iconFont: String?

    val standardSchema: ProductStandardConfig.FunctionSchemaBean?

}
