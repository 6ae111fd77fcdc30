package com.calverex.smart.family.base.utils;

import android.content.Context;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.main.view.R;

/** The names of a home's roles: 2 owner, 1 admin, 0 ordinary member, -1 a custom role. */
public class FamilyRightUtils {
    public static final int ROLE_CUSTOM = -1;
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_OWNER = 2;

    /** The name shown for role; a custom role shows its own name (empty when none is given). */
    public static String getMemberTypeNameRes(Context context, int role, CustomRole customRole) {
        switch (role) {
            case ROLE_OWNER:
                return context.getString(R.string.thing_owner);
            case ROLE_ADMIN:
                return context.getString(R.string.thing_manager);
            case ROLE_CUSTOM:
                return customRole != null && customRole.getRoleName() != null ? customRole.getRoleName() : "";
            default:
                return context.getString(R.string.family_ordinary_member);
        }
    }
}
