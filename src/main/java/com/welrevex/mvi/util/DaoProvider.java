/*
 * Gives static access to the app's two Room databases and to each DAO they expose. Every DAO
 * getter fetches its database through getStaffDataBase or getBasicDataBase, which ask the database
 * companion for its instance on each call. BaseSurveyDao, DisBaseDao, DisDetailDao and
 * SerMonthFundDao come from the staff database. The code and dictionary DAOs come from the basic
 * one. prepareDataBase lets startup code force either database open before any DAO is used.
 */
package com.welrevex.mvi.util;

import com.welrevex.mvi.dao.basic.AidCodeDao;
import com.welrevex.mvi.dao.basic.AidSurveyCodeDao;
import com.welrevex.mvi.dao.basic.BasicDataBase;
import com.welrevex.mvi.dao.basic.CdpfCodeDao;
import com.welrevex.mvi.dao.basic.CdpfDictDao;
import com.welrevex.mvi.dao.basic.DictDao;
import com.welrevex.mvi.dao.basic.DisCodeDao;
import com.welrevex.mvi.dao.basic.SerCodeDao;
import com.welrevex.mvi.dao.basic.SitCodeDao;
import com.welrevex.mvi.dao.basic.UnitDao;
import com.welrevex.mvi.dao.basic.UnitTestDao;
import com.welrevex.mvi.dao.basic.VillageCodeDao;
import com.welrevex.mvi.dao.staff.BaseSurveyDao;
import com.welrevex.mvi.dao.staff.DisBaseDao;
import com.welrevex.mvi.dao.staff.DisDetailDao;
import com.welrevex.mvi.dao.staff.SerMonthFundDao;
import com.welrevex.mvi.dao.staff.StaffDataBase;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only static members, and being abstract it cannot be instantiated itself.
 */
public abstract class DaoProvider {

    @NotNull
    public static final StaffDataBase getStaffDataBase() {
        // Nothing is cached here, so each call goes back to the companion's getInstance.
        return StaffDataBase.Companion.getInstance();
    }

    @NotNull
    public static final BasicDataBase getBasicDataBase() {
        return BasicDataBase.Companion.getInstance();
    }

    @NotNull
    public static final BaseSurveyDao getBaseSurveyDao2() {
        // Staff-database DAO, looked up through the database on every call rather than stored.
        return DaoProvider.getStaffDataBase().getBaseSurveyDao();
    }

    @NotNull
    public static final DisBaseDao getDisBaseDao2() {
        return DaoProvider.getStaffDataBase().getDisBaseDao();
    }

    @NotNull
    public static final DisCodeDao getDisCodeDao2() {
        // Basic-database DAO, obtained the same way, so it always comes from whatever
        // getBasicDataBase returns at call time.
        return DaoProvider.getBasicDataBase().getDisCodeDao();
    }

    @NotNull
    public static final DisDetailDao getDisDetailDao2() {
        return DaoProvider.getStaffDataBase().getDisDetailDao();
    }

    @NotNull
    public static final SerCodeDao getSerCodeDao2() {
        return DaoProvider.getBasicDataBase().getSerCodeDao();
    }

    @NotNull
    public static final UnitTestDao getUnitTestDao2() {
        return DaoProvider.getBasicDataBase().getUnitTestDao();
    }

    @NotNull
    public static final UnitDao getUnitDao2() {
        return DaoProvider.getBasicDataBase().getUnitDao();
    }

    @NotNull
    public static final AidCodeDao getAidCodeDao2() {
        return DaoProvider.getBasicDataBase().getAidCodeDao();
    }

    @NotNull
    public static final AidSurveyCodeDao getAidSurveyCodeDao2() {
        return DaoProvider.getBasicDataBase().getAidSurveyCodeDao();
    }

    @NotNull
    public static final CdpfCodeDao getCdpfCodeDao2() {
        return DaoProvider.getBasicDataBase().getCdpfCodeDao();
    }

    @NotNull
    public static final CdpfDictDao getCdpfDictDao2() {
        return DaoProvider.getBasicDataBase().getCdpfDictDao();
    }

    @NotNull
    public static final VillageCodeDao getVillageCodeDao2() {
        return DaoProvider.getBasicDataBase().getVillageCodeDao();
    }

    @NotNull
    public static final DictDao getDictDao2() {
        return DaoProvider.getBasicDataBase().getDictDao();
    }

    @NotNull
    public static final SerMonthFundDao getSerMonthFundDao2() {
        return DaoProvider.getStaffDataBase().getSerMonthFundDao();
    }

    @NotNull
    public static final SitCodeDao getSitCodeDao2() {
        return DaoProvider.getBasicDataBase().getSitCodeDao();
    }

    /**
     * Opens the Room database kept in the file name (basic.db, staff.db), so that it is created,
     * and basic.db filled from assets/basic.sql, on the first start. disabler.db has no Room
     * database and is left alone.
     */
    public static final void prepareDataBase(@NotNull String name) {
        // The literal is on the left of equals, so an unexpected null name falls through without
        // throwing. Matching is exact and case-sensitive, and any other name does nothing.
        if ("basic.db".equals(name)) {
            // The returned SQLite handle is discarded. The call is made only so the open helper
            // creates or opens the file now.
            DaoProvider.getBasicDataBase().getOpenHelper().getWritableDatabase();
        } else if ("staff.db".equals(name)) {
            DaoProvider.getStaffDataBase().getOpenHelper().getWritableDatabase();
        }
    }
}
