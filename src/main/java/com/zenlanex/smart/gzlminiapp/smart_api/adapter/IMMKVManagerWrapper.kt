/*
 * Typed key-value store with setters for primitives, String and Parcelable, matching getters with
 * optional defaults, and key listing, removal and clearing.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

interface IMMKVManagerWrapper {
    fun set(key:String, value: Boolean)
    fun set(key:String, value: Int)
    fun set(key:String, value: Long)
    fun set(key:String, value: Float)
    fun set(key:String, value: String)
    /**
     * Only the Parcelable setter returns a Boolean; the other setters return nothing.
     */
    fun set(key: String, value: Parcelable): Boolean

    fun contains(key: String):Boolean
    fun getAllKeys(): Array<String>?

    fun getBoolean(key:String): Boolean
    fun getBoolean(key:String, def : Boolean):Boolean
    fun getInt(key:String):Int
    fun getInt(key:String, def: Int):Int
    fun getLong(key: String):Long
    fun getLong(key: String, def:Long):Long
    fun getFloat(key: String):Float
    fun getFloat(key: String, def:Float):Float
    /**
     * Both getString overloads return a nullable String, including the one that takes a non-null
     * default.
     */
    fun getString(key: String):String?

    fun getString(key: String, def: String):String?

    fun <T: Parcelable> getParcelable(key: String, clz:Class<T>, defValue:T? = null):T?

    fun remove(key: String)

    fun clear()
}
