package com.zenlanex.smart.gzlminiapp.open.api;

/** Told when an embedded mini app has rendered. */
public interface IMiniAppMixFragmentLifecycle {
    void onRenderSuccess();
}
