/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.braderix.xmessage.push;

public abstract class PushCallbackBase {
}
