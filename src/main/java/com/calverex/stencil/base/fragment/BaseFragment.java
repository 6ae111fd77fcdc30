package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: each names its page for page statistics.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getPageName();

    /** Closes the screen the fragment is on. */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** The back key on the fragment's screen: true when the fragment took it. */
    public boolean onBackDown() {
        return false;
    }
}
