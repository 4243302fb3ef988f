/*
 * Room queries over the AidCode table, run as suspend functions.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.AidCode

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface AidCodeDao : BaseDao<AidCode> {
    /**
     * The caller supplies any wildcards, for example "01%" for codes starting with 01.
     */
    @Query("SELECT * FROM AidCode WHERE code like :code")
    suspend fun getAidCodeListLikeCode(code: String): List<AidCode>

    /**
     * The text argument is cast to an integer, so the default "2" returns codes exactly two
     * characters long.
     */
    @Query("SELECT * FROM AidCode WHERE length(code)==CAST(:codeLength AS INTEGER)")
    suspend fun getAidCodeListByCodeLength(codeLength: String = "2"): List<AidCode>
}
