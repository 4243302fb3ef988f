package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import i5.a_2;
import i5.c_2;

import j5.b_2;

import net.welrevex.zhlf.model.daobean.AidSurveyCode;

/**
 * DAO for table "AidSurveyCode".
 */
public class AidSurveyCodeDao extends a_2 {

    public static final String TABLENAME = "AidSurveyCode";

    /**
     * Properties of entity AidSurveyCode.
     */
    public static class Properties {
        /**
         * Indexes 0 to 4 map to bind positions 1 to 5 and to cursor columns offset to offset plus
         * 4. Keep all three in step when a property changes.
         */
        public static final c_2 Id = new c_2(0, String.class, "id", false, "id");
        public static final c_2 Code = new c_2(1, String.class, "code", false, "code");
        public static final c_2 Name = new c_2(2, String.class, "name", false, "name");
        public static final c_2 Type = new c_2(3, String.class, "type", false, "type");
        public static final c_2 Remark = new c_2(4, String.class, "remark", false, "remark");
    }


    public AidSurveyCodeDao(l5.a_2 db, n4.c_2 config) {
        super(db, config);
    }

    @Override
    public void a(SQLiteStatement stmt, Object o) {
        AidSurveyCode entity = (AidSurveyCode) o;
        // Cleared first so that a skipped null field is bound as SQL NULL, not left holding a
        // value from an earlier row.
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
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    public void b(b_2 stmt, Object o) {
        // Mirrors a, with the same five positions and the same skipping of null fields.
        AidSurveyCode entity = (AidSurveyCode) o;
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
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.b(5, remark);
        }
    }

    @Override
    public Object j(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Object i(Cursor cursor, int offset) {
        // Reads five columns from offset onward, in constructor order. NULL columns give null
        // fields.
        AidSurveyCode entity = new AidSurveyCode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // remark
        );
        return entity;
    }
    
    @Override
    public Object k(Object entity, long rowId) {
        return null;
    }
    
}
