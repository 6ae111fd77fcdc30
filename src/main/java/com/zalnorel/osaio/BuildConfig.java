package com.zalnorel.osaio;

public final class BuildConfig {
}
