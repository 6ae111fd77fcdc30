package com.mivizo.base.utils

/** Null-safe collection checks and views: a null collection counts as empty. */
object CollectionUtil {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun size(collection: Collection<*>?): Int = collection?.size ?: 0

    @JvmStatic
    fun isIndexSafe(index: Int, size: Int): Boolean = index >= 0 && index < size

    /** The list to loop over: itself, or an empty list for null. */
    @JvmStatic
    fun <T> safeFor(list: List<T>?): List<T> = list ?: emptyList()
}
