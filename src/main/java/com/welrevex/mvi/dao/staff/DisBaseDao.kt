/*
 * Reads, pages, counts and deletes DisBase rows in Room, mostly filtered by a unitCode that
 * callers pass straight to LIKE or to an equality test. The raw-query pair lets callers run a
 * where clause built elsewhere. getDisList and getDisCount wrap that clause in SELECT statements
 * that alias the table as fb, so it must use that alias and fit after it, or be empty.
 */
package com.welrevex.mvi.dao.staff

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.DisBase

@Dao
interface DisBaseDao : BaseDao<DisBase> {
    /**
     * 按单位代码获取全部
     */
    @Query("SELECT * FROM DisBase WHERE unitCode = :unitCode")
    fun getDisBaseListLikeUnitCode(unitCode: String): List<DisBase>

    // 待同步项目
    @Query("SELECT * FROM DisBase WHERE unitCode LIKE :unitCode AND synchFlag IN ('1','2')")
    fun getSynchroDisBase(unitCode: String): List<DisBase>

    /**
     * 通过原始查询语句 查询
     */
    @RawQuery
    fun getDisBaseListBySql(query: SupportSQLiteQuery): List<DisBase>
    /**
     * A RawQuery returning Int needs a query that selects a single count column, as getDisCount
     * builds.
     */
    @RawQuery
    fun getDisBaseCountBySql(query: SupportSQLiteQuery): Int

    /**
     * unitCode is a LIKE pattern, so callers add any % wildcards themselves; getPageDisBases uses
     * the same filter, so this count covers its pages.
     */
    @Query("SELECT COUNT(*) FROM DisBase WHERE unitCode Like :unitCode")
    fun getCount(unitCode: String): Int

    /**
     * With limit 20 and offset 40, this returns the third page of 20 rows, newest updateTime
     * first.
     */
    @Query("SELECT * FROM DisBase WHERE unitCode Like :unitCode ORDER BY updateTime DESC LIMIT :limit OFFSET :offset")
    fun getPageDisBases(unitCode: String, limit: Int, offset: Int): List<DisBase>

    @Query("SELECT * FROM DisBase WHERE identNum = :identNum")
    fun getDisBaseByIdentNum(identNum: String): DisBase?

    @Query("DELETE FROM DisBase")
    fun deleteAllDisBase()

    @Query("DELETE FROM DisBase WHERE identNum IN (:identNums)")
    fun delDisBaseListInIdentNums(identNums: List<String>)

    /**
     * Offline page of the record list: the list screen's where clause (on alias fb) over the local
     * rows, newest first, each row keyed by the field names the server uses.
     */
    fun getDisList(whereSql: String, limit: Int, offset: Int): List<Map<String, String>> {
        // limit and offset are bound as arguments, but whereSql is pasted in as text, so any
        // values it filters on must already be written into that string.
        val rows = getDisBaseListBySql(SimpleSQLiteQuery("SELECT * FROM DisBase fb $whereSql ORDER BY fb.updateTime DESC LIMIT ? OFFSET ?", arrayOf(limit, offset)))
        val type = object : TypeToken<Map<String, String>>() {}.type
        // Each entity is turned into JSON and read back as a string map. Null fields are left out
        // by Gson's default serialization, so they are missing from the map rather than present
        // with a null value.
        return rows.map { Gson().fromJson<Map<String, String>>(Gson().toJson(it), type) }
    }

    /**
     * Uses the same fb alias and whereSql as getDisList, so the count matches the rows its pages
     * cover.
     */
    fun getDisCount(whereSql: String): Int =
        getDisBaseCountBySql(SimpleSQLiteQuery("SELECT COUNT(*) FROM DisBase fb $whereSql"))

}
