package com.mivizo.base.utils

object CollectionUtil {

    /** True for null or an empty collection. */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}
