/*
 * Maps SerCode objects to a 28-column SQLite table with an integer id, on top of the
 * BusinessCodeDao base it extends with SerCode as its type. createTable fixes the column order,
 * and Properties gives each column an ordinal equal to its position. readEntity reads those
 * positions from a cursor offset into the SerCode constructor. Its queryBuilder override narrows
 * every query it starts, so only one row per code value comes back: the one with the smallest id.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.pojo.SerCode;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

public class SerCodeDao extends BusinessCodeDao<SerCode> {
	public static final String TABLENAME = "SerCode";

	public SerCodeDao(DaoConfig config) {
		super(config);
	}
	
	public SerCodeDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// ifNotExists adds IF NOT EXISTS, which makes repeated creation a no-op rather than an
		// error.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only code, name and type are NOT NULL; id is declared INTEGER PRIMARY KEY, which in
		// SQLite makes it an alias of the row id.
		db.execSQL("CREATE TABLE " + constraint + "\"SerCode\" (" +
				"\"id\" INTEGER PRIMARY KEY," + // 0: id
				"\"code\" TEXT NOT NULL," + // 1: code
				"\"name\" TEXT NOT NULL," + // 2: name
				"\"type\" TEXT NOT NULL," + // 3: type
				"\"valCondition\" TEXT," + // 4: valCondition
				"\"unitScope\" TEXT," + // 5: unitScope
				"\"valType\" TEXT," + // 6: valType
				"\"remark\" TEXT," + // 7: remark
				"\"baseFlag\" TEXT," + // 8: baseFlag
				"\"orgFlag\" TEXT," + // 9: orgFlag
				"\"pccFlag\" TEXT," + // 10: pccFlag
				"\"applyFlag\" TEXT," + // 11: applyFlag
				"\"fundFlag\" TEXT," + // 12: fundFlag
				"\"projectFlag\" TEXT," + // 13: projectFlag
				"\"bodyFlag\" TEXT," + // 14: bodyFlag
				"\"principal\" TEXT," + // 15: principal
				"\"nameTip\" TEXT," + // 16: nameTip
				"\"reqTip\" TEXT," + // 17: reqTip
				"\"serTip\" TEXT," + // 18: serTip
				"\"overSeerTip\" TEXT," + // 19: overSeerTip
				"\"analyseTip\" TEXT," + // 20: analyseTip
				"\"photoFlag\" TEXT," + // 21: photoFlag
				"\"photoMaxNum\" TEXT," + // 22: photoMaxNum
				"\"provinceFlag\" TEXT," + // 23: provinceFlag
				"\"cityFlag\" TEXT," + // 24: cityFlag
				"\"countyFlag\" TEXT," + // 25: countyFlag
				"\"assessFlag\" TEXT," + // 26: assessFlag
				"\"logicalCondition\" TEXT);"); // 27: logicalCondition
	}

	/**
	 * basic.db is the program's: its SerCode table holds a code once for needs and once for services (reqIndeed);
	 * this generation reads one row per code, the first.
	 */
	@Override
	public QueryBuilder<SerCode> queryBuilder() {
		// The correlated subquery keeps a row only when its id is the lowest among rows with the
		// same code. It refers to the outer table as T, the alias greenDAO's query builder gives
		// the main table. Example: rows (id 5, code A), (id 9, code A) and (id 7, code B) yield
		// ids 5 and 7. Further where calls on the returned builder are combined with this
		// condition, so no query started here can reach the second row of a code.
		return super.queryBuilder().where(new WhereCondition.StringCondition(
				"T.\"id\" = (SELECT MIN(\"id\") FROM \"SerCode\" WHERE \"code\" = T.\"code\")"));
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a missing table makes execSQL throw SQLException.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SerCode\"";
		db.execSQL(sql);
	}
	
	public static class Properties {
    	/**
    	 * Ordinals must match the column positions in createTable, since readEntity reads by those
    	 * positions.
    	 */
    	public final static Property Id = new Property(0, Long.class, "id", true, "id");
    	public final static Property Code = new Property(1, String.class, "code", false, "code");
    	public final static Property Name = new Property(2, String.class, "name", false, "name");
    	public final static Property Type = new Property(3, String.class, "type", false, "type");

    	/**
    	 * FundCondition is the property name for the valCondition column at position 4.
    	 */
    	public final static Property FundCondition = new Property(4, String.class, "valCondition", false, "valCondition");
    	public final static Property UnitScope = new Property(5, String.class, "unitScope", false, "unitScope");
    	public final static Property ValType = new Property(6, String.class, "valType", false, "valType");
    	
    	public final static Property Remark = new Property(7, Integer.class, "remark", false, "remark");
    	public final static Property baseFlag = new Property(8, String.class, "baseFlag", false, "baseFlag");
    	public final static Property orgFlag = new Property(9, String.class, "orgFlag", false, "orgFlag");
    	public final static Property pccFlag = new Property(10, String.class, "pccFlag", false, "pccFlag");
    	public final static Property applyFlag = new Property(11, String.class, "applyFlag", false, "applyFlag");
    	public final static Property fundFlag = new Property(12, String.class, "fundFlag", false, "fundFlag");
    	public final static Property projectFlag = new Property(13, String.class, "projectFlag", false, "projectFlag");
    	public final static Property bodyFlag = new Property(14, String.class, "bodyFlag", false, "bodyFlag");
    	public final static Property principal = new Property(15, String.class, "principal", false, "principal");

    	public final static Property nameTip = new Property(16, String.class, "nameTip", false, "nameTip");
    	public final static Property reqTip = new Property(17, String.class, "reqTip", false, "reqTip");
    	public final static Property serTip = new Property(18, String.class, "serTip", false, "serTip");
    	public final static Property overSeerTip = new Property(19, String.class, "overSeerTip", false, "overSeerTip");
    	public final static Property analyseTip = new Property(20, String.class, "analyseTip", false, "analyseTip");
    	public final static Property photoFlag = new Property(21, String.class, "photoFlag", false, "photoFlag");
    	/**
    	 * photoMaxNum is held as text, both in the column and in this property.
    	 */
    	public final static Property photoMaxNum = new Property(22, String.class, "photoMaxNum", false, "photoMaxNum");

    	public final static Property provinceFlag = new Property(23, String.class, "provinceFlag", false, "provinceFlag");
    	public final static Property cityFlag = new Property(24, String.class, "cityFlag", false, "cityFlag");
    	public final static Property countyFlag = new Property(25, String.class, "countyFlag", false, "countyFlag");
    	public final static Property assessFlag = new Property(26, String.class, "assessFlag", false, "assessFlag");
    	public final static Property logicalCondition = new Property(27, String.class, "logicalCondition", false, "logicalCondition");

	  }
	@Override
	protected SerCode readEntity(Cursor cursor, int offset) {
		// Arguments follow the column order exactly, so offset plus 4 carries valCondition into
		// the constructor's fundCondition slot and offset plus 27 carries logicalCondition; with
		// offset 0 these are columns 4 and 27. id is null only for a NULL column. Every other
		// value goes through getString unchanged, so the flag and tip columns reach SerCode as
		// text or null.
		return new SerCode(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getString(offset + 1), // code
				cursor.getString(offset + 2), // name
				cursor.getString(offset + 3), // type
				cursor.getString(offset + 4), // fundCondition
				cursor.getString(offset + 5), // unitScope
				cursor.getString(offset + 6), // valType
				cursor.getString(offset + 7), // remark
				cursor.getString(offset + 8), // baseFlag
				cursor.getString(offset + 9), // orgFlag
				cursor.getString(offset + 10), // pccFlag
				cursor.getString(offset + 11), // applyFlag
				cursor.getString(offset + 12), // fundFlag
				cursor.getString(offset + 13), // projectFlag
				cursor.getString(offset + 14), // bodyFlag
				cursor.getString(offset + 15), // principal
				cursor.getString(offset + 16), // nameTip
				cursor.getString(offset + 17), // reqTip
				cursor.getString(offset + 18), // serTip
				cursor.getString(offset + 19), // overSeerTip
				cursor.getString(offset + 20), // analyseTip
				cursor.getString(offset + 21), // photoFlag
				cursor.getString(offset + 22), // photoMaxNum
				cursor.getString(offset + 23), // provinceFlag
				cursor.getString(offset + 24), // cityFlag
				cursor.getString(offset + 25), // countyFlag
				cursor.getString(offset + 26), // assessFlag
				cursor.getString(offset + 27) // logicalCondition
		);
	}

}
