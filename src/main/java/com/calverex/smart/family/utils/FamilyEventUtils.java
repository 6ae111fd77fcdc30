package com.calverex.smart.family.utils;

import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.utils.MemberEventUtils;

/** Tells the modules registered for the family member event of changes the family pages made. */
public class FamilyEventUtils {
    /** An account was linked to the member memberId (action linkMember). */
    public static void sendAssociateMemberEvent(long memberId, String countryCode, String account, int role) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "linkMember");
        bundle.putLong("memberId", memberId);
        bundle.putString("countryCode", countryCode);
        bundle.putString("account", account);
        bundle.putInt("role", role);
        UrlRouter.sendEvent(MemberEventUtils.EVENT_FAMILY_MEMBER, bundle);
    }
}
