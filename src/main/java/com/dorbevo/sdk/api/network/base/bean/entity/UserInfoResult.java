/*
 * Carries one account string through a plain getter and setter; it stays null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class UserInfoResult {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
