/*
 * Groups storage figures for internal, external and cache storage with a total size and a
 * file-info string, and compares summaries by value. equals, hashCode and toString all read every
 * lateinit field, so all four must be assigned first or they throw
 * UninitializedPropertyAccessException.
 */
package com.braderix.xplayer.log

class AppStorageSummary {
    lateinit var internalStorage: StorageInfo
    lateinit var externalStorage: StorageInfo
    lateinit var cacheStorage: StorageInfo
    var totalSize: Long = 0L
    lateinit var fileInfo: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppStorageSummary) return false
        // StorageInfo compares by its own fields, so separately built but equal figures still
        // match.
        if (internalStorage != other.internalStorage) return false
        if (externalStorage != other.externalStorage) return false
        if (cacheStorage != other.cacheStorage) return false
        if (totalSize != other.totalSize) return false
        if (fileInfo != other.fileInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses exactly the fields that equals uses, folded with multiplier 31, so equal summaries
        // give the same hash.
        return (((internalStorage.hashCode() * 31 + externalStorage.hashCode()) * 31 + cacheStorage.hashCode()) * 31 +
                totalSize.hashCode()) * 31 + fileInfo.hashCode()
    }

    override fun toString(): String {
        return "AppStorageSummary(internalStorage=$internalStorage, externalStorage=$externalStorage, " +
                "cacheStorage=$cacheStorage, totalSize=$totalSize, fileInfo=$fileInfo)"
    }
}
