/*
 * Fetches app update info on an io thread and delivers it to a callback on the ui thread.
 * onDestroy clears both the callback and the checkUpdate flag, so a result that arrives afterwards
 * is dropped.
 */
package com.calverex.smart.personal.about.model

import android.content.Context

import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.upgrade.UpdateUtil
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper

class ApkUpdateModel(ctx: Context) : BaseModel(ctx) {

    private var checkUpdate = false
    private var mUpdateCallback: UpdateCallback? = null


    /**
     * The callback is read when the result reaches the ui thread, so a later call replaces the
     * receiver of any result still in flight.
     */
    fun checkUpdate(updateCallback: UpdateCallback?) {
        this.checkUpdate = true
        this.mUpdateCallback = updateCallback
        //默认检查apk更新
        ThreadEnv.io().execute {
            val updateDOWrapper = UpdateUtil.getUpdateInfo()

            ThreadEnv.ui().execute {
                if (checkUpdate) {
                    mUpdateCallback?.onResult(updateDOWrapper)
                }
            }
        }
    }

    interface UpdateCallback {
        fun onResult(updateDOWrapper: UpdateDOWrapper?)
    }

    override fun onDestroy() {
        mUpdateCallback = null
        checkUpdate = false
    }
}
