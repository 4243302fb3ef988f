/*
 * Room access to SerMonthFund: fetches the row for one disId, returning null when none matches, or
 * deletes every row.
 */
package com.welrevex.mvi.dao.staff

import androidx.room.Dao
import androidx.room.Query

import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.SerMonthFund

@Dao
interface SerMonthFundDao : BaseDao<SerMonthFund> {

    @Query("SELECT * FROM SerMonthFund WHERE disId = :disId")
    fun getSerMonthFundByDisId(disId: String): SerMonthFund?

    /**
     * 删除全部
     */
    @Query("DELETE FROM SerMonthFund")
    fun deleteAllSerMonthFund()

}
