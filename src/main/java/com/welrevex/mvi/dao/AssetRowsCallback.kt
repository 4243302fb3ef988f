package com.welrevex.mvi.dao

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Fills a database that Room has just created (first start) with the rows of an asset SQL file:
 * statements end in ";" at a line end, lines starting with "--" are comments.
 */
class AssetRowsCallback(private val context: Context, private val asset: String) : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        val text = context.assets.open(asset).bufferedReader().use { it.readText() }
        text.lines().filterNot { it.startsWith("--") }.joinToString("\n")
            .split(Regex(";\\s*(\\n|$)"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .forEach { db.execSQL(it) }
    }
}
