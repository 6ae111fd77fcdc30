package com.calverex.smart.family.base.event;

/** Posted on the SDK's event bus when a member was added to the home homeId. */
public class AddMemberEventModel {
    private final long homeId;

    public AddMemberEventModel(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
