package com.braderix.yripc.middleservice.manager

import com.google.gson.reflect.TypeToken

/**
 * getPackInfoMap 中反序列化 dataMap 的类型标记。
 */
class PackInfoDataMapType : TypeToken<Map<String, Any?>>()
