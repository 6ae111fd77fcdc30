package com.mivizo.base.utils

import com.google.gson.Gson

/**
 * The one Gson that the app's JSON conversions share. As with any plain Gson, JSON numbers read
 * into a Map or Any come back as Double.
 */
class GsonInstance private constructor() {
    val gson = Gson()

    companion object {
        private val shared by lazy { GsonInstance() }

        @JvmStatic
        fun getInstance(): GsonInstance = shared
    }
}
