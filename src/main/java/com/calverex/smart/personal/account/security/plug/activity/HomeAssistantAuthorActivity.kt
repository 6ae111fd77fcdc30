/*
 * Shows the Home Assistant authorization screen and lets the user revoke it. launch passes an
 * optional timestamp extra. initView reads it into time and shows a formatted authorization date
 * only when the value is positive; showUnbindDialog reuses the same value to choose the dialog
 * title. Confirming the dialog calls cancelHomeAssistantInfo on a lazily created personal account
 * core, with a loading state shown until the callback arrives. Only a result of exactly 1 finishes
 * the screen; failures or any other result show an error tip. The core is destroyed with the
 * activity.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import java.sql.Date
import java.text.SimpleDateFormat

public class HomeAssistantAuthorActivity : BaseActivity() {

    /**
     * Created on first access, either by cancelHA or by onDestroy.
     */
    private val personalCore: IPersonalAccountCore by lazy {
        PersonalCore.newPersonalAccountCore()
    }
    /**
     * -1 means no known authorization time; initView sets it from the intent and showUnbindDialog
     * reads it again.
     */
    private var time = -1L

    companion object {
        private const val TIMESTAMP="timestamp"
        /**
         * 启动 HomeAssistantAuthorActivity
         * @param timestamp 授权的时间戳,默认-1
         */
        @JvmStatic
        public fun launch(activity: Activity,timestamp:Long =-1L){
            // With the default of -1 the subtitle stays hidden and the dialog uses the unbind-all
            // title.
            val intent=Intent(activity, HomeAssistantAuthorActivity::class.java)
            intent.putExtra(TIMESTAMP,timestamp)
            activity.startActivity(intent)
        }
    }

    override fun getPageName(): String {
        return "HomeAssistantAuthorActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_home_assistant_activity)
        initToolbar()
        initView()
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.account_security))
    }

    private fun initView() {
        val tvUnbind = findViewById<TextView>(R.id.tvUnbind)!!
        tvUnbind.setOnClickListener {
            showUnbindDialog()
        }
        val subTitleView = findViewById<TextView>(R.id.subTitle)!!
        // A missing extra, zero or any negative value all count as no timestamp.
        time = intent.getLongExtra(TIMESTAMP, -1L)
        if (time > 0L) {
            subTitleView.visibility = View.VISIBLE
            // Date takes time as epoch milliseconds; the pattern renders it as four-digit year,
            // two-digit month and day joined by dots, in the default time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
            // 格式化时间戳为合适的时间展示
            subTitleView.text = getString(
                R.string.thing_social_auth_authorization_ts,
                simpleDateFormat.format(Date(time))
            )
        } else {
            subTitleView.visibility = View.GONE
        }
    }

    private fun showUnbindDialog() {
        val title: String
        // A positive time selects the single-unbind title, otherwise the unbind-all title; either
        // gets a question mark appended.
        if (time > 0L) {
            title =
                "${
                    getString(
                        R.string.social_unbind_home_assistant_title
                    )
                }?"
        } else {
            title =
                "${
                    getString(
                        R.string.social_unbind_all_home_assistant_title
                    )
                }?"
        }
        val desc =
            getString(R.string.social_unbind_home_assistant_content)
        // Cancel does nothing, so only the confirm button starts the revoke request.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            title,
            desc,
            getString(R.string.thing_social_auth_de_authorize_confirm),
            getString(com.calverex.smart.base.R.string.cancel),
            true,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    cancelHA()
                }

                override fun onCancelClick() {
                }
            }
        )


    }

    private fun cancelHA() {
        // Loading is shown before the request and hidden on both callback paths before anything
        // else happens.
        showLoading()
        personalCore.cancelHomeAssistantInfo(object :
            Business.ResultListener<Int> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Int?,
                apiName: String?
            ) {
                hideLoading()
                NetworkErrorHandler.showErrorTip(
                    this@HomeAssistantAuthorActivity,
                    bizResponse?.errorCode,
                    bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Int?,
                apiName: String?
            ) {
                hideLoading()
                // A successful call is not enough: only bizResult equal to 1 counts as revoked, so
                // null, 0 or any other number leads to the error tip.
                if (bizResult != null && bizResult == 1) {
                    finishActivity()
                } else {
                    NetworkErrorHandler.showErrorTip(
                        this@HomeAssistantAuthorActivity,
                        bizResponse?.errorCode,
                        bizResponse?.errorMsg ?: getString(com.calverex.smart.base.R.string.fail)
                    )
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the core; because the core is lazy, this line creates it first if no unbind was
        // ever attempted.
        personalCore.onDestroy()
    }


}
