/*
 * Child tag whose logTag is "parentTag>parsedExpr", computed once at construction.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

class NestedTag(tagExpr: String, parent: Loggable) : ParsableTag() {
    override val logTag: String = combine(this, tagExpr, parent)
}
