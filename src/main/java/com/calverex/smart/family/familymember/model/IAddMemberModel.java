/*
 * A model contract: addMember takes the member along with its room and scene rights, and
 * requestFamilyName looks up a home's name by id.
 */
package com.calverex.smart.family.familymember.model;

import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.RoomAuthBean;

import java.util.List;

/** Adds members to a home. */
public interface IAddMemberModel {
    void addMember(MemberBean memberBean, List<RoomAuthBean> roomList, List<String> sceneList);

    void requestFamilyName(long homeId);
}
