package com.calverex.smart.family.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/** The family business an app may bring: what a member without manager rights is told, and who is told that the user left a home. */
public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract void showNoManagerPermissionTip(Activity activity);

    public abstract void sendLeaveFamilyEvent(long homeId);

    /** True while the no-home page is open (the family module opens at most one). */
    public abstract boolean noFamilyActivityInTop();

    public abstract void setFamilyActivityInTop(boolean inTop);

    /** The app's rule for a home still to be completed; null when the app has none. */
    public abstract IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context);

    /** Whether the app groups a home's devices by room. */
    public abstract boolean isSupportRoom(Context context);

    /** Tells who listens that the current home was completed: its id, name, place (lon, lat, address) and the rooms it got. */
    public abstract void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat, String address, List<String> rooms);
}
