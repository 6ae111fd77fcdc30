/*
 * A list cell that is shown only when the account has at least one cloud project, and that opens
 * the cloud project list screen when tapped. show suspends until requestCloudProjectList answers:
 * a failure resumes with false, and a success resumes with whether the list is non-empty. onCreate
 * must store the context before showSuccessDialog can do anything, because the dialog steps are
 * skipped while mContext is null. When the list screen returns RESULT_OK for request code 150, the
 * cell schedules a success message and asks its container to update it.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.cloud.project.activity.CloudProjectListActivity
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.utils.ActivityUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 云项目
 */
@ArcherCell(name = "personal_account_security_cloud_project_item", type = CellType.DEFAULT)
class CloudProjectItemCell : SubTitleClickableCell(), View.OnClickListener {

    private var mContext: Context? = null
    /**
     * Lazy handler used only by showSuccessDialog to delay showing and hiding the success view.
     */
    private val mHandler: SafeHandler by lazy { SafeHandler() }
    /**
     * Created together with the cell and released in onDestroy.
     */
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    private fun showSuccessDialog(tips: String?) {
        mContext?.let {
            // Both delays count from the same moment, so the success view appears after 500 ms and
            // is hidden at 2000 ms, staying visible for about 1.5 s.
            mHandler.postDelayed({
                ProgressUtils.showSuccView(it, tips)
            }, 500)
            mHandler.postDelayed({
                ProgressUtils.hideSuccAndFailView()
            }, 2000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 150 must match the request code passed in onClick; other request codes and non-OK
        // results are ignored.
        if (requestCode == 150 && Activity.RESULT_OK == resultCode) {
            val succText: String = MicroContext.getApplication().getString(R.string.thing_unbind_success)
            showSuccessDialog(succText)
            containerControl.updateCell(this)
        }
    }

    override fun onClick(v: View?) {
        val context = v?.context

        // Only an Activity can receive the result in onActivityResult, so a tap from a view
        // without an Activity context does nothing.
        if (context is Activity) {
            val intent = Intent(context, CloudProjectListActivity::class.java)
            ActivityUtils.startActivityForResult(context, intent, 150,
                0, false)
        }
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)

        mContext = context
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersonalAccountCore.onDestroy()
    }

    /**
     * The coroutine stays suspended until one of the listener callbacks runs, and each callback
     * resumes it once.
     */
    override suspend fun show(): Boolean = suspendCoroutine { continuation ->
        mPersonalAccountCore.requestCloudProjectList(object : Business.ResultListener<List<CloudProjectBean>>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: List<CloudProjectBean>?,
                apiName: String?
            ) {
                continuation.resume(false)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: List<CloudProjectBean>?,
                apiName: String?
            ) {
                // A null or empty result gives false, so show returns false; a list with one
                // project gives true.
                continuation.resume(!bizResult.isNullOrEmpty())
            }

        })
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val bean = SubTitleClickableBean()
        val name = viewHolder.itemView.context.getString(R.string.thing_cloud_app)
        bean.text = name

        viewHolder.update(bean)
        viewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded)
        // Clicks on the whole row are handled by this cell's onClick.
        viewHolder.itemView.setOnClickListener(this)
    }
}
