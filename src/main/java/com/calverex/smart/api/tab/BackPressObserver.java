package com.calverex.smart.api.tab;

/**
 * A page that handles the back key itself; true when it consumed the press.
 */
public interface BackPressObserver {

    boolean onBackPressed();
}
