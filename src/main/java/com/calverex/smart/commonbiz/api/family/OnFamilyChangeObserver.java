package com.calverex.smart.commonbiz.api.family;

/** Told when the current home changes. */
public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}
