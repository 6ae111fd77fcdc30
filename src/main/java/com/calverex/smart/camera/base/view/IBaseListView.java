package com.calverex.smart.camera.base.view;

import android.content.Intent;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** A settings list screen as its presenter drives it: the rows, the loading state, the pages it opens. */
public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> list);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);

    /** Closes the screen a moment later (after a saved choice is said), on handler. */
    void delayToFinish(Handler handler);
}
