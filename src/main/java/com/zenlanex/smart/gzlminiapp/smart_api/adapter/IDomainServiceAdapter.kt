/*
 * Checks and reports a mini app's domain access, returning an Int, and classifies nullable type
 * codes.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IDomainServiceAdapter {

    fun isBlackType(type: Int?): Boolean

    fun isGrayType(type: Int?): Boolean

     fun checkDomainAndReport(
        miniAppId: String?,
        miniAppVersion: String?,
        domain: String?,
        accessType: Int?
    ): Int
}
