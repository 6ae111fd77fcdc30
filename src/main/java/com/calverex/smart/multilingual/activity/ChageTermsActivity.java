/*
 * Screen that shows a vertical list of resource-update menu items. The presenter receives this
 * activity as its view and supplies items through updaResourceItems, which hands them to the
 * adapter. A tap on an item goes back to the presenter through onMenuItemClick, and the presenter
 * is told when the screen is destroyed.
 */
package com.calverex.smart.multilingual.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.multilingual.adapter.ChageTermsAdapter;
import com.calverex.smart.multilingual.model.IChageTermsView;
import com.calverex.smart.multilingual.presenter.ChageTermsPresenter;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;

/**
 * 更新资源
 */
public class ChageTermsActivity extends BaseActivity implements IChageTermsView {

    private static final String TAG = "ChageTermsActivity";
    private ChageTermsAdapter chageTermsAdapter;
    private RecyclerView mChageRv;
    private ChageTermsPresenter chageTermsPresenter;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_chage_terms);
        initToolbar();
        // initView runs before initPresenter, so the adapter already exists if the presenter calls
        // updaResourceItems during or after its construction.
        initMenu();
        initView();
        initPresenter();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.thing_debug_language_view_localize));
    }

    private void initPresenter() {
        chageTermsPresenter = new ChageTermsPresenter(this, this);
    }

    private void initView() {
        mChageRv = findViewById(R.id.rv_chage_terms);
        chageTermsAdapter = new ChageTermsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mChageRv.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.initRecycler(mChageRv);
        mChageRv.setAdapter(chageTermsAdapter);
        // Items carry no logic of their own; each tap is forwarded to the presenter with the
        // tapped MenuBean.
        chageTermsAdapter.setOnItemClickListener(new ChageTermsAdapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                chageTermsPresenter.onMenuItemClick(menuBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created last in onCreate, so this check covers a screen destroyed
        // before that step ran.
        if(chageTermsPresenter != null){
            chageTermsPresenter.onDestroy();
        }
    }

    @Override
    public void updaResourceItems(ArrayList<MenuBean> menuBeans) {
        // Replaces the list contents with the items the presenter supplies.
        chageTermsAdapter.setData(menuBeans);
    }
}
