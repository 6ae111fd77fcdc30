package com.braderix.xmessage;

public final class BuildConfig {
}
