/*
 * Holds two strings, account and country, each with a getter and setter; both read null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class AccountMoveResult {
    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
