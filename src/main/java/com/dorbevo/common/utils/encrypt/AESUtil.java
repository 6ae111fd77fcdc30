/*
 * Declares an empty class with no fields and no methods beyond the default constructor.
 */
package com.dorbevo.common.utils.encrypt;

public class AESUtil {
}
