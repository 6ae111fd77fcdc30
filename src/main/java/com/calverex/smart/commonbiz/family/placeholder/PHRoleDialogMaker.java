/*
 * Implements IRoleDialogMaker with empty bodies: none of the three methods shows a dialog or
 * invokes handle, so a caller that only continues its flow from handle never continues.
 */
package com.calverex.smart.commonbiz.family.placeholder;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PHRoleDialogMaker implements IRoleDialogMaker {
    @Override
    public void showAdminRestrictedDialog(@NonNull Activity activity, @Nullable Function0<Unit> handle) {
    }

    @Override
    public void showNoPermissionDialog(@NonNull Activity activity, @Nullable Function0<Unit> handle) {
    }

    @Override
    public void showUnAuthorizedDialog(@NonNull Activity activity, @Nullable Function0<Unit> handle) {
    }

}
