package db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welrevex.mvi.dao.basic.BasicDataBase
import com.welrevex.mvi.dao.staff.StaffDataBase

/**
 * Opens one of the app's database files (basic.db, staff.db, disabler.db) as it is: the app's
 * Room databases create and version them, so this helper neither creates tables nor touches the
 * file's version.
 */
class DbOpenHelper(private val context: Context, private val name: String) : SQLiteOpenHelper(context, name, null, 1) {

    private var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // One lock for all helpers (each DAO getter makes its own): a second thread waits until the
    // first has created and filled the file instead of opening it half made.
    override fun getWritableDatabase(): SQLiteDatabase = synchronized(DbOpenHelper::class.java) {
        db?.let { if (it.isOpen) return it }
        val file = context.getDatabasePath(name)
        // The app's Room databases create and fill basic.db and staff.db on first use; one still
        // open on a file that is gone is closed first.
        if (!file.exists()) when (name) {
            "basic.db" -> { BasicDataBase.destroyInstance(); BasicDataBase.getInstance().openHelper.writableDatabase }
            "staff.db" -> { StaffDataBase.destroyInstance(); StaffDataBase.getInstance().openHelper.writableDatabase }
        }
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).also { db = it }
    }

    override fun getReadableDatabase(): SQLiteDatabase = writableDatabase

    override fun close() {
        synchronized(DbOpenHelper::class.java) {
            db?.close()
            db = null
        }
    }
}
