/*
 * Empty interface that SDKDataAPI implements without any required methods.
 */
package com.dorbevo.sdk.base.contract;

public interface ISDKDataAPI {
}
