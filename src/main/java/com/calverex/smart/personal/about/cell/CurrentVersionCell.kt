/*
 * Shows the app version row. onCreate builds the version label from the package's version name,
 * adds optional environment and region suffixes, and asks the container to rebind. Taps are
 * counted, and a Handler message clears the count one second after the last tap. onDestroy drops
 * pending messages so no reset fires after the cell is gone.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.GlobalConfig
import com.calverex.stencil.app.Wgine
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

@ArcherCell(name = "personal_about_current_version", type = CellType.DEFAULT)
class CurrentVersionCell : SubTitleClickableCell(), Handler.Callback {

  companion object {
    /**
     * 重置版本点击次数消息
     */
    private const val MSG_VERSION_CLICK_COUNT_RESET = 0x99
    private const val VERSION_INFO_SHOW_COUNTS = 3
    private const val CLICK_MESSAGE_DELAYED_TIME = 1000L
  }

  /**
   * The Handler is built with this cell as its Callback, so every message it delivers goes to
   * handleMessage.
   */
  private val mHandler = Handler(this)
  private var mVersionClickCount = 0
  private var version: String? = null

  /**
   * Falls back to "0" when the version name is empty or the package lookup throws, so callers
   * always get a non-null string.
   */
  private fun getAppVersionName(context: Context): String {
    val packageManager = context.packageManager
    return try {
      val packInfo = packageManager.getPackageInfo(context.packageName, 0)
      val versionName = packInfo.versionName
      if (TextUtils.isEmpty(versionName)) {
        "0"
      } else versionName!!
    } catch (e: Exception) {
      e.printStackTrace()
      "0"
    }
  }

  override fun handleMessage(msg: Message): Boolean {
    // The only message this handler is sent is the delayed reset, so the message code is not
    // checked.
    mVersionClickCount = 0
    return true
  }

  override fun onCreate(context: Context?) {
    context ?: return

    version = getAppVersionName(context)

    // 尾部增加环境类型(Preview, Daily, Online)
    if (GlobalConfig.DEBUG) {
      // Debug builds get an environment suffix, so "1.2.3" becomes "1.2.3(Daily)". Any environment
      // other than daily or preview is labelled Online.
      version = "${version}${
        when (Wgine.getEnv()) {
          ApiConfig.EnvConfig.DAILY -> "(Daily)"
          ApiConfig.EnvConfig.PREVIEW -> "(Preview)"
          else -> "(Online)"
        }
      }"
    }

    val type = ThingAppConfig.getRegionType()
    if (ThingRegionEnum.INTERNATION == type) {
      // The region suffix goes after the environment suffix, giving a debug label such as
      // version(Daily)(region value).
      version = "${version}(${type.value})"
    }
    // Rebinds the cell so the newly built label replaces whatever was bound before.
    containerControl.updateCell(this)
  }

  override fun onDestroy() {
    mHandler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
    val context = viewHolder.itemView.context

    viewHolder.subTitle?.run {
      setCompoundDrawables(null, null, null, null)
    }

    val clickableBean = SubTitleClickableBean().also {
      it.text = context.getString(R.string.current_version)
      it.subTitle = version
    }
    viewHolder.update(clickableBean)

    viewHolder.itemView.setOnClickListener {
      mVersionClickCount++
      mHandler.removeMessages(MSG_VERSION_CLICK_COUNT_RESET)
      // Each tap cancels the pending reset. Taps one to three reschedule the reset for one second
      // later. A fourth tap inside that window sets the count back to zero without rescheduling.
      if (mVersionClickCount > VERSION_INFO_SHOW_COUNTS) {
        mVersionClickCount = 0
      } else {
        mHandler.sendEmptyMessageDelayed(
          MSG_VERSION_CLICK_COUNT_RESET,
          CLICK_MESSAGE_DELAYED_TIME
        )
      }
    }
  }
}
