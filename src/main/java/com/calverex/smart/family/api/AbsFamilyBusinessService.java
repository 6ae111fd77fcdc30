package com.calverex.smart.family.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** The family business an app may bring: what a member without manager rights is told, and who is told that the user left a home. */
public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract void showNoManagerPermissionTip(Activity activity);

    public abstract void sendLeaveFamilyEvent(long homeId);
}
