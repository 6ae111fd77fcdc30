package com.braderix.xplayer;

public final class BuildConfig {
}
