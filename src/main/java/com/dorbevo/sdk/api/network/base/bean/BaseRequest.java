/*
 * Empty base type with a public no-argument constructor and no fields or behaviour.
 */
package com.dorbevo.sdk.api.network.base.bean;

public class BaseRequest {

    public BaseRequest() {
    }

}
