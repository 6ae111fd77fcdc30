/*
 * Declares no fields or methods, so it has no behaviour to call.
 */
package com.tencent.ai.tvs.base.util;

public class NetworkUtils {

}
