/*
 * Runs on the main thread, turns the raw lookup result into a string and passes it on.
 */
package com.braderix.xplayer.controller

import com.mivizo.base.utils.DataFormatUtil

internal class GetPreviewPictureBySyncResult(
    private val callback: ((String) -> Unit),
    private val result: Any?
) : Function0<Unit> {
    override fun invoke() {
        callback(DataFormatUtil.parseString(result))
    }

}
