/*
 * Gives app code static access to shared greenDAO masters and sessions, each created on first
 * request and then kept for the life of the process. A master comes from its dev helper, which
 * opens or creates the database file, and a session comes from its master's newSession, so the
 * first DAO request opens the database. The DAO getters pick the basic or staff session by entity,
 * and later calls reuse the cached objects whatever context is passed.
 */
package com.lorvotor.factory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvotor.dao.BaseLastYearDao;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.CdpfDictDao;
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.dao.UserDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.DisDaoMaster;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;

public class DaoFactory {

    /**
     * Public masters that the getters fill lazily; disDaoMaster has no matching cached session
     * here.
     */
    public static BasicDaoMaster basicDaoMaster;
    public static StaffDaoMaster staffDaoMaster;
    public static DisDaoMaster disDaoMaster;
    private static BasicDaoSession basicDaoSession;
    private static StaffDaoSession staffDaoSession;

    /**
     * The context matters only on the first call; afterwards the cached master is returned
     * regardless of it.
     */
    public static BasicDaoMaster getBasicDaoMaster(Context context) {
        if (basicDaoMaster == null) {
            BasicDaoMaster.DevOpenHelper helper = new BasicDaoMaster.DevOpenHelper(context, null);
            // SQLiteOpenHelper's readable database is normally the same writable connection,
            // falling back to read-only only when the file cannot be opened for writing.
            SQLiteDatabase db = helper.getReadableDatabase();
            basicDaoMaster = new BasicDaoMaster(db);
        }
        return basicDaoMaster;
    }

    public static BasicDaoSession getBasicDaoSession(Context context) {
        if (basicDaoSession == null) {
            // Every caller shares this one session and its entity caches.
            basicDaoSession = getBasicDaoMaster(context).newSession();
        }
        return basicDaoSession;
    }

    public static StaffDaoMaster getStaffDaoMaster(Context context) {
        if (staffDaoMaster == null) {
            StaffDaoMaster.DevOpenHelper helper = new StaffDaoMaster.DevOpenHelper(context, null);
            SQLiteDatabase db = helper.getReadableDatabase();
            staffDaoMaster = new StaffDaoMaster(db);
        }
        return staffDaoMaster;
    }

    public static StaffDaoSession getStaffDaoSession(Context context) {
        if (staffDaoSession == null) {
            staffDaoSession = getStaffDaoMaster(context).newSession();
        }
        return staffDaoSession;
    }



    public static DisDaoMaster getDisDaoMaster(Context context) {
        if (disDaoMaster == null) {
            DisDaoMaster.DevOpenHelper helper = new DisDaoMaster.DevOpenHelper(context, null);
            // Unlike the other two masters, this one uses getWritableDatabase, which fails rather
            // than falling back to read-only.
            SQLiteDatabase db = helper.getWritableDatabase();
            disDaoMaster = new DisDaoMaster(db);
        }
        return disDaoMaster;
    }
    /**
     * Users live in the staff database; the first call here also opens that database and session.
     */
    public static UserDao getUserDao(Context context) {
        return getStaffDaoSession(context).getUserDao();
    }

    /**
     * Unit, dictionary and code DAOs come from the basic database's shared session.
     */
    public static UnitDao getUnitDao(Context context) {
        return getBasicDaoSession(context).getUnitDao();
    }

    public static DictDao getDictDao(Context context) {
        return getBasicDaoSession(context).getDictDao();
    }
    public static BeanCodeDao getDisCodeDao(Context context) {
        return getBasicDaoSession(context).getDisCodeDao();
    }
    public static CodePhotoDao getCodePhotoDao(Context context) {
        return getBasicDaoSession(context).getCodePhotoDao();
    }
    public static SitCodeDao getSitCodeDao(Context context) {
        return getBasicDaoSession(context).getSitCodeDao();
    }
    public static SerCodeDao getSerCodeDao(Context context) {
        return getBasicDaoSession(context).getSerCodeDao();
    }


    /**
     * Survey and service records share the staff session, so its clear() resets the caches of all
     * of them together.
     */
    public static DisBaseDao getDisBaseDao(Context context) {
        return getStaffDaoSession(context).getDisBaseDao();
    }

    public static BaseLastYearDao getBaseLastYearDao(Context context) {
        return getStaffDaoSession(context).getBaseLastYearDao();
    }
    public static BaseSurveyDao getBaseSurveyDao(Context context) {
        return getStaffDaoSession(context).getBaseSurveyDao();
    }

    public static DisDetailDao getDisDetailDao(Context context) {
        return getStaffDaoSession(context).getDisDetailDao();
    }

    public static SerMonthFundDao getMonthFundDao(Context context) {
        return getStaffDaoSession(context).getMonthFundDao();
    }

    public static SerMonthNumDao getMonthNumDao(Context context) {
        return getStaffDaoSession(context).getMonthNumDao();
    }
    /**
     * Like the other basic-database getters, this reuses the cached basic session.
     */
    public static CdpfDictDao getCdpfDictDao(Context context) {
        return getBasicDaoSession(context).getCdpfDictDao();
    }

}
