/*
 * Stores the user module's settings and login history in one MMKV store, with plain getters and
 * setters for the flags, gap time and version code. The history is a string set in which each
 * entry is one HistoryAccount as JSON. loadHistoryAccounts decodes it and saveHistoryAccountList
 * encodes it back. The find, save and remove helpers each run one load, change and save cycle over
 * the whole set. compatHistoryAccount rewrites entries in the older account-password text form
 * into JSON.
 */
package com.braderix.xuser.ui.helper

import com.mivizo.base.MMKVOwner
import com.mivizo.base.mmkvBool
import com.mivizo.base.mmkvInt
import com.mivizo.base.mmkvString
import com.mivizo.base.mmkvStringSet
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.tencent.mmkv.MMKV
import com.braderix.xuser.bean.HistoryAccount

/**
 * 用户模块的本地配置（MMKV）及历史登录记录
 */
object XUserConfigureManager : MMKVOwner {
    private val tag = XUserConfigureManager::class.java.simpleName
    /**
     * Every delegated property below reads and writes through this store, so the values persist
     * under the "yrxuser" ID.
     */
    override val kv: MMKV = MMKV.mmkvWithID("yrxuser")

    /**
     * 更新配置的间隔时间
     */
    private var gapTime by mmkvInt()

    /**
     * 是否能够进行更新配置的间隔时间
     */
    private var gapTimeValid by mmkvBool(false)

    /**
     * App 是否已启动过
     */
    private var appIsStarted by mmkvBool(false)

    /**
     * 版本code
     */
    private var appVersionCode by mmkvString("")

    /**
     * 历史登录记录
     */
    private var historyAccountList by mmkvStringSet()

    /**
     * 将旧格式（账号-密码）的历史记录转换为 JSON 格式
     */
    fun compatHistoryAccount() {
        // The first pass only detects whether any legacy entry exists, so a history that is
        // already all JSON is never rewritten.
        var isNeedUpdated = false
        getHistoryAccountList2()?.let { accountList ->
            if (accountList.isNotEmpty()) {
                for (itemList in accountList) {
                    // An entry counts as legacy when it contains a dash and is not wrapped in
                    // braces, so a JSON entry with a dash inside a field is not treated as legacy.
                    if (itemList.contains("-") && (!itemList.startsWith("{") || !itemList.endsWith("}"))) {
                        isNeedUpdated = true
                        break
                    }
                }
            }
        }
        if (isNeedUpdated) {
            val historyAccountList2 = LinkedHashSet<HistoryAccount>()
            getHistoryAccountList2()?.let { accountList ->
                if (accountList.isNotEmpty()) {
                    for (itemList in accountList) {
                        // JSON decoding is tried first, and an entry is parsed in the old form
                        // only when decoding yields null.
                        val historyAccount = JsonConvertUtil.convertData(itemList,HistoryAccount::class.java)
                        try {
                            if (historyAccount == null) {
                                if (itemList.contains("-") && (!itemList.startsWith("{") || !itemList.endsWith("}"))) {
                                    // Splitting at the first dash only keeps later dashes in the
                                    // password: "alice-pa-ss" becomes account "alice" and password
                                    // "pa-ss".
                                    val splitList = itemList.split("-", limit = 2)
                                    if (splitList.size == 2) {
                                        val oldAccount = splitList.getOrNull(0) ?: ""
                                        val oldPassword = splitList.getOrNull(1) ?: ""
                                        YRLog.e(tag,"--->> compatHistoryAccount historyAccount oldAccount $oldAccount")
                                        historyAccountList2.add(HistoryAccount(account = oldAccount, password = oldPassword))
                                    } else {
                                        continue
                                    }
                                } else {
                                    // Entries that neither decode nor match the legacy form are
                                    // skipped, so they are lost when the set is overwritten below.
                                    continue
                                }
                            } else {
                                YRLog.e(tag,"--->> compatHistoryAccount historyAccount account ${historyAccount.account}")
                                historyAccountList2.add(historyAccount)
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            saveHistoryAccountList(historyAccountList2)
        }
    }

    fun removeHistoryAccount(account:String): Boolean {
        // An empty account returns false without touching storage.
        if (account.isEmpty()) return false
        val historyAccountList = loadHistoryAccounts()
        val mutableHistoryAccountSetList = historyAccountList?.toMutableSet()
        val historyAccount = mutableHistoryAccountSetList?.firstOrNull { it.account == account }
        if (historyAccount != null) {
            mutableHistoryAccountSetList?.remove(historyAccount)
        }
        // Storage is rewritten even when nothing matched, and a missing history is saved as an
        // empty set.
        saveHistoryAccountList(mutableHistoryAccountSetList ?: emptySet())
        // Returns true for any non-empty account, whether or not an entry was removed.
        return true
    }


    /**
     * 获取app是否设置启动过
     */
    fun getAppIsStarted2(): Boolean {
        return appIsStarted
    }

    /**
     * 获取gapTime的时间
     */
    fun getGapTime2(): Int {
        return  gapTime
    }

    /**
     * 获取是否能够更新时间间隔
     */
    fun getGapTimeValid2(): Boolean {
        return gapTimeValid
    }


    /**
     * Returns null for an empty account, for a missing history, or when no decoded entry has this
     * account.
     */
    fun findHistoryAccount(account: String): HistoryAccount? {
        if (account.isEmpty()) return null
        val historyAccountList = loadHistoryAccounts()
        // 查找指定的account
        return historyAccountList?.find { it.account == account }
    }

    fun getHistoryAccountList2(): Set<String>? {
        return historyAccountList
    }

    fun loadHistoryAccounts(): Set<HistoryAccount>? {
        val historyAccountSetList = getHistoryAccountList2() ?: return null
        // 将本地字符串反序列化为HistoryAccount集合
        val historyAccountList = historyAccountSetList.map {
            // A string that fails to decode becomes a default HistoryAccount, which the filter
            // keeps only if its account is non-empty.
            JsonConvertUtil.convertData(it,HistoryAccount::class.java)?:HistoryAccount()
        }
            .filter {
                it.account.isNotEmpty()
            }.toSet()
        return historyAccountList
    }


    /**
     * 设置app已经启动
     */
    fun setAppIsStarted2(isRefresh: Boolean) {
        this.appIsStarted = isRefresh
    }

    fun setAppVersionCode2(isRefresh: String) {
        this.appVersionCode = isRefresh
    }

    /**
     * 设置更新的间隔时间
     */
    fun setGapTime2(gapTime: Int) {
        this.gapTime = gapTime
    }

    /**
     * 设置是否能够更新 时间间隔
     */
    fun setGapTimeValid2(isValid: Boolean) {
        this.gapTimeValid = isValid
    }


    /**
     * 设置历史记录
     */
    fun setHistoryAccountList2(historyAccountList: Set<String>?) {
        this.historyAccountList = historyAccountList
    }


    fun saveHistoryAccount(account: String, password: String) {
        if (account.isEmpty()) return
        val historyAccountList = loadHistoryAccounts()
        val mutableHistoryAccountSetList = historyAccountList?.toMutableSet() ?: mutableSetOf()
        // Matching is by account only, so an existing account gets its password replaced rather
        // than a second entry.
        var historyAccount = mutableHistoryAccountSetList.find { it.account == account }
        if (historyAccount == null) {
            // 查找不到指定的account，生成新的对象并赋值
            historyAccount = HistoryAccount(account, password)
        } else {
            //如果存在，只修改密码
            historyAccount.password = password
        }
        mutableHistoryAccountSetList.add(historyAccount)
        saveHistoryAccountList(mutableHistoryAccountSetList)
    }

    /**
     * 保存修改好的账号和密码
     */
    fun saveHistoryAccountList(accountList: Set<HistoryAccount>) {
        // An empty set is stored directly, without going through JSON conversion.
        if (accountList.isEmpty()) {
            setHistoryAccountList2(emptySet())
            return
        }
        // 将更新后的列表重新序列化为字符串并存储
        val updatedItemStr = accountList.map { account ->
            JsonConvertUtil.convertToJson(account) ?: ""
        }.filter {
            // Accounts whose JSON conversion gives null or an empty string are dropped, and
            // identical JSON strings collapse into one stored entry.
            it.isNotEmpty()
        }.toSet()
        setHistoryAccountList2(updatedItemStr)
    }
}
