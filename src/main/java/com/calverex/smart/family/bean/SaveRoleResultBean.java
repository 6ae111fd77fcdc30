package com.calverex.smart.family.bean;

/** The cloud's answer to saving a role: a negative resultCode is a refusal. */
public class SaveRoleResultBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
