/*
 * Empty package-private base type that SDKConfigOptions extends.
 */
package com.dorbevo.sdk.base;

abstract class AbstractSDKConfigOptions {
}
