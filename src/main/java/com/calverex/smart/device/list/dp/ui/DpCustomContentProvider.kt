/*
 * Open default provider that supplies no custom content for any DP type. Subclasses override
 * provideContentForType to return their own content manager.
 */
package com.calverex.smart.device.list.dp.ui

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IContentManager
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum

open class DpCustomContentProvider: IDpCustomContentProvider {
    override fun provideContentForType(
        manager: ContentViewpagerManager,
        uiBean: HomeItemUIBean,
        type: ContentTypeEnum,
        data: AbsContentTypeViewBean,
        position: Int
    ): IContentManager? {
        // Null is returned for every manager, bean, type and position, so callers get no custom
        // content unless a subclass overrides this.
        return null
    }
}
