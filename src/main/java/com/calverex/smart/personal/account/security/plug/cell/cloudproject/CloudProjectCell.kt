/*
 * Decides whether the account-security screen shows a cloud-project section, and renders that
 * section as a nested RecyclerView. show() suspends until the cloud-project list request answers,
 * and it returns true only when that request succeeds with a non-empty list. The view holder
 * builds the inner list with its own ArcherContainer, which holds one header cell and one item
 * cell. When an activity returns RESULT_OK for request code 150, the cell shows a timed success
 * message and asks the container to update it. onDestroy releases the core, cancels pending posts
 * and hides the message.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.personal.account.security.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.ProgressUtils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ArcherCell(name = "personal_account_security_cloud_project", type = CellType.DEFAULT)
class CloudProjectCell : BaseArcherCell<CloudProjectCell.ViewHolder>() {
    private var mContext: Context? = null

    /**
     * This instance belongs to this cell alone and is released in onDestroy.
     */
    private val mPersonalAccountCore: IPersonalAccountCore =
        PersonalCore.newPersonalAccountCore()

    /**
     * onDestroy touches this handler, so a cell that never posted a message still creates one
     * there just to destroy it.
     */
    private val mHandler: SafeHandler by lazy {
        SafeHandler()
    }


    override fun onCreate(context: Context?) {
        super.onCreate(context)
        // super runs first, so the cell passes itself to the container before the context is
        // stored.
        mContext = context
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersonalAccountCore.onDestroy()
        // Pending show and hide posts are dropped here, so no message appears after the cell is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.destroy()
        ProgressUtils.hideSuccAndFailView()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder) {
    }

    /**
     * The coroutine resumes only from the listener. A failure or a null or empty list gives false,
     * and a list of two projects gives true.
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

    /**
     * The item view is a whole RecyclerView with its own container, so onBindViewHolder has
     * nothing left to bind.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(createRecyclerView(parent)) {
        companion object {
            private fun createRecyclerView(parent: ViewGroup): RecyclerView {
                val context = parent.context
                val recyclerView = RecyclerView(context)

                recyclerView.layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // Nested scrolling is turned off so the inner list does not take part in nested
                // scrolling with the enclosing list.
                recyclerView.isNestedScrollingEnabled = false
                // The int focusable setter needs API 26, so older devices keep their default focus
                // behaviour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    recyclerView.focusable = View.NOT_FOCUSABLE
                }

                // The container is only attached when the context is a FragmentActivity, and any
                // other context gets an empty RecyclerView.
                if (context is FragmentActivity) {
                    val configGroupData = ArcherConfigGroupData()
                    configGroupData.name = "personal_account_security_cloud_project_group"

                    configGroupData.header = ArcherConfigGroupData.Header().apply {
                        // This cell type matches the name on CloudProjectHeaderCell, which is how
                        // that header gets into the group.
                        cellType = "personal_account_security_cloud_project_header"
                    }
                    configGroupData.items = mutableListOf(
                        ArcherConfigGroupData.Items().apply {
                            cellType = "personal_account_security_cloud_project_item"
                        }
                    )

                    val archerContainer = ArcherContainer(context, context, mutableListOf(configGroupData))
                    archerContainer.attachToRecyclerView(recyclerView)
                }

                return recyclerView
            }
        }
    }

    /**
     * Both delays run from the time of posting, so the message appears after 500 ms and hides at
     * 2000 ms, staying up for about 1500 ms. A null context posts nothing.
     */
    private fun showSuccessDialog(tips: String) {
        mContext?.let {
            mHandler.postDelayed({
                ProgressUtils.showSuccView(it, tips)
            },500)
            mHandler.postDelayed({
                ProgressUtils.hideSuccAndFailView()
            },2000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 150 with RESULT_OK acts here, and any other result is ignored.
        if (requestCode == 150){
            when (resultCode) {
                Activity.RESULT_OK -> {
                    showSuccessDialog(MicroContext.getApplication().getString(R.string.thing_unbind_success))
                    // Updating the cell lets the container re-check it after the unbind.
                    containerControl.updateCell(this)
                }
            }
        }
    }
}
