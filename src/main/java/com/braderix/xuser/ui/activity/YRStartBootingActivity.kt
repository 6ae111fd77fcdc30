/*
 * Runs the first-launch flow, in which one layout holds a privacy agreement container and a guide
 * container. setPrivacyView builds the agreement text with two tappable phrases, terms of service
 * and privacy policy, and each tap asks XUserHelper to open a panel of the matching type. Pressing
 * agree stores the started flag through XUserConfigureManager and then swaps the privacy container
 * for the guide. The guide's next button opens the home page through AppUtilManager and finishes
 * this activity inside that call's callback.
 */
package com.braderix.xuser.ui.activity

import android.os.Bundle
import android.view.View
import com.mivizo.quickui.setMultiSpan
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.braderix.xuser.R
import com.braderix.xuser.databinding.ActivityYrXuserStartBootingBinding
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.utils.applyImmersionBar
import com.braderix.yrapputil.AppUtilManager

class YRStartBootingActivity : BaseComponentActivity<ActivityYrXuserStartBootingBinding>() {
    private val TAG = YRStartBootingActivity::class.java.simpleName
    override fun onViewCreated(savedInstanceState: Bundle?) {
        applyImmersionBar(com.braderix.yrapputil.R.color.theme_background_color)
        // Both setup methods only wire text and listeners; neither depends on the other, so their
        // order here does not matter.
        setPrivacyView()
        setGuideView()
    }

    /**
     * 显示引导页面
     */
    fun showGuideView() {
        binding.yrStartBootingPrivacyContainer.visibility = View.GONE
        binding.yrStartBootingGuideContainer.visibility = View.VISIBLE
    }

    /**
     * 设置引导页面内容
     */
    fun setGuideView() {
        binding.yrStartBootingGuideNextBtn.setOnClickListener {
            AppUtilManager.openHomePage {
                finish()
            }
        }
    }

    /**
     * 设置协议页面内容
     */
    fun setPrivacyView() {
        val termsService = getString(R.string.yr_xuser_terms_service)
        val privacyPolicy = getString(R.string.yr_xuser_privacy_policy)
        // The two phrases are substituted into the description, so each span text appears verbatim
        // inside allText for setMultiSpan to locate.
        val allText = String.format(
            getString(R.string.yr_xuser_terms_and_conditions_description),
            termsService,
            privacyPolicy
        )
        // Each map pairs one phrase with the theme color and a click lambda that receives a
        // String.
        val spans = listOf(
            mapOf(
                "text" to termsService,
                "color" to com.braderix.yrapputil.R.color.theme_color,
                "callback" to { childText: String -> onTermsClick(childText) }
            ),
            mapOf(
                "text" to privacyPolicy,
                "color" to com.braderix.yrapputil.R.color.theme_color,
                "callback" to { childText: String -> onPrivacyClick(childText) }
            )
        )
        binding.yrStartBootingPrivacyContentTv.setMultiSpan(spans, allText)
        binding.yrStartBootingPrivacyAgreeBtn.setOnClickListener {
            // 设置app已经启动标识
            XUserConfigureManager.setAppIsStarted2(true)
            showGuideView()
        }
    }

    companion object {
        // 点击服务协议
        private fun onTermsClick(childText: String) {
            // The retry limit and the terms key are both read at click time, so each tap gets the
            // helper's current values.
            val retryLimit = XUserHelper.getRetryLimit()
            val type = XUserHelper.getTermsKey()
            XUserHelper.openPanelWithType(
                retryLimit,
                type,
            ) { success ->
                onTermsResult(success)
            }
        }

        private fun onTermsResult(success: Boolean) {

        }

        // 点击隐私政策
        private fun onPrivacyClick(childText: String) {
            // Mirrors onTermsClick but passes the privacy key, so the only difference between the
            // two spans is the panel type.
            val retryLimit = XUserHelper.getRetryLimit()
            val type = XUserHelper.getPrivacyKey()
            XUserHelper.openPanelWithType(
                retryLimit,
                type
            ) { success ->
                onPrivacyResult(success)
            }
        }

        private fun onPrivacyResult(success: Boolean) {
        }
    }
}
