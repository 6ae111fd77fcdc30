package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

/** The SDK's "lightning" search: a home's online devices look for unpaired devices near them. */
public interface IThingLightningActivator {
    /** The devices [devIds] search for [timeout] seconds; each device they find is told once. */
    void startSearch(List<String> devIds, long timeout, long searchTime, SearchListener listener);

    void stopSearch();

    interface SearchListener {
        void onSearched(LightningSearchBean bean);
    }
}
