package com.mivizo.bluetooth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
