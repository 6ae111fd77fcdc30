package com.calverex.smart.commonbiz.api.family;

/** Answer to a request for the current home. */
public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long familyId, String familyName);
}
