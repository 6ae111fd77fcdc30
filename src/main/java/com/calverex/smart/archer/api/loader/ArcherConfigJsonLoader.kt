/*
 * Loads a list of ArcherConfigGroupData from JSON, taken either from a string passed in directly
 * or from an application asset file, where a key can select one member of a top-level object.
 * readJsonConfig picks the source: a non-empty string from the one-argument constructor is used,
 * otherwise the asset path and key are used. Both readers clear and refill the public
 * mJsonConfigList, so each call replaces the earlier result and returns that same list object. On
 * a read or parse failure the error is logged and the list stays empty.
 */
package com.calverex.smart.archer.api.loader

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import java.io.InputStreamReader

open class ArcherConfigJsonLoader {

    private var mJsonFile = ""
    private var mJsonKey = ""
    private var mJson = ""
    private val TAG = "ArcherConfigJsonLoader"

    var mJsonConfigList = mutableListOf<ArcherConfigGroupData>()

    /**
     * Takes the asset path plus the key whose value holds the array; an empty key means the whole
     * file is the array.
     */
    constructor (jsonfile:String,jsonKey: String){
        mJsonFile = jsonfile
        mJsonKey = jsonKey
    }

    constructor (json:String){
        mJson = json
    }
    private fun readJsonConfigWithJsonString(): MutableList<ArcherConfigGroupData>{
        mJsonConfigList.clear()
        try {
            val list = JSON.parseArray(mJson, ArcherConfigGroupData::class.java)
            mJsonConfigList.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "parse json error")
        }
        return mJsonConfigList
    }

    private fun readJsonConfigWithParams(): MutableList<ArcherConfigGroupData> {
        mJsonConfigList.clear()
        try {
            val inputStream =
                MicroContext.getApplication().assets.open(mJsonFile)
            var json = inputStream.use {
                val buffReader =
                    JSONReader(InputStreamReader(it, "utf-8"))
                buffReader.use { reader -> reader.readString() }
            }
            if (mJsonKey.isNotEmpty()) {
                // For example, with key "groups", a file {"groups":[...]} leaves only the array
                // text for parseArray below.
                json = JSON.parseObject(json).getString(mJsonKey)
            }
            val list =
                JSON.parseArray(json, ArcherConfigGroupData::class.java)
            mJsonConfigList.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "parse json error")
        }
        return mJsonConfigList
    }

    open fun readJsonConfig(): List<ArcherConfigGroupData> {
        // Only the string constructor sets mJson, so when it is empty the asset file and key are
        // read instead.
        if(mJson.isNotEmpty()){
            readJsonConfigWithJsonString()
        }else{
            readJsonConfigWithParams()
        }
        return mJsonConfigList
    }

}
