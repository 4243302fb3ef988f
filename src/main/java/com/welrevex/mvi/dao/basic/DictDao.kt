/*
 * Lookups in the Dict table by data type combined with a name, a value or a list of values.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.Dict

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface DictDao : BaseDao<Dict> {

    @Query("SELECT * FROM Dict WHERE dataType = :dataType")
    fun getDictListFromDataType(dataType: String): List<Dict>

    /**
     * A null argument never matches, since SQL treats a comparison with NULL as unknown.
     */
    @Query("SELECT * FROM Dict WHERE dataType = :dataType AND dataName = :dataName")
    fun getDictFromDataName(dataType: String? = "", dataName: String? = ""): Dict?

    /**
     * Returns null when no row has that type and value.
     */
    @Query("SELECT * FROM Dict WHERE dataType = :dataType AND dataValue = :dataValue")
    fun getDictFromDataValue(dataType: String? = "", dataValue: String? = ""): Dict?

    @Query("SELECT * FROM Dict WHERE dataType = :dataType AND dataValue IN (:dataValues)")
    fun getDictListFromInDataType(dataType: String? = "", dataValues: List<Int>): List<Dict>

    /**
     * Rows of the type whose dataValue is absent from the list; for example, listOf(1, 2) returns
     * every row of that type except values 1 and 2.
     */
    @Query("SELECT * FROM Dict WHERE dataType = :dataType AND dataValue NOT IN (:dataValues)")
    fun getDictListFromNotInDataType(dataType: String? = "", dataValues: List<Int>): List<Dict>

}
