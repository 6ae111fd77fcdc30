/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package com.calverex.smart.dynamic.resource;

public abstract class DynamicResourceBase {
}
