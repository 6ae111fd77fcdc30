/*
 * Plain holder for the contacts; if never set, the list is null.
 */
package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import java.util.List;

/** The user's contacts. */
public class GetRelationMembersResponse {
    public List<Member> members;
}
