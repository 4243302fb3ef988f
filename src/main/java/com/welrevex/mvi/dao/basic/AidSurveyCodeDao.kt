/*
 * DAO for AidSurveyCode whose only own query is raw SQL built by the caller; result columns are
 * mapped onto AidSurveyCode by name.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.AidSurveyCode

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface AidSurveyCodeDao : BaseDao<AidSurveyCode> {
    @RawQuery
    fun getAidSurveyCodeListLikeSQL(sql: SupportSQLiteQuery): List<AidSurveyCode>
}
