/*
 * Room database file basic.db holding the code and dictionary tables, reached through one lazily
 * built process-wide instance whose DAOs are its abstract properties. getInstance builds it on
 * first use with the application context, allows queries on the main thread and registers a
 * callback made from basic.sql. destroyInstance closes it, so the next getInstance builds a new
 * one.
 */
package com.welrevex.mvi.dao.basic

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.welrevex.mvi.App
import com.welrevex.mvi.dao.AssetRowsCallback
import com.welrevex.mvi.dao.bean.AidCode
import com.welrevex.mvi.dao.bean.AidSurveyCode
import com.welrevex.mvi.dao.bean.CdpfCode
import com.welrevex.mvi.dao.bean.CdpfDict
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.dao.bean.SerCode
import com.welrevex.mvi.dao.bean.SitCode
import com.welrevex.mvi.dao.bean.Unit
import com.welrevex.mvi.dao.bean.UnitTest
import com.welrevex.mvi.dao.bean.VillageCode

/**
 * 数据库的命名规范：{库名表名}+Dao,语义化
 */


@Database(entities = [AidCode::class, AidSurveyCode::class, CdpfCode::class,
    CdpfDict::class, Dict::class, DisCode::class, SerCode::class, SitCode::class, Unit::class, UnitTest::class, VillageCode::class], version = 1)
internal abstract class BasicDataBase : RoomDatabase() {

    abstract val aidCodeDao: AidCodeDao

    abstract val aidSurveyCodeDao: AidSurveyCodeDao

    abstract val cdpfCodeDao: CdpfCodeDao

    abstract val cdpfDictDao: CdpfDictDao

    abstract val dictDao: DictDao

    abstract val disCodeDao: DisCodeDao

    abstract val serCodeDao: SerCodeDao

    abstract val sitCodeDao: SitCodeDao

    abstract val unitDao: UnitDao

    abstract val unitTestDao: UnitTestDao

    abstract val villageCodeDao: VillageCodeDao

    companion object {
        /**
         * Volatile so a thread outside the lock sees an instance published by another thread.
         */
        @Volatile
        private var instance: BasicDataBase? = null

        fun getInstance(): BasicDataBase {
            instance?.let { return it }
            synchronized(BasicDataBase::class) {
                // Checked again inside the lock, so two threads that both missed the first check
                // build only one database.
                instance?.let { return it }
                val db = Room.databaseBuilder(App.getContext(), BasicDataBase::class.java, "basic.db")
                        .allowMainThreadQueries()
                        .addCallback(AssetRowsCallback(App.getContext(), "basic.sql"))
                        .build()
                instance = db
                return db
            }
        }

        fun destroyInstance() {
            synchronized(BasicDataBase::class) {
                instance?.close()
                instance = null
            }
        }
    }

}
