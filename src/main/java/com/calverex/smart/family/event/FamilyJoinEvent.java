package com.calverex.smart.family.event;

/** Told (over the SDK's event bus) that the user joined a home. */
public interface FamilyJoinEvent {
    void onEvent(FamilyJoinEventModel eventModel);
}
