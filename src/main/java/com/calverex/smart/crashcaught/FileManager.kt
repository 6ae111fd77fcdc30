package com.calverex.smart.crashcaught

import java.io.File

/** The folder crash records are written to; keeps the newest [MAX_FILES] of them. */
class FileManager private constructor() {
    private var logDir: File? = null

    fun init(dir: String) {
        logDir = File(dir).apply { mkdirs() }
    }

    /** Deletes the oldest records beyond [MAX_FILES]. */
    fun maintain() {
        val files = logDir?.listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: return
        files.drop(MAX_FILES).forEach { it.delete() }
    }

    companion object {
        const val MAX_FILES = 10
        @JvmStatic
        val instance = FileManager()
    }
}
