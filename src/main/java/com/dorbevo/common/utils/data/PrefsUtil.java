/*
 * Declares an empty class with no fields and no methods beyond the default constructor.
 */
package com.dorbevo.common.utils.data;

public class PrefsUtil {
}
