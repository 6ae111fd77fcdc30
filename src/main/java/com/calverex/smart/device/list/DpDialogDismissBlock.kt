/*
 * Reacts to the dp_control_dialog_dismissed event by unregistering a paired logic block and then
 * itself, both as event handlers of the home common logic service and as lifecycle observers.
 */
package com.calverex.smart.device.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock

class DpDialogDismissBlock(
    private val lifecycleOwner: LifecycleOwner,
    private val associateBlock: BaseLogicBlock,
) : BaseLogicBlock(lifecycleOwner, "dp_control_dialog_dismissed") {

    override fun run(bundle: Bundle?) {
        L.d("DpDialogDismissBlock", "dp dialog dismissed")
        val mainHandler: Handler = Handler(Looper.getMainLooper())
        // The removals are posted to the main looper, so they run in a later message rather than
        // inside this run call; without the service nothing is removed.
        mainHandler.post {
            val commonLogicService = serviceOf<AbsHomeCommonLogicService>()
            if (commonLogicService != null) {
                L.d("DpDialogDismissBlock", "remove all associated block")
                commonLogicService.removeEventHandler(associateBlock.blockName, associateBlock)
                lifecycleOwner.lifecycle.removeObserver(associateBlock)
                commonLogicService.removeEventHandler("dp_control_dialog_dismissed", this)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
    }
}
