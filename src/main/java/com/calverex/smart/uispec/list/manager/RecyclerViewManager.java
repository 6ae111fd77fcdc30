package com.calverex.smart.uispec.list.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

/** Puts a UI-spec list on a RecyclerView: its delegates and layout, then its rows. */
public class RecyclerViewManager {
    private final ListAdapter adapter = new ListAdapter();

    public void init(RecyclerView recyclerView, List<? extends BaseUIDelegate> delegates,
                     RecyclerView.LayoutManager layoutManager) {
        adapter.setDelegates(new ArrayList<BaseUIDelegate>(delegates));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** Shows the rows, redrawing the whole list. */
    public void updateDataNotify(List<? extends IUIItemBean> items) {
        adapter.updateDataNotify(new ArrayList<IUIItemBean>(items));
    }
}
