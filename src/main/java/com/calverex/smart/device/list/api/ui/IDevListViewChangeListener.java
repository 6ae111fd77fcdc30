package com.calverex.smart.device.list.api.ui;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import java.util.List;

/** Told when list rows come into view or leave it. */
public interface IDevListViewChangeListener {
    void onItemViewAttached(List<IHomeUIItem> uiBeanList);

    void onItemViewDetached(List<IHomeUIItem> uiBeanList);
}
