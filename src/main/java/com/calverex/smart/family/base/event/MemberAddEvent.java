package com.calverex.smart.family.base.event;

/** Told (through the SDK's event bus) when a member was added to a home. */
public interface MemberAddEvent {
    void onEvent(AddMemberEventModel eventModel);
}
