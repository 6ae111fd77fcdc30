package com.tencent.yunxiaowei.base.beacon;

public final class BuildConfig {
}
