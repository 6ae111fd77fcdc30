/*
 * Default IDpDialogFactory that builds the content, title and footer of a data point dialog from
 * its pager beans. provideContent wraps the beans in a ShortcutViewManager with inline titles when
 * there is more than one page. provideTitle then reads that manager's beans and viewpager, so the
 * content must be built first. Several pages get a tab strip bound to the viewpager with no
 * indicator; a single page gets a plain title from its bean. No footer is provided.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import android.graphics.Typeface
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.dialog.TitleTabManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

//dp弹窗的默认工厂
open class DpDialogFactory : IDpDialogFactory {

    override fun provideContent(
        context: Context,
        uiBean: HomeItemUIBean,
        data: List<ContentViewPagerBean>,
        listener: IDialogListener
    ): ContentViewpagerManager {
        return ShortcutViewManager(context, uiBean, data, listener, data.size > 1)
    }

    override fun provideTitle(
        context: Context,
        uiBean: HomeItemUIBean,
        content: ContentViewpagerManager
    ): ITitleManager? {
        val currentPageOffset = content.beans.size
        return if (currentPageOffset > 1){
            val viewPager = content.viewpager

            val iconFontService = serviceOf<AbsIconFontService>()

            // Falls back to Typeface.DEFAULT when the icon font service is missing or loadIconFont
            // returns null.
            val iconFont = iconFontService?.loadIconFont() ?: Typeface.DEFAULT
            val title = TitleTabManager(
                context,
                viewPager,
                currentPageOffset,
                false,
                iconFont
            )
            title.setHasIndicator(false)
            title
        } else {
            // Reached with zero or one bean; with zero, beans[0] throws IndexOutOfBoundsException.
            val bean = content.beans[0]
            TitleManager(
                context,
                bean.title,
                false
            )
        }
    }

    override fun provideFooter(
        context: Context,
        uiBean: HomeItemUIBean,
        content: ContentViewpagerManager
    ): IFooterManager? {
        return null
    }
}
