package com.dorbevo.sdk;

public final class BuildConfig {
}
