/*
 * Queries SerCode rows by code together with the reqIndeed value, or by caller-built SQL.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.SerCode

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface SerCodeDao : BaseDao<SerCode> {

    /**
     * Zero means no row has both the code and the reqIndeed value.
     */
    @Query("SELECT COUNT(*) FROM SerCode WHERE code = :code AND reqIndeed = :reqIndeed")
    fun getCount(code: String, reqIndeed: String): Int

    @Query("SELECT * FROM SerCode WHERE code like :code AND reqIndeed = :reqIndeed")
    fun getSerCodeListLikeCode(code: String, reqIndeed: String): List<SerCode>

    /**
     * Selected columns are mapped onto SerCode by name.
     */
    @RawQuery
    fun getSerCodeListBySQL(sql: SupportSQLiteQuery): List<SerCode>
}
