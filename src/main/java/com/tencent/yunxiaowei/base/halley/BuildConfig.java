package com.tencent.yunxiaowei.base.halley;

public final class BuildConfig {
}
