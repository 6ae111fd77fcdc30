/*
 * Provides fastjson parsing helpers that return null instead of throwing, and expression
 * evaluation for ability and data-point values. abilityTrans does the evaluation work. ability2Dp,
 * dp2Ability and getPostDataValue wrap it, differing only in the default variable name they bind.
 */
package com.calverex.smart.space.container.ext

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.utils.SpaceAbilityExp

inline fun <reified T> String.safeParseObject():T?{
    return try {
        JSON.parseObject(this, T::class.java)
    }catch (e:Exception){
        null
    }
}

inline fun <reified T> String.safeParseArray():List<T>?{
    return try {
        JSON.parseArray(this, T::class.java)
    }catch (e:Exception){
        null
    }
}

fun String.safeParseJSONObject():JSONObject?{
    return try {
        JSON.parseObject(this)
    }catch (e:Exception){
        null
    }
}

/**
 * Picks the DataTypeSpec subclass from the "type" field: "bool", "enum" or "value"; invalid JSON,
 * a missing key or any other type gives null. For example, {"type":"enum",...} is parsed a second
 * time as an EnumDataTypeSpec.
 */
fun String.parseDataTypeSpec(): DataTypeSpec? {
    val jsonObject = this.safeParseJSONObject()
    if (jsonObject != null && jsonObject.containsKey("type")){
        val type = jsonObject["type"]
        if (type == "bool") {
            return  try {
                JSON.parseObject(this, DataTypeSpec.BoolDataTypeSpec::class.java)
            }catch (e:Exception){
                null
            }
        } else if (type == "enum") {
            return  try {
                JSON.parseObject(this, DataTypeSpec.EnumDataTypeSpec::class.java)
            }catch (e:Exception){
                null
            }
        } else if (type == "value") {
            return  try {
                JSON.parseObject(this, DataTypeSpec.ValueDataTypeSpec::class.java)
            }catch (e:Exception){
                null
            }
        }
    }
    return null
}

fun<T:Any> String.ability2Dp(key:String = "cp_value", cpValue:Any)=this.abilityTrans<T>(key, cpValue)

fun<T:Any> String.dp2Ability(key:String = "dp_value", dpValue:Any) = this.abilityTrans<T>(key,dpValue)

// Returns the text between the first pair of '$' signs, or "dp_value" if there is none
fun String?.extractKeyValue():String{
    if (this == null) return "dp_value"
    // The lazy group stops at the second '$', so "$a$+$b$" yields "a".
    val regex = "\\$(.*?)\\$".toRegex()
    return regex.find(this)?.groups?.get(1)?.value ?: "dp_value"
}

/**
 * Binds one variable (key to cpValue) and evaluates the receiver. When the receiver is a JSON
 * object, its map is passed to computeExp. If parsing or that evaluation throws, the raw string is
 * evaluated instead, and an exception from the second attempt propagates.
 */
fun <T:Any>String.abilityTrans(key:String, cpValue:Any): T? {
    return try {
        val data = JSON.parseObject(this)
        val res = data.toMap()
        SpaceAbilityExp.computeExp<T>(res, mapOf(key to cpValue))
    }catch (e:Exception){
        // 就视 abilityFun 为值
        SpaceAbilityExp.computeExp<T>(this, mapOf(key to cpValue))
    }
}

fun String.encode():String{
    // Reads the receiver as a hexadecimal code point, so "41" becomes 65 and then "A". Text that
    // is not hexadecimal throws NumberFormatException.
    val chars = Character.toChars(this.toInt(16))
    return String(chars)
}

/**
 * A null devId returns null without evaluating anything.
 */
fun<T:Any> String.getPostDataValue(key:String = "deviceId", devId:Any?): T? {
    if (devId == null) return null
    return this.abilityTrans<T>(key, devId)
}
