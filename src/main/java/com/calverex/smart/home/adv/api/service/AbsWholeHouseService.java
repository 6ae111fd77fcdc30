package com.calverex.smart.home.adv.api.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The whole-house (advanced home) features. */
public abstract class AbsWholeHouseService extends MicroService {
    public abstract boolean isSupportWholeHouse();

    /** Whether the rooms-as-groups trial replaces the DIY home for this account. */
    public abstract boolean isGrayDiyHomeOpenRoomGroup();

    /** True in the whole-house professional mode (custom roles always allowed). */
    public abstract boolean isWholeHouseProMode();

    /** The layout of the room's devices on the home page. */
    public abstract DeviceListStyle getRoomDeviceStyle();

    public abstract void setRoomDeviceStyle(DeviceListStyle style);

    /** Opens the page where the account pays for the professional mode. */
    public abstract void goToPayProMode(Context context);
}
