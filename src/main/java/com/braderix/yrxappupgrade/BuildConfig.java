package com.braderix.yrxappupgrade;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
