/*
 * Decides which codes of the request form stay usable, based on the holder's card status,
 * residence, disability kind and level, sex, schooling and an age taken from the ID number in
 * DisBase. Each event_1X method covers one section and pushes its verdicts through the two
 * helpers. Those helpers fill the shared cvMap buffer and hand it to correlation. correlation
 * removes codes from the caller's ableCodes set and deletes their entries from codeMap. Apart from
 * one rule in event_1D, every rule here only disables, so a code a section leaves alone keeps
 * whatever state it already had.
 */
package com.lorvotor.controller;

import android.app.Activity;
import android.content.Context;

import com.lorvotor.manager.AppApplication;
import com.lorvotor.pojo.DisBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;

//需求填写联动关系
public class ReqCorr {
    /**
     * Read only by getAge, which casts it to Activity, so callers that pass a record with an ID
     * number must supply an Activity.
     */
    private Context context;
    private DisBase disBase;
    /**
     * May be null; correlation then skips the set and only prunes codeMap.
     */
    private Set<String> ableCodes;
    /**
     * A code counts as filled when its key is present, whatever its value; disabling a code
     * deletes its key.
     */
    private Map<String,String> codeMap;
    /**
     * Scratch buffer of codes for one rule; correlation clears it after every use so codes never
     * carry over into the next rule.
     */
    private Map<String,String> cvMap = new HashMap<>();

    /**
     * A null or empty inputCode runs every section in form order (1A, 1C, 1B, 1D, 1E); otherwise
     * only the matching section runs, and an unknown code changes nothing. Results land in the
     * passed set and map, which are changed in place.
     */
    public void reqCorr(Context context0, DisBase disBase0, String inputCode, Set<String> ableCodes0, Map<String,String> codeMap0) {
        context = context0;
        disBase = disBase0;
        ableCodes = ableCodes0;
        codeMap = codeMap0;
        if(CharSeqUtil.isNullOrEmpty(inputCode)) {
            event_1A();//一、个人基本情况
            event_1C();//二、申报残疾人的个人情况
            event_1B();//三、家庭情况
            event_1D();//四、缴纳残疾人就业保障金人员托养理由
            event_1E();//五、申报人个人承诺
        } else {
            switch (inputCode) {
                case "1A": event_1A();break;//一、个人基本情况
                case "1B": event_1B();break;//三、家庭情况
                case "1C": event_1C();break;//二、申报残疾人的个人情况
                case "1D": event_1D();break;//四、缴纳残疾人就业保障金人员托养理由
                case "1E": event_1E();break;//五、申报人个人承诺
            }
        }
    }
    /**
     * Runs all five sections without taking a set: ableCodes keeps whatever an earlier call
     * stored, which is null on a fresh instance, so only codeMap is pruned. The returned map is
     * the same object that was passed in.
     */
    public Map<String,String> reqCorr(Context context0, DisBase disBase0, Map<String,String> codeMap0) {
        context = context0;
        disBase = disBase0;
        ableCodes = ableCodes;
        codeMap = codeMap0;
        //一、个人基本情况
        event_1A();
        //二、申报残疾人的个人情况
        event_1C();
        //三、家庭情况
        event_1B();
        //四、缴纳残疾人就业保障金人员托养理由
        event_1D();
        //五、申报人个人承诺
        event_1E();
        return codeMap;
    }

    //一、个人基本情况
    private void event_1A() {
        // -1 is the fallback handed to CharSeqUtil.parseInt, so any status other than exactly 1
        // disables 1AA.
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);//持证状态
        if(cardStatus != 1) nonCheckedOrEmptyAndDisabled("1AA");//证件不可用则禁用免性别注明
    }
    //二、申报残疾人的个人情况
    private void event_1C() {
        // getAge yields 0 when there is no ID number, so the "age>17" tests below never disable
        // anything for such a record.
        int age = getAge();
        String disableKind = disBase.getDisableKind();//残疾类别
        String disableLevel = disBase.getDisableLevel();//残疾等级
        // Kind and level stay strings here and are tested against pipe-separated patterns through
        // CharSeqUtil.isEquals.
        if(!CharSeqUtil.isEquals(disableKind,"1|7")) nonCheckedOrEmptyAndDisabled("1CEA");//视力残疾视力指标的禁用
        // Both the kind pattern and the level pattern must match for 1CEB to stay untouched;
        // failing either one disables it.
        if(!CharSeqUtil.isEquals(disableKind,"1|7") ||
                !CharSeqUtil.isEquals(disableLevel,"3|4"))
            nonCheckedOrEmptyAndDisabled("1CEB");//视力残疾视野的禁用
        if(!CharSeqUtil.isEquals(disableKind,"2|7") || age>17) nonCheckedOrEmptyAndDisabled("1CFA");//听力残疾听力指标禁用
        if(!CharSeqUtil.isEquals(disableKind,"2|3|7") ||age>17) nonCheckedOrEmptyAndDisabled("1CFC");//听力残疾听力意义禁用
        if(!CharSeqUtil.isEquals(disableKind,"4|7")) nonCheckedOrEmptyAndDisabled("1CGA|1CGB");//不完善语言残疾[A.将手指或某一个字母作为个人或特定名词；B.不完善手语；C.语言发育迟缓]禁用
        if(!CharSeqUtil.isEquals(disableKind,"5|7") || age>17) nonCheckedOrEmptyAndDisabled("1CJA");//智力残疾学习能力禁用
        if(!CharSeqUtil.isEquals(disableKind,"6|7")) nonCheckedOrEmptyAndDisabled("1CKA|1CKB|1CKC");//精神残疾[A.症状；B.治疗情况；C.康复情况]禁用
        if(!CharSeqUtil.isEquals(disableKind,"6|7") || age>17) nonCheckedOrEmptyAndDisabled("1CKD");//精神残疾生活自理能力禁用
        if(!CharSeqUtil.isEquals(disableKind,"1|7") || !CharSeqUtil.isEquals(disableLevel,"1|2"))
            nonCheckedOrEmptyAndDisabled("1CMA");//视力残疾（盲）双语学校禁用
        if(!CharSeqUtil.isEquals(disableKind,"1|7") || !CharSeqUtil.isEquals(disableLevel,"3|4"))
            nonCheckedOrEmptyAndDisabled("1CMB");//视力残疾（低视力）双语学校禁用
        if(!CharSeqUtil.isEquals(disableKind,"2|3|7"))
            nonCheckedOrEmptyAndDisabled("1CMD");//听力残疾（听力严重）双语学校禁用
        if(!CharSeqUtil.isEquals(disableKind,"4|7"))
            nonCheckedOrEmptyAndDisabled("1CMG|1CMH|1CMI|1CMJ|1CMK");//语言/言语残疾[G.A.将手指或某一个字母作为个人或特定名词；B.不完善手语；C.语言发育迟缓;D.脑外伤;E.腓骨]双语学校禁用
    }
    //三、家庭情况
    private void event_1B() {
        int age = getAge();
        String gender = disBase.getSex();//性别
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);//持证状态
        int hukouKind = CharSeqUtil.parseInt(disBase.getHukouKind(), -1);//户籍所在地类别
        int disableKind = CharSeqUtil.parseInt(disBase.getDisableKind(), -1);//残疾类别
        int disableLevel = CharSeqUtil.parseInt(disBase.getDisableLevel(), -1);//残疾等级
        int school = CharSeqUtil.parseInt(disBase.getSchool(), -1);//文化程度
        int isWord = CharSeqUtil.parseInt(disBase.getIsWord(), -1);//工作与否
        String sitCode = disBase.getSitCode();//情况编码
        // The school value is parsed only to detect the -1 fallback; any parsed value keeps 1BIA.
        if(school == -1) nonCheckedOrEmptyAndDisabled("1BIA");//健在农村配偶的禁用[非学前教育]
        if(age < 20) nonCheckedOrEmptyAndDisabled("1BIB");//离婚农村配偶的禁用[非学前教育]
        //男16~59岁、女16~54岁以外均禁用
        if(age<16 || (!"男".equals(gender) || age>59) && (!"女".equals(gender) || age>54) || sitCode.indexOf("$1FA$") <= -1)
            nonCheckedOrEmptyAndDisabled("1BJA|1BJB");//健在城镇配偶禁用
        if(age<16 || (!"男".equals(gender) || age>59) && (!"女".equals(gender) || age>54))
            nonCheckedOrEmptyAndDisabled("1BK|1BL");//身份证号的禁用
        // Card status and hukou kind must both parse to 1; otherwise all three codes go.
        if(cardStatus != 1 || hukouKind != 1) nonCheckedOrEmptyAndDisabled("1BMAA|1BMAB|1BMB");//父亲/母亲/配偶禁用
        if(age < 16 || cardStatus != 1 || hukouKind != 1) nonCheckedOrEmptyAndDisabled("1BO");//持证状况禁用
        if(cardStatus != 1 || hukouKind != 1) nonCheckedOrEmptyAndDisabled("1BNA|1BNB");//证件号码禁用
        // The int kind and level are turned back into strings for the pattern test. Example: age
        // 30, card 1, kind 4 and level 2 keep 1BHA to 1BHC; the same record with level 3 disables
        // them.
        if(age<16 || age>60 || cardStatus != 1 ||
                (!CharSeqUtil.isEquals(disableKind + "","5|6|7") &&
                        (disableKind != 4 || !CharSeqUtil.isEquals(disableLevel + "","1|2"))))
            nonCheckedOrEmptyAndDisabled("1BHA|1BHB|1BHC");//父亲/母亲/配偶禁用[当申报人重度残疾，其他同住人不可用，参考《残疾类别和等级》]
        // At exactly 60 the codes are kept; a record without an ID number (age 0) always loses
        // them.
        if(age < 60) nonCheckedOrEmptyAndDisabled("1BQA|1BQB|1BQC");//父亲/母亲/配偶为三无禁用[age>=60才可用]
    }
    //四、缴纳残疾人就业保障金人员托养理由
    private void event_1D() {
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);//持证状态
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        String houseStatus = disBase.getHouseStatus(); //住房面积(平方米)
        String disableKind = disBase.getDisableKind();//残疾类别
        String sitCode = disBase.getSitCode();
        // Besides holding a card and matching the kind pattern, sitCode must contain "$1KC$";
        // indexOf returning -1 disables 1DC.
        if(cardStatus != 1 || !CharSeqUtil.isEquals(disableKind,"4|7") || sitCode.indexOf("$1KC$") < 0)
            nonCheckedOrEmptyAndDisabled("1DC");//逐个描述禁用[当公共管理与服务场所以及用人单位无法为重度语言残疾人提供合理化便利时（不可用），根据实际情况进行逐个描述]
        // This is the class's only enabling step; it adds the 1DD codes back to ableCodes when 1DE
        // is present in codeMap. 1DDG is not in either list.
        if(isHaveCheckedOrNonEmpty("1DE")) nonDisabled("1DDA|1DDB|1DDC|1DDD|1DDE|1DDF|1DDH");//其他[①申报人待业可用禁用；②残疾人配偶常年在外禁用]
        else nonCheckedOrEmptyAndDisabled("1DDA|1DDB|1DDC|1DDD|1DDE|1DDF|1DDH");//其他
        // The residence check runs after the 1DE step and can narrow it. Example: with isLive 1
        // and 1DE present, 1DDA to 1DDF are disabled again and only 1DDH stays enabled.
        if(isLive != 1) {
            if(!CharSeqUtil.isEquals(disableKind,"2|3|7")) nonCheckedOrEmptyAndDisabled("1DDE");//常年在外禁用[如果不是听力残疾不可以选该选项]
            if(!CharSeqUtil.isEquals(disableKind,"1|7")) nonCheckedOrEmptyAndDisabled("1DDF");//单眼残疾禁用[（不可用）如果不是视力残疾不可以选该选项]
        } else nonCheckedOrEmptyAndDisabled("1DDA|1DDB|1DDC|1DDD|1DDE|1DDF");//其他
    }
    //五、申报人个人承诺
    private void event_1E() {
        int age = getAge();
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);//持证状态
        String disableLevel = disBase.getDisableLevel();//残疾等级
        String disableKind = disBase.getDisableKind();//残疾类别
        // Both a card and a level matching the "1|2" pattern are required to keep 1EA.
        if(cardStatus != 1 || !CharSeqUtil.isEquals(disableLevel,"1|2")) nonCheckedOrEmptyAndDisabled("1EA");//重度残疾禁用
        if(cardStatus != 1) nonCheckedOrEmptyAndDisabled("1EB");//当持证状态为未持证禁用
    }

    /**
     * Adds the codes to ableCodes but leaves codeMap as it is, so values the user already entered
     * survive.
     */
    private void nonDisabled(String nums){
        String[] numsSplit = nums.split("\\|");
        for(String key : numsSplit) cvMap.put(key,null);
        correlation(cvMap, true, false);
    }
    /**
     * Removes the codes from ableCodes and deletes their keys from codeMap. Duplicate codes in the
     * string collapse into one map key.
     */
    private void nonCheckedOrEmptyAndDisabled(String nums){
        String[] numsSplit = nums.split("\\|");
        for(String key : numsSplit) cvMap.put(key,null);
        correlation(cvMap, false, false);
    }
    /**
     * Uses containsKey, so a key mapped to null still counts; the first listed code found ends the
     * search.
     */
    private boolean isHaveCheckedOrNonEmpty(String nums){
        boolean isHave = false;
        String[] numsSplit = nums.split("\\|");
        for(String key : numsSplit) {
            if(codeMap.containsKey(key)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    /**
     * canUse true adds the keys to the set and leaves codeMap alone. canUse false removes them
     * from both the set and codeMap. canCheck true would copy the entries into codeMap instead,
     * but every call in this class passes false.
     */
    public void correlation(Map<String,String> cvMap, boolean canUse, boolean canCheck) {
        if(ableCodes != null) {
            if(canUse) ableCodes.addAll(cvMap.keySet());
            else ableCodes.removeAll(cvMap.keySet());
        }
        if(canCheck) codeMap.putAll(cvMap);
        else if(!canCheck && !canUse)
            for(String key : cvMap.keySet()) codeMap.remove(key);
        // Clearing here is what lets every helper refill the shared buffer from empty.
        cvMap.clear();
    }

    //获取年龄
    private int getAge(){
        String identNum = disBase.getIdentNum();//身份证号
        int age = 0;
        // A null or empty ID number skips the lookup and returns 0, which every age gate treats as
        // a child.
        if (!CharSeqUtil.isNullOrEmpty(identNum)) {
            // This cast throws ClassCastException if context is not an Activity; it only runs when
            // an ID number is present.
            AppApplication application = (AppApplication) ((Activity) context).getApplication();
            // The configured year must be numeric or Integer.parseInt throws
            // NumberFormatException; without a configured year, 2021 is used as the current year.
            int currYear = AppApplication.getConfigYear() != null ? Integer.parseInt(AppApplication.getConfigYear()) : 2021;
            IdentNum idNum = new IdentNum(currYear, identNum);
            age = idNum.getAge();
        }
        return age;
    }
}
