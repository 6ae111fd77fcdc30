package com.dorbevo.common;

public final class BuildConfig {
}
