package com.calverex.smart.commonbiz.relation.api;

/** The relation service's life: set up, sign-in, sign-out, end. */
public interface IRelationLifecycle {
    void initialize();

    void onLogin();

    void onLogout();

    void onDestroy();
}
