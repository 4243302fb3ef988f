/*
 * Writes DisDetail objects into a sixteen-column table through greenDAO and rebuilds them from
 * cursor rows. Every column, including the times, the phone number and the rating, is stored and
 * read as text exactly as the entity holds it, with no parsing or formatting. Properties ordinals
 * 0 to 15 set both the statement index (ordinal plus one) and the cursor column (offset plus
 * ordinal). The DisDetail constructor's sixteen arguments must follow that same order, and any
 * added field must be inserted consistently in all five places. No Property is a primary key, so
 * the key hooks return null or false and insert row ids are dropped.
 */
package net.welrevex.zhlf.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import net.welrevex.zhlf.model.daobean.DisDetail;

/**
 * Mapper for table "DisDetail" of staff.db.
 */
public class DisDetailDao extends AbstractDao<DisDetail, String> {

    public static final String TABLENAME = "DisDetail";

    /**
     * Query descriptors for the sixteen columns. The fourth argument, false, means none is a key,
     * not even disId. The last argument is the SQL column name the queries use.
     */
    public static class Properties {
        public final static Property DisId = new Property(0, String.class, "disId", false, "disId");
        public final static Property UpdateTime = new Property(1, String.class, "updateTime", false, "updateTime");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "createTime");
        public final static Property SerDetail = new Property(3, String.class, "serDetail", false, "serDetail");
        public final static Property DevDetail = new Property(4, String.class, "devDetail", false, "devDetail");
        public final static Property Schemer = new Property(5, String.class, "schemer", false, "schemer");
        public final static Property SchemerPhone = new Property(6, String.class, "schemerPhone", false, "schemerPhone");
        public final static Property SchemerTime = new Property(7, String.class, "schemerTime", false, "schemerTime");
        public final static Property Rating = new Property(8, String.class, "rating", false, "rating");
        public final static Property SerOtherDev = new Property(9, String.class, "serOtherDev", false, "serOtherDev");
        public final static Property SerDepart = new Property(10, String.class, "serDepart", false, "serDepart");
        public final static Property SerTime = new Property(11, String.class, "serTime", false, "serTime");
        public final static Property SerResult = new Property(12, String.class, "serResult", false, "serResult");
        public final static Property SerRemark = new Property(13, String.class, "serRemark", false, "serRemark");
        public final static Property SerUpdateTime = new Property(14, String.class, "serUpdateTime", false, "serUpdateTime");
        /**
         * The last ordinal, 15, is why the bind indexes below end at 16 and the cursor reads end
         * at offset+15.
         */
        public final static Property SerFundSource = new Property(15, String.class, "serFundSource", false, "serFundSource");
    }

    public DisDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds the sixteen fields for an insert via greenDAO's wrapper statement. The indexes must
     * match the SQLiteStatement overload below, one for one.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, DisDetail entity) {
        // Statements are cached and reused. Clearing ensures that each field skipped below for
        // being null is written as SQL NULL rather than as the previous record's value.
        stmt.clearBindings();
        // disId has ordinal 0 and so takes index 1. It is bound like any other optional field, so
        // a null disId is written as NULL.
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
        String serDetail = entity.getSerDetail();
        if (serDetail != null) {
            stmt.bindString(4, serDetail);
        }
        String devDetail = entity.getDevDetail();
        if (devDetail != null) {
            stmt.bindString(5, devDetail);
        }
        String schemer = entity.getSchemer();
        if (schemer != null) {
            stmt.bindString(6, schemer);
        }
        String schemerPhone = entity.getSchemerPhone();
        if (schemerPhone != null) {
            stmt.bindString(7, schemerPhone);
        }
        // schemerTime is bound as the raw string the entity holds; no date conversion happens
        // here.
        String schemerTime = entity.getSchemerTime();
        if (schemerTime != null) {
            stmt.bindString(8, schemerTime);
        }
        // rating is text too, so numeric values are stored in whatever string form the caller
        // supplied.
        String rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(9, rating);
        }
        String serOtherDev = entity.getSerOtherDev();
        if (serOtherDev != null) {
            stmt.bindString(10, serOtherDev);
        }
        String serDepart = entity.getSerDepart();
        if (serDepart != null) {
            stmt.bindString(11, serDepart);
        }
        String serTime = entity.getSerTime();
        if (serTime != null) {
            stmt.bindString(12, serTime);
        }
        String serResult = entity.getSerResult();
        if (serResult != null) {
            stmt.bindString(13, serResult);
        }
        String serRemark = entity.getSerRemark();
        if (serRemark != null) {
            stmt.bindString(14, serRemark);
        }
        // serUpdateTime has ordinal 14, so it lands at index 15, and readEntity takes it from
        // offset+14.
        String serUpdateTime = entity.getSerUpdateTime();
        if (serUpdateTime != null) {
            stmt.bindString(15, serUpdateTime);
        }
        // serFundSource is the final column, at index 16.
        String serFundSource = entity.getSerFundSource();
        if (serFundSource != null) {
            stmt.bindString(16, serFundSource);
        }
    }

    /**
     * Same sixteen bindings on an Android SQLiteStatement. For example, a record with only disId
     * and serResult set binds indexes 1 and 13, and the other fourteen stay NULL.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DisDetail entity) {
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
        String serDetail = entity.getSerDetail();
        if (serDetail != null) {
            stmt.bindString(4, serDetail);
        }
        String devDetail = entity.getDevDetail();
        if (devDetail != null) {
            stmt.bindString(5, devDetail);
        }
        String schemer = entity.getSchemer();
        if (schemer != null) {
            stmt.bindString(6, schemer);
        }
        String schemerPhone = entity.getSchemerPhone();
        if (schemerPhone != null) {
            stmt.bindString(7, schemerPhone);
        }
        String schemerTime = entity.getSchemerTime();
        if (schemerTime != null) {
            stmt.bindString(8, schemerTime);
        }
        String rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(9, rating);
        }
        String serOtherDev = entity.getSerOtherDev();
        if (serOtherDev != null) {
            stmt.bindString(10, serOtherDev);
        }
        String serDepart = entity.getSerDepart();
        if (serDepart != null) {
            stmt.bindString(11, serDepart);
        }
        String serTime = entity.getSerTime();
        if (serTime != null) {
            stmt.bindString(12, serTime);
        }
        String serResult = entity.getSerResult();
        if (serResult != null) {
            stmt.bindString(13, serResult);
        }
        String serRemark = entity.getSerRemark();
        if (serRemark != null) {
            stmt.bindString(14, serRemark);
        }
        String serUpdateTime = entity.getSerUpdateTime();
        if (serUpdateTime != null) {
            stmt.bindString(15, serUpdateTime);
        }
        // Index 16 must remain the highest here; adding a column means extending both overloads
        // past it.
        String serFundSource = entity.getSerFundSource();
        if (serFundSource != null) {
            stmt.bindString(16, serFundSource);
        }
    }

    /**
     * Always null, so rows read back carry no key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a new DisDetail from columns offset through offset+15, in the same order as
     * Properties. With offset 0, serResult comes from column 12. If eight joined columns precede
     * it, serResult comes from column 20.
     */
    @Override
    public DisDetail readEntity(Cursor cursor, int offset) {
        // Argument order here is the constructor's parameter order. Swapping two same-typed String
        // arguments would still compile but would read fields into the wrong properties.
        return new DisDetail(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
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
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Refills an existing DisDetail from the same sixteen columns. Each setter runs
     * unconditionally, so a NULL column replaces an old value with null.
     */
    @Override
    public void readEntity(Cursor cursor, DisDetail entity, int offset) {
        entity.setDisId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSerDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchemer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchemerPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchemerTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRating(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSerOtherDev(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSerDepart(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSerTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSerResult(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSerRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSerUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Reads the final column, at offset+15.
        entity.setSerFundSource(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * The SQLite rowId of the insert is dropped, so disId stays as the caller set it.
     */
    @Override
    protected String updateKeyAfterInsert(DisDetail entity, long rowId) {
        return null;
    }

    /**
     * Returns null for every entity; disId is not used as a key.
     */
    @Override
    public String getKey(DisDetail entity) {
        return null;
    }

    /**
     * False for every entity, since none is given a key.
     */
    @Override
    public boolean hasKey(DisDetail entity) {
        return false;
    }

    /**
     * Returns true, declaring DisDetail instances updatable in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
