/*
 * Maps DisDetail objects to a SQLite table keyed by the text column disId, for the greenDAO
 * AbstractDao base class that drives inserts, loads and updates. createTable fixes fifteen columns
 * in an order shared by Properties, both readEntity methods and bindValues: a column at position n
 * is read from cursor offset plus n and bound at parameter n plus 1. The two timestamps are stored
 * as INTEGER milliseconds and become java.util.Date on read, while every other field is text. The
 * key is supplied by the caller and never generated from the row id.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.DisDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class DisDetailDao extends AbstractDao<DisDetail, String> {

	public static final String TABLENAME = "DisDetail";

	public DisDetailDao(DaoConfig config) {
		super(config);
	}
	
	public DisDetailDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// updateTime, createTime, serDetail and schemer are NOT NULL, so a DisDetail missing any
		// of them cannot be stored; the other text columns accept NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"DisDetail\" (" +
				"\"disId\" TEXT PRIMARY KEY," + // 0: disId
				"\"updateTime\" INTEGER NOT NULL," + // 1: updateTime
				"\"createTime\" INTEGER NOT NULL," + // 2: createTime
				"\"serDetail\" TEXT NOT NULL," + // 3: serDetail
				"\"devDetail\" TEXT ," + // 4: devDetail
				"\"schemer\" TEXT NOT NULL," + // 5: schemer
				"\"schemerPhone\" TEXT," + // 6: schemerPhone
				"\"schemerTime\" TEXT," + // 7: schemerTime
				"\"rating\" TEXT," + // 8: rating
				"\"serOtherDev\" TEXT," + // 9: serOtherDev
				"\"serDepart\" TEXT," + // 10: serDepart
				"\"serTime\" TEXT," + // 11: serTime
				"\"serResult\" TEXT," + // 12: serResult
				"\"serRemark\" TEXT," + // 13: serRemark
				"\"serUpdateTime\" TEXT);"); // 14: serUpdateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DisDetail\"";
		db.execSQL(sql);
	}
	
	public static class Properties {
    	/**
    	 * Ordinals here must match the column positions in createTable; the key flag true marks
    	 * disId as the primary key.
    	 */
    	public final static Property DisId = new Property(0, String.class, "disId", true, "disId");
    	public final static Property UpdateTime = new Property(1, Date.class, "updateTime", false, "updateTime");
    	public final static Property CreateTime = new Property(2, Date.class, "createTime", false, "createTime");
    	public final static Property SerDetail = new Property(3, String.class, "serDetail", false, "serDetail");
    	public final static Property DevDetail = new Property(4, String.class, "devDetail", false, "devDetail");
    	public final static Property schemer = new Property(5, String.class, "schemer", false, "schemer");
    	public final static Property schemerPhone = new Property(6, String.class, "schemerPhone", false, "schemerPhone");
    	public final static Property schemerTime = new Property(7, String.class, "schemerTime", false, "schemerTime");
    	public final static Property rating = new Property(8, Integer.class, "rating", false, "rating");
    	public final static Property serOtherDev = new Property(9, String.class, "serOtherDev", false, "serOtherDev");
    	public final static Property serDepart = new Property(10, String.class, "serDepart", false, "serDepart");
    	public final static Property serTime = new Property(11, String.class, "serTime", false, "serTime");
    	public final static Property serResult = new Property(12, String.class, "serResult", false, "serResult");
    	public final static Property serRemark = new Property(13, String.class, "serRemark", false, "serRemark");
    	public final static Property serUpdateTime = new Property(14, String.class, "serUpdateTime", false, "serUpdateTime");
	  }

	@Override
	protected DisDetail readEntity(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor row, so with offset 4 disId
		// comes from column 4 and serUpdateTime from column 18. A stored 0 in updateTime gives a
		// Date at the start of the epoch, while NULL gives null.
		return new DisDetail(
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // disId
			cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // updateTime
			cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
			cursor.getString(offset + 3), // serDetail
			cursor.getString(offset + 4), // devDetail
			cursor.getString(offset + 5), // schemer
			cursor.getString(offset + 6), // schemerPhone
			cursor.getString(offset + 7), // schemerTime
			cursor.getString(offset + 8), // rating
			cursor.getString(offset + 9), // serOtherDev
			cursor.getString(offset + 10), // serDepart
			cursor.getString(offset + 11), // serTime
			cursor.getString(offset + 12), // serResult
			cursor.getString(offset + 13), // serRemark
			cursor.getString(offset + 14) // serUpdateTime
		);
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		// Reads just the key column at offset, using the same position as readEntity, and returns
		// null when it is NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected void readEntity(Cursor cursor, DisDetail entity, int offset) {
		// Fills an existing instance in place instead of creating one, using the same positions
		// and null rules as the constructor-based readEntity.
		entity.setDisId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUpdateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
		entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
		entity.setSerDetail(cursor.getString(offset + 3));
		entity.setDevDetail(cursor.getString(offset + 4));
		entity.setSchemer(cursor.getString(offset + 5));
		entity.setSchemerPhone(cursor.getString(offset + 6));
		entity.setSchemerTime(cursor.getString(offset + 7));
		entity.setRating(cursor.getString(offset + 8));
		entity.setSerOtherDev(cursor.getString(offset + 9));
		entity.setSerDepart(cursor.getString(offset + 10));
		entity.setSerTime(cursor.getString(offset + 11));
		entity.setSerResult(cursor.getString(offset + 12));
		entity.setSerRemark(cursor.getString(offset + 13));
		entity.setSerUpdateTime(cursor.getString(offset + 14));
	}
	
	@Override
	protected void bindValues(SQLiteStatement stmt, DisDetail entity) {
		// Clearing first matters because a statement may be reused across entities. Any field
		// skipped below because it is null stays unbound, which SQLite treats as NULL, rather than
		// keeping the previous entity's value.
		stmt.clearBindings();
		 
		String disId = entity.getDisId();
		if (disId != null) {
			stmt.bindString(1, disId);
		}
		 
		java.util.Date updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			// Dates are stored as milliseconds since the epoch, the same long that readEntity
			// turns back into a Date.
			stmt.bindLong(2, updateTime.getTime());
		}
		 
		java.util.Date createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(3, createTime.getTime());
		}
		 
		// Parameters are numbered from 1, one above the column position, so serDetail at column 3
		// binds at 4.
		if(entity.getSerDetail() != null) {
			stmt.bindString(4, entity.getSerDetail());
		}
		
		if(entity.getDevDetail() != null) {
			stmt.bindString(5, entity.getDevDetail());
		}
		 
		if(entity.getSchemer() != null) {
			stmt.bindString(6, entity.getSchemer());
		}
		
		if(entity.getSchemerPhone() != null) {
			stmt.bindString(7, entity.getSchemerPhone());
		}
		
		if(entity.getSchemerTime() != null) {
			stmt.bindString(8, entity.getSchemerTime());
		}
		
		if(entity.getRating() != null) {
			stmt.bindString(9, entity.getRating());
		}
		
		if(entity.getSerOtherDev() != null) {
			stmt.bindString(10, entity.getSerOtherDev());
		}
		
		if(entity.getSerDepart() != null) {
			stmt.bindString(11, entity.getSerDepart());
		}
		
		if(entity.getSerTime() != null) {
			stmt.bindString(12, entity.getSerTime());
		}
		
		if(entity.getSerResult() != null) {
			stmt.bindString(13, entity.getSerResult());
		}
		
		if(entity.getSerRemark() != null) {
			stmt.bindString(14, entity.getSerRemark());
		}
		
		if(entity.getSerUpdateTime() != null) {
			stmt.bindString(15, entity.getSerUpdateTime());
		}
	}
	
	@Override
	protected String updateKeyAfterInsert(DisDetail entity, long rowId) {
		// The row id SQLite assigns is ignored because the key is the caller's disId, so an entity
		// inserted without one keeps a null key.
		return entity.getDisId();
	}
	
	@Override
	protected String getKey(DisDetail entity) {
		// Returns null for a null entity rather than failing.
		if(entity != null) {
			return entity.getDisId();
		} else {
			return null;
		}
	}
	
	@Override 
	protected boolean isEntityUpdateable() {
		// Returning true lets the base class apply updateKeyAfterInsert to an entity once it is
		// inserted.
		return true;
	}
}
