package com.calverex.smart.country.select.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;

/** The country list's bus channel (ThingLiveBus.of): the country the user picked. */
public interface EventDefineOfCountryEventsManager {
    ThingLiveData<CountryRespBean> selectCountry();
}
