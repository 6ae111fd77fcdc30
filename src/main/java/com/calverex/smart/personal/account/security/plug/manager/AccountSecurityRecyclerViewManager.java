/*
 * Adapts a RecyclerView to IListView. init creates a fresh AccountSecurityListAdapter, gives it
 * the delegate list and attaches it to the view. After that, updateDataNotify forwards each new
 * item list to that adapter. init must run first, because the adapter field stays null until then
 * and updateDataNotify would throw.
 */
package com.calverex.smart.personal.account.security.plug.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.account.security.plug.adapter.AccountSecurityListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class AccountSecurityRecyclerViewManager implements IListView {
    private RecyclerView mRVList;
    private AccountSecurityListAdapter mAdapter;

    public void init(RecyclerView rv, List<BaseUIDelegate> delegates) {
        mRVList = rv;
        mAdapter = new AccountSecurityListAdapter();
        mAdapter.setDelegates(delegates);
        mRVList.setAdapter(mAdapter);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> items) {
        mAdapter.updateDataNotify(items);
    }

    /**
     * Runs the two-argument init first, so the adapter is already attached when the layout manager
     * is set. Calling init again replaces the previous adapter with a new one.
     */
    public void init(RecyclerView rv, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        init(rv, delegates);
        mRVList.setLayoutManager(layoutManager);
    }
}
