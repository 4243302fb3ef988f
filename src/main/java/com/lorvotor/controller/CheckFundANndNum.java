/*
 * Reads and edits the per-month code maps held by a person's SerMonthFund and SerMonthNum records.
 * The code reaches twelve string fields named serIndFund01 to serIndFund12 by reflection, turns
 * each string into a code-to-value map with LfCommonUtil.getCodeMap, and writes edited maps back
 * with LfCommonUtil.getCodeStr. checkIsHaveFundANndNum looks up business codes in the database and
 * returns the names of those for which the person has no month data. The other methods strip codes
 * from the months: one code, every code outside a given map, or one code from a single serIndFund
 * field.
 */
package com.lorvotor.controller;

import android.content.Context;

import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.minetec.util.CharSeqUtil;

/** 
 * @ClassName: CheckFundANndNum 
 *
 * @Description: 判断基金及人数情况
 *
 */
public class CheckFundANndNum{

	/** 
	 * 检查补助人员的补助基金及人数情况
	 * @param context
	 * @param disa
	 * @param IndMap
	 * @return
	 * @throws Exception 
	 */
	public static List<String> checkIsHaveFundANndNum(Context context, Disabled disa, Map<String, String> IndMap) throws Exception {
		// Holds the name of each looked-up code that has no fund (or number) data in any month.
		List<String> names = new ArrayList<String>();
		SerMonthFund serMonthFund = disa.getSerMonthFund();
		SerMonthNum serMonthNum = disa.getSerMonthNum();
		// A null or empty IndMap returns the empty list without touching the database.
		if (IndMap != null && IndMap.size() > 0) {
			Set<Entry<String, String>> IndSet = IndMap.entrySet();
			Iterator<Entry<String, String>> IndIt = IndSet.iterator();
			while (IndIt.hasNext()) {
				Entry<String, String> e = IndIt.next();
				boolean ishaveFund = false;
				boolean ishaveNum = false;
				// A new DAO session is opened for every key in IndMap.
				BasicDaoMaster serBasicDaoMaster = DaoFactory.getBasicDaoMaster(context);
				BasicDaoSession serBasicDaoSession = serBasicDaoMaster.newSession();
				BusinessCodeDao serCodeDao = serBasicDaoSession.getSerCodeDao();
				// Prefix match: key "A1" matches any code beginning with "A1". In greenDAO,
				// unique() throws when more than one row matches, so each key must pick out a
				// single code.
				Query<BusinessCode> queryBuilder = serCodeDao.queryBuilder()
						.where(SerCodeDao.Properties.Code.like(e.getKey()+"%"))
						.build();
				BusinessCode businessCode = queryBuilder.unique();
				// Only these two types are checked. Any other type leaves both flags false and
				// adds no name.
				if (businessCode.getType().equals("radTxtGrp") || "radTexNumGrp".equals(businessCode.getType())) {
					// 判断补助人员是否拥有基金
					for (int i = 0; i < 12; i++) {
						// The month i+1 is padded to two digits: i=0 gives serIndFund01 and i=11
						// gives serIndFund12. If such a field does not exist, the
						// NoSuchFieldException propagates to the caller.
						Field field = SerMonthFund.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));
						field.setAccessible(true);
						Object value = field.get(serMonthFund);
						if (value != null) {
							Map<String, String> serMonthFundMap = LfCommonUtil.getCodeMap(value.toString());
							// The lookup uses the stored code, not the IndMap key, which may be
							// only a prefix of it. An empty value counts as no fund, and the first
							// month with a value ends the scan.
							if (!CharSeqUtil.isNullOrEmpty(serMonthFundMap.get(businessCode.getCode()))) {
								ishaveFund = true;
								break;
							}
						}
					}
					//判读补助人员是否拥有人数
					if ("radTexNumGrp".equals(businessCode.getType())) {
						for (int i = 0; i < 12; i++) {
	                        // SerMonthNum is read through the same serIndFund names as the fund
	                        // record.
	                        Field fieldNum = SerMonthNum.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));
	                        fieldNum.setAccessible(true);
	                        Object valueNum = fieldNum.get(serMonthNum);
	                        if (valueNum != null) {
	                            Map<String, String> serMonthNumMap = LfCommonUtil.getCodeMap(valueNum.toString());
	                            if (!CharSeqUtil.isNullOrEmpty(serMonthNumMap.get(businessCode.getCode()))) {
	                            	ishaveNum = true;
									break;
	                            }
	                        }
	    				}
					}
					
				}
				// A radTxtGrp code is listed when no month has a fund entry. A radTexNumGrp code
				// is listed only when neither a fund nor a number entry was found, so either one
				// is enough to keep it off the list.
				if(businessCode.getType().equals("radTxtGrp") ){
					if (!ishaveFund) {
						names.add(businessCode.getName());
					}
				}else if("radTexNumGrp".equals(businessCode.getType()))  {
					if (!ishaveFund && !ishaveNum) {
						names.add(businessCode.getName());
					}
				}
			}
		}
		return names;
	}

	/**
	 * 检验人员的人数和基金
	 * @param serMonthFund
	 * @param string
	 * @param serMonthNum
	 * @throws Exception 
	 */
	public static void checkFundAndNum(SerMonthFund serMonthFund, String string, SerMonthNum serMonthNum) throws Exception {
		// Removes the one code from every month of both records.
		for (int i = 0; i < 12; i++) {
			Field field = SerMonthFund.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));
			field.setAccessible(true);
			Object value = field.get(serMonthFund);
			String monthFund = "";
			// A null field is read as an empty string, so getCodeMap always receives text.
			if (value == null) {
				monthFund = "";
			} else {
				monthFund = value.toString();
			}
			Map<String, String> currSerMonthFundMap = LfCommonUtil
					.getCodeMap(monthFund);
			// The field is rewritten only when the code is present. Months without it, including
			// null fields, are left as they were.
			if (currSerMonthFundMap.containsKey(string)) {
				currSerMonthFundMap.remove(string);
				field.set(serMonthFund, LfCommonUtil.getCodeStr(currSerMonthFundMap));
			}
			
			Field numField = SerMonthNum.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));
			numField.setAccessible(true);
			Object numValue = numField.get(serMonthNum);
			String monthNum = "";
			if (numValue == null) {
				monthNum = "";
			} else {
				monthNum = numValue.toString();
			}
			Map<String, String> currSerMonthNumMap = LfCommonUtil
					.getCodeMap(monthNum);
			if (currSerMonthNumMap.containsKey(string)) {
				currSerMonthNumMap.remove(string);
				numField.set(serMonthNum, LfCommonUtil.getCodeStr(currSerMonthNumMap));
			}
		}
	}

	/**
	 * 检验人员的人数和基金
	 * @param serMonthFund
	 * @param serIndFund
	 * @param serMonthNum
	 * @throws Exception
	 */
	public static void checkFundAndNums(SerMonthFund serMonthFund, Map<String, String> serIndFund, SerMonthNum serMonthNum) throws Exception {
		for (int i = 0; i < 12; i++) {
			Field field = SerMonthFund.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));
			field.setAccessible(true);
			Object value = field.get(serMonthFund);
			String monthFund = "";
			if (value == null) {
				monthFund = "";
			} else {
				monthFund = value.toString();
			}
			Map<String, String> currSerMonthFundMap = LfCommonUtil
					.getCodeMap(monthFund);
			// The copy is edited while the original's entries are iterated, so removing keys does
			// not disturb that iteration.
			Map<String, String> currSerMonthFundMap2 = new HashMap<String, String>();
			currSerMonthFundMap2.putAll(currSerMonthFundMap);
			Set<Entry<String, String>> curIndSet = currSerMonthFundMap.entrySet();
			Iterator<Entry<String, String>> currIndIt = curIndSet.iterator();
			while (currIndIt.hasNext()) {
				Entry<String, String> next = currIndIt.next();
				// Only the keys of serIndFund matter; its values are ignored. Example: a month
				// holding A and B, with serIndFund holding only A, is written back holding just A.
				// The field is rewritten after each removal, so the last write carries all of
				// them.
				if(!serIndFund.containsKey(next.getKey())){
					currSerMonthFundMap2.remove(next.getKey());
					field.set(serMonthFund, LfCommonUtil.getCodeStr(currSerMonthFundMap2));
				}
			}
			
			Field numField = SerMonthNum.class.getDeclaredField("serIndFund" + ((i + 1) < 10 ? "0" + (i + 1) : (i + 1)));
			numField.setAccessible(true);
			Object numValue = numField.get(serMonthNum);
			String monthNum = "";
			if (numValue == null) {
				monthNum = "";
			} else {
				monthNum = numValue.toString();
			}
			Map<String, String> currSerMonthNumMap = LfCommonUtil.getCodeMap(monthNum);
			Map<String, String> currSerMonthNumMap2 = new HashMap<String, String>();
			currSerMonthNumMap2.putAll(currSerMonthNumMap);
			Set<Entry<String, String>> currNumSet = currSerMonthNumMap.entrySet();
			Iterator<Entry<String, String>> currNumIt = currNumSet.iterator();
			while (currNumIt.hasNext()) {
				Entry<String, String> next = currNumIt.next();
				// The number record is filtered against the same serIndFund keys as the fund
				// record.
				if(!serIndFund.containsKey(next.getKey())){
					currSerMonthNumMap2.remove(next.getKey());
					numField.set(serMonthNum, LfCommonUtil.getCodeStr(currSerMonthNumMap2));
				}
			}
		}
	}

	/**
	 * 校验补助基金
	 * @param serMonthFund
	 * @param string
	 * @throws Exception
	 */
	public static void checkFund(SerMonthFund serMonthFund, String string) throws Exception {
		// This reads a single field named serIndFund, with no month suffix, and only on the fund
		// record.
		Field field = SerMonthFund.class.getDeclaredField("serIndFund");
		field.setAccessible(true);
		Object value = field.get(serMonthFund);
		String monthFund = "";
		if (value == null) {
			monthFund = "";
		} else {
			monthFund = value.toString();
		}
		Map<String, String> currSerMonthFundMap = LfCommonUtil.getCodeMap(monthFund);
		// As in checkFundAndNum, the field is written only when the code is present.
		if (currSerMonthFundMap.containsKey(string)) {
			currSerMonthFundMap.remove(string);
			field.set(serMonthFund, LfCommonUtil.getCodeStr(currSerMonthFundMap));
		}
	}
	
}
