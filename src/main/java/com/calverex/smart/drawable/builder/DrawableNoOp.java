/*
 * Holds only a static method that does nothing, and being abstract the class cannot be
 * instantiated.
 */
package com.calverex.smart.drawable.builder;

public abstract class DrawableNoOp {

    public static void doNothing() {
        // NoOp
    }
}
