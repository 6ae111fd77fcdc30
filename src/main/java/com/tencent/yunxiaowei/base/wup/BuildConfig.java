package com.tencent.yunxiaowei.base.wup;

public final class BuildConfig {
}
