/*
 * Accepts or refuses an invitation by home id, or joins by share code.
 */
package com.calverex.smart.family.main.model;

/** Answers invitations to homes. */
public interface IFamilyInvitationModel {
    void processInvitation(long homeId, boolean accept);

    void processInvitationByShareCode(String invitationCode);
}
