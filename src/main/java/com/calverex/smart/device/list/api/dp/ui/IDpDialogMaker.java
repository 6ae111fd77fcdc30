package com.calverex.smart.device.list.api.dp.ui;

import android.content.Context;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/** Makes and shows a card's quick-control dialog, a page per DP; the listener hears the values chosen. */
public interface IDpDialogMaker {
    ShortcutDialog makeDialog(Context context, HomeItemUIBean uiBean, List<ContentViewPagerBean> data,
                              FamilyDialogUtils.ConfirmReturnListener listener);
}
