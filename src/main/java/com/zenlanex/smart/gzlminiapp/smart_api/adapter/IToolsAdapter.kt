/*
 * Provides a device ID and a file extraction into a destination path that returns a Boolean.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IToolsAdapter {
    val deviceId: String

    fun unTargzFile(absFilePath: String, destPath: String): Boolean
}
