/*
 * Maps Role objects to a five-column SQLite table keyed by the text id, for the greenDAO
 * AbstractDao base class. createTable sets the column order shared by Properties, both readEntity
 * methods and bindValues, with column n read at cursor offset plus n and bound at parameter n plus
 * 1. The id comes from the caller, not from SQLite's row id.
 */
package com.lorvotor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lorvotor.pojo.Role;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class RoleDao extends AbstractDao<Role, String> {

	public static final String TABLENAME = "Role";

	public RoleDao(DaoConfig config) {
		super(config);
	}
	
	public RoleDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// roleCode, roleName and roleGroup are NOT NULL; only id and remark may hold NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"Role\" (" +
				"\"id\" TEXT PRIMARY KEY," + // 0: id
				"\"roleCode\" TEXT NOT NULL," + // 1: roleCode
				"\"roleName\" TEXT NOT NULL," + // 2: roleName
				"\"roleGroup\" TEXT NOT NULL," + // 3: roleGroup
				"\"remark\" TEXT);"); // 4: remark
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Role\"";
		db.execSQL(sql);
	}
	
	public static class Properties {
    	public final static Property Id = new Property(0, String.class, "id", true, "id");
    	public final static Property RoleCode = new Property(1, String.class, "roleCode", false, "roleCode");
    	public final static Property RoleName = new Property(2, String.class, "roleName", false, "roleName");
    	public final static Property RoleGroup = new Property(3, String.class, "roleGroup", false, "roleGroup");
    	public final static Property Remark = new Property(4, String.class, "remark", false, "remark");
	  }

	@Override
	protected Role readEntity(Cursor cursor, int offset) {
		return new Role(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
				cursor.getString(offset + 1), // roleCode
				cursor.getString(offset + 2), // roleName
				cursor.getString(offset + 3), // roleGroup
				cursor.getString(offset + 4) // remark
		);
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		// Reads the key at the first entity column of the row and returns null when it is NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	@Override
	protected void readEntity(Cursor cursor, Role entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setRoleCode(cursor.getString(offset + 1));
		entity.setRoleName(cursor.getString(offset + 2));
		entity.setRoleGroup(cursor.getString(offset + 3));
		entity.setRemark(cursor.getString(offset + 4));
	}
	
	@Override
	protected void bindValues(SQLiteStatement stmt, Role entity) {
		// Clearing first keeps an unbound id or remark as NULL instead of a value left from an
		// earlier entity on the same statement.
		stmt.clearBindings();
		 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		 
		// These three are bound without a null check, so a Role must carry non-null roleCode,
		// roleName and roleGroup; Android's bindString rejects null with IllegalArgumentException.
		stmt.bindString(2, entity.getRoleCode());
		stmt.bindString(3, entity.getRoleName());
		stmt.bindString(4, entity.getRoleGroup());
		 
		String remark = entity.getRemark();
		if (remark !=null) {
			stmt.bindString(5, remark);
		}
	}
	
	@Override
	protected String updateKeyAfterInsert(Role entity, long rowId) {
		// The key is the caller-set id, so SQLite's rowId is not used.
		return entity.getId();
	}
	
	@Override
	protected String getKey(Role entity) {
		// Unlike DisDetailDao.getKey, a null entity here throws NullPointerException.
		return entity.getId();
	}
	
	@Override 
	protected boolean isEntityUpdateable() {
		return true;
	}
}
