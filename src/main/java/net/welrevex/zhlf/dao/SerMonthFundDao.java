/*
 * Maps SerMonthFund objects to and from a 17-column table of text values, by extending greenDAO's
 * AbstractDao. Two bindValues overloads write fields into statement parameters, and readEntity
 * rebuilds an object from a cursor row. The field order is fixed by Properties and repeated by
 * hand in every method that touches columns. The key methods return null or false for every entity
 * and row, so no key comes from inserts, cursors or entities.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.SerMonthFund;

/**
 * String is the declared key type, but no method here yields a key. Data enters only through
 * bindValues and leaves only through readEntity.
 */
public class SerMonthFundDao extends AbstractDao<SerMonthFund, String> {

    /**
     * Table name for SerMonthFund rows, kept as a public static constant so it can be read without
     * an instance.
     */
    public static final String TABLENAME = "SerMonthFund";

    /**
     * Entry n of this list is bound at position n + 1 and read at offset + n, in both binding
     * methods and in readEntity. The numbered fields sit three places after their suffix: SerIndFund01 is 4
     * and SerIndFund12 is 15. So SerIndFund07 is 10, bound at 11 and read at offset + 10.
     * Reordering here without changing the other three places moves values into the wrong columns.
     */
    public static class Properties {
        /**
         * The false fourth argument leaves DisId unmarked as a primary key, as it does for every
         * entry here. This matches getKey and hasKey below.
         */
        public final static Property DisId = new Property(0, String.class, "disId", false, "disId");
        public final static Property UpdateTime = new Property(1, String.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "createTime");
        public final static Property SerIndFund = new Property(3, String.class, "serIndFund", false, "serIndFund");
        public final static Property SerIndFund01 = new Property(4, String.class, "serIndFund01", false, "serIndFund01");
        public final static Property SerIndFund02 = new Property(5, String.class, "serIndFund02", false, "serIndFund02");
        public final static Property SerIndFund03 = new Property(6, String.class, "serIndFund03", false, "serIndFund03");
        public final static Property SerIndFund04 = new Property(7, String.class, "serIndFund04", false, "serIndFund04");
        public final static Property SerIndFund05 = new Property(8, String.class, "serIndFund05", false, "serIndFund05");
        public final static Property SerIndFund06 = new Property(9, String.class, "serIndFund06", false, "serIndFund06");
        public final static Property SerIndFund07 = new Property(10, String.class, "serIndFund07", false, "serIndFund07");
        public final static Property SerIndFund08 = new Property(11, String.class, "serIndFund08", false, "serIndFund08");
        public final static Property SerIndFund09 = new Property(12, String.class, "serIndFund09", false, "serIndFund09");
        public final static Property SerIndFund10 = new Property(13, String.class, "serIndFund10", false, "serIndFund10");
        public final static Property SerIndFund11 = new Property(14, String.class, "serIndFund11", false, "serIndFund11");
        public final static Property SerIndFund12 = new Property(15, String.class, "serIndFund12", false, "serIndFund12");
        /**
         * This is the last entry, number 16, so the highest bind position is 17 and the last read
         * is at offset + 16.
         */
        public final static Property SerFund_NoDPF = new Property(16, String.class, "serFund_NoDPF", false, "serFund_NoDPF");
    }

    /**
     * Both arguments are passed to AbstractDao unchanged. The second one is named daoConfig, but
     * it is the DaoSession.
     */
    public SerMonthFundDao(DaoConfig config, DaoSession daoConfig) {
        super(config, daoConfig);
    }


    /**
     * Returns null for any rowId, so an insert never assigns a key back to the entity.
     */
    @Override
    public String updateKeyAfterInsert(SerMonthFund entity, long rowId) {
        return null;
    }

    /**
     * Returns null for any cursor and offset, so no row yields a key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Copies the 17 fields of one entity into a prepared statement, with Properties entry n at
     * 1-based position n + 1. Null fields are skipped because bindString rejects null, and they
     * end up as NULL parameters because of the clear that comes first.
     */
    @Override
	public void bindValues(SQLiteStatement stmt, SerMonthFund entity) {
		// Without this, reusing the statement would keep a value bound for an earlier entity
		// wherever the current field is null.
		stmt.clearBindings();

        String disId = entity.getDisId();
        if (disId != null) {
            stmt.bindString(1, disId);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        String serIndFund = entity.getSerIndFund();
        if (serIndFund != null) {
            stmt.bindString(4, serIndFund);
        }
        String serIndFund01 = entity.getSerIndFund01();
        if (serIndFund01 != null) {
            // serIndFund01 is entry 4, so it binds at 5. The monthly fields continue one apart, so
            // serIndFund12 binds at 16.
            stmt.bindString(5, serIndFund01);
        }
        String serIndFund02 = entity.getSerIndFund02();
        if (serIndFund02 != null) {
            stmt.bindString(6, serIndFund02);
        }
        String serIndFund03 = entity.getSerIndFund03();
        if (serIndFund03 != null) {
            stmt.bindString(7, serIndFund03);
        }
        String serIndFund04 = entity.getSerIndFund04();
        if (serIndFund04 != null) {
            stmt.bindString(8, serIndFund04);
        }
        String serIndFund05 = entity.getSerIndFund05();
        if (serIndFund05 != null) {
            stmt.bindString(9, serIndFund05);
        }
        String serIndFund06 = entity.getSerIndFund06();
        if (serIndFund06 != null) {
            stmt.bindString(10, serIndFund06);
        }
        String serIndFund07 = entity.getSerIndFund07();
        if (serIndFund07 != null) {
            stmt.bindString(11, serIndFund07);
        }
        String serIndFund08 = entity.getSerIndFund08();
        if (serIndFund08 != null) {
            stmt.bindString(12, serIndFund08);
        }
        String serIndFund09 = entity.getSerIndFund09();
        if (serIndFund09 != null) {
            stmt.bindString(13, serIndFund09);
        }
        String serIndFund10 = entity.getSerIndFund10();
        if (serIndFund10 != null) {
            stmt.bindString(14, serIndFund10);
        }
        String serIndFund11 = entity.getSerIndFund11();
        if (serIndFund11 != null) {
            stmt.bindString(15, serIndFund11);
        }
        String serIndFund12 = entity.getSerIndFund12();
        if (serIndFund12 != null) {
            stmt.bindString(16, serIndFund12);
        }
        String serFund_NoDPF = entity.getSerFund_NoDPF();
        if (serFund_NoDPF != null) {
            // A SerMonthFund with every field null binds nothing, so all 17 parameters remain
            // NULL.
            stmt.bindString(17, serFund_NoDPF);
        }
	}



	/**
	 * Creates a new SerMonthFund from 17 consecutive cursor columns beginning at offset. NULL
	 * columns become null fields through the isNull check. With offset 0, serIndFund07 is read
	 * from column 10. With offset 3 it is read from column 13.
	 */
	@Override
    public SerMonthFund readEntity(Cursor cursor, int offset) {
		// Arguments are passed by position, so their order must match both Properties and the
		// SerMonthFund constructor's parameter order.
		SerMonthFund entity = new SerMonthFund(
        		cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // disId
        		cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // updateTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)
        );

        return entity;
    }

	/**
	 * Must bind exactly as the SQLiteStatement overload does, because greenDAO calls whichever one
	 * matches the statement type it holds. A change to one and not the other makes the two write
	 * paths store different columns.
	 */
	@Override
	public void bindValues(DatabaseStatement stmt, SerMonthFund entity) {
		// Resets all parameters to NULL so that skipped null fields do not keep an earlier
		// entity's values.
		stmt.clearBindings();

        String disId = entity.getDisId();
        if (disId != null) {
            stmt.bindString(1, disId);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        String serIndFund = entity.getSerIndFund();
        if (serIndFund != null) {
            stmt.bindString(4, serIndFund);
        }
        String serIndFund01 = entity.getSerIndFund01();
        if (serIndFund01 != null) {
            stmt.bindString(5, serIndFund01);
        }
        String serIndFund02 = entity.getSerIndFund02();
        if (serIndFund02 != null) {
            stmt.bindString(6, serIndFund02);
        }
        String serIndFund03 = entity.getSerIndFund03();
        if (serIndFund03 != null) {
            stmt.bindString(7, serIndFund03);
        }
        String serIndFund04 = entity.getSerIndFund04();
        if (serIndFund04 != null) {
            stmt.bindString(8, serIndFund04);
        }
        String serIndFund05 = entity.getSerIndFund05();
        if (serIndFund05 != null) {
            stmt.bindString(9, serIndFund05);
        }
        String serIndFund06 = entity.getSerIndFund06();
        if (serIndFund06 != null) {
            stmt.bindString(10, serIndFund06);
        }
        String serIndFund07 = entity.getSerIndFund07();
        if (serIndFund07 != null) {
            stmt.bindString(11, serIndFund07);
        }
        String serIndFund08 = entity.getSerIndFund08();
        if (serIndFund08 != null) {
            stmt.bindString(12, serIndFund08);
        }
        String serIndFund09 = entity.getSerIndFund09();
        if (serIndFund09 != null) {
            stmt.bindString(13, serIndFund09);
        }
        String serIndFund10 = entity.getSerIndFund10();
        if (serIndFund10 != null) {
            stmt.bindString(14, serIndFund10);
        }
        String serIndFund11 = entity.getSerIndFund11();
        if (serIndFund11 != null) {
            stmt.bindString(15, serIndFund11);
        }
        String serIndFund12 = entity.getSerIndFund12();
        if (serIndFund12 != null) {
            stmt.bindString(16, serIndFund12);
        }
        String serFund_NoDPF = entity.getSerFund_NoDPF();
        if (serFund_NoDPF != null) {
            stmt.bindString(17, serFund_NoDPF);
        }

	}

    /**
     * Returns null for every entity, including its disId.
     */
    @Override
    public String getKey(SerMonthFund entity) {
        return null;
    }

    /**
     * Returns false for every entity, whatever its fields hold.
     */
    @Override
    public boolean hasKey(SerMonthFund entity) {
        return false;
    }

    @Override
    public void readEntity(Cursor cursor, SerMonthFund entity, int offset) {
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
