/*
 * Declares the Room database file staff.db, which holds the four staff tables, and exposes them
 * through one shared instance and its DAOs. getInstance builds the database lazily under a class
 * lock. destroyInstance closes it under the same lock and clears the reference, so the next
 * getInstance call opens a fresh one.
 */
package com.welrevex.mvi.dao.staff

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.welrevex.mvi.App
import com.welrevex.mvi.dao.bean.BaseSurvey
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.dao.bean.DisDetail
import com.welrevex.mvi.dao.bean.SerMonthFund

import java.io.IOException

@Database(entities = [(DisBase::class), (DisDetail::class), (SerMonthFund::class), (BaseSurvey::class)],
        version = 1)
abstract class StaffDataBase : RoomDatabase() {
    abstract val disBaseDao: DisBaseDao
    abstract val disDetailDao: DisDetailDao
    abstract val serMonthFundDao: SerMonthFundDao
    abstract val baseSurveyDao: BaseSurveyDao

    companion object {
        /**
         * Volatile lets the unlocked fast path in getInstance see a database published by another
         * thread.
         */
        @Volatile
        private var instance: StaffDataBase? = null
        fun getInstance(): StaffDataBase {
            instance?.let { return it }
            // The second null check stops a thread that waited on the lock from building a
            // second database; destroyInstance takes the same lock, so the return sees a database.
            synchronized(StaffDataBase::class) {
                if (instance == null) {
                    // Main-thread queries are allowed, so the DAOs' blocking methods may run on
                    // the UI thread; on a schema downgrade, tables are dropped and recreated
                    // instead of migrated.
                    instance = Room.databaseBuilder(App.context, StaffDataBase::class.java, "staff.db")
                            .fallbackToDestructiveMigrationOnDowngrade()
                            .allowMainThreadQueries()
                            .build()
                }
                return instance!!
            }
        }
        @Throws(IOException::class)
        fun destroyInstance() {
            synchronized(StaffDataBase::class) {
                instance?.close()
                instance = null
            }
        }
    }
}
