/*
 * Final class with no members; being final, it cannot be subclassed.
 */
package com.tencent.ai.tvs.core.common;

public final class UrlConstants {
}
