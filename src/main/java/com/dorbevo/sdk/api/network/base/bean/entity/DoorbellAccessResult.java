/*
 * Declares no fields or methods; an instance carries no values.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DoorbellAccessResult {
}
