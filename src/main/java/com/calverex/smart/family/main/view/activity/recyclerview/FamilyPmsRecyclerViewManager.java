/*
 * Binds a RecyclerView to a FamilyListAdapter that uses the given list delegates, and forwards
 * item lists to that adapter. One of the init overloads must be called before updateDataNotify,
 * because the adapter is created there.
 */
package com.calverex.smart.family.main.view.activity.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.adapter.FamilyListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class FamilyPmsRecyclerViewManager implements IListView {

    private RecyclerView mRVList;
    private FamilyListAdapter mAdapter;

    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegates) {
        mRVList = recyclerView;
        mAdapter = new FamilyListAdapter();
        mAdapter.setDelegates(delegates);
        mRVList.setAdapter(mAdapter);
    }

    /**
     * Attaches the adapter first, then sets the supplied layout manager.
     */
    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager manager) {
        init(recyclerView, delegates);
        mRVList.setLayoutManager(manager);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> uiItemBeanList) {
        mAdapter.updateDataNotify(uiItemBeanList);
    }

}
