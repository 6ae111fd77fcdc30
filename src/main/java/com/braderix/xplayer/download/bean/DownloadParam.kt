/*
 * Holds the URL, save path and file name for one download, all empty by default.
 */
package com.braderix.xplayer.download.bean

data class DownloadParam(
    var url: String = "",
    var savePath: String = "",
    var fileName: String = ""
)
