/*
 * Holds the account's signed-in terminals as one mutable list of terminal beans.
 */
package com.calverex.smart.android.user.bean;

import java.util.ArrayList;
import java.util.List;

/** The terminals signed in to the account. */
public class UserLoginMultiterminalVO {
    /**
     * Starts as an empty list, so the getter gives null only after setTerminalLoginList(null).
     */
    private List<UserLoginMultiterminalBean> terminalLoginList = new ArrayList<>();

    public List<UserLoginMultiterminalBean> getTerminalLoginList() {
        return terminalLoginList;
    }

    public void setTerminalLoginList(List<UserLoginMultiterminalBean> terminalLoginList) {
        this.terminalLoginList = terminalLoginList;
    }
}
