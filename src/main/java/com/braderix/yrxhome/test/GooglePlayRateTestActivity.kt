/*
 * Provides a test screen for tuning when the rate-us prompt may appear and for toggling the stored
 * survey result, and it shows both current values as the input field's hint. Each button writes a
 * setting through YRRateUsDialogCheck or YRHomeSurveyHelper and then calls refreshInfo, so the
 * hint reflects the new state. One further button copies the current user account to the
 * clipboard. The screen is opened through the static start method from whatever activity is on
 * top.
 */
package com.braderix.yrxhome.test

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.mivizo.quickui.utils.ToastUtil
import com.mivizo.yruibusiness.base.BaseActivity
import com.mivizo.yruibusiness.ui.toolbar.setupToolbar
import com.dylanc.longan.topActivity
import com.braderix.YRCXSDK
import com.braderix.yrxhome.databinding.ActivityTestGooglePlayRateBinding
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.braderix.yrxhome.helper.YRHomeSurveyHelper
import com.braderix.yrxhome.helper.YRRateUsDialogCheck

class GooglePlayRateTestActivity : BaseActivity<ActivityTestGooglePlayRateBinding>() {
    override fun onViewCreated(savedInstanceState: Bundle?) {
    }

    companion object {
        // three days in milliseconds
        private const val OFFSET_THREE_DAYS = 259200000L

        @JvmStatic
        fun start() {
            val activity = topActivity
            // Launches from the current top activity with an empty extras bundle, so the caller
            // passes no context.
            val intent = Intent(activity, GooglePlayRateTestActivity::class.java).putExtras(bundleOf())
            activity.startActivity(intent)
        }
    }

    fun refreshInfo() {
        val rateInterval = YRDataMMKVHelper.getRateInterval()
        val isSureveyTrue = YRHomeSurveyHelper.isSurveyTrue()

        // Clearing the text makes the hint visible; the interval read back is in milliseconds.
        binding.etContent.text = null
        binding.etContent.hint = "当前时间间隔为：${rateInterval} 毫秒,质保：${isSureveyTrue}"
    }

    fun setIntervalToThreeDays() {
        YRRateUsDialogCheck.setRateInterval(OFFSET_THREE_DAYS)
        ToastUtil.showToast(this,"设置时间为$OFFSET_THREE_DAYS")
    }

    fun setIntervalFromInput() {
        // Empty or non-numeric input leaves value at 0, and that 0 is still saved as the interval
        // and shown in the toast.
        var value = 0L
        try {
            value = binding.etContent.text.toString().toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        YRRateUsDialogCheck.setRateInterval(value)
        ToastUtil.showToast(this,"设置时间为$value")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar("app 版本号选择")
        // Runs once at creation so the hint shows the stored values before any button is pressed.
        refreshInfo()

        binding.btnSend.setOnClickListener {
            setIntervalFromInput()
            refreshInfo()
        }
        binding.btnReset.setOnClickListener {
            setIntervalToThreeDays()
            refreshInfo()
        }
        binding.btnSurveyTest.setOnClickListener {
            YRHomeSurveyHelper.setSurveyResult(true)
            refreshInfo()
        }
        binding.btnSurveyReset.setOnClickListener {
            YRHomeSurveyHelper.setSurveyResult(false)
            refreshInfo()
        }
        binding.btnCopyAccount.setOnClickListener {
            copyAccountToClipboard()
        }
    }
    fun copyAccountToClipboard(){
        // The account is wrapped in the same control character on both sides before copying, and
        // the toast shows that wrapped string.
        val account = "\u0010" + YRCXSDK.getUserAccount() + "\u0010"
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", account)
        clipboard.setPrimaryClip(clip)
        ToastUtil.showToast(this,"成功复制账号：$account")
    }
}
