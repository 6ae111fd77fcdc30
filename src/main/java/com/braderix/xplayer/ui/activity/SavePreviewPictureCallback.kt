/*
 * Wraps another String callback and forwards each file path to it unchanged.
 */
package com.braderix.xplayer.ui.activity

internal class SavePreviewPictureCallback(
    private val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        callback(filePath)
    }
}
