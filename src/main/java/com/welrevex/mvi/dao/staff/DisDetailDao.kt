/*
 * Room access to DisDetail rows keyed by disId: one row for a single id, the rows for a list of
 * ids, or clearing the table.
 */
package com.welrevex.mvi.dao.staff

import androidx.room.Dao
import androidx.room.Query

import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.DisDetail

@Dao
interface DisDetailDao : BaseDao<DisDetail> {

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM DisDetail WHERE disId = :disId")
    fun getDisDetailByDisId(disId: String): DisDetail?

    @Query("SELECT * FROM DisDetail WHERE disId IN (:disIds)")
    fun getDisDetailInDisIds(disIds: List<String>): List<DisDetail>

    /**
     * 删除全部
     */
    @Query("DELETE FROM DisDetail")
    fun deleteAllDisDetail()

}
