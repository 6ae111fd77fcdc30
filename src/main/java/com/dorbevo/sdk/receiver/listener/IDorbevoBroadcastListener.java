/*
 * Empty interface that declares no methods and adds no behavior.
 */
package com.dorbevo.sdk.receiver.listener;

public interface IDorbevoBroadcastListener {
}
