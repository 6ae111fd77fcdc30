/*
 * A model contract for linking an account to an existing member with a role, an optional custom
 * role id and room and scene rights. It also reads the editor's info and the home name, and has
 * onDestroy.
 */
package com.calverex.smart.family.familymember.model;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.RoomAuthBean;

import java.util.List;

/** Links an account to a member of a home. */
public interface ILinkAccountModel {
    void linkAccount(Long homeId, long memberId, String countryCode, String account, int role, @Nullable Long customRoleId,
                     List<RoomAuthBean> authRoomBeans, List<String> authSceneIds);

    void onDestroy();

    void queryEditorInfo(Long homeId);

    void requestFamilyName(long homeId);
}
