/*
 * Declares an abstract type with no fields or methods.
 */
package com.mivizo.quickui.editbox;

public abstract class EditBoxHelper {
}
