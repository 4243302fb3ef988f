/*
 * Shared Room insert, update and delete methods that each entity DAO inherits for its own entity
 * type.
 */
package com.welrevex.mvi.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Dao(Data Access Object)：数据访问对象，用于描述 操作数据库 的方法
 *
 * 公用的处理插入和删除操作
 */
@Dao
@JvmSuppressWildcards
interface BaseDao<T> {

    /**
     * REPLACE removes a row with the same key before inserting; the returned Long is the new row
     * ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(t: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(t: List<T>)

    //参数决定了要删除实体类所对应表中的哪些数据
    @Delete
    fun delete(t: T)
    @Update
    fun update(t: T)

    @Delete
    fun deleteList(t: List<T>)

    @Delete
    fun deleteSome(vararg t: T)

}
