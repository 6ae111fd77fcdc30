/*
 * Runs at launch in the main process only: it initialises both UI config loaders with the
 * application, then sends every dimension expression that ThingDimenUtils evaluates to
 * UIBizComponentUtils.calculateDimenExpressionDp.
 */
package com.calverex.smart.native_uibizcomponents

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.utils.ThingDimenUtils

class NativeUiBizComponentLaunchPipeline : AbsPipelineTask() {
    override fun run() {
        // In any other process the task returns before touching a loader, so none of the setup
        // below happens there.
        if (!LauncherApplicationAgent.getInstance().isMainProcess()) {
            LogUtil.i(TAG, "pipeline start running on none main process")
            return
        }
        LogUtil.i(TAG, "NativeUiBizComponentLaunchPipeline running...")
        // If FacadeUiConfigLoader.init fails, the error is only logged, so UiConfigLoader.init and
        // the proxy setup still run; an exception from UiConfigLoader.init has no such guard and
        // leaves run.
        try {
            FacadeUiConfigLoader.init(MicroContext.getApplication())
        } catch (e: Exception) {
            LogUtil.e(TAG, e.message + " |\n " + e.cause)
        }
        UiConfigLoader.init(MicroContext.getApplication())

        /**
         * UI dimen expression calculation proxy
         */
        ThingDimenUtils.setGlobalDimenCalculationProxy { s ->
            UIBizComponentUtils.calculateDimenExpressionDp(
                s
            )
        }
    }

    companion object {
        const val TAG = "NativeUiBizComponentLaunchPipeline"
    }
}
