/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.calverex.smart.health.utils;

public abstract class UtilsBase {
}
