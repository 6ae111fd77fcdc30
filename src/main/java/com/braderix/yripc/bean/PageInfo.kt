/*
 * Paging counters: total item count, current page and total page count.
 */
package com.braderix.yripc.bean

class PageInfo {
    var total: Int = 0
    var current_page: Int = 0
    var total_page: Int = 0
}
