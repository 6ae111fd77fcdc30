/*
 * Builds the third-party account section of an account-security menu and relays bind-info and
 * unbind results through the BaseModel callbacks. The caller first runs getThirdPlatformBindInfo,
 * which asks the account core for records of the enabled platforms, stores them in
 * mThirdBindInfoList and posts a WHAT_* code. Then getThirdAccountList reads that cache, together
 * with the signed-in user's registration source, the WeChat and Line switches and the phone code,
 * to build IMenuBean rows, which are converted to MenuBean. If the list is built before a fetch
 * succeeds, the cache is still null and only the registration-source fallback runs. onDestroy
 * releases the shared account core.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy
import com.calverex.smart.personal.account.security.plug.util.MenuUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.ThirdBindInfo
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils
import com.calverex.stencil.bean.IMenuBean
import com.calverex.stencil.bean.MenuBean

/**
 * Implements ThirdAccountContract.IModel; the cached bind records are the only state shared
 * between the fetch callbacks and the menu builder.
 */
class ThirdAccountModel(context: Context, handler: SafeHandler) :

    BaseModel(context, handler), ThirdAccountContract.IModel {

    companion object {
        /**
         * The what codes 1 and 2 are posted after the bind-info fetch, and 3 and 4 after an unbind
         * request.
         */
        const val WHAT_GET_THIRD_BIND_INFO_SUCCESS = 1

        const val WHAT_GET_THIRD_BIND_INFO_FAILURE = 2

        const val WHAT_UNBIND_SUCCESS = 3

        const val WHAT_UNBIND_FAILURE = 4

        /**
         * Platform identifiers are matched case-insensitively against ThirdBindInfo.platform and
         * joined with commas into the fetch query.
         */
        const val THIRD_WECHAT_LOGIN = "wx"

        const val THIRD_LINE_LOGIN = "line"

        const val THIRD_GOOGLE_LOGIN = "gg"

        /**
         * These values are compared with User.regFrom; only QQ, Weibo, Facebook, Twitter, WeChat,
         * Google and Line map to a label, so email, phone and other registrations give an empty
         * label.
         */
        const val REG_FROM_EMAIL = 0

        const val REG_FROM_PHONE = 1

        const val REG_FROM_OTHER = 2

        const val REG_FROM_QQ = 3

        const val REG_FROM_WEIBO = 4

        const val REG_FROM_FACEBOOK = 5

        const val REG_FROM_TWITTER = 6

        const val REG_FROM_WECHAT = 7

        const val REG_FROM_GOOGLE = 10

        const val REG_FROM_LINE = 36

        /**
         * This tag marks a platform row, while MENU_TAG_TYPE_EMPTY_TEXT marks the section header
         * row.
         */
        const val MENU_TAG_TYPE_THIRD_ACCOUNT: String = "thirdAccount"

        const val MENU_TAG_TYPE_EMPTY_TEXT: String = "emptyText"
    }

    /**
     * Created once per model and released in onDestroy.
     */
    private val mPersonalAccountCore: IPersonalAccountCore = PersonalCore.newPersonalAccountCore()

    /**
     * Stays null until a fetch succeeds and is reset to null on failure; null and an empty list
     * both lead to the registration-source fallback in getThirdAccountMenuList.
     */
    private var mThirdBindInfoList: List<ThirdBindInfo>? = null

    /**
     * Returns an empty list when there is no user instance or user bean; otherwise it picks one of
     * several layouts from the switches, the cache and the registration label.
     */
    private fun getThirdAccountMenuList(): List<IMenuBean> {
        val result: MutableList<IMenuBean> = ArrayList()
        val user = UserProxy.getUserInstance()
        val currentRegFrom: String
        val nickNameRegFrom: String
        var nickName = ""
        if (user != null) {
            val userBean: User? = user.user
            if (userBean != null) {
                // The registration source becomes a localized label rather than a code, because
                // later steps compare it as text with row titles; for example, regFrom 36 gives
                // the Line label and regFrom 1 gives "".
                currentRegFrom = when (userBean.regFrom) {
                    REG_FROM_WECHAT -> MicroContext.getApplication()
                        .getString(R.string.account_wechat)
                    REG_FROM_TWITTER -> MicroContext.getApplication()
                        .getString(R.string.account_twitter)
                    REG_FROM_FACEBOOK -> MicroContext.getApplication()
                        .getString(R.string.account_facebook)
                    REG_FROM_WEIBO -> MicroContext.getApplication()
                        .getString(R.string.account_weibo)
                    REG_FROM_QQ -> MicroContext.getApplication()
                        .getString(R.string.account_qq)
                    REG_FROM_GOOGLE -> MicroContext.getApplication()
                        .getString(R.string.account_google)
                    REG_FROM_LINE -> MicroContext.getApplication()
                        .getString(R.string.account_line)
                    else -> ""
                }
                val wechatBindSwitch = PersonalCore.getWechatBindSwitch()
                val lineBindSwitch = PersonalCore.getLineBindSwitch()
                // This is always the WeChat label, and it serves as the title of the WeChat row.
                nickNameRegFrom = MicroContext.getApplication().getString(R.string.account_wechat)
                val lineNickName: String = MicroContext.getApplication().getString(R.string.account_line)
                // A value of -1 means no record was found for that platform; status 1 is read
                // below as bound, and getThirdPlatform reads 0 as not bound.
                var wechatType = -1
                var lineType = -1
                var lineNickNameStr = ""
                if (mThirdBindInfoList != null && mThirdBindInfoList!!.size > 0) {
                    // If several records share a platform, the last one overwrites the status and
                    // nickname.
                    for (thirdBindInfo: ThirdBindInfo in mThirdBindInfoList!!) {
                        if (thirdBindInfo.platform == null) {
                            continue
                        }
                        val platform: String? = thirdBindInfo.platform
                        if (platform.equals(THIRD_WECHAT_LOGIN, ignoreCase = true)) {
                            wechatType = thirdBindInfo.status
                            nickName = thirdBindInfo.nickName
                        } else if (platform.equals(
                                THIRD_LINE_LOGIN,
                                ignoreCase = true
                            )
                        ) {
                            lineType = thirdBindInfo.status
                            lineNickNameStr = thirdBindInfo.nickName
                        }
                    }
                    // With the WeChat switch open, only the WeChat row and its header are shown;
                    // Line is not considered in this branch.
                    if (wechatBindSwitch == ThirdBindSwitch.OPEN) {//微信开关打开显示
                        val menuList = getThirdPlatform(
                            currentRegFrom, nickName, wechatType,
                            nickNameRegFrom, true
                        )
                        result.addAll(menuList)
                    } else if (!isChina()) {
                        if (lineBindSwitch == ThirdBindSwitch.OPEN) {
                            // With a Line key, the full bind or unbind Line row is built; result
                            // is still empty here, so the header is always added.
                            if (isSupportLine()) {
                                result.addAll(
                                    getThirdPlatform(
                                        currentRegFrom,
                                        lineNickNameStr,
                                        lineType,
                                        lineNickName,
                                        result.size <= 0
                                    )
                                )
                            } else {
                                // Without a Line key, the only Line row shown is an already bound
                                // account, with no bind option and the user's own nickname.
                                if (lineType == 1) {
                                    result.add(thirdBindTextMenu)
                                    result.add(
                                        getThirdMenuBean(
                                            MicroContext.getApplication()
                                                .getString(R.string.account_line), true,
                                            "0", userBean.nickName
                                        )
                                    )
                                }
                            }
                        } else {
                            // With the Line switch not open, an existing Line binding is still
                            // shown as bound.
                            if (lineType == 1) {
                                result.add(thirdBindTextMenu)
                                result.add(
                                    getThirdMenuBean(
                                        MicroContext.getApplication()
                                            .getString(R.string.account_line), true,
                                        "0", userBean.nickName
                                    )
                                )
                            }
                        }
                    } else {
                        // For a "86" user with the WeChat switch not open, only existing bindings
                        // are listed; with no registration label, a bound WeChat account takes
                        // precedence over a bound Line account.
                        if (TextUtils.isEmpty(currentRegFrom)) {
                            if (wechatType == 1) {
                                result.add(thirdBindTextMenu)
                                result.add(
                                    getThirdMenuBean(
                                        MicroContext.getApplication()
                                            .getString(R.string.account_wechat), true,
                                        "0", userBean.nickName
                                    )
                                )
                            } else {
                                if (lineType == 1) {
                                    result.add(thirdBindTextMenu)
                                    result.add(
                                        getThirdMenuBean(
                                            MicroContext.getApplication()
                                                .getString(R.string.account_line), true,
                                            "0", userBean.nickName
                                        )
                                    )
                                }
                            }
                        } else {
                            // A user registered through a third party gets that platform as a
                            // bound row, using User.nickName rather than snsNickname.
                            result.add(thirdBindTextMenu)
                            result.add(
                                getThirdMenuBean(
                                    currentRegFrom, true,
                                    "0", userBean.nickName
                                )
                            )
                        }
                    }
                } else {
                    // No cached records (fetch failed, not yet run, or empty): rows come only from
                    // the registration source, labelled with snsNickname, and nothing is shown for
                    // email or phone registrations.
                    if (!TextUtils.isEmpty(currentRegFrom)) {
                        result.add(thirdBindTextMenu)
                        result.add(
                            getThirdMenuBean(
                                currentRegFrom, true, "0",
                                userBean.snsNickname
                            )
                        )
                        // A WeChat bind offer (click "1") is added when the user did not register
                        // through WeChat and the WeChat switch is open.
                        if (!TextUtils.equals(
                                currentRegFrom,
                                MicroContext.getApplication()
                                    .getString(R.string.account_wechat)
                            ) &&
                            wechatBindSwitch == ThirdBindSwitch.OPEN
                        ) {
                            result.add(
                                getThirdMenuBean(
                                    MicroContext.getApplication()
                                        .getString(R.string.account_wechat), false,
                                    "1", userBean.snsNickname
                                )
                            )
                        } else if (!TextUtils.equals(
                                currentRegFrom,
                                MicroContext.getApplication()
                                    .getString(R.string.account_wechat)
                            ) &&
                            lineBindSwitch == ThirdBindSwitch.OPEN
                        ) {
                            result.add(
                                getThirdMenuBean(
                                    MicroContext.getApplication()
                                        .getString(R.string.account_wechat), false,
                                    "1", userBean.snsNickname
                                )
                            )
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * hasLinked chooses between the bound subtitle with the nickname as content description plus
     * an unbind target, and the go-bind subtitle plus a bind target. A target is set only when the
     * title matches the WeChat or Line label, ignoring case, so a Google row has no target.
     * clickType is copied into click as is.
     */
    private fun getThirdMenuBean(
        title: String, hasLinked: Boolean, clickType: String?,
        nickName: String,
    ): IMenuBean {
        val bean = IMenuBean()
        bean.tag = MENU_TAG_TYPE_THIRD_ACCOUNT
        bean.title = title
        val wechatTitle = MicroContext.getApplication().getString(R.string.account_wechat)
        val lineTitle = MicroContext.getApplication().getString(R.string.account_line)
        if (hasLinked) {
            bean.subTitle = MicroContext.getApplication().getString(R.string.thing_account_bind)
            bean.subTitleContentDesc = nickName
            if (title.equals(wechatTitle, ignoreCase = true)) {
                bean.target = "GOTO_KEY_UNBIND_WECHAT"
            } else if (title.equals(lineTitle, ignoreCase = true)) {
                bean.target = "GOTO_KEY_UNBIND_LINE"
            }
        } else {
            bean.subTitle = MicroContext.getApplication().getString(R.string.thing_account_gotobind)
            if (title.equals(wechatTitle, ignoreCase = true)) {
                bean.target = "GOTO_KEY_BIND_WECHAT"
            } else if (title.equals(lineTitle, ignoreCase = true)) {
                bean.target = "GOTO_KEY_BIND_LINE"
            }
        }

        bean.click = clickType
        return bean
    }

    /**
     * The getter builds a new header bean on every access, so each add inserts a separate object.
     */
    private val thirdBindTextMenu: IMenuBean
        private get() {
            val bean = IMenuBean()
            bean.tag = MENU_TAG_TYPE_EMPTY_TEXT
            bean.titleSize = 16
            bean.title = MicroContext.getApplication().getString(R.string.thing_third_account_bind)
            return bean
        }

    /**
     * 获取第三方绑定信息
     */
    private fun getThirdPlatform(
        currentRegFrom: String, nickName: String,
        type: Int, title: String, add: Boolean,
    ): MutableList<IMenuBean> {
        // The user is read again here because the caller does not pass its User.
        val thirdAccountBinds: MutableList<IMenuBean> = ArrayList()
        val user = UserProxy.getUserInstance()
        var userBean: User? = null
        if (user != null) {
            userBean = user.user
        }

        //当前用户是使用第三方账号登录
        if (TextUtils.equals(currentRegFrom, title)) {
            if (add) {
                thirdAccountBinds.add(thirdBindTextMenu)
            }
            if (userBean == null) {
                return thirdAccountBinds
            }
            thirdAccountBinds.add(
                getThirdMenuBean(
                    title, true, "0",
                    userBean.snsNickname
                )
            )
        } else {
            // Status 0 gives a bind offer. Any other status, including -1 when no record matched,
            // gives a bound row with the record's nickname; both kinds of row use click "1".
            if (type == 0) {
                if (add) {
                    thirdAccountBinds.add(thirdBindTextMenu)
                }
                thirdAccountBinds.add(
                    getThirdMenuBean(
                        title, false, "1", ""
                    )
                )
            } else {
                if (add) {
                    thirdAccountBinds.add(thirdBindTextMenu)
                }
                if (TextUtils.isEmpty(currentRegFrom)) {
                    thirdAccountBinds.add(
                        getThirdMenuBean(
                            title,
                            true, "1", nickName
                        )
                    )
                } else {
                    thirdAccountBinds.add(
                        getThirdMenuBean(
                            title,
                            true, "1", nickName
                        )
                    )
                }
            }
            // A missing user ends the method here, without the registration-source row.
            if (userBean == null) {
                return thirdAccountBinds
            }
            //注册来源平台未在列表中时，补充显示
            if (!TextUtils.isEmpty(currentRegFrom)) {
                var binded = false
                for (bean in thirdAccountBinds) {
                    if (currentRegFrom.equals(bean.title, ignoreCase = true)) {
                        binded = true
                        break
                    }
                }
                if (!binded) {
                    thirdAccountBinds.add(
                        getThirdMenuBean(
                            currentRegFrom, true,
                            "0", userBean.snsNickname
                        )
                    )
                }
            }
        }
        return thirdAccountBinds
    }

    /**
     * True only when the user's phone code is exactly "86"; a missing user or phone code gives
     * false.
     */
    private fun isChina(): Boolean {
        val userInstance = UserProxy.getUserInstance()
        var user: User? = null
        if (userInstance != null) {
            user = userInstance.user
        }
        return "86" == user?.phoneCode
    }

    /**
     * Line counts as supported only when LineLoginKeyUtils reports a key is present.
     */
    private fun isSupportLine(): Boolean {
        return !LineLoginKeyUtils.lineKeyIsEmpty()
    }

    /**
     * 获取带有第三方账号的list
     */
    override fun getThirdAccountList(): List<MenuBean> {
        // The menu list is wrapped as a single group before conversion, and null is passed through
        // as the second argument.
        return MenuUtils.IMenuBeansChangeToMenuBeans(listOf(getThirdAccountMenuList()), null)
    }

    /**
     * Any switch value other than CLOSE adds its platform; for example, both enabled gives
     * "wx,line" and only Line gives "line".
     */
    override fun getThirdPlatformBindInfo() {
        val wechatBindSwitch = PersonalCore.getWechatBindSwitch()
        val lineBindSwitch = PersonalCore.getLineBindSwitch()
        val sbPlatform = StringBuilder()
        val closed = ThirdBindSwitch.CLOSE
        if (wechatBindSwitch != closed) {
            //wechat
            sbPlatform.append(THIRD_WECHAT_LOGIN)
        }
        if (lineBindSwitch != closed) {
            //line
            if (sbPlatform.toString().isEmpty()) {
                sbPlatform.append(THIRD_LINE_LOGIN)
            } else {
                sbPlatform.append(",")
                sbPlatform.append(THIRD_LINE_LOGIN)
            }
        }
        val platform = sbPlatform.toString()
        // With no platform enabled, success is posted without a request, and the cache keeps its
        // previous value.
        if (platform.isNotEmpty()) {
            mPersonalAccountCore.getThirdBindInfo(platform,
                object : Business.ResultListener<List<ThirdBindInfo>> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: List<ThirdBindInfo>?,
                        apiName: String?,
                    ) {
                        // Clearing the cache makes the menu builder fall back to the registration
                        // source.
                        mThirdBindInfoList = null
                        resultSuccess(WHAT_GET_THIRD_BIND_INFO_FAILURE, null)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: List<ThirdBindInfo>?,
                        apiName: String?,
                    ) {
                        // A null result is stored as an empty list, and the records are copied
                        // into a new list before they are cached.
                        val temp: MutableList<ThirdBindInfo> = ArrayList()
                        if (bizResult != null) {
                            temp.addAll(bizResult)
                        }
                        mThirdBindInfoList = temp
                        resultSuccess(WHAT_GET_THIRD_BIND_INFO_SUCCESS, null)
                    }
                })
        } else {
            resultSuccess(WHAT_GET_THIRD_BIND_INFO_SUCCESS, null)
        }
    }

    /**
     * Releases the account core that both requests use; no further requests should be made through
     * this model afterwards.
     */
    override fun onDestroy() {
        mPersonalAccountCore.onDestroy()
    }

    /**
     * type is forwarded unchanged. Success posts the Boolean result, and failure posts the
     * response's error code and message, both null when there is no response.
     */
    override fun unbindThirdPartyPlatform(type: String?) {
        mPersonalAccountCore.unbindThirdPartyPlatform(type, object : Business.ResultListener<Boolean?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?,
            ) {
                resultError(WHAT_UNBIND_FAILURE, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?,
            ) {
                resultSuccess(WHAT_UNBIND_SUCCESS, bizResult)
            }
        })
    }
}
