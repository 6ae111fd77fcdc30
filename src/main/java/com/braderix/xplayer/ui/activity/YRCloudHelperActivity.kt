/*
 * Screen with a toolbar titled for cloud generative AI services, whose back icon finishes the
 * activity. It also has a static start helper that launches the screen. start uses the current
 * foreground activity as the context when there is one. Otherwise it falls back to the application
 * context with a new-task flag. Its Boolean result tells whether a launch call was made without
 * throwing.
 */
package com.braderix.xplayer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.setupToolBar
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrXplayerCloudHelperBinding

class YRCloudHelperActivity : BaseComponentActivity<ActivityYrXplayerCloudHelperBinding>() {

    /**
     * Default handler for the toolbar's left icon; it closes this screen.
     */
    private var onLeftBtnClickListener: ((view: View) -> Unit) = {
        finish()
    }

    fun setupView() {
        setupToolBar {
            this.setTitle(getString(R.string.yr_xplayer_cloud_generative_ai_services))
            this.setBackgroundColor(getCompatColor(R.color.yr_xplayer_dorbevo_background_color))
            this.setTwoLeftIconInner(
                com.mivizo.resource.R.drawable.common_ic_nav_return_off,
                onLeftBtnClickListener,
            )
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        setupView()
    }

    companion object {
        @JvmStatic
        fun start(): Boolean {
            // The extras array is empty, so the intent bundle carries no values and both log lines
            // print an empty map.
            val params = emptyArray<Pair<String, Any?>>()
            return try {
                val activity = YRActivityManager.getCurrentActivity()
                if (activity != null) {
                    activity.startActivity(
                        Intent(
                            activity,
                            YRCloudHelperActivity::class.java
                        ).putExtras(bundleOf(*params))
                    )
                    YRLog.e(YRActivityManager.TAG) { "-->> startActivity with activity params ${params.toMap()}" }
                    true
                } else {
                    // Returns false without launching when there is no current activity and no
                    // application either.
                    val application = YRActivityManager.application ?: return false
                    val intent = Intent(application, YRCloudHelperActivity::class.java)
                        .putExtras(bundleOf(*params))
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is why only this branch sets it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    application.startActivity(intent)
                    YRLog.e(YRActivityManager.TAG) { "-->> startActivity with application params ${params.toMap()}" }
                    true
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
