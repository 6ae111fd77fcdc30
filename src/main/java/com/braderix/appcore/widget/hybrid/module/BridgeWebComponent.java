/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.braderix.appcore.widget.hybrid.module;

public class BridgeWebComponent {

}
