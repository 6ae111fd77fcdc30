package com.calverex.smart.family.familymember.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.CustomRole;

import java.util.List;

/** A screen that lets the user pick a member's role. */
public interface IRightSettingView {
    /**
     * Shows the role choices an editor of role roleType may give, selectedRole (and, for a custom role,
     * the custom role memberId) marked.
     */
    void showRightSettingDialog(Context context, int roleType, int selectedRole, @Nullable Long memberId,
                                List<CustomRole> customRoles);
}
