/*
 * Empty interface declaring no network type values or methods.
 */
package com.dorbevo.sdk.base;

public interface SDKNetworkType {
}
