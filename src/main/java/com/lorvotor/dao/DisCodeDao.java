/*
 * Defines the SQLite table for DisCode rows and turns cursor rows back into DisCode objects, on
 * top of the BeanCodeDao base it extends with DisCode as its type. createTable and dropTable issue
 * the DDL. Properties names each column with an ordinal equal to its position in the CREATE TABLE
 * list. readEntity reads those same positions relative to a cursor offset, so all three must
 * change together.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.pojo.DisCode;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DisCodeDao extends BeanCodeDao<DisCode> {

	public static final String TABLENAME = "DisCode";
	public DisCodeDao(DaoConfig config) {
		super(config);
	}
	
	public DisCodeDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
		// a database that already has the table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"DisCode\" (" +
				"\"id\" INTEGER PRIMARY KEY," + // 0: id
				"\"code\" TEXT NOT NULL," + // 1: code
				"\"name\" TEXT NOT NULL," + // 2: name
				"\"type\" TEXT NOT NULL," + // 3: type
				"\"grp\" TEXT NOT NULL," + // 4: grp
				"\"dictType\" TEXT," + // 5: dictType
				"\"isCond\" INTEGER NOT NULL," + // 6: isCond
				"\"remark\" TEXT);"); // 7: remark
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DisCode\"";
		db.execSQL(sql);
	}
	
	public static class Properties {
    	public final static Property Id = new Property(0, Long.class, "id", true, "id");
    	public final static Property Code = new Property(1, String.class, "code", false, "code");
    	public final static Property Name = new Property(2, String.class, "name", false, "name");
    	public final static Property Type = new Property(3, String.class, "type", false, "type");
    	public final static Property Grp = new Property(4, String.class, "grp", false, "grp");
    	public final static Property DictType = new Property(5, String.class, "dictType", false, "dictType");
    	public final static Property IsCond = new Property(6, Integer.class, "isCond", false, "isCond");
    	public final static Property Remark = new Property(7, Integer.class, "remark", false, "remark");
	  }

	@Override
	protected DisCode readEntity(Cursor cursor, int offset) {
		// Columns are read at offset plus their ordinal, so with offset 0 code is column 1. isCond
		// becomes true only for the stored integer 1, so 0, 2 or -1 all give false. id is null
		// only when its column is NULL.
		return new DisCode(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // code
				cursor.getString(offset + 2), // name
				cursor.getString(offset + 3), // type
				cursor.getString(offset + 4), // grp
				cursor.getString(offset + 5), // dictType
				cursor.getInt(offset + 6)==1?new Boolean(true):new Boolean(false), // isCond
				cursor.getString(offset + 7) // remark
		);
	}   	

}
