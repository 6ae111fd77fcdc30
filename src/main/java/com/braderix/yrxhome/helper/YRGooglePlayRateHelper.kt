/*
 * Shows the in-app prompt asking the user to rate the app on Google Play and records the choice
 * through YRRateUsDialogCheck. At most one dialog is held in rateDialog: showing first dismisses
 * any previous one, and dismissal clears the reference. The callback gets true when the shown
 * dialog is dismissed, and false when the activity is gone or building the dialog throws. The
 * positive button opens the store listing.
 */
package com.braderix.yrxhome.helper

import android.content.Intent
import android.net.Uri
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.yrxhome.R
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.ui.activity.YRHomeActivity
import com.braderix.yrxhome.widget.YRGooglePlayRateSmartDialog
import com.braderix.yrxhome.widget.setCanAbleDismiss

object YRGooglePlayRateHelper {
    private val logTag = YRGooglePlayRateHelper::class.java.simpleName
    private var rateDialog: YRGooglePlayRateSmartDialog? = null

    /**
     * Only reports YRRateUsDialogCheck's decision; nothing is shown.
     */
    fun checkShouldRateUs(callback: ((Boolean) -> Unit)?) {
        val shouldRate = YRRateUsDialogCheck.shouldShowRateDialog()
        callback?.invoke(shouldRate)
    }

    fun showGooglePlayRateDialog(activity: YRHomeActivity?, callback: ((Boolean) -> Unit)?) {
        if (activity == null || activity.isDestroyed) {
            callback?.invoke(false)
            return;
        }

        hideGooglePlayRateDialog()

        try {
            rateDialog =
                YRGooglePlayRateSmartDialog.create(
                    activity.supportFragmentManager
                )
                    .apply {
                        // Each setter is reached through safe calls, so a null result from create
                        // skips configuration and rateDialog stays null.
                        this?.setTitle(activity.getString(R.string.yr_yrxhome_app_store_rate_app_title))
                            ?.setContentText(activity.getString(R.string.yr_yrxhome_app_store_rate_content))
                            ?.setPositiveTextName_2(activity.getString(R.string.yr_yrxhome_app_store_rate_app_title))
                            ?.setOnPositive {
                                openStore()
                            }
                            ?.setNegativeTextName_2(activity.getString(R.string.yr_yrxhome_app_store_rate_remind_later))
                            ?.setOnNegative {
                                // Remind later records the deferral and re-enables the prompt,
                                // undoing the disable applied after showing.
                                YRRateUsDialogCheck.markRemindLater()
                                YRRateUsDialogCheck.setShowRateDialogEnabled(true)
                            }
                            ?.setCanAbleDismiss(true)
                            ?.addShowOnDialogDismiss {
                                // Fires on any dismissal, whichever button was tapped.
                                callback?.invoke(true)
                                rateDialog = null
                            }
                    }

            rateDialog?.show()

            // The prompt is disabled once shown; only the remind-later button turns it back on.
            YRRateUsDialogCheck.setShowRateDialogEnabled(false)
        } catch (e: Exception) {
            YRLog.i(logTag, "-->> showGooglePlayRateDialog error:" + e.message)
            callback?.invoke(false)
        }
    }


    fun hideGooglePlayRateDialog() {
        try {
            rateDialog?.dismiss()
            rateDialog = null
        } catch (e: Exception) {
            YRLog.i(logTag, "-->> hideGooglePlayRateDialog error:" + e.message)
        }
    }

    /**
     * Targets the Play Store app's market scheme first; if starting that throws, such as when the
     * app is absent, it opens the web listing with any handler. Nothing opens when there is no
     * current activity.
     */
    private fun openStore() {
        val packageName = YRXHomeManager.application.packageName
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
            intent.setPackage("com.android.vending")
            val currentActivity = YRActivityManager.getCurrentActivity()
            currentActivity?.startActivity(intent)
        } catch (e: Exception) {
            val currentActivity = YRActivityManager.getCurrentActivity()
            currentActivity?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
