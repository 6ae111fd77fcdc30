/*
 * Records the file count, directory count and total size of one storage area plus a file-info
 * string, and compares by value. fileInfo is lateinit, so equals, hashCode and toString throw
 * until it is set.
 */
package com.braderix.xplayer.log

class StorageInfo {
    var fileCount: Int = 0
    var totalSize: Long = 0L
    var directoryCount: Int = 0
    lateinit var fileInfo: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorageInfo) return false
        if (fileCount != other.fileCount) return false
        if (totalSize != other.totalSize) return false
        if (directoryCount != other.directoryCount) return false
        if (fileInfo != other.fileInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: with fileCount 1, totalSize 0 and directoryCount 0, this gives
        // ((1*31+0)*31+0)*31 = 29791, and fileInfo's hash is then added.
        return ((fileCount.hashCode() * 31 + totalSize.hashCode()) * 31 + directoryCount.hashCode()) * 31 +
                fileInfo.hashCode()
    }

    override fun toString(): String {
        return "StorageInfo(fileCount=$fileCount, totalSize=$totalSize, directoryCount=$directoryCount, fileInfo=$fileInfo)"
    }
}
