/*
 * Base for tab widgets that relays tab enter and leave events first to one optional listener and
 * then to its own overridable hooks, and gives default answers to the tab getter queries. The
 * fragment stored by updateCurrentFragment is what getCurrentFragment returns, separate from
 * getFragment, which returns null by default.
 */
package com.calverex.smart.api.tab;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseTabWidget implements ITabGetter, ITabChangeListenerEx {

    Fragment fragment;

    private ITabChangeListener mChangeListener;

    public Fragment getCurrentFragment() {
        return fragment;
    }

    public void setChangeListener(ITabChangeListener l) {
        this.mChangeListener = l;
    }

    public void updateCurrentFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Final, so subclasses react through onEnter instead. A listener of the extended type gets the
     * tab name, a plain listener gets onEnter without it, and a null listener is skipped; this
     * widget's own onEnter always runs last.
     */
    @Override
    public final void onEnterEx(String tabName) {
        if (mChangeListener instanceof ITabChangeListenerEx) {
            ((ITabChangeListenerEx) mChangeListener).onEnterEx(tabName);
        } else if (mChangeListener != null) {
            mChangeListener.onEnter();
        }
        onEnter();
    }

    /**
     * Mirrors onEnterEx for leaving a tab, with the same listener dispatch before onLeave.
     */
    @Override
    public final void onLeaveEx(String tabName) {
        if (mChangeListener instanceof ITabChangeListenerEx) {
            ((ITabChangeListenerEx) mChangeListener).onLeaveEx(tabName);
        } else if (mChangeListener != null) {
            mChangeListener.onLeave();
        }
        onLeave();
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onLeave() {

    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public boolean immersive() {
        return false;
    }

    @Override
    public boolean autoPadding() {
        return true;
    }

    @Override
    public int getDeliveryCallbacks() {
        return 0;
    }

    public boolean onTabClick(View v) {
        return false;
    }

}
