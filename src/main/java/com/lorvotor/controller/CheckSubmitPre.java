/*
 * Validates a Disabled record before submission in two phases: required fields are read by
 * reflection from DisBase and BaseSurvey, then cross-field rules are checked on age, sex,
 * education, school and the situation codes in sitCode. A single CheckObj is created, passed
 * through every step and returned; each step runs only while isPass is still true, so in most
 * cases the first failing rule decides viewCode and message. Age comes from the ID number against
 * the configured year. On failure of type "viewCode", the display name is looked up in the code
 * table and placed before the message.
 */
package com.lorvotor.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.CheckObj;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Disabled;

import java.lang.reflect.Field;
import java.util.List;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;

public class CheckSubmitPre {

    /**
     * 数据完整性和逻辑性检查
     */
    public static CheckObj checkRequired(Context context, Disabled record){
        CheckObj checkObj = new CheckObj();
        checkObj.setIsPass(true);
        if (record != null) {
            StringBuilder fieldBuiler = new StringBuilder();
            // Each coded field is parsed with -1 as the default, and later tests treat -1 as
            // "nothing selected".
            int isLive = CharSeqUtil.parseInt(record.getDisBase().getIsLive(),-1);
            int ecnomic = CharSeqUtil.parseInt(record.getDisBase().getEcnomic(),-1);
            int edu = CharSeqUtil.parseInt(record.getDisBase().getEdu(), -1);
            int cardStatus = CharSeqUtil.parseInt(record.getDisBase().getCardStatus(), -1);
            int hukouKind = CharSeqUtil.parseInt(record.getDisBase().getHukouKind(), -1);
            int disableKind = CharSeqUtil.parseInt(record.getDisBase().getDisableKind(), -1);
            int educationType = CharSeqUtil.parseInt(record.getDisBase().getEducation(),-1);

            AppApplication appApplication = (AppApplication) ((Activity)context).getApplication();
            int configYear;
            // Without a configured year, ages are computed as of 2021.
            if(AppApplication.getConfigYear() != null){
                configYear = Integer.parseInt(AppApplication.getConfigYear());
            }else {
                configYear = 2021;
            }
            String sex = record.getDisBase().getSex();
            // Age stays 0 when no ID number is given, so every age-gated rule below treats the
            // person as a young child; for example, the guardian name becomes required.
            int age = 0;
            if(!CharSeqUtil.isNullOrEmpty(record.getDisBase().getIdentNum())){
                IdentNum identNum = new IdentNum(configYear, record.getDisBase().getIdentNum());
                age = identNum.getAge();
            }
            //检查是否有漏项未填写
            if(checkObj.isPass()) {
                // Each group is built fresh; groups after the first start with "|", which only
                // yields an empty leading token that the helper skips.
                fieldBuiler.setLength(0);
                // Type "viewCode" tells the final block to look up the field's display name and
                // prefix it to the message.
                checkObj.setType("viewCode");
                fieldBuiler.append("name|identNum|nativePlace|nation");
                checkRequired(fieldBuiler.toString(), record, checkObj);
            }
            if(checkObj.isPass() && cardStatus == 1){
                fieldBuiler.setLength(0);
                checkObj.setType("viewCode");
                fieldBuiler.append("|cardTime");
                checkRequired(fieldBuiler.toString(), record, checkObj);
            }
            if(checkObj.isPass()) {
                fieldBuiler.setLength(0);
                checkObj.setType("viewCode");
                fieldBuiler.append("|address|hukouKind|telephone");
                checkRequired(fieldBuiler.toString(),record,checkObj);
            }
            // The format check only reaches a telephone that passed the required check; on
            // failure, the message is later prefixed with the field's display name.
            if(checkObj.isPass() && !CharSeqUtil.isNullOrEmpty(record.getDisBase().getTelephone()) && !CharSeqUtil.isMobilePhone(record.getDisBase().getTelephone())){
                checkObj.setIsPass(false);
                checkObj.setViewCode("telephone");
                checkObj.setMessage("是无效的手机号码！");
            }
            if(checkObj.isPass()) {
                fieldBuiler.setLength(0);
                checkObj.setType("viewCode");
                fieldBuiler.append("|phoneType|disableKind|disableLevel|disableReason");
                // Some fields are conditionally required: disableNum when cardStatus is 1,
                // education from age 15, and school only when edu was set.
                if(cardStatus == 1){
                    fieldBuiler.append("|disableNum");
                }
                fieldBuiler.append("|isLive|postcode");
                fieldBuiler.append("|familySize|disableSize");
                if( age >= 15 ){
                    fieldBuiler.append("|education");
                }
                if(edu != -1){
                    fieldBuiler.append("|school");
                }
                fieldBuiler.append("|houserName|houserIdentNum");
                // inquirer and surveyPhone are read from BaseSurvey rather than DisBase by the
                // helper.
                fieldBuiler.append("|inquirer|surveyPhone|surveyFlag");
                checkRequired(fieldBuiler.toString(), record, checkObj);
            }
            //逻辑性检查
            if (checkObj.isPass()) {
                // Type "default" leaves the messages below unprefixed in the final block.
                checkObj.setType("default");
                String sitCode2 = record.getDisBase().getSitCode();
                int schoolKind = CharSeqUtil.parseInt(record.getDisBase().getSchool(),-1);
                //亲属或关系人姓名
                if (checkObj.isPass()) {
                    String guardianName = record.getDisBase().getGuardianName();
                    // Over 17 and not disableKind 5, 6 or 7 means the guardian name must be empty;
                    // any other case requires it, e.g. age 30 with kind 6, or age 10 with any
                    // kind.
                    if (age > 17 && disableKind != 5 && disableKind != 6 && disableKind != 7) {
                        if (!CharSeqUtil.isNullOrEmpty(guardianName)) {
                            checkObj.setIsPass(false);
                            checkObj.setViewCode("guardianName");
                            checkObj.setMessage("17岁以上或者非智力、精神、多重残疾人不允许填写联系人姓名");
                        }
                    } else if (CharSeqUtil.isNullOrEmpty(guardianName)) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("guardianName");
                        checkObj.setMessage("17岁及以下或者智力、精神、多重残疾人须填写联系人姓名");
                    }
                }
                //婚姻状况
                if (checkObj.isPass()) {
                    int marriageState = CharSeqUtil.parseInt(record.getDisBase().getMarriage(), -1);
                    if (age >= 20) {
                        if (marriageState == -1) {
                            checkObj.setIsPass(false);
                            checkObj.setViewCode("marriage");
                            checkObj.setMessage("20岁及以上须选择婚姻状况");
                        }
                    }
                }
                //判断“就读学校” 和 受教育程度 的选项是否一致
                if (checkObj.isPass()) {
                    // Mapping: education 7 or 8 needs school 6, education 6 needs school 5, below
                    // 6 the codes must be equal, and above 8 nothing is checked.
                    if (educationType != -1 && schoolKind != -1) {
                        if (educationType == 7 || educationType == 8) {
                            if (schoolKind != 6) {
                                checkObj.setIsPass(false);
                                checkObj.setViewCode("education");
                                checkObj.setMessage("【受教育程度】和【就读学校】不一致!");
                            }
                        } else if (educationType == 6) {
                            if (schoolKind != 5) {
                                checkObj.setIsPass(false);
                                checkObj.setViewCode("education");
                                checkObj.setMessage("【受教育程度】和【就读学校】不一致!");
                            }
                        } else if (educationType < 6) {
                            if (schoolKind != educationType) {
                                checkObj.setIsPass(false);
                                checkObj.setViewCode("education");
                                checkObj.setMessage("【受教育程度】和【就读学校】不一致!");
                            }
                        }
                    }
                    //逻辑性错误
                    if (checkObj.isPass() && sitCode2.contains("1GBA") && educationType == 1) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("sitCode&1G");
                        checkObj.setMessage("教育程度选择从未上过学 ，未就业原因不能选择在校学习");
                    }
                }
                // Ages 3 to 18 inclusive need either a school or a not-in-school value.
                if(checkObj.isPass() && age >= 3 && age <= 18){
                    int notSchool = CharSeqUtil.parseInt(record.getDisBase().getNotSchool(),-1);
                    if(schoolKind == -1 && notSchool==-1) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("school");
                        checkObj.setMessage("3-18岁,就读学校 和 未入学必填其一!");
                    }
                }
                //家庭人数
                if (checkObj.isPass()) {
                    if (record.getDisBase().getFamilySize() == 0) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("familySize");
                            checkObj.setMessage("家庭人数不能为0");
                    }
                }
                //家庭残疾人数
                if (checkObj.isPass()) {
                    int DisableSize = record.getDisBase().getDisableSize();
                    int familySize = record.getDisBase().getFamilySize();
                    // The count must lie in 1..familySize; e.g. familySize 4 with disableSize 5
                    // fails.
                    if (DisableSize < 1 || DisableSize > familySize) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("disableSize");
                        checkObj.setMessage("家庭残疾人数不能小于1，且不大于最大允许值10");
                    }
                }
                if (checkObj.isPass()) {
                    int notInSchool = CharSeqUtil.parseInt(record.getDisBase().getNotSchool(),-1);
                    int notInSchoolReason = CharSeqUtil.parseInt(record.getDisBase().getNotSchoolReason(),-1);
                    if (notInSchool == 2 && notInSchoolReason == -1) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("notSchoolReason");
                        checkObj.setMessage("选择未入学就必须选择未入学原因");
                    }
                    // This test runs even if the one above failed, so when both fail, its viewCode
                    // and message are the ones reported.
                    if (notInSchool != -1 && schoolKind != -1) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("school");
                        checkObj.setMessage("未入学与就读学校只能选填一项");
                    }
                }
                //到社区
                if (checkObj.isPass()) {
                    String toUnitCode = record.getDisBase().getUnitCode();
                    // A unit code whose trimmed length is under 35 counts as not chosen.
                    if (CharSeqUtil.isNullOrEmpty(toUnitCode) || TextUtils.getTrimmedLength(toUnitCode) < 35) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("unitCode");
                        checkObj.setMessage("请选择到社区");
                    }
                }
                //判断【家庭住房情况】是否必填(共7个选项, 至少选一项)
                if (checkObj.isPass() && isLive != 1 && !isHaveSome(sitCode2, "1BA|1BB|1BC|1BD|1BE|1BF|1BG")) {
                    checkObj.setIsPass(false);
                    checkObj.setViewCode("sitCode&1B");
                    checkObj.setMessage("【家庭住房状况】必填。");
                }
                //就业、未就业状况是否必填(满足条件情况下必填其一)
                if (checkObj.isPass() && age >= 16) {
                    // Working age is 16-59 for men and 16-54 for women; outside it, or with isLive
                    // 1, neither employment group is required.
                    if ((("男".equals(sex) && age <= 59) || ("女".equals(sex) && age <= 54))) {
                        if(isLive !=1 && !isHaveSome(sitCode2, "1FA") && !isHaveSome(sitCode2, "1GA")){
                            checkObj.setIsPass(false);
                            checkObj.setViewCode("sitCode&1F");
                            checkObj.setMessage("【就业状况】和【未就业状况】在满足条件的情况下必选其一");
                        }
                    }
                }
                //勾选了【就业】时，【就业状况】的子项至少勾选一项
                if (checkObj.isPass() && sitCode2.contains("1FA$")) {
                    if(!isHaveSome(sitCode2, "1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED")) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("sitCode&1F");
                        checkObj.setMessage("勾选【就业】时，需要勾选【就业状况】里面的其他选项并且至少勾选一项。");
                    }
                }
                //勾选了【未就业】时，三组子项各须至少勾选一项
                if (checkObj.isPass() && sitCode2.contains("1GA$") ) {
                    // Each of the three groups needs at least one code; missing any single group
                    // fails.
                    if(!isHaveSome(sitCode2, "1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG") ||
                       !isHaveSome(sitCode2, "1GCB|1GCC|1GCD|1GCE") ||
                       !isHaveSome(sitCode2, "1GDA|1GDB") ) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("sitCode&1G");
                        checkObj.setMessage("勾选【未就业】时，必须勾选未就业【主要原因】、【未就业主要生活来源】、【就业需求】。");
                    }
                }
                //勾选了【就业】和【集中安置点安置户】时，【集中安置点残疾人就业】必选
                if (checkObj.isPass() && isHaveSome(sitCode2, "1FA") && isHaveSome(sitCode2, "1LAAA") && !isHaveSome(sitCode2, "1LBA|1LBB|1LBC|1LBD|1LBE")) {
                    checkObj.setIsPass(false);
                    checkObj.setViewCode("sitCode&1L");
                    checkObj.setMessage("勾选了【就业】和【集中安置点安置户】时，【集中安置点残疾人就业】必选。");
                }
            }

            if(!checkObj.isPass())
            {
                BeanCodeDao beanCodeDao = DaoFactory.getBasicDaoMaster(context).newSession().getDisCodeDao();
                List<BeanCode> codeList;
                StringBuilder builder = new StringBuilder();
                switch (checkObj.getType()) {
                    case "viewCode":
                        //查出需要显示的项名称
                        codeList = beanCodeDao.queryBuilder().where(DisCodeDao.Properties.Code.eq(checkObj.getViewCode())).build().list();
                        if (codeList != null && codeList.size() > 0) {
                            checkObj.setViewName(codeList.get(0).getName());
                        }

                        // The helper's marker message "”！" turns into 请录入“name”！; the telephone
                        // message instead reads as name followed by its text.
                        if (checkObj.getMessage().contains("”！")) {
                            builder.append("请录入“");
                        }
                        builder.append(checkObj.getViewName());
                        break;
                    default:
                        break;
                }
                // For type "default" the builder is still empty here, so the message is unchanged.
                builder.append(checkObj.getMessage());
                checkObj.setMessage(builder.toString());
            }

        }
        return checkObj;
    }

    /**
     * 判断源字符串是否包含以“|”分隔的任一字符串
     */
    private static boolean isHaveSome(String srcStr, String whereStr){
        // Plain substring matching: true as soon as any "|"-separated token occurs anywhere in
        // srcStr, e.g. "1BB" within a longer code string.
        boolean isHaveSome = false;
        String[] sourceStrArray  = whereStr.split("\\|");
        for( String temp : sourceStrArray ) {
            if(srcStr.contains(temp) ){
                isHaveSome = true;
                break;
            }
        }
        return isHaveSome;
    }

    /**
     * 判断源字符串是否包含以“|”分隔的全部字符串
     */
    private static boolean isHaveAll(String srcStr, String whereStr){
        // True only if every token occurs; stops at the first token that is absent.
        boolean isHaveAll = true;
        String[] sourceStrArray  = whereStr.split("\\|");
        for( String temp : sourceStrArray ) {
            if(!srcStr.contains(temp) ){
                isHaveAll = false;
                break;
            }
        }
        return isHaveAll;
    }

    /**
     * 检测必填项
     */
    private static CheckObj checkRequired(String fieldsName, Disabled record, CheckObj checkObj) {
        String[] fields = fieldsName.split("\\|");
        for(String entry:fields){
            Field field;
            try {
                // Empty tokens from a leading or doubled "|" are skipped.
                if(CharSeqUtil.isNullOrEmpty(entry))continue;
                Object value;
                // "inquirer" maps to BaseSurvey's surveyPerson field; surveyPhone keeps its name,
                // and every other entry must be a DisBase field of the same name.
                if(entry.equals("inquirer")){
                    field = BaseSurvey.class.getDeclaredField("surveyPerson");
                    field.setAccessible(true);
                    value = field.get(record.getBaseSurvey());
                }else if("surveyPhone".equals(entry)){
                    field = BaseSurvey.class.getDeclaredField("surveyPhone");
                    field.setAccessible(true);
                    value = field.get(record.getBaseSurvey());
                }
                else
                {
                    field = DisBase.class.getDeclaredField(entry);
                    field.setAccessible(true);
                    value = field.get(record.getDisBase());
                }
                // A numeric field boxes to a non-empty string such as "0", so it passes here; zero
                // family size is caught by the later logic check instead.
                if(value==null||CharSeqUtil.isNullOrEmpty(value.toString())){
                    checkObj.setIsPass(false);
                    checkObj.setViewCode(entry);
                    checkObj.setViewName(entry);
                    checkObj.setMessage("”！");
                    // Stops at the first missing field, so only one is reported.
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return checkObj;
    }

}
