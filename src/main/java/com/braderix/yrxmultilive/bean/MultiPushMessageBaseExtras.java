/*
 * Base holder for push message extras, with an int code and a user_account string; unset values
 * read 0 and null.
 */
package com.braderix.yrxmultilive.bean;

public class MultiPushMessageBaseExtras {
    private int code;
    private String user_account;

    public int getCode() {
        return code;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }
}
