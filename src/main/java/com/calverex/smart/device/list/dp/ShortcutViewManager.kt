/*
 * Viewpager manager for the shortcut dialog content. It keeps the home item bean for other code in
 * the module, and it locks its viewpager as soon as it is constructed. adapterInit installs
 * ShortcutContentViewPagerAdapter only when the device list config supplies a custom content
 * provider. Otherwise this override assigns no adapter, and it does not call the base
 * implementation.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewPagerAdapter
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager

class ShortcutViewManager(
    mContext: Context?,
    internal val uiBean: HomeItemUIBean,
    beans: List<ContentViewPagerBean>,
    listener: IDialogListener?,
    isInlineTitle: Boolean
) : ShortcutContentViewpagerManager(
    mContext, beans, false, listener, null, isInlineTitle
) {
    init {
        viewpager.setLocked(true)
    }
    override fun adapterInit() {
        if (serviceOf<AbsDeviceListService>()?.deviceListConfig?.dpControllerProvider?.customContentProvider() != null) {
            adapter = ShortcutContentViewPagerAdapter(this)
        }
    }
}
