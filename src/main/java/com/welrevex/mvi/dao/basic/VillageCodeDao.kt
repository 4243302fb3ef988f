/*
 * Room data access for the VillageCode table: one query returns all rows, unfiltered and
 * unordered.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.VillageCode

@Dao
interface VillageCodeDao : BaseDao<VillageCode> {
    @Query("SELECT * FROM VillageCode")
    fun getVillageCodeList(): List<VillageCode>
}
