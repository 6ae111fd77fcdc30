/*
 * Standalone tag whose logTag is tagExpr with #{id} expanded, computed once.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

class Tag(tagExpr: String) : ParsableTag() {
    override val logTag: String = parse(this, tagExpr)
}
