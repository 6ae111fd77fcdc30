package com.calverex.smart.dpcore.datasource.source

import com.calverex.smart.dpcore.datasource.AbstractShareDataSource

/** The page's pager holder ([Page2ChangeCallback]), made once and shared by the page's providers. */
class ViewPager2DataSource : AbstractShareDataSource<Page2ChangeCallback, String>() {

    override fun fetchDataSource(resultListener: ResultListener<Page2ChangeCallback, String>) {
        resultListener.onSuccess(dataSource)
    }

    override fun getDataSource(): Page2ChangeCallback = Page2ChangeCallback()
}
