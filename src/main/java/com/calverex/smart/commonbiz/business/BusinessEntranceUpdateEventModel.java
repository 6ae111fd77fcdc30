/*
 * Carries a single flag in an event-bus message; the entry manager posts it with true after it
 * caches new entrance rules for a home.
 */
package com.calverex.smart.commonbiz.business;

public class BusinessEntranceUpdateEventModel {
    private boolean hasUpdate = false;

    public BusinessEntranceUpdateEventModel(Boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
