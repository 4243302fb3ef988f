/*
 * Checks under Robolectric that DaoProvider opens two named local databases and that their DAOs
 * answer from them. Unit and dictionary lookups read rows the basic database already holds on
 * first start. The staff database takes a newly inserted record and returns it both by identity
 * number and by a prefix of unit codes. After each test both database singletons are destroyed.
 */
package com.welrevex.mvi.dao;

import static org.junit.Assert.assertEquals;

import com.welrevex.mvi.dao.basic.BasicDataBase;
import com.welrevex.mvi.dao.bean.Dict;
import com.welrevex.mvi.dao.bean.DisBase;
import com.welrevex.mvi.dao.staff.StaffDataBase;
import com.welrevex.mvi.util.DaoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** basic.db opens with its code tables filled on the first start; staff.db keeps offline records. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataBasesTest {
    @After
    public void closeDataBases() throws Exception {
        // Both singletons are dropped after every test, so the next test reopens the files rather
        // than reusing a held instance.
        BasicDataBase.Companion.destroyInstance();
        StaffDataBase.Companion.destroyInstance();
    }

    @Test
    public void codeTablesAreReadFromBasicDbAndARecordIsKeptInStaffDb() {
        DaoProvider.prepareDataBase("basic.db");
        DaoProvider.prepareDataBase("staff.db");
        assertEquals("示例一村", DaoProvider.getUnitDao2().getUnitByUnitCode("00001.51000.51010.51012.00101.00001").getUnitName());
        List<Dict> cadres = DaoProvider.getDictDao2().getDictListFromDataType("150");
        assertEquals("专职委员", cadres.get(0).getDataName());
        assertEquals(2, cadres.size());
        // The list holds 1, so one row of data type "150" falls outside that exclusion list out of
        // the two read above.
        assertEquals(1, DaoProvider.getDictDao2().getDictListFromNotInDataType("150", Arrays.asList(1)).size());

        DisBase record = new DisBase("D09", "510122199505050011");
        record.setName("孙九");
        // The sync flag is set before insert because getSynchroDisBase below is expected to select
        // this record.
        record.setSynchFlag("2");
        record.setUnitCode("00001.51000.51010.51012.00101.00002");
        DaoProvider.getDisBaseDao2().insert(record);
        assertEquals("孙九", DaoProvider.getDisBaseDao2().getDisBaseByIdentNum("510122199505050011").getName());
        // The argument ends in %, so it works as a prefix of unit codes, and the record's unit
        // code starts with it. The one row expected is the record inserted above.
        assertEquals(1, DaoProvider.getDisBaseDao2().getSynchroDisBase("00001.51000.51010.51012%").size());
    }
}
