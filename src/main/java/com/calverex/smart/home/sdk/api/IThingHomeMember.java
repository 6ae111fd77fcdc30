package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

/** The members of homes. */
public interface IThingHomeMember {
    /** Removes the member memberId from its home (leaving, when it is the user's own membership). */
    void removeMember(long memberId, IResultCallback callback);

    /** Accepts or declines the invitation to home homeId. */
    void processInvitation(long homeId, boolean accept, IResultCallback callback);
}
