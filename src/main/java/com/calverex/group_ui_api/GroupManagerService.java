package com.calverex.group_ui_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** The group pages' service: creating a group from a device and editing a group's devices. */
public abstract class GroupManagerService extends MicroService {
    public abstract void createGroup(Activity activity, String devId);

    public abstract void editGroup(Activity activity, long groupId);
}
