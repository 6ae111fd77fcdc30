package com.braderix.xconfignet;

public final class BuildConfig {
}
