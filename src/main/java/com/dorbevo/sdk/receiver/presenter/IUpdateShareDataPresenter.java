/*
 * Starts a server time sync; UpdateShareDataPresenter reports its outcome through a listener.
 */
package com.dorbevo.sdk.receiver.presenter;

public interface IUpdateShareDataPresenter {
    void syncServerTime();
}
