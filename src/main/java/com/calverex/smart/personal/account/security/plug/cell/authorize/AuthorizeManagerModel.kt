/*
 * Fetches the platforms the user has authorized and turns them into menu beans for display.
 * getManagerAuthorizationListInfo makes the async request. On success it caches the result and
 * reports a success code; on failure it reports an error code and keeps any earlier cache.
 * getAuthorizationList then builds the menu from whatever is cached, so it gives current data only
 * after a result has arrived.
 */
package com.calverex.smart.personal.account.security.plug.cell.authorize

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.account.security.plug.util.MenuUtils
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

class AuthorizeManagerModel(context: Context, handler: SafeHandler) :
    BaseModel(context, handler), AuthorizeManagerContract.IModel {

    companion object {
        /**
         * Result codes the presenter handles in handleMessage. Both lead to the same rebuild of
         * the list.
         */
        const val WHAT_GET_AUTHORIZE_INFO_SUCCESS = 1
        const val WHAT_GET_AUTHORIZE_INFO_FAILURE = 2

        /**
         * Row tags that the cell and presenter read back to choose how a menu bean is shown and
         * what a click does.
         */
        const val MENU_TAG_TYPE_MANAGER_AUTHORIZATION = "manageAuthorization"
        const val MENU_TAG_TYPE_EMPTY_TEXT = "emptyText"
    }

    /**
     * Replaced only on success, so after a failure the last good list is still used.
     */
    private var mManagerAuthorizationList: MutableList<AuthPlatFormsBean>? = null

    private val speechSkillAuthManager = SpeechSkillAuthManager()

    private fun getManagerAuthorizationBeanMenu(authorizationBean: AuthPlatFormsBean): IMenuBean {
        val menuBean = IMenuBean()
        menuBean.tag = MENU_TAG_TYPE_MANAGER_AUTHORIZATION
        menuBean.titleSize = 16
        menuBean.title = authorizationBean.platformName
        // The whole platform bean is kept in the menu bean as a JSON string.
        menuBean.target = JSON.toJSONString(authorizationBean)

        return menuBean
    }

    private fun getManagerAuthorizationEmptyTextMenu(): IMenuBean {
        val iMenuBean = IMenuBean()
        iMenuBean.tag = MENU_TAG_TYPE_EMPTY_TEXT
        iMenuBean.titleSize = 16
        iMenuBean.title = mContext.getString(R.string.thing_social_auth_authorize_manage)
        return iMenuBean
    }

    override fun getAuthorizationList(): List<MenuBean> {

        // An empty list is treated like null, so no header is added when there are no platforms.
        val managerAuthorizationList = if (mManagerAuthorizationList.isNullOrEmpty()) null
        else mManagerAuthorizationList

        val menuBeans = ArrayList<IMenuBean>()
        if (managerAuthorizationList != null) {
            // Example: two platforms give three beans, the header first and then one per platform.
            // Null entries are skipped.
            menuBeans.add(getManagerAuthorizationEmptyTextMenu())
            for (bean in managerAuthorizationList) {
                bean?.let {
                    menuBeans.add(getManagerAuthorizationBeanMenu(it))
                }
            }
        }

        // All the beans go in as a single group.
        val list = MenuUtils.IPersonalMenuBeansChangeToMenuBeans(listOf(menuBeans), null)

        return list
    }


    override fun getManagerAuthorizationListInfo() {
        speechSkillAuthManager.getAuthManagePlatForms(object :
            Business.ResultListener<java.util.ArrayList<AuthPlatFormsBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<AuthPlatFormsBean>?,
                apiName: String?
            ) {
                resultError(
                    WHAT_GET_AUTHORIZE_INFO_FAILURE, bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<AuthPlatFormsBean>?,
                apiName: String?
            ) {
                // Copied into a new list. A null result clears the cache.
                mManagerAuthorizationList = bizResult?.toMutableList()
                resultSuccess(WHAT_GET_AUTHORIZE_INFO_SUCCESS, bizResult)
            }
        })
    }

    override fun onDestroy() {
        speechSkillAuthManager.onDestroy()
    }

}
