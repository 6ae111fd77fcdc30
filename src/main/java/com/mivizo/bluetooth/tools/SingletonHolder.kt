/*
 * Declares an open, empty generic class over two type parameters, T and A.
 */
package com.mivizo.bluetooth.tools

open class SingletonHolder<T, A>
