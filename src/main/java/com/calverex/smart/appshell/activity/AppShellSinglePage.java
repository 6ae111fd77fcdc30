/*
 * Page used when the config has one tab view or fewer: it asks a presenter for fragments and adds
 * only the first one to the container, with no tab bar or pager.
 */
package com.calverex.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellSinglePage extends AppShellPage implements IAppShellView {

    private Fragment baseFragment;
    private AppShellPresenter mPresenter;

    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        initView(config);
    }

    /**
     * With a single fragment there is nothing to switch.
     */
    @Override
    public void onItem(int position, boolean scroll) {

    }

    private void initView(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this, config);
        // get(0) throws if the presenter's fragment list is empty.
        baseFragment = mPresenter.getFragments().get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Added to R.id.fl_main whatever contentId was passed; commitAllowingStateLoss lets the
        // commit go through even after state was saved, at the cost of the add not being saved.
        transaction.add(R.id.fl_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public Fragment getCurrentFragment() {
        return baseFragment;
    }

    @Override
    public List<Fragment> getFragments() {
        // A new one-element list is built on each call.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(baseFragment);
        return fragmentList;
    }
}
