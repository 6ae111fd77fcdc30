/*
 * Links the cell to the model. It starts loads, rebuilds the menu when the model reports either
 * success or failure, and opens the de-authorize page for a clicked platform. The model is given
 * this presenter's mHandler when it is constructed.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean
import com.calverex.stencil.bean.MenuBean

class AuthorizeManagerPresenter(private val mContext: Context, private val mView: AuthorizeManagerContract.IView)
    : BasePresenter(mContext), AuthorizeManagerContract.IPresenter {

    private val mModel = AuthorizeManagerModel(mContext, mHandler)

    override fun getManagerAuthorizationListInfo() {
        mModel.getManagerAuthorizationListInfo()
    }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            AuthorizeManagerModel.WHAT_GET_AUTHORIZE_INFO_SUCCESS,
            AuthorizeManagerModel.WHAT_GET_AUTHORIZE_INFO_FAILURE -> {
                // Failure also rebuilds, from the model's cached list, so the view gets a fresh
                // list whenever a load ends.
                mView.updateDataNotify(mModel.getAuthorizationList())}
        }
        // After handling, the message is still passed on to the base class.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

    override fun onItemClick(context: Context, bean: MenuBean) {
        when(bean.tag) {
            AuthorizeManagerModel.MENU_TAG_TYPE_MANAGER_AUTHORIZATION -> {
                // Only beans with both data and uri open the page, and the uri must hold a JSON
                // AuthPlatFormsBean.
                if (bean.data != null && bean.uri != null) {
                    try {
                        val target = JSON.parseObject(bean.uri, AuthPlatFormsBean::class.java)

                        val urlBuilder = UrlRouter.makeBuilder(
                            context,
                            "SocialAuthManagerAppAction"
                        )
                        val extras = Bundle()
                        extras.putString("action", "gotoDeAuthorize")
                        extras.putParcelable("authority_bean", target)
                        // The cell's onActivityResult checks for this code to reload the list.
                        urlBuilder.setRequestCode(151)
                        urlBuilder.putExtras(extras)
                        UrlRouter.execute(urlBuilder)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
