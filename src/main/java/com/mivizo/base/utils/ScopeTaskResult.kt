/*
 * Carries an optional result of type T and a state string, empty by default.
 */
package com.mivizo.base.utils

class ScopeTaskResult<T> {
    var data:T? = null
    var state:String=""
}
