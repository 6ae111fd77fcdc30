/*
 * Startup pipeline step that gives the SDK's Application to DbHelper, so the database can be built
 * later.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.annotation.Keep
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.api.start.AbstractPipeLineRunnable

/**
 * @Description: 数据库交互管道
 **/
@Keep
class ThingP2PHistoryPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        DbHelper.saveApplication(ThingSmartSdk.getApplication())
    }
}
