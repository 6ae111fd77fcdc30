package com.mivizo.base

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An object whose properties are kept in its own MMKV store [kv]; a property declared with
 * `by mmkvInt()` and the like is saved under the property's name.
 */
interface MMKVOwner {
    val kv: MMKV
}

/**
 * A property stored in [kv] under the property's name; reads [default] until a value is written.
 */
class MMKVProperty<V>(
    private val kv: MMKV,
    private val decode: MMKV.(String, V) -> V,
    private val encode: MMKV.(String, V) -> Boolean,
    private val default: V
) : ReadWriteProperty<Any?, V> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): V = kv.decode(property.name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        kv.encode(property.name, value)
    }
}

/**
 * Like [MMKVProperty], but reads null until a value is written; writing null removes the value.
 */
class MMKVNullableProperty<V>(
    private val kv: MMKV,
    private val decode: MMKV.(String, V?) -> V?,
    private val encode: MMKV.(String, V?) -> Boolean
) : ReadWriteProperty<Any?, V?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): V? = kv.decode(property.name, null)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
        kv.encode(property.name, value)
    }
}

fun MMKVOwner.mmkvBool(default: Boolean = false) = MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, default)

fun MMKVOwner.mmkvInt(default: Int = 0) = MMKVProperty(kv, MMKV::decodeInt, MMKV::encode, default)

fun MMKVOwner.mmkvLong(default: Long = 0L) = MMKVProperty(kv, MMKV::decodeLong, MMKV::encode, default)

fun MMKVOwner.mmkvString() = MMKVNullableProperty(kv, MMKV::decodeString, MMKV::encode)

fun MMKVOwner.mmkvString(default: String) =
    MMKVProperty<String>(kv, { key, value -> decodeString(key, value) ?: value }, MMKV::encode, default)

fun MMKVOwner.mmkvStringSet() = MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)
