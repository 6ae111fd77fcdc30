/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.calverex.smart.device.list.block;

public abstract class BaseBlock {
}
