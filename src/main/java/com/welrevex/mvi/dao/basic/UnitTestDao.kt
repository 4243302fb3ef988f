/*
 * Same queries as the Unit lookups but read from the UnitTest table, with each row returned as a
 * Unit; the inherited insert, update and delete methods are typed for Unit.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.Unit

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface UnitTestDao : BaseDao<Unit> {

    @Query("SELECT * FROM UnitTest WHERE unitCode like :unitCode AND length(unitCode)== :unitLength")
    fun getUnitByUnitCodeAndLength(unitCode: String, unitLength: Int): List<Unit>

    @Query("SELECT * FROM UnitTest WHERE unitCode like :unitCode")
    fun getUnitListByUnitCode(unitCode: String): List<Unit>

    /**
     * Exact match on unitCode, unlike the LIKE pattern queries above.
     */
    @Query("SELECT * FROM UnitTest WHERE unitCode = :unitCode")
    fun getUnitByUnitCode(unitCode: String): Unit

    @Query("SELECT * FROM UnitTest WHERE unitCode IN(:units)")
    fun getUnitListInUnits(units: List<String>): List<Unit>

}
