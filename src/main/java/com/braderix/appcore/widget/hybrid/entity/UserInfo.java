/*
 * Plain holder for a user's name and ID, set through setters and read via public fields.
 */
package com.braderix.appcore.widget.hybrid.entity;

public class UserInfo {

    public String userName;
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
