/*
 * DAO for the CdpfCode table, adding a query that returns every row unfiltered.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.CdpfCode

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface CdpfCodeDao : BaseDao<CdpfCode> {

    @Query("SELECT * FROM CdpfCode")
    fun getCdpfCodeList(): List<CdpfCode>

}
