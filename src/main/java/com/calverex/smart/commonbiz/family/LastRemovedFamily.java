/*
 * Remembers one family id and whether a request was made for it. The flag only counts while the
 * stored id stays the same, so moving to another id drops it, and clear sets the id to -1.
 */
package com.calverex.smart.commonbiz.family;

public class LastRemovedFamily {

    private long familyId;
    private boolean hasRequested;

    public LastRemovedFamily(long id) {
        familyId = id;
        hasRequested = false;
    }

    /**
     * Tagging the same id again keeps the flag. A different id, for example 5 then 7, resets the
     * flag before the new id is stored.
     */
    public void tagLastFamily(long nextFamilyId) {
        if (familyId != nextFamilyId) {
            hasRequested = false;
        }
        familyId = nextFamilyId;
    }

    public boolean hasRequested(long familyId) {
        return this.familyId == familyId && hasRequested;
    }

    public void requested(long familyId) {
        this.familyId = familyId;
        hasRequested = true;
    }

    public void clearRequested(long familyId) {
        if (familyId == this.familyId) {
            hasRequested = false;
        }
    }

    public void clear() {
        this.familyId = -1;
        this.hasRequested = false;
    }

    public long getFamilyId() {
        return familyId;
    }
}
