package com.calverex.smart.uispec.list.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/** A UI-spec list that shows the rows it is handed. */
public interface IListView {
    void updateDataNotify(List<IUIItemBean> uiItemBeanList);
}
