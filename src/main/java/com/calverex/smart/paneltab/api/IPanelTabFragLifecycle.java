package com.calverex.smart.paneltab.api;

/** Told when a tab's panel has rendered (or failed to load), which ends the tab's wait. */
public interface IPanelTabFragLifecycle {
    void onRenderSuccess();
}
