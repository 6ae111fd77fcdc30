package com.calverex.smart.personal.change.service.area.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Switching the account's service area (server region). */
public abstract class AbsSwitchServiceAreaService extends MicroService {
    public abstract void gotoSwitchServiceAreaGuideActivity(Context context, int requestCode, String countryCode, String inviteCode);

    public abstract void isSupportSwitchServiceArea(String countryCode, ISwitchServiceResultListener<Boolean> listener);

    /** Whether the account and security page shows the service area row. */
    public abstract boolean isShowSwitchServiceAreaView();

    /** The name of the service area of this region code. */
    public abstract void getServiceAreaName(String regionCode, ISwitchServiceResultListener<String> listener);

    public abstract void gotoSwitchServiceAreaActivity(Context context);
}
