/*
 * Builds and shows the bottom shortcut dialog for a home item, then reports the values left on its
 * pages when it closes. makeDialog asks the configured factory for the content first, then the
 * title and footer, because both take the content manager. The builder assembles the parts into a
 * bottom sheet that closes on outside taps and on back. On dismiss, each page's currentObject is
 * collected by position and handed to onCancel.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogMaker
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DpDialogMaker : IDpDialogMaker {

    /**
     * Resolved on the first makeDialog call; the !! throws NullPointerException if the device list
     * service is unavailable then.
     */
    private val provider: IDpControllerProvider by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.dpControllerProvider
    }

    override fun makeDialog(
        context: Context,
        uiBean: HomeItemUIBean,
        data: List<ContentViewPagerBean>,
        listener: FamilyDialogUtils.ConfirmReturnListener
    ): ShortcutDialog {
        val dpDialogFactory = provider.provideDpDialogFactory()
        val content = dpDialogFactory.provideContent(context, uiBean, data, listener)
        val title = dpDialogFactory.provideTitle(context, uiBean, content)
        val footer = dpDialogFactory.provideFooter(context, uiBean, content)
        val builder = ShortcutDialogManager.Builder.create()
            .ContentBuild(content)
            .TitleBuild(title)
            .FooterBuild(footer)
            .isFromBottom(true)
            .CancelBuild(true)
            .BackCancelBuild(true)
            .build()
        val dialog = builder.show(context)
        // Runs on every dismissal, however the dialog closed. Pages whose currentObject is null
        // are skipped, and a later page with the same position overwrites an earlier one, so pages
        // at positions 0 and 1 that both hold values give a two-entry map.
        dialog.setOnDismissListener {
            val map = HashMap<Int?, Any>()
            content.beans.forEach {
                val viewBean = it.contentTypeViewBean
                if (viewBean.currentObject != null){
                    val key = viewBean.position
                    val value = viewBean.currentObject!!
                    map.put(key, value)
                }
            }
            listener.onCancel(map)
        }
        return dialog
    }
}
