package com.calverex.sdk.home.bean;

/** The cloud's invitation to a home: the message to share and its code. */
public class InviteMessageBean {
    private String invitationMsgContent;
    private String invitationCode;

    public String getInvitationMsgContent() {
        return invitationMsgContent;
    }

    public void setInvitationMsgContent(String invitationMsgContent) {
        this.invitationMsgContent = invitationMsgContent;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
