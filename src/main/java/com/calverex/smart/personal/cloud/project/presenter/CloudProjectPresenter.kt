/*
 * Drives the cloud project screen: it loads the bound projects through the model, turns them into
 * menu entries for the view, and when a project entry is tapped asks for confirmation before
 * unbinding it. Unbind results come back on one shared callback, which posts a message to the
 * presenter's handler; handleMessage then reloads the list and hides the success view two seconds
 * later. The isShowView flag, set by each list load, decides whether a success view appears after
 * an unbind. onDestroy clears pending handler work and releases the model.
 */
package com.calverex.smart.personal.cloud.project.presenter

import android.app.Activity
import android.os.Message
import android.text.Html
import android.widget.Toast
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.cloud.project.controller.ICloudProjectView
import com.calverex.smart.personal.cloud.project.model.CloudProjectModel
import com.calverex.smart.personal.core.bean.CloudProjectBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.MessageUtil

class CloudProjectPresenter(
    private val mActivity: Activity,
    /** MV_View  */
    private val mView: ICloudProjectView
) : BasePresenter() {
    /**
     * 创建MV_Model对象
     */
    private val model: CloudProjectModel
    /**
     * Single listener reused for every unbind; on failure it posts the error message code with the
     * response's error code and text, and on success it posts the success code that handleMessage
     * reacts to.
     */
    private var callback: Business.ResultListener<Boolean?>

    /**
     * 记录解绑后是否延时显示成功提示
     */
    private var isShowView = false

    init {
        model = CloudProjectModel(mActivity, mHandler)
        callback = object : Business.ResultListener<Boolean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                val callFailMessage = MessageUtil.getCallFailMessage(
                    MSG_UNBIND_CLOUD_PROJECT_ERROR,
                    bizResponse?.errorCode, bizResponse?.errorMsg
                )
                mHandler.sendMessage(callFailMessage)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?, apiName: String?
            ) {
                // Uses the size of the last loaded list: the success view appears 500 ms later
                // only if that list held two or more projects.
                if (isShowView) {
                    mHandler.postDelayed({
                        ProgressUtils.showSuccView(
                            mActivity, mActivity.getString(
                                R.string.thing_unbind_success
                            )
                        )
                    }, 500)
                }
                val message = MessageUtil.getMessage(MSG_UNBIND_CLOUD_PROJECT_SUCCESS)
                mHandler.sendMessage(message)
            }
        }
    }

    /**
     * Placeholder entry tagged as empty with title size 16; onItemClick ignores it because its tag
     * is not the cloud project tag.
     */
    private val emptyBean: MenuBean
        /**
         * 获取空帐号的menu的bean
         */
        private get() {
            val bean = MenuBean()
            bean.tag = CloudProjectModel.MENU_TAG_TYPE_EMPTY
            bean.titleSize = 16
            return bean
        }

    /**
     * 弹出提示框让用户确认是否解除绑定
     */
    private fun showDialogToSureUnbind(bean: MenuBean) {
        val title = TitleAndTipManager(
            mActivity,
            mActivity.getString(R.string.thing_unbind_alert_title),
            mActivity.getString(R.string.thing_unbind_alert_message), true
        )

        val footer = FooterConfirmAndCancelManager(mActivity,
            mActivity.getString(com.calverex.smart.base.R.string.thing_cancel),
            mActivity.getString(R.string.thing_unbind_confirm), object : BooleanConfirmAndCancelListener {
                // The bean's uri holds the project's cappId, set in changeToMenuBean.
                override fun onConfirm(o: Any): Boolean {
                    unBindCloudProject(bean.uri)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            })
        footer.setConfirmBold(false)
        footer.setCancelBold(true)

        FamilyDialog.Builder.create().TitleBuild(title).FooterBuild(footer).CancelBuild(false)
            .build()
            .show(mActivity)
    }

    /**
     * 将后台返回的数据转换成menu的bean
     */
    fun changeToMenuBean(cloudBeanList: List<CloudProjectBean>): List<MenuBean>? {
        val beanList = ArrayList<MenuBean>()
        val size = cloudBeanList.size
        var i = 0
        // Caps the output at two projects and puts one empty entry before the first; for example,
        // three projects give [empty, first, second], and an empty input gives an empty list,
        // never null.
        while (i < size && i < 2) {
            val bean = MenuBean()
            if (i == 0) {
                beanList.add(emptyBean)
            }
            bean.title = cloudBeanList.get(i).name
            bean.uri = cloudBeanList.get(i).cappId
            bean.tag = CloudProjectModel.MENU_TAG_TYPE_CLOUD_PROJECT
            bean.subTitle = Html.fromHtml(
                MicroContext.getApplication()
                    .getString(R.string.thing_account_bind)
            )
            beanList.add(bean)
            i++
        }
        return beanList
    }

    /**
     * 获取云项目列表
     */
    fun getCloudProjectList() {
        model.getCloudProjectList(object : Business.ResultListener<List<CloudProjectBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: List<CloudProjectBean>?,
                apiName: String?
            ) {
                // The toast appears only when the response carries an error message; the view is
                // finished either way.
                bizResponse?.errorMsg?.let {
                    Toast.makeText(mActivity, it, Toast.LENGTH_SHORT).show()
                }
                mView.finishActivityToRefresh()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: List<CloudProjectBean>?,
                apiName: String?
            ) {
                // A null or empty result is handled like a failure and finishes the view;
                // otherwise the flag records whether at least two projects came back, which the
                // next unbind's success handling reads.
                if (bizResult != null && !bizResult.isEmpty()) {
                    mView.updateList(changeToMenuBean(bizResult))
                    isShowView = bizResult.size >= 2
                } else {
                    mView.finishActivityToRefresh()
                }
            }
        })
    }

    /**
     * handle message
     *
     * @param msg Message
     * @return handle or not
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Only the success code is handled here; the error code and every other code go
            // straight to the base handler. After success the list is reloaded and the success
            // view is hidden 2000 ms later, so a view shown after the 500 ms delay stays up for
            // about 1.5 s.
            MSG_UNBIND_CLOUD_PROJECT_SUCCESS -> {
                getCloudProjectList()
                mHandler.postDelayed({ ProgressUtils.hideSuccAndFailView() }, 2000)
            }

            else -> {}
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed show and hide runnables so they cannot run after the activity
        // is gone, then hides any visible success view and releases the model.
        mHandler.removeCallbacksAndMessages(null)
        ProgressUtils.hideSuccAndFailView()
        model.onDestroy()
    }

    /**
     * 处理点击事件
     */
    fun onItemClick(activity: Activity, bean: MenuBean) {
        if (bean.tag == CloudProjectModel.MENU_TAG_TYPE_CLOUD_PROJECT) {
            showDialogToSureUnbind(bean)
        }
    }

    /**
     * 解绑云项目
     */
    fun unBindCloudProject(cappid: String) {
        // Every unbind shares the same callback field, so all results report through this
        // presenter's handler.
        model.sendUnbind(cappid, callback)
    }

    companion object {
        const val MSG_UNBIND_CLOUD_PROJECT_SUCCESS: Int = 0x82
        const val MSG_UNBIND_CLOUD_PROJECT_ERROR: Int = 0x83
    }
}
