package com.calverex.smart.panelcaller.event;

/** Posted when the user dismisses a group by hand. */
public class EventDismissGroupManually {
    private final long groupId;

    public EventDismissGroupManually(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() { return groupId; }
}
