/*
 * Finds Unit rows by unitCode: exact match, pattern, pattern plus length, or a list of codes.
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
interface UnitDao : BaseDao<Unit> {

    /**
     * Both conditions must hold: "32%" with length 4 returns four-character codes starting with
     * 32.
     */
    @Query("SELECT * FROM Unit WHERE unitCode like :unitCode AND length(unitCode)== :unitLength")
    fun getUnitByUnitCodeAndLength(unitCode: String, unitLength: Int): List<Unit>

    @Query("SELECT * FROM Unit WHERE unitCode like :unitCode")
    fun getUnitListByUnitCode(unitCode: String): List<Unit>

    @Query("SELECT * FROM Unit WHERE unitCode = :unitCode")
    fun getUnitByUnitCode(unitCode: String): Unit

    /**
     * An empty list matches no rows.
     */
    @Query("SELECT * FROM Unit WHERE unitCode IN(:units)")
    fun getUnitListInUnits(units: List<String>): List<Unit>

}
