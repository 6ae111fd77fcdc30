package com.calverex.smart.commonbiz.family;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;

/**
 * The family service's own shift observer: when the current home changes, the new home's detail is loaded
 * (the phone's copy, then the cloud's), so that the detail observers hear of the new home.
 */
class FamilyShiftNotifier implements OnFamilyChangeObserver {
    private static final String TAG = "FamilyShiftNotifier";

    @Override
    public void onFamilyShift(long familyId, String familyName) {
        L.i(TAG, "onFamilyShift " + familyId);
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null && familyId != 0) {
            service.getHomeDetail(null, true);
        }
    }
}
