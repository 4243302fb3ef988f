/*
 * Looks up SitCode rows by exact code, code pattern or code length.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.SitCode

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface SitCodeDao : BaseDao<SitCode> {

    /**
     * Matches the character length of code; for example, 4 returns only four-character codes.
     */
    @Query("SELECT * FROM SitCode WHERE length(code)= :unitLength")
    fun getSitCodeListByCodeLength(unitLength: Int): List<SitCode>

    @Query("SELECT * FROM SitCode WHERE code like :code")
    fun getSitCodeListLikeCode(code: String): List<SitCode>

    @Query("SELECT * FROM SitCode WHERE code = :code")
    fun getSitCodeByCode(code: String): SitCode

    /**
     * Returns 0 when no row has this code.
     */
    @Query("SELECT COUNT(*) FROM SitCode WHERE code = :code")
    fun getCount(code: String): Int
}
