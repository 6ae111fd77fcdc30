package com.tencent.ai.tvs.core.common;

/**
 * 错误码
 */
public final class ErrCode {
}
