/*
 * Declares an empty class with no fields or methods.
 */
package com.braderix.appcore.utils;

public class DateConvertUtil {
}
