package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import i5.a_2;

import j5.b_2;

import n4.c_2;

import net.welrevex.zhlf.model.daobean.SitCode;

/**
 * Mapper for table "SitCode".
*/
public class SitCodeDao extends a_2 {

    /**
     * Table this mapper reads and writes. All eight columns are text and share their property
     * names.
     */
    public static final String TABLENAME = "SitCode";

    /**
     * Properties of entity SitCode.
    */
    public static class Properties {
        /**
         * The position in the first argument sets both the cursor column (offset + position) and
         * the bind parameter (position + 1). For example, Remark at position 7 is read from offset
         * + 7 and bound to parameter 8.
         */
        public final static i5.c_2 Id = new i5.c_2(0, String.class, "id", false, "id");
        public final static i5.c_2 Code = new i5.c_2(1, String.class, "code", false, "code");
        public final static i5.c_2 Name = new i5.c_2(2, String.class, "name", false, "name");
        public final static i5.c_2 Type = new i5.c_2(3, String.class, "type", false, "type");
        public final static i5.c_2 ValCondition = new i5.c_2(4, String.class, "valCondition", false, "valCondition");
        public final static i5.c_2 UnitScope = new i5.c_2(5, String.class, "unitScope", false, "unitScope");
        public final static i5.c_2 ValType = new i5.c_2(6, String.class, "valType", false, "valType");
        public final static i5.c_2 Remark = new i5.c_2(7, String.class, "remark", false, "remark");
    }


    public SitCodeDao(l5.a_2 config, c_2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds the eight SitCode fields in property order. A null field is left unbound, and the
     * fixed indices keep the later fields in place.
     */
    @Override
    public void b(b_2 stmt, Object obj) {
        SitCode entity = (SitCode) obj;
        stmt.c();
 
        String id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.b(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.b(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.b(4, type);
        }
 
        String valCondition = entity.getValCondition();
        if (valCondition != null) {
            stmt.b(5, valCondition);
        }
 
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.b(6, unitScope);
        }
 
        String valType = entity.getValType();
        if (valType != null) {
            stmt.b(7, valType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.b(8, remark);
        }
    }

    @Override
    public void a(SQLiteStatement stmt, Object obj) {
        SitCode entity = (SitCode) obj;
        // clearBindings resets all parameters to NULL, so any field skipped below is written as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String valCondition = entity.getValCondition();
        if (valCondition != null) {
            stmt.bindString(5, valCondition);
        }
 
        String unitScope = entity.getUnitScope();
        if (unitScope != null) {
            stmt.bindString(6, unitScope);
        }
 
        String valType = entity.getValType();
        if (valType != null) {
            stmt.bindString(7, valType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public Object j(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Object i(Cursor cursor, int offset) {
        // Reads eight consecutive columns starting at offset, in property order. With offset 0, id
        // is column 0 and remark is column 7. SQL NULL maps to a null String.
        SitCode entity = new SitCode( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // valCondition
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unitScope
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // valType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Object k(Object entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
}
