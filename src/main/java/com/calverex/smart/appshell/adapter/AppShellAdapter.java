/*
 * Keeps a pager's fragment list in step with the fragment instances the FragmentManager actually
 * attaches. Callers fill it with addFragments. When instantiateItem gets a different instance than
 * the stored one, it tells the listener and replaces the stored entry.
 */
package com.calverex.smart.appshell.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppShellAdapter extends FragmentPagerAdapter {

    public interface FragmentRestoredListener {
        void onFragmentRestored(int index, Fragment oldFm, Fragment newFm);
    }

    private List<Fragment> mFragments = new ArrayList<>();

    private FragmentRestoredListener restoredListener;

    public AppShellAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the whole list instead of appending, and null empties it. notifyDataSetChanged
     * makes the pager read getCount again.
     */
    public void addFragments(List<Fragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes what the pager serves.
     */
    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list returns null instead of throwing.
        if (position < 0 || position >= mFragments.size()) {
            return null;
        }
        return mFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        // super can return a fragment the FragmentManager already holds rather than the one from
        // getItem, and the identity check catches that.
        if (ret != getItem(position)) {
            if (position >= 0 && position < mFragments.size()) {
                if (restoredListener != null) {
                    // The listener gets the old stored fragment before it is overwritten.
                    restoredListener.onFragmentRestored(position, getItem(position), (Fragment) ret);
                }
                mFragments.set(position, (Fragment) ret);
            }
        }
        return ret;
    }

    public void onDestroy() {
        mFragments.clear();
    }

    public void setRestoredListener(FragmentRestoredListener restoredListener) {
        this.restoredListener = restoredListener;
    }
}
