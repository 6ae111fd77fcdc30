/*
 * Shows a list in a RecyclerView inflated from the baselist_fragment layout, leaving subclasses to
 * supply the item delegates and, optionally, the layout manager. onCreateView inflates the layout
 * and then builds the RecyclerViewManager. updateDataNotify hands new item lists to that manager,
 * so data can only be pushed after the view has been created.
 */
package com.calverex.smart.uispecs.listcontainer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import com.calverex.smart.uispec.list.view.IListView;
import com.calverex.smart.uispecs.R;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements IListView {

    /**
     * Created anew on each onCreateView call and null until the first one runs.
     */
    private RecyclerViewManager mRecyclerViewManager;

    private void initView(View view) {
        mRecyclerViewManager = new RecyclerViewManager();
        RecyclerView rvBaseList = (RecyclerView) view.findViewById(R.id.rv_base_list);
        // generateDelegate and getLayoutManager are each called once per view creation, so a
        // subclass supplies a fresh delegate list and layout manager every time the view is
        // rebuilt.
        mRecyclerViewManager.init(rvBaseList, generateDelegate(), getLayoutManager());
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // The default is a vertical list built from the application context, so the fragment must
        // be attached for getActivity() to return an activity.
        return new LinearLayoutManager(getActivity().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The attach flag comes from needAttachRoot(), which returns false by default so the
        // fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.baselist_fragment, container, needAttachRoot());
        initView(view);
        return view;
    }


    @Override
    public void updateDataNotify(List<IUIItemBean> listItemBeans) {
        mRecyclerViewManager.updateDataNotify(listItemBeans);
    }

    public abstract List<BaseUIDelegate> generateDelegate();

    /**
     * Whether the inflated layout is attached to the container.
     *
     * @return true to attach the inflated layout to the container
     */
    public boolean needAttachRoot() {
        return false;
    }
}
