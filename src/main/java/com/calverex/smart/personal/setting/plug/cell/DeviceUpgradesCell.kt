/*
 * A settings-list row that shows a device upgrade entry with a "new" dot and opens the upgrade
 * page when tapped. Both whether the row appears and whether the dot shows come from a service
 * looked up on first use. If that service is not found, show() returns false and the dot stays
 * off. The update check runs on resume at most once per cycle: onResume clears the flag and a
 * click sets it again, so coming back from the upgrade page triggers one fresh check. That check
 * stores its result and asks the container to rebind the cell, so the next bind draws the dot.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalSettingDeviceUpgradeService
import com.calverex.smart.personal.setting.plug.cell.base.ClickableTextCell
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ArcherCell(name = "personal_setting_device_upgrades", type = CellType.DEFAULT)
class DeviceUpgradesCell : ClickableTextCell(), View.OnClickListener {

    companion object {

        const val TAG = "DeviceUpgradesCell"
    }

    internal val deviceUpgradeService by lazy {
        MicroContext.findServiceByInterface<IPlugPersonalSettingDeviceUpgradeService>(
            IPlugPersonalSettingDeviceUpgradeService::class.java.name
        )
    }

    private var hasUpdate: Boolean = false

    private var mContext: Context? = null

    /**
     * 是否需要检查设备升级小红点（一个检查周期：进入页面、点击进设备升级页面、返回设置页面）
     */
    private var needCheckRedDot: Boolean = true

    /**
     * Does nothing unless the context saved in onCreate is a LifecycleOwner, so the check is
     * cancelled along with that owner. A missing service counts as "no update". A thrown exception
     * gives null, which keeps the previous hasUpdate and skips the refresh.
     */
    private fun checkRedDot() {
        val context = mContext
        if (context is LifecycleOwner) {
            context.lifecycleScope.launch {
                val hasNew = withContext(Dispatchers.IO) {
                    try {
                        deviceUpgradeService?.checkHasUpdate() ?: false
                    } catch (e: Exception) {
                        L.e(TAG, e.message)
                        null
                    }
                }
                if (hasNew != null) {
                    hasUpdate = hasNew
                    // The refresh goes back through onBindViewHolder, which copies hasUpdate into
                    // the bean.
                    containerControl.updateCell(this@DeviceUpgradesCell)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Arms the next onResume, so returning from the upgrade page checks again.
        needCheckRedDot = true
        deviceUpgradeService?.gotoDeviceUpgrade(v.context)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        this.mContext = context
    }

    override fun onResume() {
        super.onResume()
        if (needCheckRedDot) {
            // The flag is cleared before the async check starts, so further resumes don't launch
            // overlapping checks until a click arms it again.
            needCheckRedDot = false
            checkRedDot()
        }
    }

    override suspend fun show(): Boolean = deviceUpgradeService?.show() ?: false

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean()
        bean.text = context.getString(R.string.thing_device_upgrade_title)
        bean.isHasNew = hasUpdate
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
