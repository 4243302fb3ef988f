/*
 * Reads DisCode rows limited to the disBase group.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.DisCode

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface DisCodeDao : BaseDao<DisCode> {

    @Query("SELECT * FROM DisCode WHERE grp = 'disBase' ORDER BY isCond ASC")
    fun getDisCodeList(): List<DisCode>

    /**
     * Room expands the list into one placeholder per code; an empty list matches no rows.
     */
    @Query("SELECT * FROM DisCode WHERE grp = 'disBase' and code IN(:codes)")
    fun getDisCodeListInCodes(codes: List<String>): List<DisCode>

}
