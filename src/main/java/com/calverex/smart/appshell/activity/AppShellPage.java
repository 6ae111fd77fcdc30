/*
 * Base for the shell page that fills an activity's content view with tab fragments. Static
 * factories parse a tab config from a JSON file name or from a list, then pick a single or multi
 * page; subclasses override the no-op lifecycle and styling hooks. The activity is final, and the
 * config and content id are set once at construction.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;

import java.util.List;

public abstract class AppShellPage {

    /**
     * Used when a caller passes no config file name.
     */
    private static final String DEFAULT_FILE_NAME = "tab_config.json";

    protected final FragmentActivity activity;
    protected int contentId;
    protected AppShellConfig config;

    /**
     * Static; each factory call sets it from whether the config it parsed has any tabs.
     */
    private static boolean existTabConfig = true;

    public static AppShellPage getAppshellPage(FragmentActivity activity, int contentId) {
        return getAppshellPage(activity, DEFAULT_FILE_NAME, contentId);
    }

    public List<TabConfig> getConfigs() {
        return config.mTabConfigs;
    }

    /**
     * The intent's "tab" extra wins when it is non-empty; otherwise, or when there is no intent,
     * the config's default tab name is returned.
     */
    public String getDefaultTabName() {
        String tabName = null;
        if (activity.getIntent() != null) {
            tabName = activity.getIntent().getStringExtra("tab");
        }
        return TextUtils.isEmpty(tabName) ? config.mDefaultSelect : tabName;
    }

    /**
     * Reflects the latest factory call across all pages, not necessarily this instance's config.
     */
    public boolean isExistTabConfig() {
        return existTabConfig;
    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, String configFileName, int contentId) {
        AppShellConfig config = new AppShellConfig(activity, configFileName);
        // A missing or empty tab list clears the flag; page creation still goes ahead.
        existTabConfig = !(config.mTabConfigs == null || config.mTabConfigs.size() < 1);
        // More than one tab view gives the pager-based multi page; for example, 3 tab views give a
        // multi page, while 1 or 0 give a single page showing one fragment.
        if (config.mTabViews.size() > 1) {
            return new AppShellMultiPage(activity, config, contentId);
        }
        return new AppShellSinglePage(activity, config, contentId);
    }

    /**
     * Same as the file-based overload, but the tab list is passed in ready-built.
     */
    public static AppShellPage getAppshellPage(FragmentActivity activity, List<TabConfig> configList, int contentId) {
        AppShellConfig config = new AppShellConfig(activity, configList);
        existTabConfig = !(config.mTabConfigs == null || config.mTabConfigs.size() < 1);
        if (config.mTabViews.size() > 1) {
            return new AppShellMultiPage(activity, config, contentId);
        }
        return new AppShellSinglePage(activity, config, contentId);
    }

    public AppShellPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        this.activity = activity;
        this.config = config;
        this.contentId = contentId;
    }


    public void setDivider(int dividerColor, int dividerHeight) {

    }

    public void setTabBackgroundColor(int color) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onDestroy() {

    }

    public void onStop() {

    }

    public void onRestart() {

    }

    public Fragment getCurrentFragment() {
        return null;
    }

    public List<Fragment> getFragments() {
        return null;
    }

    /**
     * -1 means there is no pager position to report.
     */
    public int getCurrentItem() {
        return -1;
    }

    public void setOffscreenPageLimit(int limit) {

    }

    public void setShowTabAnimation(boolean show) {

    }
}
