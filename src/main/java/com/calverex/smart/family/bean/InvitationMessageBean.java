package com.calverex.smart.family.bean;

/** The invitation to a home: the message to share and the code in it. */
public class InvitationMessageBean {
    private final String invitationMsgContent;
    private final String invitationCode;

    public InvitationMessageBean(String invitationMsgContent, String invitationCode) {
        this.invitationMsgContent = invitationMsgContent;
        this.invitationCode = invitationCode;
    }

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public String getInvitationCode() {
        return invitationCode;
    }
}
