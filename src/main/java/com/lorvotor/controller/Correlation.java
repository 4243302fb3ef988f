/*
 * Applies cross-field rules to a disability survey record held in a DisBase. When a radio field
 * changes, correlation stores the record, the three code maps, the lock set and the view list in
 * fields, then hands off by field code to a handler. Each handler clears or sets dependent fields,
 * adds codes to or removes them from the lock set, and drops entries from the situation and
 * requirement maps. Handlers queue display names in codeSelNames, which refreshViewData pushes
 * into the matching ViewData entries and then empties, and several then call saveModify to write
 * the maps back onto the record as strings. initOnGetRecordAfter fills the view list from a loaded
 * record and applies the age, residence and household rules once; one of the two entry points must
 * run before any handler, since handlers read the fields it sets.
 */
package com.lorvotor.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.Part;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.activity.staff.PhotoManageActivity;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;

/**
 * Keeps no state beyond what the two entry points hand it: the maps, set and list are the caller's
 * objects and are changed in place, except IndMap, which saveModify replaces with a filtered copy.
 */
public class Correlation
{
    private Context context;
    /**
     * Keyed by situation code; an entry removed here is left out of the sitCode string the next
     * time saveModify runs.
     */
    public Map<String, String> sitMap;
    /**
     * Besides its own serialisation, its key set decides which IndMap entries survive saveModify.
     */
    public Map<String, String> reqMap;
    /**
     * saveModify reassigns this field to a filtered copy, so after that call it no longer refers
     * to the map the caller passed.
     */
    public Map<String, String> IndMap;
    private DisBase disBase;
    private List<ViewData> viewDatas;
    /**
     * Codes of fields that must not be edited; handlers add a code when they lock a field and
     * remove it when they unlock one.
     */
    private Set<String> unableDisCode;
    /**
     * Display names waiting to be written, keyed by field code; refreshViewData consumes and
     * empties it, and an empty string clears the shown selection.
     */
    Map<String, String> codeSelNames = new HashMap<>();
    
    /* *
     *
     * @param context         当前上下文
     * @param data            触发修改事件的控件元素
     * @param disBase         数据模型
     * @param sitMap          情形
     * @param reqMap
     * @param indMap
     * @param unableDisCode
     * @param viewDatas
     */
    public void correlation(Context context,
                            ViewData data,
                            DisBase disBase,
                            Map<String, String> sitMap,
                            Map<String, String> reqMap,
                            Map<String, String> indMap,
                            Set<String> unableDisCode,
                            List<ViewData> viewDatas)
    {
        
        // Stored in fields so the handlers and helpers can reach the record and maps without
        // parameters; they stay set after this call returns and are reused by later direct calls
        // to the public handlers.
        this.context = context;
        this.disBase = disBase;
        this.sitMap = sitMap;
        this.reqMap = reqMap;
        this.IndMap = indMap;
        this.unableDisCode = unableDisCode;
        this.viewDatas = viewDatas;
        
        // Only radio changes have handlers; inp, chk, any other type and radio codes with no case
        // return here without calling refreshViewData or saveModify.
        switch (data.getType())
        {
            case "inp": break;
            case "chk": break;
            case "rad":
                switch (data.getCode())
                {
                    case "isPoor":
                        isPoorChangeEvent();
                        break;
                    case "notSchool":
                        notSchoolChangeEvent();
                        break;
                    case "houseStatus":
                        houseStatusChangeEvent();
                        break;
                    case "disableLevel":
                        disableLevelChangeEvent();
                        break;
                    case "disableKind":
                        disableKindChangeEvent();
                        break;
                    case "disableSize":
                        disableSizeChangeEvent();
                        break;
                    case "hukouKind":
                        hukouKindChangeEvent();
                        break;
                    case "isLive":
                        isLiveChangeEvent();
                        break;
                    case "edu":
                        eduChangeEvent();
                        break;
                    case "isWord":
                        isWordChangeEvent();
                        break;
                }
                break;
        }
    }
    
    private void notSchoolChangeEvent()
    {
        // A missing or non-numeric value parses to -1 and so takes the else branch, which nulls
        // notSchoolReason and locks it.
        int notSchool = CharSeqUtil.parseInt(disBase.getNotSchool(), -1);
        if (notSchool == 2)
        {
            // Only value 2 unlocks the reason field; whatever reason is stored is left as it is.
            unableDisCode.remove("notSchoolReason");
        } else
        {
            corrAndNull(disBase, new String[]{"notSchoolReason"}, false);
            codeSelNames.put("notSchoolReason", "");
        }
        refreshViewData();
    }
    
    public void houseStatusChangeEvent()
    {
        // Values 4 and 5, and value 7, each open the photo screen with a different Part; the
        // record is not changed on those paths and houseAveNum keeps its current lock state.
        int houseStatus = CharSeqUtil.parseInt(disBase.getHouseStatus(), -1);
        switch (houseStatus)
        {
            case 4:
            case 5:
                Part part = new Part("经鉴定属危房或非鉴定危房", "PhotoServiceA");
                Intent intent = new Intent();
                intent.putExtra("part", part);
                intent.setClass(context, PhotoManageActivity.class);
                context.startActivity(intent);
                break;
            case 7:
                Part part1 = new Part("危房改造", "PhotoServiceB");
                Intent intent1 = new Intent();
                intent1.putExtra("part", part1);
                intent1.setClass(context, PhotoManageActivity.class);
                context.startActivity(intent1);
                break;
            case 6:
                // Value 6 writes the boxed Integer 0 into houseAveNum by reflection, locks it, and
                // queues "0" as its display name.
                Map<String, Object> map = new HashMap<>();
                map.put("houseAveNum", 0);
                corrAndValue(disBase, map, false);
                codeSelNames.put("houseAveNum", "0");
                break;
            default:
                // Any other value, including -1 for a missing one, unlocks houseAveNum without
                // changing it.
                unableDisCode.remove("houseAveNum");
                break;
        }
        
        refreshViewData();
    }
    
    public void disableLevelChangeEvent()
    {
        // Only removes requirement entries whose condition no longer holds; nothing is added back
        // when the condition becomes true again.
        int cardStatus = CharSeqUtil.parseInt(disBase.getCardStatus(), -1);
        int disableLevel = CharSeqUtil.parseInt(disBase.getDisableLevel(), -1);
        int disableKind = CharSeqUtil.parseInt(disBase.getDisableKind(), -1);
        int age = getAge();
        
        // 1BF survives only with cardStatus 1 and disableLevel 1 or 2; for example cardStatus 1
        // with level 3 removes it.
        if (!(cardStatus == 1 && (disableLevel == 1 || disableLevel == 2)))
        {
            reqMap.remove("1BF");
        }
        // Example: age 30 with disableKind 4 and disableLevel 3 fails the kind test, so 1CA, 1CB
        // and 1CC are removed, while age 30 with kind 5 keeps them. getAge returns 0 without an
        // identity number, so such records lose all three.
        if (age < 16 || age > 59 || (!(disableKind == 5 || disableKind == 6 || disableKind == 7 || (disableKind == 4 && (disableLevel == 1 || disableLevel == 2)))))
        {
            reqMap.remove("1CA");
            reqMap.remove("1CB");
            reqMap.remove("1CC");
        }
        
        // This handler queues no display names, so the refresh that follows only empties
        // codeSelNames.
        saveModify();
        refreshViewData();
    }
    
    public void disableKindChangeEvent()
    {
        int disableKind = CharSeqUtil.parseInt(disBase.getDisableKind(), -1);
        int disableLevel = CharSeqUtil.parseInt(disBase.getDisableLevel(), -1);
        // Same kind and level test as the 1CA rule in disableLevelChangeEvent but without the age
        // bound; failing it also drops situation 1I and requirement 1CD.
        if (!((disableKind == 4 && (disableLevel == 1 || disableLevel == 2)) || disableKind == 5 || disableKind == 6 || disableKind == 7))
        {
            sitMap.remove("1I");
            reqMap.remove("1CA");
            reqMap.remove("1CB");
            reqMap.remove("1CC");
            reqMap.remove("1CD");
        }
        
        // Five groups of requirement codes; for kinds 1 to 6 the branches below remove every group
        // except the one paired with that kind: kind 1 keeps group 1, kinds 2 and 3 keep group 2,
        // 4 keeps 3, 5 keeps 4 and 6 keeps 5.
        String[] serCodeStr1 = "2AAA|2AAB|2AAC|2AAD|2AAE|2AAF|2AAG|2AAH|2AAI".split("\\|");
        String[] serCodeStr2 = "2ABA|2ABB|2ABC|2ABD|2ABE|2ABF|2ABG".split("\\|");
        String[] serCodeStr3 = "2ACA|2ACB|2ACC|2ACD|2ACE|2ACF|2ACG|2ACH|2ACI|2ACJ|2ACK|2ACL|2ACM".split("\\|");
        String[] serCodeStr4 = "2ADA|2ADB|2ADC|2ADD|2ADE|2ADF".split("\\|");
        String[] serCodeStr5 = "2AEA|2AEB|2AEC|2AED|2AEE|2AEF|2AEG|2AEH|2AEI".split("\\|");
        
        // A kind outside 1 to 6, such as 7 or an unparsable -1, matches no branch and leaves all
        // five groups in reqMap.
        if (disableKind == 1)
        {
            for (String serCode : serCodeStr2)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr3)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr4)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr5)
            {
                reqMap.remove(serCode);
            }
        } else if (disableKind == 2 || disableKind == 3)
        {
            for (String serCode : serCodeStr1)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr3)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr4)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr5)
            {
                reqMap.remove(serCode);
            }
        } else if (disableKind == 4)
        {
            for (String serCode : serCodeStr1)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr2)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr4)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr5)
            {
                reqMap.remove(serCode);
            }
        } else if (disableKind == 5)
        {
            for (String serCode : serCodeStr1)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr2)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr3)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr5)
            {
                reqMap.remove(serCode);
            }
        } else if (disableKind == 6)
        {
            for (String serCode : serCodeStr1)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr2)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr3)
            {
                reqMap.remove(serCode);
            }
            for (String serCode : serCodeStr4)
            {
                reqMap.remove(serCode);
            }
        }
        // saveModify follows so serReq drops the removed codes, and serInd drops any indicator
        // whose key is no longer in reqMap.
        refreshViewData();
        saveModify();
    }
    
    public void disableSizeChangeEvent()
    {
    
    }
    
    public void eduChangeEvent()
    {
        int edu = CharSeqUtil.parseInt(disBase.getEdu(), -1);
        // Only a missing or non-numeric edu (-1) nulls and locks school; any parsed value unlocks
        // it without changing its content.
        if (edu == -1)
        {
            corrAndNull(disBase, new String[]{"school"}, false);
            codeSelNames.put("school", "");
        } else
        {
            unableDisCode.remove("school");
        }
        refreshViewData();
    }
    
    public void isWordChangeEvent()
    {
        int isWord = CharSeqUtil.parseInt(disBase.getIsWord(), -1);
        // Only isWord 0 has an effect, clearing education when it is 4, 6, 7, 8 or 9; other
        // education values, isWord 1 and any other value change nothing.
        switch (isWord)
        {
            case 0:
                int education = CharSeqUtil.parseInt(disBase.getEducation(), -1);
                if (education == 4 || education == 6 || education == 7 || education == 8 || education == 9)
                {
                    // education is cleared directly rather than through corrAndNull, so its lock
                    // state in unableDisCode is not touched.
                    disBase.setEducation(null);
                    codeSelNames.put("education", "");
                }
                break;
            case 1:
                break;
        }
        refreshViewData();
    }
    
    public void isPoorChangeEvent()
    {
        int isPoor = CharSeqUtil.parseInt(disBase.getIsPoor(), -1);
        // isPoor values 1, 2, 3, 5, 6 and 7 unlock annualPrePoverty; any other, for example 4 or a
        // missing one (-1), locks it.
        if (isPoor == 1 || isPoor == 2 || isPoor == 3 || isPoor == 5 || isPoor == 6 || isPoor == 7)
        {
            unableDisCode.remove("annualPrePoverty");
        } else
        {
            // Only the display name is cleared here and the stored annualPrePoverty value is kept,
            // whereas initOnGetRecordAfter sets the field to an empty string.
            codeSelNames.put("annualPrePoverty", "");
            unableDisCode.add("annualPrePoverty");
        }
        refreshViewData();
        saveModify();
    }
    
    public void isLiveChangeEvent()
    {
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);
        int hukouKind = CharSeqUtil.parseInt(disBase.getHukouKind(), -1);
        // isLive 0 unlocks the housing and economy fields first, then relocks ecnomic for
        // hukouKind 1, or for other kinds sets it to "1" and locks it when situation 1A is
        // present.
        switch (isLive)
        {
            case 0:
                unableDisCode.remove("houseStatus");
                unableDisCode.remove("houseAveNum");
                unableDisCode.remove("ecnomic");
                if (hukouKind == 1)
                {
                    unableDisCode.add("ecnomic");
                    // For hukouKind 1 isPoor is unlocked as well; for other kinds its lock state
                    // is not changed here.
                    unableDisCode.remove("isPoor");
                } else if (sitMap.containsKey("1A"))
                {
                    disBase.setEcnomic("1");
                    unableDisCode.add("ecnomic");
                }
                // The age check runs only when an identity number exists; without one the housing
                // fields stay unlocked from the removals above. Under 18 they are cleared in the
                // view and locked, though their stored values stay.
                if (disBase.getIdentNum() != null)
                {
                    if (getAge() < 18)
                    {
                        codeSelNames.put("houseStatus", "");
                        codeSelNames.put("houseAveNum", "");
                        unableDisCode.add("houseStatus");
                        unableDisCode.add("houseAveNum");
                    } else
                    {
                        unableDisCode.remove("houseStatus");
                        unableDisCode.remove("houseAveNum");
                    }
                }
                break;
            case 1:
                // isLive 1 nulls and locks four fields in one reflective call, then strips a fixed
                // list of situation and requirement codes. initOnGetRecordAfter applies the same
                // two lists, so they must be kept in step.
                corrAndNull(disBase, new String[]{"houseStatus", "houseAveNum", "ecnomic", "isPoor"}, false);
                codeSelNames.put("houseStatus", "");
                codeSelNames.put("houseAveNum", "");
                codeSelNames.put("ecnomic", "");
                codeSelNames.put("isPoor", "");
                
                String[] situCodes = "4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE|6H|6I|6J|6K|6N|6P|7A|7BA|7BB|7BC|7BD|7BE".split("\\|");
                for (String situCode : situCodes)
                {
                    if (sitMap.containsKey(situCode))
                        sitMap.remove(situCode);
                }
                String[] reqCodes = "2BA|2BB|2BC|2BD|2BE|2BF|2BG|2BH|2DAA|2DAB|2DAC|2DAD|2DAE|2DAF|2DAG|2DAH|2DAI|2DB|2DE|2DHA|2DHB|2DHC|2DHD|2DHE|2DJA|2DJB|2DJC|2DJD|2DJE|2DK".split("\\|");
                // IndMap is not cleaned here; saveModify below drops its entries for the
                // requirement codes removed from reqMap.
                for (String reqCode : reqCodes)
                {
                    if (reqMap.containsKey(reqCode))
                        reqMap.remove(reqCode);
                }
                
                break;
        }
        refreshViewData();
        saveModify();
    }
    
    public void hukouKindChangeEvent()
    {
        
        int hukouKind = CharSeqUtil.parseInt(disBase.getHukouKind(), -1);
        CharSeqUtil.parseInt(disBase.getEcnomic(), -1);
        int houseStatus = CharSeqUtil.parseInt(disBase.getHouseStatus(), -1);
        int isLive = CharSeqUtil.parseInt(disBase.getIsLive(), -1);
        // Only hukouKind 1 and 2 have rules. No saveModify call follows, so situation codes
        // removed here reach sitCode only when a later saveModify runs.
        switch (hukouKind)
        {
            case 1:
                //把是否农村低保变成可写, 把经济状况变成不可写并置空
                if (isLive == 0 || isLive == -1)
                {
                    // The low-income fields are unlocked only when isLive is 0 or missing; with
                    // isLive 1 they keep the lock that isLiveChangeEvent gave them.
                    unableDisCode.remove("isPoor");
                    unableDisCode.remove("isPoorNow");
                }
                // For kind 1, ecnomic is cleared and locked whatever the 1A situation, unlike kind
                // 2 below.
                disBase.setEcnomic(null);
                codeSelNames.put("ecnomic", "");
                unableDisCode.add("ecnomic");
                // Kind 1 clears houseStatus 1 or 2 and kind 2 clears 3, 4 or 5; the stored value
                // is nulled but its lock state is left unchanged.
                if (houseStatus == 1 || houseStatus == 2)
                {
                    disBase.setHouseStatus(null);
                    codeSelNames.put("houseStatus", "");
                }
                // With situation 3A present, kind 1 drops 3CB to 3CE and kind 2 drops 3BA to 3BD,
                // so each kind keeps only its own sub-group.
                if (sitMap.containsKey("3A"))
                {
                    sitMap.remove("3CB");
                    sitMap.remove("3CC");
                    sitMap.remove("3CD");
                    sitMap.remove("3CE");
                }
                
                break;
            case 2:
                //把农村低保改成不可写并置空
                corrAndNull(disBase, new String[]{"isPoor", "isPoorNow"}, false);
                codeSelNames.put("isPoor", "");
                codeSelNames.put("isPoorNow", "");
                // Same partial housing reset as kind 1, for the other set of values.
                if (houseStatus == 3 || houseStatus == 4 || houseStatus == 5)
                {
                    disBase.setHouseStatus(null);
                    codeSelNames.put("houseStatus", "");
                }
                //如果不在院共住，则经济状况不可写并置空。
                if (isLive == 1)
                {
                    // isLive 1 nulls and locks ecnomic; otherwise it is unlocked and, if situation
                    // 1A exists, forced to "1" and locked again.
                    disBase.setEcnomic(null);
                    codeSelNames.put("ecnomic", "");
                    unableDisCode.add("ecnomic");
                } else
                {
                    unableDisCode.remove("ecnomic");
                    if (sitMap.containsKey("1A"))
                    {
                        disBase.setEcnomic("1");
                        unableDisCode.add("ecnomic");
                    }
                    
                }
                if (isLive != 1 && sitMap.containsKey("1A"))
                {
                    disBase.setEcnomic("1");
                    unableDisCode.add("ecnomic");
                }
                if (sitMap.containsKey("3A"))
                {
                    sitMap.remove("3BA");
                    sitMap.remove("3BB");
                    sitMap.remove("3BC");
                    sitMap.remove("3BD");
                }
                
                break;
        }
        
        refreshViewData();
    }
    
    /**
     * 获取年龄
     *
     * @return
     */
    private int getAge()
    {
        // Returns 0 when there is no identity number, so age checks see such records as 0, for
        // example below 16 and below 18.
        int age = 0;
        String identNum = this.disBase.getIdentNum();
        if (!CharSeqUtil.isNullOrEmpty(identNum))
        {
            // Casts the context to Activity to reach the application, so context must be an
            // Activity whose application is an AppApplication, or a ClassCastException is thrown.
            AppApplication appClass = (AppApplication) ((Activity) context).getApplication();
            // The configured year, when present, replaces the built-in default as the year ages
            // are counted against; a non-numeric setting throws NumberFormatException.
            int year = 2019;
            if (appClass.getConfigYear() != null)
            {
                year = Integer.parseInt(appClass.getConfigYear());
            }
            // IdentNum derives the age from the number and that year.
            IdentNum identNumObj = new IdentNum(year, identNum);
            age = identNumObj.getAge();
        }
        return age;
    }
    
    
    public void refreshViewData()
    {
        
        // codeSelNames is created at declaration; the check recreates it only if it was set to
        // null.
        if (codeSelNames == null)
            codeSelNames = new HashMap<>();
        
        // Each queued name goes to the first ViewData with that code and is then removed, so when
        // several entries share a code only the first is updated; the loop stops once nothing is
        // left.
        if (codeSelNames.size() > 0)
        {
            walk:
            for (ViewData viewData : viewDatas)
            {
                if (codeSelNames.containsKey(viewData.getCode()))
                {
                    viewData.setSelName(codeSelNames.get(viewData.getCode()));
                    codeSelNames.remove(viewData.getCode());
                }
                if (codeSelNames.size() == 0)
                    break walk;
            }
        }
        
        // Names whose code matches no ViewData are dropped here rather than kept for a later call.
        codeSelNames.clear();
    }
    
    /**
     * Resets each named field by reflection, primitives to 0 and references to null. canModify
     * true unlocks each reset field, false locks it, and null leaves unableDisCode alone.
     */
    public void corrAndNull(Object object, String[] objs, Boolean canModify)
    {
        if (object != null && objs != null && objs.length > 0)
        {
            Class<?> classes = object.getClass();
            for (String obj : objs)
            {
                try
                {
                    // getDeclaredField sees only fields declared on the object's own class, not
                    // inherited ones; an unknown name throws, the exception is printed and the
                    // loop moves on without touching that code's lock state.
                    Field field = classes.getDeclaredField(obj);
                    field.setAccessible(true);
                    if (field.getType().isPrimitive())
                    {
                        // Primitive fields receive a boxed Integer 0, which reflection unboxes and
                        // widens to the field's numeric type.
                        field.set(object, 0);
                    } else
                    {
                        field.set(object, null);
                    }
                    if (canModify != null)
                    {
                        if (canModify)
                            unableDisCode.remove(obj);
                        else unableDisCode.add(obj);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Writes each map value into the field of the same name, then locks or unlocks that code by
     * canModify. Unlike corrAndNull the flag is a primitive, so the lock set is updated on every
     * successful write.
     */
    public void corrAndValue(Object object, Map<String, Object> map, boolean canModify)
    {
        if (object != null && map != null && map.size() > 0)
        {
            Class<?> classes = object.getClass();
            Set<Map.Entry<String, Object>> entries = map.entrySet();
            
            for (Map.Entry<String, Object> entry : entries)
            {
                try
                {
                    Field field = classes.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    // The value must fit the field's type, for example a String into a String
                    // field; otherwise the set throws, the exception is printed and that code's
                    // lock state stays unchanged.
                    field.set(object, entry.getValue());
                    if (canModify)
                    {
                        unableDisCode.remove(entry.getKey());
                    } else
                    {
                        unableDisCode.add(entry.getKey());
                    }
                    
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    public void saveModify()
    {
        // Each entry becomes $key$/&value&, joined with |, in the map's iteration order; for
        // example sitMap {1J=a, 1K=b} gives $1J$/&a&|$1K$/&b&.
        StringBuilder codeStr = new StringBuilder();
        // $1J$/&1J&|$1K$/&1K&
        //sitCode存储的格式;
        Set<Map.Entry<String, String>> entries = sitMap.entrySet();
        for (Map.Entry<String, String> entry : entries)
        {
            String key = entry.getKey();
            String value = entry.getValue();
            codeStr.append("|").append("$").append(key).append("$")
                    .append("/").append("&").append(value).append("&");
        }
        // The loop puts a | before every entry, so the first character is deleted; an empty map
        // yields an empty string, not null.
        if (codeStr.length() > 0)
            codeStr.deleteCharAt(0);
        disBase.setSitCode(codeStr.toString());
        
        StringBuilder reqStr = new StringBuilder();
        Set<Map.Entry<String, String>> reqMapEntrys = reqMap.entrySet();
        for (Map.Entry<String, String> entry : reqMapEntrys)
        {
            String key = entry.getKey();
            String value = entry.getValue();
            reqStr.append("|").append("$").append(key).append("$")
                    .append("/").append("&").append(value).append("&");
        }
        if (reqStr.length() > 0)
            reqStr.deleteCharAt(0);
        disBase.setSerReq(reqStr.toString());
        
        StringBuilder indStr = new StringBuilder();
        
        // Removals go to a copy because removing from IndMap while iterating its entrySet could
        // throw ConcurrentModificationException for a HashMap.
        Map<String, String> indMapTemp = new HashMap<>();
        indMapTemp.putAll(IndMap);
        Set<Map.Entry<String, String>> indMapEntrys = IndMap.entrySet();
        for (Map.Entry<String, String> entry : indMapEntrys)
        {
            
            String key = entry.getKey();
            String value = entry.getValue();
            
            // An indicator is kept only while its key is still a requirement code; for example
            // after 1CA leaves reqMap, an IndMap entry 1CA is left out of serInd and dropped from
            // the map.
            if (!reqMap.containsKey(key))
            {
                indMapTemp.remove(key);
                continue;
            }
            
            indStr.append("|").append("$").append(key).append("$")
                    .append("/").append("&").append(value).append("&");
        }
        if (indStr.length() > 0)
            indStr.deleteCharAt(0);
        // IndMap now points to the filtered copy, so the map the caller passed in still holds the
        // dropped entries.
        this.IndMap = indMapTemp;
        disBase.setSerInd(indStr.toString());
        
    }
    
    /**
     * 初始化读取的母库数据。
     *
     * @param context
     * @param disabled
     * @param sitMap
     * @param reqMap
     * @param indMap
     * @param unableDisCode
     * @param viewDatas
     */
    public void initOnGetRecordAfter(Context context,
                                     Disabled disabled,
                                     Map<String, String> sitMap,
                                     Map<String, String> reqMap,
                                     Map<String, String> indMap,
                                     Set<String> unableDisCode,
                                     List<ViewData> viewDatas)
    {
        // An exception outside the per-view loop, such as a ClassCastException from the Activity
        // cast, ends the method with no output; errors inside the loop are printed and skip only
        // that view.
        try
        {
            DisBase disBase = disabled.getDisBase();
            Field field;
            // Returns before storing anything when the record has no DisBase or there is no view
            // list, so the fields keep their previous values.
            if (disBase == null || viewDatas == null)
                return;
            this.context = context;
            this.disBase = disBase;
            this.sitMap = sitMap;
            this.reqMap = reqMap;
            this.IndMap = indMap;
            this.unableDisCode = unableDisCode;
            this.viewDatas = viewDatas;
            // One formatter serves both date-typed fields and the survey creation time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINESE);
            DictDao dictDao = DaoFactory.getDictDao(context);
            UnitDao unitDao = DaoFactory.getUnitDao(context);
            Class<?> classes = disBase.getClass();
            for (ViewData viewData : viewDatas)
            {
                try
                {
                    // age, inquirer and inquirerTime are filled from the identity number and the
                    // base survey, and continue past the generic reflective read below.
                    if ("age".equals(viewData.getCode()))
                    {
                        field = classes.getDeclaredField("identNum");
                        field.setAccessible(true);
                        // identNum is read reflectively only to test for null; the age comes from
                        // getAge, which also returns 0 for an empty string.
                        Object o = field.get(disabled.getDisBase());
                        if (o == null)
                        {
                            viewData.setSelValue("0");
                            viewData.setSelName("0");
                            continue;
                        } else
                        {
                            int age = getAge();
                            viewData.setSelValue(String.valueOf(age));
                            viewData.setSelName(String.valueOf(age));
                            continue;
                        }
                    } else if (viewData.getCode().equals("inquirer"))
                    {
                        String inquirer = disabled.getBaseSurvey().getInquirer();
                        viewData.setSelValue(String.valueOf(inquirer == null ? "" : inquirer));
                        viewData.setSelName(String.valueOf(inquirer == null ? "" : inquirer));
                        continue;
                    } else if (viewData.getCode().equals("inquirerTime"))
                    {
                        
                        // A null creation time makes format throw; the inner catch prints it and
                        // that view keeps its previous values.
                        String createTime = format.format(disabled.getBaseSurvey().getCreateTime());
                        viewData.setSelValue(String.valueOf(createTime));
                        viewData.setSelName(String.valueOf(createTime));
                        continue;
                    }
                    
                    
                    // Every other view code must match a DisBase field name; a missing field
                    // throws NoSuchFieldException, caught below, and that view is left unfilled.
                    field = classes.getDeclaredField(viewData.getCode());
                    field.setAccessible(true);
                    Object value = null;
                    Object o = field.get(disBase);
                    // The display name depends on the view type, while selValue is set to the raw
                    // value's string form, or an empty string when it is null.
                    if (o == null)
                    {
                        value = "";
                    } else if ("date".equals(viewData.getType()))
                    {
                        value = format.format(field.get(disBase));
                    } else if ("rad".equals(viewData.getType()))
                    {
                        // A radio value maps to the single Dict row with the view's dict type and
                        // the stored value; unique() throws when several rows match, which the
                        // catch turns into a skipped view.
                        Query<Dict> dictQuery = dictDao.queryBuilder()
                                .where(DictDao.Properties.DataType.eq(viewData.getDictType()),
                                        DictDao.Properties.DataValue.eq(o))
                                .build();
                        Dict dict = dictQuery.unique();
                        
                        if (dict == null)
                        {
                            value = "";
                        } else
                        {
                            value = dict.getDataName();
                        }
                        
                    } else if ("chk".equals(viewData.getType()))
                    {
                        // A checkbox value is a comma list such as "1,3"; the Dict rows of that
                        // type holding any of those values are fetched and their names joined with
                        // commas.
                        String v = o.toString();
                        StringBuffer valueSb = new StringBuffer();
                        Query<Dict> dictQuery = dictDao.queryBuilder()
                                .where(DictDao.Properties.DataType.eq(viewData.getDictType()),
                                        DictDao.Properties.DataValue.in((Object[]) v.split(",")))
                                .build();
                        List<Dict> list = dictQuery.list();
                        for (Dict dict : list)
                        {
                            if (v.contains(dict.getDataValue()))
                            {
                                valueSb.append(dict.getDataName()).append(",");
                            }
                        }
                        // Drops the trailing comma; with no matching rows the name is empty.
                        if (valueSb.length() > 0)
                            valueSb.deleteCharAt(valueSb.length() - 1);
                        value = valueSb;
                    } else if ("inp".equals(viewData.getType()))
                    {
                        value = o;
                    } else if ("tree".equals(viewData.getType()))
                    {
                        // Tree views store a unit code and show that unit's name, or an empty
                        // string when no unit has the code.
                        Query<Unit> unitQuery = unitDao.queryBuilder()
                                .where(UnitDao.Properties.UnitCode.eq(o))
                                .build();
                        Unit unit = unitQuery.unique();
                        
                        if (unit == null)
                        {
                            value = "";
                        } else
                        {
                            value = unit.getUnitName();
                        }
                    } else if ("txtArea".equals(viewData.getType()))
                    {
                        // Text areas go through Html.fromHtml, so markup in the stored text is
                        // rendered rather than shown literally.
                        value = Html.fromHtml(o.toString());
                    } else if ("txtGrp".equals(viewData.getType()))
                    {
                        // Group text has every $ removed and every | turned into a comma; for
                        // example $a$|$b$ becomes a,b.
                        value = o.toString().replace("$", "").replace("|", ",");
                    }
                    
                    // A type not handled above leaves value null, so such a view gets an empty
                    // display name.
                    viewData.setSelValue(String.valueOf(o == null ? "" : o));
                    viewData.setSelName(String.valueOf(value == null ? "" : value));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            //情形编码中去掉3BD和3CE
            if (sitMap != null && sitMap.size() > 0)
            {
                // Only the copy loses 3BD and 3CE and is written to sitCode; sitMap keeps them,
                // and the removals further down change sitMap alone until a later saveModify.
                Map<String, String> sitMapTemp = new HashMap<>();
                sitMapTemp.putAll(sitMap);
                Set<Map.Entry<String, String>> entries = sitMap.entrySet();
                for (Map.Entry<String, String> entry : entries)
                {
                    if (entry.getKey().equals("3BD") || entry.getKey().equals("3CE"))
                        sitMapTemp.remove(entry.getKey());
                }
                disabled.getDisBase().setSitCode(LfCommonUtil.getCodeStr(sitMapTemp));
            }
            
            //以下字段不可修改
            unableDisCode.clear();
            // The lock set is rebuilt from empty, so locks left by earlier handlers are dropped
            // before these fixed ones are added.
            unableDisCode.add("identNum");
            unableDisCode.add("sex");
            unableDisCode.add("birthdate");
            unableDisCode.add("age");
            unableDisCode.add("fromSource");
            unableDisCode.add("updateTime");
            unableDisCode.add("cardStatus");
            unableDisCode.add("disableNum");
            unableDisCode.add("inquirerTime");
            // A non-empty disableNum also locks name, kind and level.
            if (!CharSeqUtil.isNullOrEmpty(disabled.getDisBase().getDisableNum()))
            {
                unableDisCode.add("name");
                unableDisCode.add("disableKind");
                unableDisCode.add("disableLevel");
            }
            Integer disableSize = disabled.getDisBase().getDisableSize();
            // familyDisable is locked when disableSize is missing or at most 1.
            if (disableSize == null || disableSize <= 1)
                unableDisCode.add("familyDisable");
            
            // Names collected here are nulled and locked together by corrAndNull at the end, and
            // corrFiledVaule entries are then written and locked by corrAndValue.
            Set<String> corrFiledNames = new HashSet<>();
            Map<String, Object> corrFiledVaule = new HashMap<>();
            int isLive = CharSeqUtil.parseInt(disabled.getDisBase().getIsLive(), -1);
            int cardStatus = CharSeqUtil.parseInt(disabled.getDisBase().getCardStatus(), -1);
            
            // The empty cardTime name is only queued; this method never calls refreshViewData, so
            // it is applied by the next refresh a handler runs.
            if (cardStatus != 1)
            {
                unableDisCode.add("cardTime");
                codeSelNames.put("cardTime", "");
            }
            
            // Same removals as the isLive 1 branch of isLiveChangeEvent, but indMap is cleaned
            // directly too, since saveModify is not called here.
            if (isLive == 1)
            {
                corrFiledNames.add("houseStatus");
                corrFiledNames.add("houseAveNum");
                corrFiledNames.add("ecnomic");
                corrFiledNames.add("isPoor");
                String[] situCodes = "4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE|6H|6I|6J|6K|6N|6P|7A|7BA|7BB|7BC|7BD|7BE".split("\\|");
                for (String situCode : situCodes)
                {
                    if (sitMap.containsKey(situCode))
                        sitMap.remove(situCode);
                }
                String[] reqCodes = "2BA|2BB|2BC|2BD|2BE|2BF|2BG|2BH|2DAA|2DAB|2DAC|2DAD|2DAE|2DAF|2DAG|2DAH|2DAI|2DB|2DE|2DHA|2DHB|2DHC|2DHD|2DHE|2DJA|2DJB|2DJC|2DJD|2DJE|2DK".split("\\|");
                for (String reqCode : reqCodes)
                {
                    if (reqMap.containsKey(reqCode))
                        reqMap.remove(reqCode);
                    if (indMap.containsKey(reqCode))
                        indMap.remove(reqCode);
                }
            }
            
            // Same reference-year rule as getAge, except the identity number is passed to IdentNum
            // without first checking it for emptiness.
            AppApplication appClass = (AppApplication) ((Activity) context).getApplication();
            int year = 2019;
            if (appClass.getConfigYear() != null)
            {
                year = Integer.parseInt(appClass.getConfigYear());
            }
            IdentNum identNum = new IdentNum(year, disabled.getDisBase().getIdentNum());
            int age = identNum.getAge();
            String bithdateStr = identNum.getBithdateStr();
            // The birthdate is rewritten from the identity number on every load, overwriting
            // whatever was stored.
            disabled.getDisBase().setBirthdate(bithdateStr);
            // Age bands: under 20 clears marriage; under 16 also drops situations 2B and 2AA to
            // 2AD; under 15 also clears education and isWord; over 60 drops 2C. For example age 14
            // clears all three fields and drops the five codes, while age 60 keeps 2C.
            if (age < 20)
            {
                corrFiledNames.add("marriage");
                if (age < 16)
                {
                    String[] situCodes = "2B|2AA|2AB|2AC|2AD".split("\\|");
                    for (String situCode : situCodes)
                    {
                        if (sitMap.containsKey(situCode))
                            sitMap.remove(situCode);
                    }
                    if (age < 15)
                    {
                        corrFiledNames.add("education");
                    }
                    if (age < 15)
                    {
                        corrFiledNames.add("isWord");
                    }
                }
            } else if (age > 60)
            {
                String situCode = "2C";
                if (sitMap.containsKey(situCode))
                    sitMap.remove(situCode);
            }
            // Ages outside 16 to 59 drop the listed 1I, 3x and 4x situation codes, the same bound
            // that removes 1CA to 1CC in disableLevelChangeEvent.
            if (age < 16 || age > 59)
            {
                String[] situCodes = "1I|3A|3BA|3BB|3BC|3CA|3CB|3CC|3CD|3D|3E|3F|3G|3H|4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|");
                for (String situCode : situCodes)
                {
                    if (sitMap.containsKey(situCode))
                        sitMap.remove(situCode);
                }
                
            }
            
            // With no edu value, school is queued to be nulled and locked, as eduChangeEvent does.
            if (CharSeqUtil.isNullOrEmpty(disabled.getDisBase().getEdu()))
            {
                corrFiledNames.add("school");
            }
            
            int school = CharSeqUtil.parseInt(disabled.getDisBase().getSchool(), -1);
            // Any parsable school value drops the listed 3x situation codes.
            if (school != -1)
            {
                String[] situCodes = "3A|3BA|3BB|3BC|3CA|3CB|3CC|3CD|3E|3F|3G|3H|3D".split("\\|");
                for (String situCode : situCodes)
                {
                    if (sitMap.containsKey(situCode))
                        sitMap.remove(situCode);
                }
                
            }
            
            // notSchool is queued to be nulled and locked for ages below 3 or above 18, for
            // example age 2 or 19.
            if (age < 3 || age > 18)
            {
                corrFiledNames.add("notSchool");
            }
            
            int notSchool = CharSeqUtil.parseInt(disabled.getDisBase().getNotSchool(), -1);
            // Same lock rule as notSchoolChangeEvent, except the stored reason is not cleared
            // here.
            if (notSchool != 2)
            {
                unableDisCode.add("notSchoolReason");
            } else
            {
                unableDisCode.remove("notSchoolReason");
            }
            
            // Same under-18 housing lock as isLiveChangeEvent, applied whatever isLive is; with
            // isLive 1 these fields are also in corrFiledNames and get nulled at the end.
            if (age < 18)
            {
                codeSelNames.put("houseStatus", "");
                codeSelNames.put("houseAveNum", "");
                unableDisCode.add("houseStatus");
                unableDisCode.add("houseAveNum");
            } else
            {
                unableDisCode.remove("houseStatus");
                unableDisCode.remove("houseAveNum");
            }
            
            int hukouKind = CharSeqUtil.parseInt(disabled.getDisBase().getHukouKind(), -1);
            // For hukouKind 1, ecnomic is set to an empty string and locked through corrAndValue
            // rather than nulled.
            if (hukouKind == 1)
            {
                //把经济状况变成不可写并置空
            
                corrFiledVaule.put("ecnomic", "");
            } else if (hukouKind == 2)
            {
                //把农村低保改成不可写并置空
                corrFiledNames.add("isPoor");
                // For hukouKind 2, both low-income fields are queued to be nulled and locked,
                // matching hukouKindChangeEvent.
                corrFiledNames.add("isPoorNow");
                //如果不在院共住，则经济状况不可写并置空。
                if (isLive == 1)
                {
                    disabled.getDisBase().setEcnomic(null);
                    codeSelNames.put("ecnomic", "");
                    unableDisCode.add("ecnomic");
                } else
                {
                    unableDisCode.remove("ecnomic");
                    if (sitMap.containsKey("1A"))
                    {
                        
                        disabled.getDisBase().setEcnomic("1");
                        unableDisCode.add("ecnomic");
                    }
                }
            }
            
            int isPoor = CharSeqUtil.parseInt(disabled.getDisBase().getIsPoor(), -1);
            // For isPoor outside 1, 2, 3, 5, 6 and 7, annualPrePoverty is set to an empty string
            // and locked, mirroring the lock in isPoorChangeEvent.
            if (!(isPoor == 1 || isPoor == 2 || isPoor == 3 || isPoor == 5 || isPoor == 6 || isPoor == 7))
            {
                corrFiledVaule.put("annualPrePoverty", "");
            }
            
            // Nulling runs before the value writes, so a code in both collections, such as ecnomic
            // with isLive 1 and hukouKind 1, ends as an empty string.
            corrAndNull(disabled.getDisBase(), corrFiledNames.toArray(new String[corrFiledNames.size()]), false);
            corrFiledNames.clear();
            
            corrAndValue(disabled.getDisBase(), corrFiledVaule, false);
            corrFiledVaule.clear();
            
        } catch (Exception e)
        {
        
        }
        
        
    }
}
