/*
 * Advances pageOffset by one page, e.g. 0 to 20 for size 20, then loads.
 */
package com.welrevex.mvi.ui.activity.staff

/** 上拉加载更多列表。 */
internal class DisListLoadMore(private val activity: DisListActivity) : () -> Unit {
    override fun invoke() {
        activity.pageOffset += activity.defaultPageSize
        activity.loadData()
    }
}
