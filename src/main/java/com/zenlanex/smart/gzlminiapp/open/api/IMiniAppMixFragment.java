package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.fragment.app.Fragment;

/** A mini app embedded in a host page: its fragment, told when its host tab is entered and left. */
public interface IMiniAppMixFragment {
    Fragment getFragment();

    void onEnter();

    void onLeave();
}
