/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.braderix.yrrngeolocationservice.react;

public abstract class LocationBase {
}
