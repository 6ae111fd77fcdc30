package com.calverex.smart.widget

/** Gives the title of each page of a pager (a tab strip reads them). */
interface IPageTitleHolder {
    fun getPageTitle(position: Int): String
}
