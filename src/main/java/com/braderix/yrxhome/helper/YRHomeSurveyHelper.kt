package com.braderix.yrxhome.helper

import com.mivizo.base.MMKVOwner
import com.mivizo.base.MMKVProperty
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK

internal object YRHomeSurveyHelper : MMKVOwner {
    val instance: YRHomeSurveyHelper get() = this
    override val kv: MMKV = MMKV.mmkvWithID("SurveyHelper")

    //是否是测试数据
    private var isTest by MMKVProperty(kv, MMKV::decodeBool, MMKV::encode, false)

    fun isSurveyTrue(): Boolean = isTest

    fun setSurveyResult(result: Boolean) { isTest = result }

    /** The survey is due while the survey flag is set and the user has not turned reminders off. */
    fun checkSurvey(callback: ((Boolean) -> Unit)?) {
        callback?.invoke(isTest && isRemind())
    }

    /** Shows the survey dialog on the current screen; the callback gets true once it is closed, false when it cannot show. */
    fun showSurveyDialog(callback: ((Boolean) -> Unit)?) {
        val activity = com.mivizo.base.utils.YRActivityManager.getCurrentActivity()
        if (activity == null || activity.isFinishing) {
            callback?.invoke(false)
            return
        }
        val binding = com.braderix.yrxhome.databinding.YrxhomeLayoutSurveySmartDialogStyleBinding.inflate(activity.layoutInflater)
        val dialog = android.app.AlertDialog.Builder(activity).setView(binding.root).create()
        dialog.setOnDismissListener { callback?.invoke(true) }
        dialog.show()
    }

    fun isRemind(): Boolean {
        // Every key in this store is prefixed with the country code, so each country keeps its own
        // remind flag, counts and timestamp.
        return kv.decodeBool("${YRCXSDK.getCountryCode()}Remind", true)
    }

    fun getBindRemindCount(bindTime: Long): Int {
        return kv.decodeInt("${YRCXSDK.getCountryCode()}${getEffectiveTime(bindTime)}", 0)
    }

    fun getTimestamp(): Long {
        return kv.decodeLong("${YRCXSDK.getCountryCode()}timestamp", 0)
    }

    /**
     * Returns the later of the stored timestamp and bindTime; with nothing stored the timestamp
     * reads 0, so bindTime is used.
     */
    fun getEffectiveTime(bindTime: Long): Long {
        return if (getTimestamp() > bindTime) getTimestamp() else bindTime
    }
}
