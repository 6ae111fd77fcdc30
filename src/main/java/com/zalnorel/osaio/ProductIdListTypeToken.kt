package com.zalnorel.osaio

import com.google.gson.reflect.TypeToken

/**
 * 没有使用
 */
class ProductIdListTypeToken : TypeToken<List<String>>()
