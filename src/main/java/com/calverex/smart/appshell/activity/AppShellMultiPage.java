/*
 * Multi-tab page. It inflates its layout into the content view and takes fragments and tab views
 * from a presenter, putting the fragments in a pager that cannot be swiped and the tab views in
 * the configured nav bar. Tab clicks go to the presenter; pager selection changes update the bar
 * and notify the presenter; fragments restored by the fragment manager are handed back to the
 * presenter. The first tab comes from the intent's "tab" extra or from the config default.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.tab.bar.INavBar;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.adapter.AppShellAdapter;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;
import com.calverex.smart.appshell.widget.NoScrollViewPager;
import com.calverex.smart.appshell.widget.SmartCacheViewPager;
import com.calverex.smart.tab.ThingTabConfig;

import java.util.List;

public class AppShellMultiPage extends AppShellPage implements IAppShellView, SmartCacheViewPager.OnPageChangeListener {

    private static final String TAG = "AppShellMultiPage";
    private AppShellAdapter mAdapter;

    private INavBar mNarBar;
    private NoScrollViewPager mAppShellViewPager;

    private AppShellPresenter mPresenter;
    /**
     * Read from the tab config once the views are built; AppShellActivity.init sets it to false
     * afterwards.
     */
    private boolean showTabAnimation = false;

    private FragmentActivity mActivity;
    private AppShellConfig mConfig;

    public AppShellMultiPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        mActivity = activity;
        mConfig = config;
        initView(contentId);
        showTabAnimation = ThingTabConfig.getInstance().isShowTabSwitchAnimation();
    }


    /**
     * Needs mPresenter set first, since the adapter is filled from the presenter's fragment list.
     */
    private void containerInit() {
        mAdapter = new AppShellAdapter(activity.getSupportFragmentManager());
        mAdapter.setRestoredListener(new AppShellAdapter.FragmentRestoredListener() {
            @Override
            public void onFragmentRestored(int index, Fragment oldFragment, Fragment fragment) {
                // When the fragment manager restores a fragment, the presenter's entry at that
                // index is replaced so it refers to the live instance.
                mPresenter.updateFragment(index, fragment);
            }
        });
        mAdapter.addFragments(mPresenter.getFragments());
        mAppShellViewPager = (NoScrollViewPager) activity.findViewById(R.id.app_shell_container);
        // Swiping is off, so pages change only through setCurrentItem.
        mAppShellViewPager.setScrollEnabled(false);
        mAppShellViewPager.setAdapter(mAdapter);
    }

    /**
     * Linear search over the tab configs by name. It returns the matching config's own index
     * field, or -1 when no name matches, for example for null or an unknown name.
     */
    private int getTabIndex(String name) {
        for (TabConfig config : mConfig.mTabConfigs) {
            if (TextUtils.equals(name, config.name)) {
                return config.index;
            }
        }
        return -1;
    }

    private void initPresenter(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this, config);
    }

    /**
     * Order matters: the presenter feeds both the pager and the bar, and the pager must exist
     * before navbarInit adds this page as its listener. The first tab is requested only when all
     * three are ready.
     */
    private void initView(int contentId) {
        ViewGroup content = ((ViewGroup) mActivity.findViewById(contentId));
        mActivity.getLayoutInflater().inflate(R.layout.appshell_activity_multi_page, content, true);
        initPresenter(mConfig);
        containerInit();
        navbarInit();
        tabSelectInit();
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * navbarInit registers it.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.onTabClick(mActivity, view, showTabAnimation);
        }
    };

    @Override
    public void setTabBackgroundColor(int color) {
        super.setTabBackgroundColor(color);
        mNarBar.setTabBackgroundColor(color);
    }


    private void navbarInit() {
        ViewGroup navbarView = (ViewGroup) mActivity.findViewById(R.id.ll_narbar);
        mNarBar = ThingTabConfig.getInstance().getNavBar();
        mNarBar.onCreateView(mActivity, navbarView);
        mNarBar.init(mPresenter.getItemViews(), mPresenter.getFragmentTabViews());
        mNarBar.setNavOnClickListener(mClickListener);
        mAppShellViewPager.addOnPageChangeListener(this);
    }

    private void tabSelectInit() {
        // A non-empty "tab" extra wins over the configured default; both go through getTabIndex.
        String tabName = mActivity.getIntent().getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            mPresenter.showTab(getTabIndex(tabName), false);
        } else {
            mPresenter.showTab(getTabIndex(mConfig.mDefaultSelect), false);
        }
    }

    @Override
    public int getCurrentItem() {
        return mAppShellViewPager.getCurrentItem();
    }

    @Override
    public List<Fragment> getFragments() {
        return mAdapter.getFragments();
    }

    /**
     * Moves the bar and the pager together; scroll is passed to setCurrentItem as its
     * smooth-scroll flag.
     */
    @Override
    public void onItem(int position, boolean scroll) {
        mNarBar.onItem(position, scroll);
        mAppShellViewPager.setCurrentItem(position, scroll);
    }

    @Override
    public Fragment getCurrentFragment() {
        int currentItem = mAppShellViewPager.getCurrentItem();
        final Fragment currentTabFragment = mAdapter.getItem(currentItem);
        return currentTabFragment;
    }


    @Override
    public void onNewIntent(Intent intent) {
        // An unknown tab name is ignored here, so the current tab stays as it is.
        String tabName = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tabName)) {
            int index = getTabIndex(tabName);
            if (index >= 0) {
                mPresenter.showTab(index, false);
            }
        }
    }

    @Override
    public void setDivider(int dividerColor, int dividerHeight) {
        super.setDivider(dividerColor, dividerHeight);
        mNarBar.setDivider(dividerColor, dividerHeight);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        mAppShellViewPager.setOffscreenPageLimit(limit);
    }

    @Override
    public void setShowTabAnimation(boolean show) {
        showTabAnimation = show;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bar is synced to the pager without animation, then the presenter is told of the
        // selection.
        mNarBar.onItem(position, false);
        mPresenter.onFragmentPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
