/*
 * Masks part of a string, or counts how often a substring occurs.
 */
package com.mivizo.base.utils

/**
 * 打码保护
 */
fun String.encryptPartString(): String {
    if(this.length > 2){
        // For length 11, mid 5 and head 3 turn abcdefghijk into abc*****ijk; strings of length 2
        // or less come back unchanged.
        val mid = this.length/2
        val head = (this.length - mid)/2
        val front = this.substring(0,head)
        val behind = this.substring(head+mid)
        return front + "*".repeat(mid) + behind
    }
    return this
}


fun String.findFlagCount(flag: String): Int{
    return countRecursive(this,flag)
}


private fun countRecursive(input: String, target: String): Int{
    val index = input.indexOf(target)
    // Resumes after each match, so matches never overlap: aaaa holds aa twice.
    return if(index == -1) 0 else 1+ countRecursive(input.substring(index + target.length),target)
}
