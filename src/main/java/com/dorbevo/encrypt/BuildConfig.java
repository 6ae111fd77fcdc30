package com.dorbevo.encrypt;

public final class BuildConfig {
}
