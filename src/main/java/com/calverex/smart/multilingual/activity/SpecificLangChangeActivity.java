/*
 * Shows the resource entries for one language that the caller selected. onCreate reads
 * language_type, language_num and language_code from the intent, titles the page from the first
 * two, and then builds the list. The presenter is created last with the code and asked to load
 * resources, which come back through updateResourceItems into the adapter.
 */
package com.calverex.smart.multilingual.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.multilingual.adapter.SpecificLangAdapter;
import com.calverex.smart.multilingual.model.ISpecificResourceView;
import com.calverex.smart.multilingual.presenter.SpecificLangResourcePresenter;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;

public class SpecificLangChangeActivity extends BaseActivity implements ISpecificResourceView {

    private static final String TAG = "SpecificLangChangeActivity";
    private String languageType;
    private String languageNum;
    private String languageCode;
    private SpecificLangAdapter mSpecificLangAdapter;
    private RecyclerView mLangRv;
    private SpecificLangResourcePresenter resourcePresenter;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_specific_lang);
        initToolbar();
        initMenu();
        // initData must run before initPresenter because the presenter is built with languageCode.
        // initView must run before loadResource so the adapter exists when results arrive.
        initData();
        initView();
        initPresenter();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra leaves the field null. String concatenation then shows it as "null" in
        // the title, for example "null-null" when both extras are missing.
        languageType = intent.getStringExtra("language_type");
        languageNum = intent.getStringExtra("language_num");
        languageCode = intent.getStringExtra("language_code");
        setTitle(languageType + "-" + languageNum);
    }

    private void initPresenter() {
        resourcePresenter = new SpecificLangResourcePresenter(this, this, languageCode);
        // Loading starts immediately after the presenter is constructed, and results come back
        // through updateResourceItems.
        resourcePresenter.loadResource();
    }

    private void initView() {
        mLangRv = findViewById(R.id.rv_specific_lang);
        mSpecificLangAdapter = new SpecificLangAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLangRv.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.initRecycler(mLangRv);
        // This adapter gets no click listener here, so the rows are display only on this screen.
        mLangRv.setAdapter(mSpecificLangAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created last in onCreate, so this check covers a screen destroyed
        // before that step ran.
        if(resourcePresenter != null){
            resourcePresenter.onDestroy();
        }
    }

    @Override
    public void updateResourceItems(ArrayList<MenuBean> menuBeans) {
        // Replaces the list with the loaded resource entries.
        mSpecificLangAdapter.setData(menuBeans);
    }
}
