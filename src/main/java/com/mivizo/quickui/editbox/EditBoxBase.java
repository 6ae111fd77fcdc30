/*
 * Declares an empty abstract base type with no members.
 */
package com.mivizo.quickui.editbox;

public abstract class EditBoxBase {
}
