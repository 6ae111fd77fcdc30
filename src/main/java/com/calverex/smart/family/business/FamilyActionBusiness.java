package com.calverex.smart.family.business;

import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/** Tells the modules registered for the family action event of a change of the current home. */
public class FamilyActionBusiness {
    public static final String EVENT_FAMILY_ACTION = "familyAction";

    /** The current home's place changed (action changeFamilyLocation, the place's lat and lon). */
    public void sendChangeFamilyLocationEvent(double lat, double lon) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "changeFamilyLocation");
        bundle.putDouble("lat", lat);
        bundle.putDouble("lon", lon);
        UrlRouter.sendEvent(EVENT_FAMILY_ACTION, bundle);
    }
}
