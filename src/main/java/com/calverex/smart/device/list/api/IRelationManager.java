package com.calverex.smart.device.list.api;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The current home of the list and the user's role in it. */
public interface IRelationManager {
    /** The current home's id. */
    long relationId();

    boolean isAdmin();

    boolean isAdminRestricted();

    boolean isCustomRole();

    int getRole();

    /** Runs [callback] when the user may manage the home (tells the user otherwise). */
    void adminCheck(Context context, Function0<Unit> callback);

    void adminWithRestrictionCheck(Context context, Function0<Unit> callback);
}
