package com.calverex.smart.paneltab.api;

import androidx.fragment.app.Fragment;

/** A panel shown in a tab: its fragment, told when its tab is entered and left. */
public interface IContainerFragment {
    Fragment getContainerFrag();

    void onEnter();

    void onLeave();
}
