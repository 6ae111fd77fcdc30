/*
 * Turns tab configurations into the views, fragments and tab getters that a multi-tab shell shows,
 * exposed through public lists. The path constructor reads the configuration from assets through
 * AppShellConfigLoader. It prefers a preview module in secure preferences when that module has
 * tabs, while the other constructor takes configs directly. Both run parser, which creates each
 * tab getter by class name through parserTabList and sorts the results into the lists. With more
 * than one tab, mTabFragments, mFragmentTabView and mFragmentTabGetter share indexes, and each
 * entry's index is written back to its config.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.model.TabInfoBean;
import com.calverex.smart.appshell.model.TabModule;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppShellConfig {


    private static final String TAG = "AppShellConfig";

    public List<TabConfig> mTabConfigs;

    public List<TabInfoBean> mTabInfoBeans;

    /**
     * Views of accepted tabs in config order. A tab is accepted when it has a view and either a
     * url or a fragment.
     */
    public List<View> mTabViews = new ArrayList<>();

    public List<Fragment> mTabFragments = new ArrayList<>();

    public List<View> mFragmentTabView = new ArrayList<>();

    public List<ITabGetter> mFragmentTabGetter = new ArrayList<>();

    /**
     * Stays null when the list constructor is used, and is empty when no module could be loaded.
     */
    public String mDefaultSelect;


    public AppShellConfig(Context context, String configPath) {
        TabModule tabModule = AppShellConfigLoader.getTabModuleInfo(context, configPath);

        TabModule tabModule2 = getIoTPreview();

        // The stored preview replaces the asset module only when it parsed into a non-empty tab
        // list, which getIoTPreview checks.
        if (tabModule2 != null && tabModule2.tabList != null) {
            tabModule = tabModule2;
        }
        if (tabModule != null) {
            mTabConfigs = tabModule.tabList;
            mDefaultSelect = tabModule.defaultSelect;
        } else {
            // Reached when the asset is missing, unreadable or has no tab list, so parser runs
            // over an empty list.
            mTabConfigs = Collections.emptyList();
            mDefaultSelect = "";
        }
        parser(context);
    }

    private TabModule getIoTPreview() {
        String iotPreviewTabModule = ThingSecurityPreferenceGlobalUtil.getString("iot_preview_tabmodule");
        TabModule tabModule2 = JSON.parseObject(iotPreviewTabModule, TabModule.class);
        if (tabModule2 == null || tabModule2.tabList == null || tabModule2.tabList.isEmpty()) {
            return null;
        } else {
            return tabModule2;
        }
    }

    public AppShellConfig(Context context, List<TabConfig> tabConfigs) {
        mTabConfigs = tabConfigs;
        parser(context);
    }


    private void parser(Context context) {
        mTabInfoBeans = parserTabList(context, mTabConfigs);

        // A single tab needs no indicator view, but it must have a fragment or construction fails
        // with a RuntimeException. Only mTabFragments is filled in that case.
        if (mTabInfoBeans.size() == 1) {
            LogUtil.w(TAG, "single tab");
            if (mTabInfoBeans.get(0).mTabFragment == null) {
                LogUtil.e(TAG, "no tab for single config");
                throw new RuntimeException("invalid tab config");
            }
            mTabFragments.add(mTabInfoBeans.get(0).mTabFragment);
            return;
        }

        // The index counts only tabs that go into the fragment lists. For configs A (no view), B
        // and C, B gets index 0 and C gets index 1.
        int index = 0;
        for (TabInfoBean info : mTabInfoBeans) {
            if (info.mTabView != null) {
                if (!TextUtils.isEmpty(info.mConfig.url) || info.mTabFragment != null) {
                    mTabViews.add(info.mTabView);
                    if (info.mTabFragment != null) {
                        mTabFragments.add(info.mTabFragment);
                        mFragmentTabView.add(info.mTabView);
                        mFragmentTabGetter.add(info.mTabGetter);
                        info.mConfig.index = index;
                        index++;
                    }
                } else {
                    LogUtil.w(TAG, "no valid url or fragment");
                }
            } else {
                LogUtil.w(TAG, "no valid BaseTabView: " + info.mConfig.tabGetter);
            }
        }
    }

    /**
     * Loads each tabGetter class with the app class loader and creates it through its no-argument
     * constructor. Configs with an empty tabGetter, or with any exception on the way, are passed
     * to ThingTabConfig.skipConfig and dropped. Only beans whose getter returns a fragment are
     * returned. A null indicator view is also reported to skipConfig, but the bean is still kept
     * if it has a fragment.
     */
    private List<TabInfoBean> parserTabList(Context context, List<TabConfig> configList) {
        List<TabInfoBean> beanList = new ArrayList<>();
        for (TabConfig config : configList) {
            TabInfoBean infoBean = new TabInfoBean();
            infoBean.mConfig = config;
            if (!TextUtils.isEmpty(config.tabGetter)) {
                try {
                    Class tabGetterClass = AppUtils.getClassLoader().loadClass(config.tabGetter);
                    infoBean.mTabGetter = (ITabGetter) tabGetterClass.newInstance();
                    infoBean.mTabView = infoBean.mTabGetter.getIndicatorView(context);
                    if (infoBean.mTabGetter instanceof BaseTabWidget) {
                        ((BaseTabWidget) infoBean.mTabGetter).setChangeListener(ThingTabConfig.getInstance().getTabChangeManager());
                    }
                    if (null != infoBean.mTabView) {
                        // Stores the config on the view under a layout resource id used as the tag
                        // key. Code that holds the view can read it back with getTag on that id.
                        infoBean.mTabView.setTag(R.layout.appshell_activity_multi_page, config);
                    } else {
                        ThingTabConfig.getInstance().skipConfig(config);
                        LogUtil.d(TAG, "parser tabGetter tabview is null: " + config.tabGetter);
                    }
                    Fragment fragment = infoBean.mTabGetter.getFragment();
                    if (fragment != null) {
                        infoBean.mTabFragment = fragment;
                        beanList.add(infoBean);
                    }
                    LogUtil.d(TAG, "parser tabGetter finish: " + config.tabGetter);
                } catch (Exception e) {
                    ThingTabConfig.getInstance().skipConfig(config);
                    LogUtil.e(TAG, "parser tab config failed : " + config.tabGetter, e);
                }

            } else {
                ThingTabConfig.getInstance().skipConfig(config);
                LogUtil.e(TAG, "tabGetter is null: " + config.name);
            }
        }
        return beanList;
    }

}
