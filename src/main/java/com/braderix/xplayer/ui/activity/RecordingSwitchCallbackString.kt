/*
 * Adapts a String-path callback into a Boolean one for the recording switch.
 */
package com.braderix.xplayer.ui.activity

class RecordingSwitchCallbackString(
    private val callback: (Boolean) -> Unit
) : (String) -> Unit {

    /**
     * Both branches pass true, so empty and non-empty paths give the same result.
     */
    override fun invoke(imgPath: String) {
        if (imgPath.isNotEmpty()) {
            callback(true)
            return
        }
        callback(true)
    }
}
