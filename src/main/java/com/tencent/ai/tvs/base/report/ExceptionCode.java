/*
 * Declares an empty final class with no fields, methods or constructor.
 */
package com.tencent.ai.tvs.base.report;

public final class ExceptionCode {
}
