/*
 * Stores one home id per account in a named MMKV store, as a set of "account-homeId" strings.
 * Reads parse each string into a HomeMode. Every change loads the whole set, edits it and writes
 * all of it back through updateHomeAccountList.
 */
package com.braderix.yrxtuya.hepler

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.tencent.mmkv.MMKV
import com.braderix.yrxtuya.bean.HomeMode

object YRDataMMKVHelper : MMKVOwner {

    override val kv: MMKV = MMKV.mmkvWithID("YRXTuya")

    // 以 "账号-homeId" 的形式保存
    private var homeAccountList: Set<String>? by MMKVNullableProperty(kv, MMKV::decodeStringSet, MMKV::encode)

    private fun listHomeAccount(): Set<HomeMode>? {
        return homeAccountList?.map {
            // Splitting at the last hyphen keeps hyphens inside the account, so "a-b-42" gives
            // account "a-b" and id 42; the part after it must be numeric for toLong.
            val account = it.substringBeforeLast("-")
            val phoho = it.substringAfterLast("-", "")
            HomeMode(account, phoho.toLong())
        }?.filter {
            it.account.isNotEmpty()
        }?.toSet()
    }

    fun deleteHistoryAccount(account: String): Boolean{
        if (account.isEmpty()) return false
        val list = listHomeAccount()?.toMutableSet()
        val model = list?.firstOrNull { it.account == account }
        model?.let { list?.remove(model) }
        // Writes back even when no entry matched, so any non-empty account returns true.
        updateHomeAccountList(list ?: emptySet())
        return true
    }

    // 根据账号获取家庭信息
    fun getHomeAccount(account: String): HomeMode? {
        if (account.isEmpty()) {
            return null
        }
        val list = listHomeAccount()
        return list?.find { it.account == account }
    }

    fun updateHomeAccount(account: String, homeId: Long) {
        // With nothing stored yet, this starts from an empty set.
        val list = listHomeAccount().orEmpty().toMutableSet()
        var model = list.find { it.account == account }
        if (model == null) {
            model = HomeMode(account, homeId)
        } else {
            model.homeId = homeId
        }
        list.add(model)
        updateHomeAccountList(list)
    }

    fun updateHomeAccountList(accountList: Set<HomeMode>) {
        if (accountList.isEmpty()) {
            // An empty input stores an empty set, not null.
            homeAccountList = emptySet()
            return
        }
        homeAccountList = accountList.map {
            "${it.account}-${it.homeId}"
        }.toSet()
    }
}
