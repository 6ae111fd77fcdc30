package com.braderix.yrxhome;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
