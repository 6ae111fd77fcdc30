/*
 * Callbacks for relation shifts and removals, with all arguments nullable.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface OnRelationChangeListener {
    fun onRelationShift(gid: Long?, name: String?)
    fun onCurrentRelationRemoved(gid: Long?, name: String?, byCurrentUser: Boolean?)
}
