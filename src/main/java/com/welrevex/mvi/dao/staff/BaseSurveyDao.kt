/*
 * Room access to the BaseSurvey table: looks up one record by its disableID, or deletes every row.
 */
package com.welrevex.mvi.dao.staff

import androidx.room.Dao
import androidx.room.Query

import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.BaseSurvey

@Dao
interface BaseSurveyDao : BaseDao<BaseSurvey> {

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM BaseSurvey WHERE disableID = :disId")
    fun getDisBaseSurveyByDisId(disId: String): BaseSurvey?

    /**
     * 删除全部
     */
    @Query("DELETE FROM BaseSurvey")
    fun deleteAllBaseSurvey()

}
