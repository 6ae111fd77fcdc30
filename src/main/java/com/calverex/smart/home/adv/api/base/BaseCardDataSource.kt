/*
 * Supplies default implementations of the card data source queries on top of a lifecycle wrapper,
 * so a subclass overrides only the content, style or async query it needs; every default returns
 * null.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseCardDataSource: SimpleLifecycleWrapper(), ICardDataSource {

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        return null
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        return null
    }

    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? {
        return null
    }

}
