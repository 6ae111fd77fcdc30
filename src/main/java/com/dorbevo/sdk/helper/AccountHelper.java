/*
 * Singleton with a private constructor and no other members, created through a holder class.
 */
package com.dorbevo.sdk.helper;

public class AccountHelper {

    public static class AccountHelperHolder {
        public static final AccountHelper instance = new AccountHelper();
    }

    private AccountHelper() {
    }

}
