/*
 * Gives the header for the cloud-project group. It fetches the cloud-project list on its own and
 * is shown only when that fetch succeeds with at least one project. When shown, it binds a
 * transparent text row with the auth-management title.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.cell.base.EmptyTextHeaderCell
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextViewHolder
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell(name = "personal_account_security_cloud_project_header", type = CellType.HEADER)
class CloudProjectHeaderCell : EmptyTextHeaderCell() {

    /**
     * This is a separate core from the one in CloudProjectCell, so the header makes its own list
     * request.
     */
    private val mPersonalAccountCore: IPersonalAccountCore =
        PersonalCore.newPersonalAccountCore()

    override fun onDestroy() {
        super.onDestroy()
        mPersonalAccountCore.onDestroy()
    }

    /**
     * A failure, a null list or an empty list gives false, so the header is hidden. A list of one
     * project is enough to give true.
     */
    override suspend fun show(): Boolean = suspendCoroutine { continuation ->
        mPersonalAccountCore.requestCloudProjectList(object : Business.ResultListener<List<CloudProjectBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: List<CloudProjectBean>?, apiName: String?) {
                continuation.resume(false)
            }
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: List<CloudProjectBean>?, apiName: String?) {
                continuation.resume(!bizResult.isNullOrEmpty())
            }
        })
    }

    override fun onBindViewHolder(viewHolder: EmptyTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = EmptyTextBean()
        bean.textContent = context.getString(R.string.thing_auth_management)
        // The height and color are fixed here, and only the title text comes from resources for
        // the view's context.
        bean.heightDp = 16
        bean.color = com.calverex.smart.base.R.color.transparent
        viewHolder.update(bean)
    }
}
