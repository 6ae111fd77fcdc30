/*
 * Builds the parts of one card's quick-control dialog. The content pager comes first, because the
 * title and footer calls each take the ContentViewpagerManager that provideContent returned.
 */
package com.calverex.smart.device.list.api.dp.ui;

import android.content.Context;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/** The parts of a card's quick-control dialog: its pages, its title (null: none) and its footer (null: none). */
public interface IDpDialogFactory {
    /**
     * Builds the pager from data, and passes listener so the caller hears the dialog's events.
     */
    ContentViewpagerManager provideContent(Context context, HomeItemUIBean uiBean, List<ContentViewPagerBean> data,
                                           IDialogListener listener);

    /**
     * Gets the same pager instance the content call returned, so the title can follow its pages.
     */
    ITitleManager provideTitle(Context context, HomeItemUIBean uiBean, ContentViewpagerManager content);

    IFooterManager provideFooter(Context context, HomeItemUIBean uiBean, ContentViewpagerManager content);
}
