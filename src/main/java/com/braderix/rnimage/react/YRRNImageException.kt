/*
 * Declares an exception that carries only a message string.
 */
package com.braderix.rnimage.react

class YRRNImageException(message: String) : Exception(message)
