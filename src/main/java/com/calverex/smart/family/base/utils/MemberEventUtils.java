package com.calverex.smart.family.base.utils;

import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/** Tells the modules registered for the family member event of a change of a home's members. */
public class MemberEventUtils {
    public static final String EVENT_FAMILY_MEMBER = "familyMemberEvent";

    /** A member was added: the same fields the add-member page hands the panels (action createFamilyMember). */
    public static void sendAddMemberEvent(long homeId, String nickName, int role, long memberId, String headPic,
                                          String account) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "createFamilyMember");
        bundle.putLong("homeId", homeId);
        bundle.putString("nickName", nickName);
        bundle.putInt("role", role);
        bundle.putLong("memberId", memberId);
        bundle.putString("headPic", headPic);
        bundle.putString("account", account);
        UrlRouter.sendEvent(EVENT_FAMILY_MEMBER, bundle);
    }

    /** The user left a home's settings page (action familySettingBack). */
    public static void sendFamilySettingBackEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "familySettingBack");
        UrlRouter.sendEvent(EVENT_FAMILY_MEMBER, bundle);
    }
}
