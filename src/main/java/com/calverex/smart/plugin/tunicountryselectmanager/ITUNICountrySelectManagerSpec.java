package com.calverex.smart.plugin.tunicountryselectmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicountryselectmanager.bean.CountrySelectResultResponse;

/** The mini-app country kit: the country list page and the country picked there. */
public interface ITUNICountrySelectManagerSpec {
    void onCountrySelectResult(CountrySelectResultResponse countrySelectResultResponse);

    void openCountrySelectPage(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
