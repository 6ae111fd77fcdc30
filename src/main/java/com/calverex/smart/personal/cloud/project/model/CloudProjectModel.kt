/*
 * Serves as the cloud project model by handing the list and unbind requests straight to a personal
 * account core along with the caller's listener, so results arrive through that listener;
 * onDestroy releases the core.
 */
package com.calverex.smart.personal.cloud.project.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean

class CloudProjectModel(
    context: Context,
    safeHandler: SafeHandler?
) : BaseModel(context, safeHandler), ICloudProjectModel {
    /**
     * Created with the model, so each model owns its own core, and onDestroy below releases it.
     */
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    /**
     * 获取云项目列表
     *
     * @param listener listener callback
     */
    override fun getCloudProjectList(listener: Business.ResultListener<List<CloudProjectBean>?>?) {
        mPersonalAccountCore.requestCloudProjectList(listener)
    }

    /**
     * 解绑云项目
     *
     * @param cappid   cappid
     * @param listener listener callback
     */
    override fun sendUnbind(cappid: String?, listener: Business.ResultListener<Boolean?>?) {
        mPersonalAccountCore.unbindCloudProject(cappid, listener)
    }

    override fun onDestroy() {
        mPersonalAccountCore.onDestroy()
    }

    /**
     * Tag values set on menu entries; the presenter opens the unbind dialog only for entries
     * tagged as a cloud project.
     */
    companion object {
        const val MENU_TAG_TYPE_CLOUD_PROJECT = "cloudProject"
        const val MENU_TAG_TYPE_EMPTY = "empty"
    }
}
