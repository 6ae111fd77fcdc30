/*
 * Declares what a family-settings model offers: looking up a family by id or the default family,
 * renaming, removing, leaving, listing members, counting rooms, transferring ownership, editing a
 * member, resolving a city from coordinates, loading rooms, checking subscriptions and fetching
 * invite messages. Only the two getFamilyBean lookups return a value; every other method is void.
 */
package com.calverex.smart.family.main.model;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;

public interface IFamilySettingModel {

    FamilyBean getFamilyBean(long id);

    FamilyBean getDefaultFamilyBean();

    void updateFamilyName(FamilyBean familyBean);

    void removeFamily(long id);

    void getMembers(long id);

    void leaveFamily(long id, long uid);

    void getRoomCount();

    void transferOwner(long id, MemberBean tmp);

    void updateMemberBean(MemberBean tmp);

    void getCityByLatLon(double lng, double lat);

    void getFamilyBeanWithRoom(long id, FamilyBean familyBean);

    void checkSubscribeOrService(String timeZoneID);

    /**
     * The invitation hash code may be null.
     */
    void getInviteMessage(long familyId, int i, @Nullable Long invitationHashCode);
}
