/*
 * Declares an empty utility class with no fields or methods.
 */
package com.braderix.appcore.utils;

public class CompatUtil {
}
