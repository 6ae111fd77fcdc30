/*
 * On each speed pick, hands mainThread the value 500 and a PlaySpeedDelayAction for the activity,
 * then passes the same item on to the wrapped listener.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread
import com.braderix.xplayer.widget.itemdelegate.PlaySpeedModel

class PlaySpeedSelectListener(
    private val listener: (PlaySpeedModel) -> Unit,
    private val activity: YRBaseControlXPlayerActivity
) : (PlaySpeedModel) -> Unit {
    override fun invoke(item: PlaySpeedModel) {
        mainThread(500, PlaySpeedDelayAction(activity))
        listener.invoke(item)
    }
}
