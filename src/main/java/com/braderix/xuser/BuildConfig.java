package com.braderix.xuser;

public final class BuildConfig {
}
