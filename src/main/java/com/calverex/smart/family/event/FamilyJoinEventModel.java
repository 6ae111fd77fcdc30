/*
 * An immutable event payload that holds only the joined home's id, fixed at construction.
 */
package com.calverex.smart.family.event;

/** The home the user joined. */
public class FamilyJoinEventModel {
    private final long homeId;

    public FamilyJoinEventModel(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
