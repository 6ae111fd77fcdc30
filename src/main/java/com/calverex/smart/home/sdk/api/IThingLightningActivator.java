package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

/** The SDK's "lightning" search: a home's online devices look for unpaired devices near them. */
public interface IThingLightningActivator {
    /** The devices [devIds] search for [timeout] seconds; each device they find is told once. */
    void startSearch(List<String> devIds, long timeout, long searchTime, SearchListener listener);

    void stopSearch();

    /**
     * The devices found (by uuid) are bound with the pairing [token] through the home's devices that hear them; each
     * paired device is told once to the listener, "TIMEOUT" when none was paired in [timeout] seconds.
     */
    void startActivator(List<String> uuids, String token, long timeout, com.calverex.smart.sdk.api.IThingSmartActivatorListener listener);

    void stopActivator();

    interface SearchListener {
        void onSearched(LightningSearchBean bean);
    }
}
