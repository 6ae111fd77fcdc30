/*
 * Implements the empty presenter interface and adds no fields or methods.
 */
package com.dorbevo.sdk.receiver.presenter;

public class DorbevoBroadcastPresenter implements IDorbevoBroadcastPresenter {
}
