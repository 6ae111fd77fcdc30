/*
 * Empty interface with no methods; DorbevoBroadcastPresenter implements it.
 */
package com.dorbevo.sdk.receiver.presenter;

public interface IDorbevoBroadcastPresenter {
}
