package com.calverex.smart.uispec.list.adapter;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * UI 适配器，负责渲染一系列的 {@link IUIItemBean},以 {@link ListDelegationAdapter} 作为基础。
 *
 */
public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    /**
     * 代理表
     */
    private List<BaseUIDelegate> mDelegates = new ArrayList<>();

    /**
     * 重新加载自定义代理。
     */
    public void reloadDelegates(List<BaseUIDelegate> delegates) {
        // Old delegates must be removed from the manager before clearing the list, or they would
        // stay registered with no reference left to remove them.
        for (BaseUIDelegate delegate : mDelegates) {
            delegatesManager.removeDelegate(delegate);
        }

        mDelegates.clear();

        // Runs after the clear so the list holds only the new delegates.
        setDelegates(delegates);

    }

    /**
     * 设置代理表
     * @param delegates 代理表
     */
    public void setDelegates(List<BaseUIDelegate> delegates) {
        // Appends rather than replaces; a second call without reloadDelegates registers only
        // the new delegates, keeping the ones already held.
        mDelegates.addAll(delegates);
        for (BaseUIDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
    }

    /**
     * 设置新的 UI 单元队列，并通知界面整体刷新。
     * @param newLists 最新的 UI 单元队列
     */
    public void updateDataNotify(List<IUIItemBean> newLists) {
        setItems(newLists);
        // A full refresh with no diffing, so every visible row rebinds.
        notifyDataSetChanged();

    }
}
