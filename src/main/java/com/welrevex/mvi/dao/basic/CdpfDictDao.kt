package com.welrevex.mvi.dao.basic

import androidx.room.Dao
import androidx.room.Query
import com.welrevex.mvi.dao.BaseDao
import com.welrevex.mvi.dao.bean.CdpfDict
import com.welrevex.mvi.dao.bean.Dict

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 */

@Dao
interface CdpfDictDao : BaseDao<CdpfDict> {

    /**
     * CdpfDict rows are mapped onto Dict by column name.
     */
    @Query("SELECT * FROM CdpfDict WHERE dataType = :dataType")
    fun getDictListFromDataType(dataType: String): List<Dict>

    /**
     * Returns null when no row has that type and value.
     */
    @Query("SELECT * FROM CdpfDict WHERE dataType = :dataType AND dataValue = :dataValue")
    fun getDictFromDataValue(dataType: String? = "", dataValue: String? = ""): Dict?

}
