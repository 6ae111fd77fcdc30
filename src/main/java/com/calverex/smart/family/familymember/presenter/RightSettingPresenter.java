/*
 * Hands the role-picking dialog request straight to the view; subclasses such as
 * LinkAccountPresenter inherit it.
 */
package com.calverex.smart.family.familymember.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.familymember.view.IRightSettingView;

import java.util.List;

/** A presenter of a screen that lets the user pick a member's role. */
public class RightSettingPresenter extends BasePresenter {
    private final IRightSettingView mRightSettingView;

    public RightSettingPresenter(Context context, IRightSettingView view) {
        mRightSettingView = view;
    }

    /**
     * Arguments map in order onto the view's roleType, selectedRole and memberId: the editor's
     * role, the member's current role and the custom role id.
     */
    public void showRightSettingDialog(Context context, int editorRole, int memberRole, @Nullable Long roleId,
                                       List<CustomRole> customRoles) {
        mRightSettingView.showRightSettingDialog(context, editorRole, memberRole, roleId, customRoles);
    }
}
