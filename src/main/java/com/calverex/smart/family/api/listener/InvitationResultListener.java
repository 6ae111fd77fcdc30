package com.calverex.smart.family.api.listener;

/** What became of an invitation to a home the user was asked to answer. */
public interface InvitationResultListener {
    void onAcceptSuccess(long homeId);

    void onAcceptFailed(long homeId);

    void onRejectSuccess(long homeId);

    void onRejectFailed(long homeId);

    /** The dialog was closed without an answer. */
    void onDoNothing();
}
