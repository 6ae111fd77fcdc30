package com.calverex.smart.device.list.api.dp.ui;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;

/** A quick-control page of the app's own for a content type, or null for the kit's page. */
public interface IDpCustomContentProvider {
    IContentManager provideContentForType(ContentViewpagerManager manager, HomeItemUIBean uiBean, ContentTypeEnum type,
                                          AbsContentTypeViewBean data, int position);
}
