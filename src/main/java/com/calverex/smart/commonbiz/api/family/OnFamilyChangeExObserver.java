package com.calverex.smart.commonbiz.api.family;

/** Also told when the user has no home, and of the current home's removal and renaming. */
public interface OnFamilyChangeExObserver extends OnFamilyChangeObserver {
    void onNotifyNoneFamily();

    void onCurrentFamilyRemoved(long familyId, String familyName, boolean isBySelf);

    void onCurrentFamilyNameChanged(String familyName);
}
