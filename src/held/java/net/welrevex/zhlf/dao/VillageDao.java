package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import i5.a_2;

import j5.b_2;

import n4.c_2;

import net.welrevex.zhlf.model.daobean.Village;

/**
 * Mapper for table "VillageCode".
*/
public class VillageDao extends a_2 {

    /**
     * The table name is VillageCode, not Village. SQL written against this mapper must use
     * TABLENAME rather than the entity name.
     */
    public static final String TABLENAME = "VillageCode";

    /**
     * Properties of entity Village.
    */
    public static class Properties {
        /**
         * The position in the first argument drives both the cursor column (offset + position) and
         * the bind parameter (position + 1). For example, IsCond at position 6 is read from offset
         * + 6 and bound to parameter 7.
         */
        public final static i5.c_2 Id = new i5.c_2(0, String.class, "id", false, "id");
        public final static i5.c_2 Code = new i5.c_2(1, String.class, "code", false, "code");
        public final static i5.c_2 Name = new i5.c_2(2, String.class, "name", false, "name");
        public final static i5.c_2 Type = new i5.c_2(3, String.class, "type", false, "type");
        public final static i5.c_2 Grp = new i5.c_2(4, String.class, "grp", false, "grp");
        public final static i5.c_2 DictType = new i5.c_2(5, String.class, "dictType", false, "dictType");
        public final static i5.c_2 IsCond = new i5.c_2(6, String.class, "isCond", false, "isCond");
        public final static i5.c_2 Remark = new i5.c_2(7, String.class, "remark", false, "remark");
    }


    public VillageDao(l5.a_2 config, c_2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds the eight Village fields in property order. A null field is left unbound, and because
     * the indices are fixed literals, a skipped field does not shift the others.
     */
    @Override
    public void b(b_2 stmt, Object obj) {
        Village entity = (Village) obj;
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
 
        String grp = entity.getGrp();
        if (grp != null) {
            stmt.b(5, grp);
        }
 
        String dictType = entity.getDictType();
        if (dictType != null) {
            stmt.b(6, dictType);
        }
 
        String isCond = entity.getIsCond();
        if (isCond != null) {
            stmt.b(7, isCond);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.b(8, remark);
        }
    }

    @Override
    public void a(SQLiteStatement stmt, Object obj) {
        Village entity = (Village) obj;
        // clearBindings resets every parameter to NULL, so a skipped null field is stored as NULL
        // instead of a leftover value.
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
 
        String grp = entity.getGrp();
        if (grp != null) {
            stmt.bindString(5, grp);
        }
 
        String dictType = entity.getDictType();
        if (dictType != null) {
            stmt.bindString(6, dictType);
        }
 
        String isCond = entity.getIsCond();
        if (isCond != null) {
            stmt.bindString(7, isCond);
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
        // Reads eight consecutive columns starting at offset, with the constructor arguments in
        // property order. With offset 1, id is column 1 and remark is column 8. A SQL NULL gives a
        // null String.
        Village entity = new Village( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // grp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dictType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isCond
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
