package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceService extends MicroService {
    /** A group was dissolved: the home page drops it. */
    public abstract void onGroupDissolved(long groupId);
}
