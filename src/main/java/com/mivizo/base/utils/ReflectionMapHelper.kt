/*
 * Turns an object's Kotlin properties into a name-to-value map through reflection.
 */
package com.mivizo.base.utils

import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

object ReflectionMapHelper {

    // 方式一：转换所有成员属性（包括构造函数参数和类体中属性）
    fun <T : Any> toMap(obj: T): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()

        // 获取所有成员属性（包括构造函数参数和类体属性）
        val members = obj::class.memberProperties
        for (member in members) {
            val key = member.name
            member.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            var value: Any? = (member as KProperty1<T, *>).get(obj)

            // 递归处理嵌套对象
            if (value != null && value::class.isData) {
                value = toMap(value)
            }

            map[key] = value
        }
        return map
    }

    // 方式二：只转换主构造函数中的参数（适用于数据类）
    fun <T : Any> toMapWithOnlyPrimaryConstructorProperties(obj: T): Map<String, Any?> {
        val kClass = obj::class
        // Keeps only properties named by primary-constructor parameters, so the P example gives
        // {a=1}; with no primary constructor it falls back to toMap.
        val constructor = kClass.primaryConstructor ?: return toMap(obj)

        val propertyNames = constructor.parameters.map { it.name }
        return kClass.memberProperties
            .filter { it.name in propertyNames }
            .associate { property ->
                val key = property.name
                property.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                var value: Any? = (property as KProperty1<T, *>).get(obj)

                // 递归处理嵌套对象
                if (value != null && value::class.isData) {
                    value = toMap(value)
                }

                key to value
            }
    }
}
