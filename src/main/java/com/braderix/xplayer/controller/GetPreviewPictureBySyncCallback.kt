/*
 * Gets the sync lookup's result and posts it to the main thread through
 * GetPreviewPictureBySyncResult; the exception argument is not read.
 */
package com.braderix.xplayer.controller

import com.mivizo.base.utils.mainThread

internal class GetPreviewPictureBySyncCallback(
    private val callback: (path: String) -> Unit
) :
    ((Any?, Exception?) -> Unit) {
    override fun invoke(result: Any?, exception: Exception?) {
        mainThread(GetPreviewPictureBySyncResult(callback, result))
    }
}
