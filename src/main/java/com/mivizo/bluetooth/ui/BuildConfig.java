package com.mivizo.bluetooth.ui;

public final class BuildConfig {
}
