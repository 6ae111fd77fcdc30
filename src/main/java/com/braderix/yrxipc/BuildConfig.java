package com.braderix.yrxipc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
