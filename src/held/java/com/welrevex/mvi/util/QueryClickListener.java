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
 * Only static accessors; the class is abstract, so it is never instantiated directly.
 */
public abstract class QueryClickListener {

    /**
     * Calls Companion.getInstance on every access; nothing is cached in this class.
     */
    @NotNull
    public static final StaffDataBase getStaffDataBase() {
        return StaffDataBase.Companion.getInstance();
    }

    @NotNull
    public static final BasicDataBase getBasicDataBase() {
        return BasicDataBase.Companion.getInstance();
    }

    /**
     * Staff DAOs come from StaffDataBase, and code and dictionary DAOs from BasicDataBase.
     */
    @NotNull
    public static final BaseSurveyDao getBaseSurveyDao2() {
        // Each DAO accessor fetches the database again before returning the DAO.
        return QueryClickListener.getStaffDataBase().getBaseSurveyDao();
    }

    @NotNull
    public static final DisBaseDao getDisBaseDao2() {
        return QueryClickListener.getStaffDataBase().getDisBaseDao();
    }

    @NotNull
    public static final DisCodeDao getDisCodeDao2() {
        return QueryClickListener.getBasicDataBase().getDisCodeDao();
    }

    @NotNull
    public static final DisDetailDao getDisDetailDao2() {
        return QueryClickListener.getStaffDataBase().getDisDetailDao();
    }

    @NotNull
    public static final SerCodeDao getSerCodeDao2() {
        return QueryClickListener.getBasicDataBase().getSerCodeDao();
    }

    @NotNull
    public static final UnitTestDao getUnitTestDao2() {
        return QueryClickListener.getBasicDataBase().getUnitTestDao();
    }

    @NotNull
    public static final UnitDao getUnitDao2() {
        return QueryClickListener.getBasicDataBase().getUnitDao();
    }

    @NotNull
    public static final AidCodeDao getAidCodeDao2() {
        return QueryClickListener.getBasicDataBase().getAidCodeDao();
    }

    @NotNull
    public static final AidSurveyCodeDao getAidSurveyCodeDao2() {
        return QueryClickListener.getBasicDataBase().getAidSurveyCodeDao();
    }

    @NotNull
    public static final CdpfCodeDao getCdpfCodeDao2() {
        return QueryClickListener.getBasicDataBase().getCdpfCodeDao();
    }

    @NotNull
    public static final CdpfDictDao getCdpfDictDao2() {
        return QueryClickListener.getBasicDataBase().getCdpfDictDao();
    }

    @NotNull
    public static final VillageCodeDao getVillageCodeDao2() {
        return QueryClickListener.getBasicDataBase().getVillageCodeDao();
    }

    @NotNull
    public static final DictDao getDictDao2() {
        return QueryClickListener.getBasicDataBase().getDictDao();
    }

    @NotNull
    public static final SerMonthFundDao getSerMonthFundDao2() {
        return QueryClickListener.getStaffDataBase().getSerMonthFundDao();
    }

    @NotNull
    public static final SitCodeDao getSitCodeDao2() {
        return QueryClickListener.getBasicDataBase().getSitCodeDao();
    }
}
