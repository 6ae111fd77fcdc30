package com.dorbevo.smart.p2p;

public final class BuildConfig {
}
