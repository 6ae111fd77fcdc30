/*
 * Result bean whose getUid and setUid read and write the account field.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class AccountOfTuyaResult {

    private String account;

    public String getUid() {
        return account;
    }

    public void setUid(String uid) {
        this.account = uid;
    }
}
