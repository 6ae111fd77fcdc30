/*
 * Declares launchers for native action pages: message push, linkage choice, linkage type list and
 * delay. Each takes a context, an optional ActivityResultLauncher to carry the result back and an
 * isFromRn flag. Default values on these abstract methods let callers omit the optional arguments,
 * and overriding implementations inherit those defaults.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.SceneType

abstract class SceneActionService : MicroService() {
    abstract fun launchMessagePushActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        checkedList: Array<String?>? = null,
        isFromRn: Boolean = false
    )

    /**
     * needClearRNCallbackOnBacking defaults to true, so callers must pass false explicitly to opt
     * out.
     */
    abstract fun launchChooseLinkageActivity(
        context: Context,
        sceneType: SceneType,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        checkedString: String? = null,
        needClearRNCallbackOnBacking: Boolean = true,
        isFromRn: Boolean = false,
    )

    abstract fun launchLinkageTypeListActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        rnCheckedActionArrayStr: String? = null,
        rnSmartType: SceneType? = null,
        isFromRn: Boolean = false,
    )

    abstract fun launchDelayActivity(
        context: Context,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        delayAction: SceneAction? = null,
        isFromRn: Boolean = false
    )

    /**
     * This overload differs only by a trailing bizType. A call that omits bizType resolves to the
     * five-parameter overload, because Kotlin prefers the candidate that leaves fewer defaults
     * unused.
     */
    abstract fun launchDelayActivity(
        context: Context,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        delayAction: SceneAction? = null,
        isFromRn: Boolean = false,
        bizType: Int? = null,
    )
}
