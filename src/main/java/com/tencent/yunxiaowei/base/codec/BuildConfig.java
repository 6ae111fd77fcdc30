package com.tencent.yunxiaowei.base.codec;

public final class BuildConfig {
}
