/*
 * Decides which codes of the situation form are usable from the DisBase record and from codes
 * already present in codeMap. Unlike the request rules, most sections here switch codes both on
 * and off. Each event_1X method covers one section, and several test codes that an earlier rule in
 * the same method, or an earlier section, may have just deleted, so the order of calls changes the
 * outcome. The helpers fill the shared cvMap buffer and pass it to correlation. correlation
 * updates ableCodes when that set is present and deletes disabled codes from codeMap.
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

//肯定情况联动关系
public class SitCorr {
    private Context context;
    private DisBase disBase;
    /**
     * May be null; correlation then only edits codeMap.
     */
    private Set<String> ableCodes;
    /**
     * A code counts as filled when its key is present; disabled codes have their keys deleted.
     */
    private Map<String,String> codeMap;
    /**
     * Per-rule scratch buffer, emptied by correlation after each use.
     */
    private Map<String,String> cvMap = new HashMap<>();

    /**
     * A null or empty inputCode runs all eleven dispatched sections in order; otherwise only the
     * named one runs, and an unknown code changes nothing. 1D and 1K have empty bodies, so
     * dispatching them has no effect.
     */
    public void sitCorr(Context context0, DisBase disBase0, String inputCode, Set<String> ableCodes0, Map<String,String> codeMap0) {
        context = context0;
        disBase = disBase0;
        ableCodes = ableCodes0;
        codeMap = codeMap0;
        if(CharSeqUtil.isNullOrEmpty(inputCode)) {
            event_1A();//一、基本情况
            event_1B();//二、农村人口情况
            event_1C();//三、身份证
            event_1D();//四、残疾证
            event_1E();//五、同住家庭成员
            event_1F();//六、无工作原因
            event_1G();//七、继续受教育
            event_1I();//八、网络活动
            event_1J();//九、肢体残疾
            event_1K();//十、智力和精神残疾
            event_1L();//十一、就业情况
        } else {
            switch (inputCode) {
                case "1A": event_1A();break;//一、基本情况
                case "1B": event_1B();break;//二、农村人口情况
                case "1C": event_1C();break;//三、身份证
                case "1D": event_1D();break;//四、残疾证
                case "1E": event_1E();break;//五、同住家庭成员
                case "1F": event_1F();break;//六、无工作原因
                case "1G": event_1G();break;//七、继续受教育
                case "1I": event_1I();break;//八、网络活动
                case "1J": event_1J();break;//九、肢体残疾
                case "1K": event_1K();break;//十、智力和精神残疾
                case "1L": event_1L();break;//十一、就业情况
            }
        }
    }
    /**
     * Never assigns ableCodes, so on a fresh instance only codeMap is pruned. Returns the same map
     * object that was passed in.
     */
    public Map<String,String> sitCorr(Context context0, DisBase disBase0, Map<String,String> codeMap0) {
        context = context0;
        disBase = disBase0;
        codeMap = codeMap0;
        //一、基本情况
        event_1A();
        //二、农村人口情况
        event_1B();
        //三、身份证
        event_1C();
        //四、残疾证
        event_1D();
        //五、同住家庭成员
        event_1E();
        //六、无工作原因
        event_1F();
        //七、受教育情况
        event_1G();
        //八、网络活动
        event_1I();
        //九、肢体残疾
        event_1J();
        //十、智力和精神残疾
        event_1K();
        //十一、就业情况
        event_1L();
        return codeMap;
    }

    //一、基本情况
    private void event_1A() {
        int age = getAge();//年龄
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);//持证状态
        int disableLevel = CharSeqUtil.parseInt(disBase.getDisableLevel(), -1);//残疾等级
        // Under 16, 1AAA is deleted before the 1AAB test reads it, so 1AAB is also disabled.
        if(age >= 16) nonDisabled("1AAA");//健康状况可用
        else nonCheckedOrEmptyAndDisabled("1AAA");//健康状况禁用
        // Example: age 30 with 1AAA present enables 1AAB; age 62 disables it even if 1AAA is
        // filled.
        if(age>=16 && age<=59 && isHaveCheckedOrNonEmpty("1AAA")) nonDisabled("1AAB");//劳动能力可用
        else nonCheckedOrEmptyAndDisabled("1AAB");//劳动能力禁用
        if(isHaveCheckedOrNonEmpty("1AAC")) nonDisabled("1AAD");//困难因素可用
        else nonCheckedOrEmptyAndDisabled("1AAD");//困难因素禁用
        if(age >= 16) {//16岁以上可用
            // Presence of 1AAA and 1ABA is exclusive: a filled 1AAA disables 1ABA, and an empty
            // one enables it.
            if(isHaveCheckedOrNonEmpty("1AAA")) nonCheckedOrEmptyAndDisabled("1ABA");//无业禁用
            else nonDisabled("1ABA");//无业可用
            if(isHaveCheckedOrNonEmpty("1AAC")) nonCheckedOrEmptyAndDisabled("1ABB");//有业条件禁用
            else nonDisabled("1ABB");//有业条件可用
            nonDisabled("1ABCA|1ABCB|1ABCC");//就业形式可用
        } else nonCheckedOrEmptyAndDisabled("1ABA|1ABB|1ABCA|1ABCB|1ABCC");//无业条件，就业形式禁用
        if(cardStatus == 1) nonDisabled("1ACA|1ACB|1ACD|1ACCA|1ACCB|1ACCC|1ACCD");//持证状态可用--有证
        else nonCheckedOrEmptyAndDisabled("1ACA|1ACB|1ACD|1ACCA|1ACCB|1ACCC|1ACCD");//持证状态禁用--无证
        if(cardStatus == 1) nonDisabled("1ADA");//残疾病因可用--有证
        else nonCheckedOrEmptyAndDisabled("1ADA");//残疾病因禁用--无证
        // disableLevel is an int here; the -1 fallback becomes "-1" before the pattern test, so an
        // unparsable level disables 1ADB.
        if(cardStatus == 1 && CharSeqUtil.isEquals(disableLevel + "", "1|2")) nonDisabled("1ADB");//残疾所在部位可用：有证且一、二级
        else nonCheckedOrEmptyAndDisabled("1ADB");//残疾所在部位禁用
    }
    //二、农村人口情况
    private void event_1B() {
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        // Anything other than a parsed 1, including the -1 fallback, enables these codes.
        if(isLive != 1) nonDisabled("1BA|1BB|1BC|1BD|1BE|1BF|1BG");//家庭人均居住面积可用（当前所在地区不是农村,可用）
        else nonCheckedOrEmptyAndDisabled("1BA|1BB|1BC|1BD|1BE|1BF|1BG");//家庭人均居住面积禁用（当前所在地区是农村,不可用）
    }
    //三、身份证
    private void event_1C() {
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        int hukouKind = CharSeqUtil.parseInt(disBase.getHukouKind(), -1);//户籍所在地类别
        // Both conditions must hold: isLive must not be 1 and hukouKind must be exactly 1.
        if(isLive != 1 && hukouKind == 1) nonDisabled("1CA|1CB");//其它证件转移和持证所在地可用(当前所在地区不是农村,当户籍所在地类别为农村,可用)
        else nonCheckedOrEmptyAndDisabled("1CA|1CB");//其它证件转移和持证所在地禁用(非当前情况，不可用)
    }
    //四、残疾证
    private void event_1D() {}
    //五、同住家庭成员
    private void event_1E() {
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        int age = getAge();//年龄
        // Example: isLive 2 and age 60 enable the three codes; age 59 or isLive 1 disables them.
        if(isLive != 1 && age >= 60) nonDisabled("1EA|1EB|1EC");//身份证号、姓名，登记家庭成员条目可用；>=60岁，可用（参考：1BQA|1BQB|1BQC）
        else nonCheckedOrEmptyAndDisabled("1EA|1EB|1EC");//身份证号、姓名，登记家庭成员条目禁用；非当前情况，不可用
    }
    //六、无工作原因
    private void event_1F() {
        int age = getAge();//年龄
        String gender = disBase.getSex();//性别
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        // The sex check matches the one in event_1G: male aged 16 to 59 or female aged 16 to 54,
        // plus isLive not 1.
        if(age >= 16 && ("男".equals(gender) && age <= 59 || "女".equals(gender) && age <= 54) && isLive != 1) {
            // Everything is enabled first; the 1FA test below then disables the dependent codes
            // again when 1FA is absent, so 1FA stays usable on its own.
            nonDisabled("1FA|1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED");//年龄、性别、当前所在地，其他可用
            if(isHaveCheckedOrNonEmpty("1FA")) nonDisabled("1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED");//是否愿意活动
            else nonCheckedOrEmptyAndDisabled("1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED");
        } else nonCheckedOrEmptyAndDisabled("1FA|1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED");//年龄、性别、当前所在地，其他禁用
    }
    //七、继续受教育
    private void event_1G() {
        int age = getAge();//年龄
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        int school = CharSeqUtil.parseInt(disBase.getSchool(), -1);//文化程度
        String gender = disBase.getSex();//性别
        // Takes the same age, sex and residence gate as event_1F but also requires 1FA to be
        // absent from codeMap, so a filled 1FA keeps every 1G code disabled.
        if(age >= 16 && ("男".equals(gender) && age <= 59 || "女".equals(gender) && age <= 54) && isLive != 1 && !isHaveCheckedOrNonEmpty("1FA")) {
            nonDisabled("1GA|1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB");//可用
            if(isHaveCheckedOrNonEmpty("1GA")) {//是否愿意活动可用
                nonDisabled("1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB");
                // With no parseable school value, 1GBA is disabled even though 1GA is filled.
                if(school == -1) nonCheckedOrEmptyAndDisabled("1GBA");//无文化程度时禁用
            } else nonCheckedOrEmptyAndDisabled("1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB");//禁用
        } else nonCheckedOrEmptyAndDisabled("1GA|1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG|1GCB|1GCC|1GCD|1GCE|1GDA|1GDB");//禁用
    }
    //学前教育
    private void event_1H() {
        int age = getAge();//年龄
        // The age bands overlap. Example: age 8 enables 1HA and 1HB to 1HD but not 1HE or 1HF; age
        // 20 enables 1HB to 1HF but not 1HA.
        if(age>=3 && age<=10) nonDisabled("1HA");
        else nonCheckedOrEmptyAndDisabled("1HA");
        if(age>=6 && age<=25) nonDisabled("1HB|1HC|1HD");
        else nonCheckedOrEmptyAndDisabled("1HB|1HC|1HD");
        if(age>=14 && age<=27) nonDisabled("1HE|1HF");
        else nonCheckedOrEmptyAndDisabled("1HE|1HF");
    }
    //八、网络活动
    private void event_1I() {
        int age = getAge();//年龄
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        // The bounds 6 and 69 are inclusive, and isLive must not be 1.
        if(age>=6 && age<=69 && isLive != 1) {//网络查看频率：可用
            nonDisabled("1IA|1IBA|1IBB|1IBC|1IBD");
            // A filled 1IA disables and clears the 1IB codes; otherwise they stay enabled.
            if(isHaveCheckedOrNonEmpty("1IA")) //可用--电子设备查看网络新闻频率
                nonCheckedOrEmptyAndDisabled("1IBA|1IBB|1IBC|1IBD");// 接收过网络信息为禁用--电子设备查看网络新闻频率描述
            else nonDisabled("1IBA|1IBB|1IBC|1IBD");// 接收过网络信息为可用--电子设备查看网络新闻频率描述
        } else nonCheckedOrEmptyAndDisabled("1IA|1IBA|1IBB|1IBC|1IBD");//禁用--网络查看频率
    }
    //九、肢体残疾
    private void event_1J() {
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);//所在地居住状况
        if(isLive != 1) nonDisabled("1JA|1JB|1JC|1JD");//肢体残疾可用
        else nonCheckedOrEmptyAndDisabled("1JA|1JB|1JC|1JD");
    }
    //十、智力和精神残疾
    private void event_1K() {}
    //十一、就业情况
    private void event_1L() {
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);//持证状态
        if(cardStatus == 1) {
            // The blocks below run in sequence, and each one sees the deletions made by the blocks
            // before it. Example: with 1LAB present and 1LAAA absent, 1LAAB is disabled and 1LAB
            // and 1LAC are enabled. The 1LAB block then deletes 1LAAA, 1LAAB and 1LAC, and the
            // 1LAC block, now finding 1LAC absent, re-enables 1LAAA, 1LAAB and 1LAB.
            nonDisabled("1LAAA|1LAAB|1LAB|1LAC|1LBA|1LBB|1LBC|1LBD|1LBE");
            if(isHaveCheckedOrNonEmpty("1LAAA")) {//已持证且从事残疾人指定职业
                nonDisabled("1LAAB");//可用残疾人现在从事的职业
                nonCheckedOrEmptyAndDisabled("1LAB|1LAC");//禁用没有职业/待业
            } else {//【残疾人现在从事的职业(可填多个)】名称不可用
                nonCheckedOrEmptyAndDisabled("1LAAB");
                nonDisabled("1LAB|1LAC");//可用没有职业、待业
            }
            if(isHaveCheckedOrNonEmpty("1LAB")) {//没有职业
                nonCheckedOrEmptyAndDisabled("1LAAA|1LAAB|1LAC");//从事国家规定的残疾人指定职业、残疾人现在从事的职业名称、待业均禁用
            } else {
                nonDisabled("1LAAA|1LAAB|1LAC");//从事国家规定的残疾人指定职业、残疾人现在从事的职业名称、待业均可用
            }
            if(isHaveCheckedOrNonEmpty("1LAC")) {//待业
                nonCheckedOrEmptyAndDisabled("1LAAA|1LAAB|1LAB");//从事国家规定的残疾人指定职业、残疾人现在从事的职业名称、没有职业均禁用
            } else {
                nonDisabled("1LAAA|1LAAB|1LAB");//从事国家规定的残疾人指定职业、残疾人现在从事的职业名称、没有职业均可用
            }
            // 1LAAA may have been deleted by the 1LAB or 1LAC block just above, in which case the
            // 1LB codes are disabled.
            if(isHaveCheckedOrNonEmpty("1FA") && isHaveCheckedOrNonEmpty("1LAAA")) {//个人现在是否愿意活动为是，且从事残疾人指定职业
                nonDisabled("1LBA|1LBB|1LBC|1LBD|1LBE");//可用愿意活动所在地
            } else {
                nonCheckedOrEmptyAndDisabled("1LBA|1LBB|1LBC|1LBD|1LBE");
            }
        } else nonCheckedOrEmptyAndDisabled("1LAAA|1LAAB|1LAB|1LAC|1LBA|1LBB|1LBC|1LBD|1LBE");//从事国家规定的残疾人指定职业、残疾人现在从事的职业名称、待业、没有职业、愿意活动所在地均禁用
    }

    /**
     * Adds the codes to ableCodes and leaves codeMap values untouched.
     */
    private void nonDisabled(String nums){
        String[] numsSplit = nums.split("\\|");
        for(String key : numsSplit) cvMap.put(key,null);
        correlation(cvMap, true, false);
    }
    /**
     * Removes the codes from ableCodes and deletes their keys from codeMap.
     */
    private void nonCheckedOrEmptyAndDisabled(String nums){
        String[] numsSplit = nums.split("\\|");
        for(String key : numsSplit) cvMap.put(key,null);
        correlation(cvMap, false, false);
    }
    /**
     * Uses containsKey, so a key mapped to null still counts as filled.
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
     * canUse true only adds the keys to the set. canUse false removes them from both the set and
     * codeMap. Every call in this class passes canCheck false, so codeMap is never filled from
     * here.
     */
    public void correlation(Map<String,String> cvMap, boolean canUse, boolean canCheck) {
        if(ableCodes != null) {
            if(canUse) ableCodes.addAll(cvMap.keySet());
            else ableCodes.removeAll(cvMap.keySet());
        }
        if(canCheck) codeMap.putAll(cvMap);
        else if(!canCheck && !canUse)
            for(String key : cvMap.keySet()) codeMap.remove(key);
        // Without this clear, the codes of one rule would be applied again by the next rule.
        cvMap.clear();
    }

    //获取年龄
    private int getAge(){
        String identNum = disBase.getIdentNum();//身份证号
        int age = 0;
        // Returns 0 when there is no ID number, which all the age gates treat as under 3.
        if (!CharSeqUtil.isNullOrEmpty(identNum)) {
            // Throws ClassCastException unless context is an Activity; this only runs when an ID
            // number exists.
            AppApplication application = (AppApplication) ((Activity) context).getApplication();
            // A non-numeric configured year makes Integer.parseInt throw; without a configured
            // year, 2021 is used.
            int currYear = AppApplication.getConfigYear() != null ? Integer.parseInt(AppApplication.getConfigYear()) : 2021;
            IdentNum idNum = new IdentNum(currYear, identNum);
            age = idNum.getAge();
        }
        return age;
    }
}
