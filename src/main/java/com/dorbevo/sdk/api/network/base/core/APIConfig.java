/*
 * Declares an empty class with no fields or methods.
 */
package com.dorbevo.sdk.api.network.base.core;

public class APIConfig {
}
