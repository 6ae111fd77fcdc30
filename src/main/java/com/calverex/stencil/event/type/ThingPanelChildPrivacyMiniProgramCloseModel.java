package com.calverex.stencil.event.type;

/** Posted when the guardian verification mini-program closes; eventId is the one its page was opened with. */
public class ThingPanelChildPrivacyMiniProgramCloseModel {
    private final String eventId;

    public ThingPanelChildPrivacyMiniProgramCloseModel(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
