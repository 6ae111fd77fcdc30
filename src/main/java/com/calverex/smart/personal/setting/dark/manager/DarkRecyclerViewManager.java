/*
 * Connects a RecyclerView to a DarkListAdapter built from the given delegates and forwards data
 * updates to it. One of the init methods must run before updateDataNotify, which otherwise meets a
 * null adapter; the three-argument init also sets the layout manager.
 */
package com.calverex.smart.personal.setting.dark.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.setting.dark.adapter.DarkListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class DarkRecyclerViewManager implements IListView {

    private DarkListAdapter mAdapter;
    private RecyclerView mRVList;

    public void init(RecyclerView recyclerView, List<BaseUIDelegate> list) {
        mRVList = recyclerView;
        mAdapter = new DarkListAdapter();
        mAdapter.setDelegates(list);
        mRVList.setAdapter(mAdapter);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> list) {
        mAdapter.updateDataNotify(list);
    }

    /**
     * Runs the two-argument init first so the adapter is attached before the layout manager is
     * set.
     */
    public void init(RecyclerView recyclerView, List<BaseUIDelegate> list, RecyclerView.LayoutManager layout) {
        init(recyclerView, list);
        mRVList.setLayoutManager(layout);
    }
}
