/*
 * Shows the basic-information fields of one disability record as list rows and lets the user edit
 * them through dialogs that write straight into the DisBase object held statically by
 * DisRecordActivity. Rows come from the "disBase" group of the basic code table, and each row's
 * code doubles as the DisBase field name, which is read and written by reflection. After each
 * edit, correlation calls a change handler that clears dependent fields, locks or unlocks rows
 * through the shared UnableDisCode set, and prunes the shared SitMap, ReqMap and IndMap code maps;
 * saveModify then writes those maps back into the record. Handlers queue blank display names in
 * codeSelNames, and refreshViewData pushes them onto the rows. A Boolean EventBus event reloads
 * every row from the record, and a picked photo is compressed, cached, uploaded and flagged in the
 * record.
 */
package net.welrevex.zhlf.activity.dis.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.Part;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.CompressUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.PhoneViewUtils;
import com.lorvotor.util.SubmitSweetDialog;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.dis.DisRecordActivity;
import net.welrevex.zhlf.activity.staff.PhotoManageActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.network.NetworkUtil;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.GeneralUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Depends on DisRecordActivity's static record, levelFlag, funfModule, code maps and
 * UnableDisCode. Reads here and edits made here go to those shared objects, not to a copy, so the
 * activity and other tabs see each change at once.
 */
public class DisBaseFragment extends BaseFragment {

    /**
     * The list that holds one row per record field.
     */
    private ListView contentLv;
    /**
     * Session on the basic database, used for the code table, dictionary and unit lookups. Either
     * init or initOnGetRecordAfter creates it, whichever runs first, and both reuse it after that.
     */
    private BasicDaoSession daoSession;
    /**
     * Its data list holds the only ViewData row objects. initOnGetRecordAfter, refreshViewData and
     * the dialog callbacks change those objects in place and then call notifyDataSetChanged.
     */
    private CommonAdapter<ViewData> adapter;
    /**
     * Logged-in user, read in onCreate. Its unit is the root of the unit tree dialog, and its unit
     * code length decides whether photo flags are also saved to the staff database.
     */
    private User user;
    private String photoName = "";
    /**
     * Dialog built by the item click listener for the current tap. The listener shows it at the
     * end when it is non-null, and the input watcher reads the phone icon view from it.
     */
    private SweetDialog dialog = null;
    /**
     * The views of the most recent input dialog. The text watcher uses errHintTv and ensureBtn to
     * show errors and to turn off the ensure button while the typed text is invalid.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;

    /**
     * Registers with EventBus here, and onDestroy unregisters. Refresh events therefore reach the
     * fragment for its whole lifetime, even while it has no view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUser_2 supplies the user whose unit drives the unit tree and the photo-saving rule.
        AppApplication app = (AppApplication) getActivity().getApplication();
        user = app.getUser_2();
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the list layout. contentLv must be assigned before init runs, because init attaches
     * the adapter to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        init();
        return view;
    }

    /**
     * Redraws the rows when the fragment comes back, so record changes made on another screen,
     * such as the photo manager, appear without a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the rows from the code table, wraps them in an adapter that draws a name, the current
     * display value and a state icon, and attaches the adapter to the list. Click handling is
     * attached only when the screen is editable.
     */
    public void init() {
        // initOnGetRecordAfter may already have created the session from the application context,
        // so a second session is only made when none exists.
        if (daoSession == null) {
            BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            daoSession = basicDaoMaster.newSession();
        }
        List<ViewData> datas = getDatas();
        // Each row shows a selected icon when it has a display name, no icon when its code is
        // locked, and an unselected icon otherwise. Locked row names are drawn light gray, and all
        // others black.
        adapter = new CommonAdapter<ViewData>(getActivity(), datas, R.layout.item_property) {

            @Override
            public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
                try {

                    // The checks run in this order, so a locked row that already holds a value
                    // still shows the selected icon, because the first branch wins.
                    if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
                        holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                    } else if (DisRecordActivity.UnableDisCode.contains(item.getCode())) {
                        holder.setVisibility(R.id.iv_icon, View.INVISIBLE);
                    }else {
                        holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                    }

                    holder.setText(R.id.tv_name, item.getName());
                    holder.setTextColor(R.id.tv_name,
                            DisRecordActivity.UnableDisCode.contains(item.getCode()) ? Color.LTGRAY : Color.BLACK);

                    holder.setText(R.id.tv_sel_name, item.getSelName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        contentLv.setAdapter(adapter);
        // In the "dis_info_view" module no click listener is attached, so every row stays
        // read-only there.
        if (DisRecordActivity.funfModule == null || !DisRecordActivity.funfModule.equals("dis_info_view")) {
            contentLv.setOnItemClickListener(itemClickListener);
        }
        // When the record arrived before the view existed, the rows are filled now. Otherwise the
        // EventBus refresh fills them once the record arrives.
        if (DisRecordActivity.record != null) {
            try {
                initOnGetRecordAfter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills every row from the current record, then rebuilds the shared code maps and lock set and
     * applies the field rules in a fixed order: living status, age, education and school,
     * out-of-school status, age again for the house fields, and household kind. Fields found to be
     * not applicable are collected, set to null and locked together at the end. Their rows are
     * blanked through refreshViewData, which overrides any values written in the first loop. Only
     * the in-memory maps are pruned here; the record's code strings are rebuilt from them when
     * saveModify runs.
     */
    public void initOnGetRecordAfter() {
        if (DisRecordActivity.record != null) {
            DisBase base = DisRecordActivity.record.getDisBase();
            if (base != null) {
                // Formatter for "date" rows whose field holds a Date. Date-only string fields are
                // shown as stored, through the "inp" path.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                if (daoSession == null) {
                    // the record screen hands the record over as soon as it arrives, also before this tab is attached
                    BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(AppApplication.getContext());
                    daoSession = basicDaoMaster.newSession();
                }

                DictDao dictDao = daoSession.getDictDao();
                UnitDao unitDao = daoSession.getUnitDao();
                Class<?> baseClz = base.getClass();
                // Nothing is loaded until init has built the adapter. The event handler checks for
                // the adapter for the same reason.
                if (adapter != null && adapter.getAdapterDatas() != null) {
                    List<ViewData> datas = adapter.getAdapterDatas();
                    for (ViewData data : datas) {
                        try {
                            // The age row has no backing field. It is worked out from identNum by
                            // IdentNum using the configured year, or 2021 when no year is
                            // configured. A missing identNum shows age 0.
                            if ("age".equals(data.getCode())) {
                                Field field = baseClz.getDeclaredField("identNum");
                                field.setAccessible(true);
                                Object obj = field.get(DisRecordActivity.record.getDisBase());

                                if (obj == null) {
                                    data.setSelValue("0");
                                    data.setSelName("0");
                                    continue;
                                } else {
                                    AppApplication app = (AppApplication) getActivity().getApplication();
                                    int currYear = AppApplication.getConfigYear() != null
                                            ? Integer.parseInt(AppApplication.getConfigYear())
                                            : 2021;
                                    int age = new IdentNum(currYear, obj.toString()).getAge();
                                    data.setSelValue(String.valueOf(age));
                                    data.setSelName(String.valueOf(age));
                                    continue;
                                }
                            } else if (data.getCode().equals("inquirer")) {
                                //调查经办人
                                String propVal = DisRecordActivity.record.getBaseSurvey().getSurveyPerson();
                                // A null value becomes an empty string, so the row shows nothing
                                // instead of the text null. The next three rows follow the same
                                // rule.
                                data.setSelValue(String.valueOf(propVal == null ? "" : propVal));
                                data.setSelName(String.valueOf(propVal == null ? "" : propVal));
                                continue;
                            } else if (data.getCode().equals("inquirerTime")) {
                                //调查日期
                                String propVal = DisRecordActivity.record.getBaseSurvey().getSurveyTime();
                                data.setSelValue(String.valueOf(propVal == null ? "" : propVal));
                                data.setSelName(String.valueOf(propVal == null ? "" : propVal));
                                continue;

                            } else if (data.getCode().equals("levelFlag")) {
                                // The level flag comes from the activity's static levelFlag, not
                                // from DisBase.
                                String propVal = DisRecordActivity.levelFlag;
                                data.setSelValue(String.valueOf(propVal == null ? "" : propVal));
                                data.setSelName(String.valueOf(propVal == null ? "" : propVal));
                                continue;

                            }else if("surveyPhone".equals(data.getCode())){
                                // 调查经办人电话号码回显
                                String propVal = DisRecordActivity.record.getBaseSurvey().getSurveyPhone();
                                data.setSelValue(String.valueOf(propVal == null ? "" : propVal));
                                data.setSelName(String.valueOf(propVal == null ? "" : propVal));
                                continue;
                            }
                            // Every other row reads the DisBase field named by its code. A row
                            // code with no such field throws NoSuchFieldException, which the catch
                            // below prints, and that row keeps its previous text.
                            Field field = baseClz.getDeclaredField(data.getCode());
                            field.setAccessible(true);
                            Object selValue = field.get(base);
                            Object obj = null;

                            if (selValue == null) {
                                obj = "";
                            } else if ("date".equals(data.getType())) {
                                obj = df.format(field.get(base));
                            } else if ("rad".equals(data.getType())) {
                                // For a radio row, the stored value is matched against the
                                // dictionary entries of the row's dict type. unique() expects at
                                // most one entry, and when there is no match the row shows blank.
                                Dict dict = dictDao.queryBuilder().where(
                                        DictDao.Properties.DataType.eq(data.getDictType()),
                                        DictDao.Properties.DataValue.eq(selValue)).build().unique();
                                obj = (dict == null ? "" : dict.getDataName());
                            } else if ("chk".equals(data.getType())) {
                                String temp = selValue.toString();
                                StringBuffer temps = new StringBuffer();
                                List<Dict> dicts = dictDao.queryBuilder().where(
                                        DictDao.Properties.DataType.eq(data.getDictType()),
                                        DictDao.Properties.DataValue.in(temp.split(","))).build().list();

                                for (Dict dict : dicts) {
                                    // This test is a substring test on the whole stored string. It
                                    // accepts every entry the IN query already returned, and
                                    // appends each name followed by a comma.
                                    if (temp.contains(dict.getDataValue())) {
                                        temps.append(dict.getDataName() + ",");
                                    }
                                }

                                // Removes the trailing comma, so for example "A,B," becomes "A,B".
                                // With no matches the buffer is empty and nothing is removed.
                                if (temps.length() > 0) {
                                    temps.deleteCharAt(temps.length() - 1);
                                }
                                obj = temps;
                            } else if ("inp".equals(data.getType())) {
                                obj = selValue;
                            } else if ("tree".equals(data.getType())) {
                                // Tree rows store a unit code, and the row shows the name of the
                                // unit with that code, or blank when no unit matches.
                                Unit tmpUnit = unitDao.queryBuilder().where(
                                        UnitDao.Properties.UnitCode.eq(selValue)).build().unique();
                                obj = (tmpUnit == null ? "" : tmpUnit.getUnitName());
                            }else if("txtArea".equals(data.getType())){
                                // Text-area values are stored as HTML, and the display text is the
                                // rendered text.
                                obj = Html.fromHtml(selValue.toString());
                            }else if("txtGrp".equals(data.getType())){
                                // Group text is stored as "$a$|$b$", the form the txtGrp dialog
                                // writes, and is shown as "a,b".
                                obj = selValue.toString().replace("$", "").replace("|", ",");
                            }

                            // The row keeps the raw stored value for later comparison and shows
                            // the looked-up name.
                            data.setSelValue(String.valueOf(selValue));
                            data.setSelName(String.valueOf(obj));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // SitMap is rebuilt from the record's sitCode. The codes 3BD and 3CE are taken
                    // out of the record's string through a copy, but they stay in SitMap itself
                    // until saveModify rewrites the string.
                    DisRecordActivity.SitMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSitCode());
                    if(DisRecordActivity.SitMap != null && DisRecordActivity.SitMap.size()>0){
                        Map<String,String> removeSitMap = new HashMap<>();
                        // Removing from the copy while iterating SitMap avoids a
                        // ConcurrentModificationException on the map being iterated.
                        removeSitMap.putAll(DisRecordActivity.SitMap);
                        for (Map.Entry<String, String> entry : DisRecordActivity.SitMap.entrySet()) {
                            if(entry.getKey().equals("3BD") || entry.getKey().equals("3CE")){
                                removeSitMap.remove(entry.getKey());
                            }
                        }
                        DisRecordActivity.record.getDisBase().setSitCode(LfCommonUtil.getCodeStr(removeSitMap));
                    }
                    DisRecordActivity.ReqMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSerReq());
                    DisRecordActivity.IndMap = LfCommonUtil.getCodeMap(DisRecordActivity.record.getDisBase().getSerInd());


                    // The lock set is emptied on every reload so locks from an earlier record or
                    // state do not carry over. The codes added next are always locked.
                    if (DisRecordActivity.UnableDisCode == null) {
                        DisRecordActivity.UnableDisCode = new HashSet<>();
                    }
                    DisRecordActivity.UnableDisCode.clear();

                    //初始化禁用项
                    DisRecordActivity.UnableDisCode.add("identNum");
                    DisRecordActivity.UnableDisCode.add("sex");
                    DisRecordActivity.UnableDisCode.add("birthdate");
                    DisRecordActivity.UnableDisCode.add("age");
                    DisRecordActivity.UnableDisCode.add("fromSource");
                    DisRecordActivity.UnableDisCode.add("updateTime");
                    DisRecordActivity.UnableDisCode.add("cardStatus");
                    DisRecordActivity.UnableDisCode.add("disableNum");
                    DisRecordActivity.UnableDisCode.add("levelFlag");

                    // Once a disability number exists, name, kind and level are locked too.
                    if(!CharSeqUtil.isNullOrEmpty(DisRecordActivity.record.getDisBase().getDisableNum())){
                        DisRecordActivity.UnableDisCode.add("name");
                        DisRecordActivity.UnableDisCode.add("disableKind");
                        DisRecordActivity.UnableDisCode.add("disableLevel");
                    }
                    Integer disableSize = DisRecordActivity.record.getDisBase().getDisableSize();
                    // familyDisable is only editable when the household has more than one disabled
                    // person. The txtGrp dialog for it needs the same count.
                    if(disableSize == null || disableSize <= 1){
                        DisRecordActivity.UnableDisCode.add("familyDisable");
                    }

                    // fieldNames collects fields to set to null and lock at the end.
                    // fieldNameValues collects fields to set to a value and lock.
                    Set<String> fieldNames = new HashSet<>();
                    Map<String,Object> fieldNameValues = new HashMap<>();

                    // A missing or non-numeric isLive gives -1, because that fallback is passed to
                    // parseInt. The same pattern is used for every coded field below.
                    int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(),-1);
                    // When isLive is 1, the house, economic and poverty fields are dropped, and
                    // the listed service codes are pruned. These are the same lists that
                    // isLiveChangeEvent uses for that value.
                    if(isLive == 1){
                        fieldNames.add("houseStatus");
                        fieldNames.add("houseAveNum");
                        fieldNames.add("ecnomic");
                        fieldNames.add("isPoor");
                        String[] sitcodeArr = "4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE|6H|6I|6J|6K|6N|6P|7A|7BA|7BB|7BC|7BD|7BE".split("\\|");
                        for(String sitcode : sitcodeArr){
                            if(DisRecordActivity.SitMap.containsKey(sitcode)){
                                DisRecordActivity.SitMap.remove(sitcode);
                            }
                        }
                        String[] codeArr = "2BA|2BB|2BC|2BD|2BE|2BF|2BG|2BH|2DAA|2DAB|2DAC|2DAD|2DAE|2DAF|2DAG|2DAH|2DAI|2DB|2DE|2DHA|2DHB|2DHC|2DHD|2DHE|2DJA|2DJB|2DJC|2DJD|2DJE|2DK".split("\\|");
                        for (String code : codeArr) {
                            if(DisRecordActivity.ReqMap.containsKey(code)){
                                DisRecordActivity.ReqMap.remove(code);
                            }
                            if(DisRecordActivity.IndMap.containsKey(code)){
                                DisRecordActivity.IndMap.remove(code);
                            }
                        }
                    }


                    // Age and birthdate both come from identNum. The birthdate string is written
                    // back into the record, so it always agrees with the ID number.
                    AppApplication app = (AppApplication) getActivity().getApplication();
                    int currYear = AppApplication.getConfigYear() != null
                            ? Integer.parseInt(AppApplication.getConfigYear())
                            : 2021;
                    IdentNum identNumObj = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum());
                    int age = identNumObj.getAge();
                    String birthdateStr = identNumObj.getBithdateStr();
                    DisRecordActivity.record.getDisBase().setBirthdate(birthdateStr);

                    // 根据年龄自动过滤服务项和需求项
                    if(age < 20){
                        fieldNames.add("marriage");
                        if(age < 16){
                            String[] sitcodeArr = "2B|2AA|2AB|2AC|2AD".split("\\|");
                            for(String sitcode : sitcodeArr){
                                if(DisRecordActivity.SitMap.containsKey(sitcode)){
                                    DisRecordActivity.SitMap.remove(sitcode);
                                }
                                }
                            // Both under-15 checks use the same bound, so education and isWord are
                            // cleared together.
                            if(age<15){
                                fieldNames.add("education");
                            }
                            if(age<15){
                                fieldNames.add("isWord");
                            }
                        }
                    }else if (age > 60){
                        String code = "2C";
                        if(DisRecordActivity.SitMap.containsKey(code)){
                            DisRecordActivity.SitMap.remove(code);
                        }
                    }

                    // Applies outside ages 16 to 59. Age 60 is therefore caught here, while the 2C
                    // removal above starts only at 61.
                    if(age < 16 || age > 59){
                        String[] sitcodeArr = "1I|3A|3BA|3BB|3BC|3CA|3CB|3CC|3CD|3D|3E|3F|3G|3H|4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE".split("\\|") ;
                        for(String sitcode : sitcodeArr){
                            if(DisRecordActivity.SitMap.containsKey(sitcode)){
                                DisRecordActivity.SitMap.remove(sitcode);
                            }
                        }
                    }


                    // With no education value, the school field is cleared and locked.
                    if(CharSeqUtil.isNullOrEmpty(DisRecordActivity.record.getDisBase().getEdu())){
                        fieldNames.add("school");
                    }

                    // Any parseable school value prunes these situation codes.
                    int school = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getSchool(),-1);
                    if(school != -1){
                        String[] sitcodeArr = "3A|3BA|3BB|3BC|3CA|3CB|3CC|3CD|3E|3F|3G|3H|3D".split("\\|");
                        for(String sitcode : sitcodeArr){
                            if(DisRecordActivity.SitMap.containsKey(sitcode)){
                                DisRecordActivity.SitMap.remove(sitcode);
                            }
                        }
                    }


                    // Out-of-school status applies only from age 3 to 18.
                    if(age < 3 || age > 18){
                        fieldNames.add("notSchool");
                    }
                    int notSchool = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getNotSchool(),-1);
                    // The reason row can only be edited when notSchool is 2. notSchoolChangeEvent
                    // and the cancel button keep the same rule.
                    if(notSchool != 2){
                        DisRecordActivity.UnableDisCode.add("notSchoolReason");
                    }else{
                        DisRecordActivity.UnableDisCode.remove("notSchoolReason");
                    }


                    // Under 18 the house fields are blanked and locked. The blank names reach the
                    // rows at the refreshViewData call below.
                    if (age < 18) {
                        codeSelNames.put("houseStatus", "");
                        codeSelNames.put("houseAveNum", "");
                        DisRecordActivity.UnableDisCode.add("houseStatus");
                        DisRecordActivity.UnableDisCode.add("houseAveNum");
                    }else{
                        DisRecordActivity.UnableDisCode.remove("houseStatus");
                        DisRecordActivity.UnableDisCode.remove("houseAveNum");
                    }

                    // For household kind 1, ecnomic is set to an empty string and locked. For kind
                    // 2, isPoor is cleared. Kind 2 also clears and locks ecnomic when isLive is 1;
                    // otherwise it unlocks ecnomic, or fixes it to "1" and locks it when SitMap
                    // holds 1A.
                    int huKound = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(),-1);

                    if(huKound == 1){
                        fieldNameValues.put("ecnomic","");
                    }else if(huKound==2){
                        fieldNames.add("isPoor");
                        if(isLive == 1){
                            DisRecordActivity.record.getDisBase().setEcnomic(null);
                            codeSelNames.put("ecnomic", "");
                            DisRecordActivity.UnableDisCode.add("ecnomic");
                        }else{
                            DisRecordActivity.UnableDisCode.remove("ecnomic");
                            if(DisRecordActivity.SitMap.containsKey("1A")){
                                DisRecordActivity.record.getDisBase().setEcnomic("1");
                                DisRecordActivity.UnableDisCode.add("ecnomic");
                            }
                        }
                    }

                    // isLoad false makes corrAndNull add every collected field to the lock set.
                    // Then each field's row is queued for a blank display name.
                    corrAndNull(DisRecordActivity.record.getDisBase(),fieldNames.toArray(new String[fieldNames.size()]),false);
                    for (String fieldName : fieldNames) {
                        codeSelNames.put(fieldName, "");
                    }
                    fieldNames.clear();

                    // corrAndValue with false writes the collected values and locks those fields
                    // as well.
                    corrAndValue(DisRecordActivity.record.getDisBase(),fieldNameValues,false);
                    fieldNameValues.clear();
                    // Pushes the queued blank names onto the rows. This comes after the field loop
                    // so the rule results win over values loaded from the record.
                    refreshViewData();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds one unfilled row per code-table entry of group "disBase", ordered by IsCond
     * ascending. The rows carry each entry's code, name, input type and dictionary type.
     */
    public List<ViewData> getDatas() {
        List<ViewData> datas = new ArrayList<>();

        BeanCodeDao codeDao = daoSession.getDisCodeDao();
        Query<BeanCode> query = codeDao.queryBuilder()
                .where(DisCodeDao.Properties.Grp.eq("disBase"))
                .orderAsc(DisCodeDao.Properties.IsCond)
                .build();

        List<BeanCode> baseCodes = query.list();

        for (BeanCode bc : baseCodes) {
            ViewData vd = new ViewData(bc.getCode(), bc.getName(), bc.getType(), bc.getDictType());
                datas.add(vd);
        }

        return datas;
    }

    public void corrOnPre(ViewData data, String val) {
        switch (data.getCode()) {

            case "school": {
                AppApplication app = (AppApplication) getActivity().getApplication();
                int currYear = AppApplication.getConfigYear() != null
                        ? Integer.parseInt(AppApplication.getConfigYear())
                        : 2021;
                int age = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum()).getAge();

                break;
            }
            case "edu": {
                break;
            }
            case "education": {
                break;
            }
            case "ecnomic": {
                break;
            }
            case "houseStatus": {
                break;
            }
            default:
                break;
        }

    }

    /**
     * Runs after a dialog result or a cleared choice. Radio rows are mapped first to a flag and
     * then to their change handler. Other types, radio codes without a handler, and disableSize,
     * whose flag 8 has no case, only redraw the list.
     */
    public void correlation(ViewData data) {
        switch (data.getType()) {
            case "rad": {
                int flag = -1;
                switch (data.getCode()) {
                    case "hukouKind": { flag = 0; break; }
                    case "isLive": { flag = 1; break; }
                    case "isPoor":{ flag = 2; break; }
                    case "isWord":{ flag = 3; break; }
                    case "edu":{ flag = 4;break; }
                    case "disableKind":{ flag = 5; break; }
                    case "disableLevel":{ flag = 6; break; }
                    case "houseStatus":{ flag = 7;break; }
                    case "disableSize":{ flag = 8;break; }
                    case "notSchool":{ flag = 9;break; }
                }
                switch (flag) {
                    case 0: {
                        hukouKindChangeEvent();
                        break;
                    }
                    case 1: {
                        isLiveChangeEvent();
                        break;
                    }
                    case 2: {
                        isPoorChangeEvent();
                        break;
                    }
                    case 3: {
                        isWordChangeEvent();
                        break;
                    }
                    case 4: {
                        eduChangeEvent();
                        break;
                    }
                    case 5: {
                        disableKindChangeEvent();
                        break;
                    }
                    case 6: {
                        disableLevelChangeEvent();
                        break;
                    }
                    case 7: {
                        houseStatusChangeEvent();
                        break;
                    }
                    case 9: {
                        notSchoolChangeEvent();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case "inp": {

            }
            case "chk": {

            }
            default:
                break;
        }

        // Redraws in every case, so the blank names that handlers push through refreshViewData
        // become visible.
        adapter.notifyDataSetChanged();
    }

    //未上学原因不选择未上学时,  不需要填
    private void notSchoolChangeEvent() {
        // Value 2 unlocks the reason row. Any other value, including an empty or invalid one,
        // clears the reason field, locks it and blanks its row.
        int isNotSchool = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getNotSchool(),-1);
        if(isNotSchool == 2){
            DisRecordActivity.UnableDisCode.remove("notSchoolReason");
        }else{
            corrAndNull(DisRecordActivity.record.getDisBase(),new String[]{"notSchoolReason"},false);
            codeSelNames.put("notSchoolReason","");
        }

        refreshViewData();
    }

    /**
     * Status 4, 5 or 7 opens the photo manager with a Part that names the photo slot to fill.
     * Status 6 sets houseAveNum to 0 and locks it. Every other status unlocks houseAveNum, and
     * statuses 4, 5 and 7 leave its lock as it was.
     */
    public void houseStatusChangeEvent(){
        int houseSt = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHouseStatus(),-1);
        switch (houseSt){
            case 4:
            case 5:{
                Part part = new Part("经鉴定属危房或非鉴定危房","PhotoServiceA");
                Intent accIntent = new Intent();
                accIntent.putExtra("part",part);
                accIntent.setClass(getActivity(),PhotoManageActivity.class);
                startActivity(accIntent);
                break;
            }
            case 6:{
                Map<String,Object> fieldNameValues = new HashMap<>();
                // Boxed as Integer 0. If the field cannot hold that value, corrAndValue prints the
                // error and leaves both the field and the lock set unchanged.
                fieldNameValues.put("houseAveNum",0);
                corrAndValue(DisRecordActivity.record.getDisBase(),fieldNameValues,false);
                codeSelNames.put("houseAveNum","0");
                break;
            }
            case 7:{
                Part part = new Part("危房改造","PhotoServiceB");
                Intent accIntent = new Intent();
                accIntent.putExtra("part",part);
                accIntent.setClass(getActivity(),PhotoManageActivity.class);
                startActivity(accIntent);
                break;
            }
            default:{
                DisRecordActivity.UnableDisCode.remove("houseAveNum");
                break;
            }

        }
        refreshViewData();
    }

    public void disableLevelChangeEvent(){

        // Compares the coded fields as integers, with -1 for an unset value, and works out the age
        // from identNum in the same way as elsewhere.
        int cardStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getCardStatus(),-1);
        int disableLevel = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getDisableLevel(),-1);
        int disableKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getDisableKind(),-1);
        AppApplication app = (AppApplication) getActivity().getApplication();
        int currYear = AppApplication.getConfigYear() != null
                ? Integer.parseInt(AppApplication.getConfigYear())
                : 2021;
        IdentNum identNumObj = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum());
        int age = identNumObj.getAge();

        // 1BF survives only when cardStatus is 1 and the level is 1 or 2.
        if(cardStatus != 1 || (disableLevel != 1 && disableLevel != 2) ){
            DisRecordActivity.ReqMap.remove("1BF");
        }

        // The 1C requests survive only for ages 16 to 59 with kind 5, 6 or 7, or kind 4 at level 1
        // or 2. For example, kind 4 at level 3, age 30, loses 1CA to 1CC.
        if( age < 16 || age > 59 ||
                (!(disableKind == 5 || disableKind == 6
                        || disableKind == 7 || (disableKind == 4 && (disableLevel == 1 || disableLevel == 2)))) ){
            DisRecordActivity.ReqMap.remove("1CA");
            DisRecordActivity.ReqMap.remove("1CB");
            DisRecordActivity.ReqMap.remove("1CC");
        }
        // Writes the pruned maps back into the record's code strings before the rows are
        // refreshed.
        saveModify();
        refreshViewData();
    }

    /**
     * First removes 1I and the 1C requests when the kind and level do not qualify. It then keeps
     * only the 2A request group that belongs to the chosen kind and removes the other four groups.
     * Kind 1 keeps 2AA codes, kinds 2 and 3 keep 2AB, kind 4 keeps 2AC, kind 5 keeps 2AD, and kind
     * 6 keeps 2AE. Any other kind, such as 7, removes none of the groups.
     */
    public void disableKindChangeEvent(){
        int disableKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getDisableKind(),-1);
        int disableLevel = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getDisableLevel(),-1);
        AppApplication app = (AppApplication) getActivity().getApplication();
        int currYear = AppApplication.getConfigYear() != null
                ? Integer.parseInt(AppApplication.getConfigYear())
                : 2021;
        IdentNum identNumObj = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum());
        int age = identNumObj.getAge();

        // The empty branch means the qualifying kind and level combinations keep their codes
        // unchanged.
        if( ((disableKind == 4 && (disableLevel == 1 || disableLevel == 2)) || (disableKind == 5 ) || (disableKind == 6) || (disableKind == 7) )){

        }else{
            DisRecordActivity.SitMap.remove("1I");
            DisRecordActivity.ReqMap.remove("1CA");
            DisRecordActivity.ReqMap.remove("1CB");
            DisRecordActivity.ReqMap.remove("1CC");
            DisRecordActivity.ReqMap.remove("1CD");
        }


        // Five request groups, one for each kind handled below.
        String[] codeArr3a = "2AAA|2AAB|2AAC|2AAD|2AAE|2AAF|2AAG|2AAH|2AAI".split("\\|");
        String[] codeArr3b = "2ABA|2ABB|2ABC|2ABD|2ABE|2ABF|2ABG".split("\\|");
        String[] codeArr3c = "2ACA|2ACB|2ACC|2ACD|2ACE|2ACF|2ACG|2ACH|2ACI|2ACJ|2ACK|2ACL|2ACM".split("\\|");
        String[] codeArr3d = "2ADA|2ADB|2ADC|2ADD|2ADE|2ADF".split("\\|");
        String[] codeArr3e = "2AEA|2AEB|2AEC|2AED|2AEE|2AEF|2AEG|2AEH|2AEI".split("\\|");

        if( disableKind == 1){
            for(String code : codeArr3b){
                    DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3c){
                    DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3d){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3e){
                DisRecordActivity.ReqMap.remove(code);
            }
        }else if(disableKind == 2 || disableKind == 3){
            for(String code : codeArr3a){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3c){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3d){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3e){
                DisRecordActivity.ReqMap.remove(code);
            }
        }else if(disableKind == 4){
            for(String code : codeArr3a){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3b){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3d){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3e){
                DisRecordActivity.ReqMap.remove(code);
            }
        }else if(disableKind == 5){
            for(String code : codeArr3a){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3b){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3c){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3e){
                DisRecordActivity.ReqMap.remove(code);
            }
        }else if(disableKind == 6){
            for(String code : codeArr3a){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3b){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3c){
                DisRecordActivity.ReqMap.remove(code);
            }
            for(String code : codeArr3d){
                DisRecordActivity.ReqMap.remove(code);
            }
        }

        // Unlike the level handler, this refreshes first and then saves. Neither step depends on
        // the other.
        refreshViewData();
        saveModify();
    }

    public void eduChangeEvent(){
        // An empty or non-numeric edu gives -1, and then school is cleared, locked and blanked.
        // Any valid value unlocks school.
        int isEdu = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getEdu(),-1);
        if(isEdu == -1){
            corrAndNull(DisRecordActivity.record.getDisBase(),new String[]{"school"},false);
            codeSelNames.put("school","");
        }else{
            DisRecordActivity.UnableDisCode.remove("school");
        }
        refreshViewData();
    }

    public void isWordChangeEvent(){
        // For isWord 0, education values 4, 6, 7, 8 and 9 are cleared, because the education
        // dialog offers only 1, 2 and 3 in that case. isWord 1 and other values change nothing.
        int isWord = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsWord(),-1);
        switch (isWord) {
            case 0: {
                int education = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getEducation(),-1);
                if(education == 4 || education == 6 || education == 7 || education == 8 || education == 9){
                    DisRecordActivity.record.getDisBase().setEducation(null);
                    codeSelNames.put("education", "");
                }
                break;
            }
            case 1:{
                break;
            }
        }

        refreshViewData();
    }

    public void isPoorChangeEvent(){
        // Any isPoor value from 0 to 4 makes ecnomic depend on household kind: kind 1 clears and
        // locks it, and any other kind unlocks it. Other isPoor values only refresh and save.
        int isPoor = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsPoor(),-1);
        int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(),-1);
        switch (isPoor) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:{
                if(hukouKind == 1){
                    DisRecordActivity.record.getDisBase().setEcnomic(null);
                    codeSelNames.put("ecnomic", "");
                    DisRecordActivity.UnableDisCode.add("ecnomic");
                }else{
                    DisRecordActivity.UnableDisCode.remove("ecnomic");
                }
                break;
            }
            default:
                break;
        }

        refreshViewData();
        saveModify();
    }

    /**
     * Offers three choices for a photo file: decode and show the local copy, fetch and show the
     * server copy, or pick a new image through the request code handled in onActivityResult.
     */
    private void showSelectPhotoDialog(File poorTestify) {

        List<String> datas = Arrays.asList(new String[]{"查看本地图片","查看服务端图片","重选图片"});

        SweetDialog dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<String>(getActivity(),
                datas, R.layout.item_dialog_rad_default) {

                    @Override
                    public void convert(ViewHolder holder, String item, View convertView,
                                        ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item);
                    }
                }, new DialogUtil.OnResultCallback<String>() {

                    @Override
                    public void onResult(String obj) {
                        switch (obj) {
                            case "查看本地图片": {
                                // decodeFile returns null for a missing or undecodable file, which
                                // shows the not-found toast.
                                Bitmap bitmap = BitmapFactory.decodeFile(poorTestify.getAbsolutePath());
                                if (bitmap == null) {
                                    ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
                                } else {
                                    DialogUtil.createImageSeeDefault(getActivity(), bitmap).show();
                                }
                                break;
                            }
                            case "查看服务端图片": {
                                Map<String,String> params = new HashMap<>();
                                // The server name replaces every "jpg" in the file name with
                                // "aspx". For example, "X_poor.jpg" becomes "X_poor.aspx".
                                params.put("fileName", poorTestify.getName().replace("jpg", "aspx"));
                                params.put("param", GetDataParam.Get_Disable_Photo.name());
                                HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpResponseListener<Bitmap>() {
                                    @Override
                                    public Bitmap onSuccess(Response response) throws IOException {
                                        // The response body is decoded as an image. A body that is
                                        // not an image gives null, and onPostSuccess then shows
                                        // the not-found toast.
                                        byte[] datas = response.body().bytes();
                                        return BitmapFactory.decodeByteArray(datas, 0, datas.length);
                                    }

                                    @Override
                                    public void onPostSuccess(Bitmap result) {
                                        if (result == null) {
                                            ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
                                        } else {
                                            DialogUtil.createImageSeeDefault(getActivity(), result).show();
                                        }
                                    }

                                    @Override
                                    public void onPostFailure(Request request, int code) {

                                    }

                                    @Override
                                    public void onPostError(Request request, IOException e) {

                                    }
                                });
                                break;
                            }
                            case "重选图片": {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // 0x22 is the request code that onActivityResult handles to
                                // compress, store and upload the picked image.
                                startActivityForResult(intent, 0x22);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
        dialog.show();
    }

    public void isLiveChangeEvent(){
        // Value 0 unlocks the house and economic rows, and then applies the household-kind and age
        // rules. Value 1 clears and locks the house, economic and poverty fields and prunes the
        // same situation and request codes as the initial load. Other values only refresh and
        // save.
        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(),-1);
        int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(),-1);
        switch (isLive) {
            case 0: {
                DisRecordActivity.UnableDisCode.remove("houseStatus");
                DisRecordActivity.UnableDisCode.remove("houseAveNum");
                DisRecordActivity.UnableDisCode.remove("ecnomic");

                // For household kind 1, ecnomic is locked again and isPoor unlocked. For other
                // kinds, a 1A situation fixes ecnomic to "1" and locks it.
                if(hukouKind == 1){
                    DisRecordActivity.UnableDisCode.add("ecnomic");
                    DisRecordActivity.UnableDisCode.remove("isPoor");

                }else{
                    if(DisRecordActivity.SitMap.containsKey("1A")){
                        DisRecordActivity.record.getDisBase().setEcnomic("1");
                        DisRecordActivity.UnableDisCode.add("ecnomic");
                    }
                }
                // The age rule needs an ID number. Under 18 the house rows are blanked and locked,
                // otherwise they are unlocked.
                if(DisRecordActivity.record.getDisBase().getIdentNum() != null){
                    AppApplication app = (AppApplication) getActivity().getApplication();
                    int currYear = AppApplication.getConfigYear() != null
                            ? Integer.parseInt(AppApplication.getConfigYear())
                            : 2021;
                    IdentNum identNumObj = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum());
                    int age = identNumObj.getAge();
                    if (age < 18) {
                        codeSelNames.put("houseStatus", "");
                        codeSelNames.put("houseAveNum", "");
                        DisRecordActivity.UnableDisCode.add("houseStatus");
                        DisRecordActivity.UnableDisCode.add("houseAveNum");
                    }else{
                        DisRecordActivity.UnableDisCode.remove("houseStatus");
                        DisRecordActivity.UnableDisCode.remove("houseAveNum");
                    }
                }
                break;
            }
            case 1:{
                // isLoad false locks all four cleared fields, which the matching blank names then
                // show as empty.
                corrAndNull(DisRecordActivity.record.getDisBase(),new String[]{"houseStatus","houseAveNum","ecnomic","isPoor"},false);
                codeSelNames.put("houseStatus", "");
                codeSelNames.put("houseAveNum", "");
                codeSelNames.put("ecnomic", "");
                codeSelNames.put("isPoor", "");

                String[] serCodeStr1 = "4A|4BA|4BB|4BC|4BD|4BE|4BF|4BG|4CA|4CB|4CC|4CD|4CE|6H|6I|6J|6K|6N|6P|7A|7BA|7BB|7BC|7BD|7BE".split("\\|");
                for(String code : serCodeStr1){
                    if(DisRecordActivity.SitMap.containsKey(code)){
                        DisRecordActivity.SitMap.remove(code);
                    }
                }
                String[] serCodeStrReq2 = "2BA|2BB|2BC|2BD|2BE|2BF|2BG|2BH|2DAA|2DAB|2DAC|2DAD|2DAE|2DAF|2DAG|2DAH|2DAI|2DB|2DE|2DHA|2DHB|2DHC|2DHD|2DHE|2DJA|2DJB|2DJC|2DJD|2DJE|2DK".split("\\|");
                for(String code : serCodeStrReq2){
                    if(DisRecordActivity.ReqMap.containsKey(code)){
                        DisRecordActivity.ReqMap.remove(code);
                    }
                }
                break;
            }
            default:
                break;
        }

        refreshViewData();
        saveModify();
    }

    public void disableSizeChangeEvent(){
    }

    public void hukouKindChangeEvent(){
        // The allowed house statuses depend on household kind. The houseStatus dialog offers 3, 4,
        // 5, 8 and 6 for kind 1, and 6, 1, 2 and 13 for kind 2, so a value that the new kind does
        // not offer is cleared. The handler also re-applies the ecnomic and isPoor rules and drops
        // situation codes that conflict with 3A.
        int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(),-1);
        int ecnomic = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getEcnomic(),-1);
        int houseStatus = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHouseStatus(),-1);
        int isLive = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsLive(),-1);

        switch (hukouKind) {
            case 1: {
                // isPoor is unlocked only when isLive is 0 or unset. When isLive is 1 it stays
                // locked, as the initial load and isLiveChangeEvent leave it.
                if(isLive == 0 || isLive == -1){
                    DisRecordActivity.UnableDisCode.remove("isPoor");
                }
                DisRecordActivity.record.getDisBase().setEcnomic(null);
                codeSelNames.put("ecnomic", "");
                DisRecordActivity.UnableDisCode.add("ecnomic");


                if (houseStatus == 1 || houseStatus == 2) {
                    DisRecordActivity.record.getDisBase().setHouseStatus(null);
                    codeSelNames.put("houseStatus", "");

                }
                if(DisRecordActivity.SitMap.containsKey("3A")){
                    DisRecordActivity.SitMap.remove("3CB");
                    DisRecordActivity.SitMap.remove("3CC");
                    DisRecordActivity.SitMap.remove("3CD");
                    DisRecordActivity.SitMap.remove("3CE");
                }


                break;
            }
            case 2: {
                // Kind 2 clears and locks isPoor.
                corrAndNull(DisRecordActivity.record.getDisBase(),new String[]{"isPoor"},false);
                codeSelNames.put("isPoor", "");

                if(houseStatus == 3 || houseStatus == 4 || houseStatus == 5){
                    DisRecordActivity.record.getDisBase().setHouseStatus(null);
                    codeSelNames.put("houseStatus", "");
                }
                if(isLive == 1){
                    DisRecordActivity.record.getDisBase().setEcnomic(null);
                    codeSelNames.put("ecnomic", "");
                    DisRecordActivity.UnableDisCode.add("ecnomic");
                }else{
                    DisRecordActivity.UnableDisCode.remove("ecnomic");
                    if(DisRecordActivity.SitMap.containsKey("1A")){
                        DisRecordActivity.record.getDisBase().setEcnomic("1");
                        DisRecordActivity.UnableDisCode.add("ecnomic");
                    }
                }
                // This check runs after the isLive branch. When 1A is present, ecnomic therefore
                // ends as "1" and locked, whatever isLive is.
                if(DisRecordActivity.SitMap.containsKey("1A")){
                    DisRecordActivity.record.getDisBase().setEcnomic("1");
                    DisRecordActivity.UnableDisCode.add("ecnomic");
                }
                if(DisRecordActivity.SitMap.containsKey("3A")){
                    DisRecordActivity.SitMap.remove("3BA");
                    DisRecordActivity.SitMap.remove("3BB");
                    DisRecordActivity.SitMap.remove("3BC");
                    DisRecordActivity.SitMap.remove("3BD");
                }
                break;
            }
            default:
                break;
        }

        refreshViewData();
    }

    /**
     * Applies queued display names from codeSelNames to the rows with matching codes, removing
     * each entry as it is used. The loop stops as soon as the queue is empty. Codes with no row
     * are dropped by the final clear. It does not redraw the list; callers such as correlation do.
     */
    public void refreshViewData(){
        if(codeSelNames == null){
            codeSelNames = new HashMap<>();
        }
        if (codeSelNames.size() > 0) {
            List<ViewData> viewDatas = adapter.getAdapterDatas();
            for (ViewData data : viewDatas) {
                if (codeSelNames.containsKey(data.getCode())) {
                    data.setSelName(codeSelNames.get(data.getCode()));
                    codeSelNames.remove(data.getCode());
                    if (codeSelNames.size() <= 0) {
                        break;
                    }
                }
            }
        }
        codeSelNames.clear();
    }

    /**
     * Sets each named field of obj to null by reflection. isLoad true unlocks each field, false
     * locks it, and null leaves the lock set alone. Each name has its own try block, so a missing
     * field is logged and skipped and the rest are still handled. A name whose write fails does
     * not get its lock changed.
     */
    public void corrAndNull(Object obj, String[] corrs, Boolean isLoad) {
        if (obj != null && corrs != null && corrs.length > 0) {
            Class<?> clz = obj.getClass();
            for (String corr : corrs) {
                try {
                    Field field = clz.getDeclaredField(corr);
                    field.setAccessible(true);
                    if (field.getDeclaringClass().isPrimitive()) {
                        field.set(obj, 0);
                    } else {
                        field.set(obj, null);
                    }

                    if (isLoad != null) {
                        if (isLoad) {
                            DisRecordActivity.UnableDisCode.remove(corr);
                        } else {
                            DisRecordActivity.UnableDisCode.add(corr);
                        }
                    }
                } catch (Exception e) {
                    Log.i("fieldName", corr+"fieldName");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes each map value into the field with the same name by reflection. A true isLoad unlocks
     * the field and false locks it. A field that fails to be written keeps its lock state, because
     * the lock update follows the write in the same try block.
     */
    public void corrAndValue(Object obj, Map<String,Object> corrs, boolean isLoad) {
        if (obj != null && corrs != null && corrs.size() > 0) {
            Class<?> clz =obj.getClass();
            for (Map.Entry<String,Object> entry : corrs.entrySet()) {
                try {
                    Field field = clz.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    field.set(obj, entry.getValue());

                    if (isLoad) {
                        DisRecordActivity.UnableDisCode.remove(entry.getKey());
                    } else {
                        DisRecordActivity.UnableDisCode.add(entry.getKey());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the ID number, app version code and save-photo request with the cached image, when
     * that file exists, under its own name. Without the file the request is still sent, with no
     * files. Without a network connection it only shows a toast.
     */
    public void upLoadPhoto(String uniqueKey, String photoName) {
        Map<String,String> params = new HashMap<>();
        params.put("identNum", uniqueKey);
        params.put("mobileVerCode", String.valueOf(GeneralUtil.getAppVersionCode(getActivity())));
        params.put("param", GetDataParam.Save_Photo_Record.name());

        Map<String,File> files = new HashMap<>();
        File file = LfStorageUtil.getDisCacheImg(photoName);
        if(file.exists()){
            files.put(photoName,file);
        }

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            HttpUtil.getInstance().doPostAsyncRefresh(params, files, new HttpUtil.ResponseListener(getActivity()) {
                @Override
                public void onPostSuccess(GetData result) {
                    SubmitSweetDialog sweetDialog = DialogUtil.createSubmitDefault(getActivity(), null);
                    sweetDialog.show();
                    if (result != null) {
                        sweetDialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage());

                        // Only a successful upload by a user whose unit code has at least 29
                        // characters updates the photo flags in the record.
                        if(result.isSuccess() && user.getUnit().getUnitCode().length()>=29){
                            updateOfflinePhoto(photoName,result.isSuccess());
                        }
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The record's photo field is a six-character string with one slot per image: sign, photo1,
     * photo2, photo3, hp and poor, in that order. A successful upload sets that slot to 'T'. For
     * example, an empty field and "ID_poor.jpg" give "FFFFFT". The updated record is then marked
     * with source "11" and saved to the staff database when the unit-code rule holds.
     */
    private void updateOfflinePhoto(String photoName, boolean resultSuc) {
        String pCode = DisRecordActivity.record.getDisBase().getPhoto();
        if (pCode == null || pCode.equals("")) {
            pCode = "FFFFFF";
        }


        // The slot is chosen by the part of the name after the first underscore, such as
        // "poor.jpg" in "ID_poor.jpg".
        String name = photoName.split("_")[1].toString();

        StringBuffer sb2 = new StringBuffer();
        sb2.append(pCode);

        // Pads the flag string with a single 'F' when it is shorter than six characters.
        if (sb2.length() < 6) {
            sb2.append("F");
        }

        char[] split = sb2.toString().toCharArray();

        if(resultSuc){
            if(name.equals("sign.jpg")){
                split[0] = 'T';
            }else if(name.equals("photo1.jpg")){
                split[1] = 'T';
            }else if(name.equals("photo2.jpg")){
                split[2] = 'T';
            }else if(name.equals("photo3.jpg")){
                split[3] = 'T';
            }else if(name.equals("hp.jpg")){
                split[4] = 'T';
            }else if(name.equals("poor.jpg")){
                split[5] = 'T';
            }
        }


        String s = new String(split);
        DisRecordActivity.record.getDisBase().setPhoto(s);
        DisRecordActivity.record.getDisBase().setFromSource("11");
        if(user.getUnit().getUnitCode().length()>=29){
            StaffDaoMaster staffDaoMaster = DaoFactory.getStaffDaoMaster(getActivity());
            StaffDaoSession staffDaoSession = staffDaoMaster.newSession();
            DisBaseDao disBaseDao = staffDaoSession.getDisBaseDao();
            disBaseDao.insertOrReplace(DisRecordActivity.record.getDisBase());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x22: {


                    // Without mounted external storage, the image is not processed at all.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  {
                        Log.v("TestFile","SD card is not avaiable/writeable right now.");
                        return;
                    }
                    Uri uri = data.getData();

                    if(uri == null){
                        Toast.makeText(getActivity(), "照片出错了，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;

                    ContentResolver cr = getActivity().getContentResolver();
                    try {

                        // The first decode only fills outWidth and outHeight. countSampleSize then
                        // uses them, and the second decode produces the scaled bitmap.
                        CompressUtil.decode(cr, uri, opts);
                        opts.inSampleSize = countSampleSize(opts);
                        opts.inJustDecodeBounds = false;
                        Bitmap newBmp = CompressUtil.decode(cr, uri, opts);

                        String storeUrl = LfStorageUtil.getDisCacheImg(DisRecordActivity.record.getDisBase().getIdentNum()
                                +"_poor.jpg").getAbsolutePath();

                        FileOutputStream fos = new FileOutputStream(storeUrl);

                        // The finally block closes the stream even when compress or flush throws.
                        try {
                            newBmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                        updateGallery(storeUrl);


                        // The file name ends in "_poor.jpg", so a successful upload marks the poor
                        // slot in updateOfflinePhoto.
                        upLoadPhoto(DisRecordActivity.record.getDisBase().getIdentNum(),DisRecordActivity.record.getDisBase().getIdentNum()+"_poor.jpg");

                        // The bitmap is released once its file is written.
                        newBmp.recycle();

                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage(), e);
                    }

                    break;

                }
                default:
                    break;
            }

        }
    }

    /**
     * Integer ratios of image size to screen size. The larger ratio is used once it is at least 1.
     * For example, 4000×3000 on a 1080×1920 screen gives 3 and 1, so the sample size is 3. For
     * 4000×1000, the ratios are 3 and 0, so the sample size is 3.
     */
    private int countSampleSize(BitmapFactory.Options opts) {
        int sampleSize=1;
        int width = opts.outWidth;
        int height = opts.outHeight;

        // Uses the default display's size in pixels.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        // Integer division truncates, so an image smaller than the screen in both directions gives
        // 0 and 0 and keeps the sample size at 1.
        int widthSc = width/screenWidth;
        int heightSc = height/screenHeight;
        if(widthSc>heightSc&&widthSc>=1){
            sampleSize = widthSc;
        }
        if(heightSc>widthSc&&heightSc>=1){
            sampleSize = heightSc;
        }
        // Equal ratios of at least 1 use that shared ratio.
        if(widthSc==heightSc&&widthSc>=1){
            sampleSize = widthSc;
        }

        return sampleSize;
    }

    /**
     * Sends a media-scan broadcast for the new file, so gallery apps can list it.
     */
    private void updateGallery(String filename)
    {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filename));
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Queue of row code to display name. Change handlers fill it, and refreshViewData empties it
     * after applying the names.
     */
    Map<String, String> codeSelNames = new HashMap<>();

    @Subscribe
    public void onEventMainThread(Boolean isRefresh) {
        if (isRefresh && adapter != null) {
            initOnGetRecordAfter();
            adapter.notifyDataSetChanged();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // Ignores taps on locked rows. Otherwise it opens the dialog that matches the row type.
        // Each result callback writes the DisBase field named by the row code by reflection,
        // updates the row, redraws, and usually calls correlation. A new basic-database session is
        // opened on each tap for dictionary lookups.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ViewData viewData = adapter.getItem(position);
            final String code = viewData.getCode();
            if (DisRecordActivity.UnableDisCode.contains(viewData.getCode())) {
                return;
            }
            BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            BasicDaoSession daoSession = basicDaoMaster.newSession();
            final DictDao dictDao = daoSession.getDictDao();
            switch (viewData.getType()) {

                case "txtGrp": {
                    // this dialog shows itself, so no earlier dialog is shown again below
                    dialog = null;
                    // One input is offered per disabled family member after the first. For
                    // example, a disableSize of 3 gives 2 inputs, and a null size or a size of 1
                    // or less opens nothing.
                    Integer temp = DisRecordActivity.record.getDisBase().getDisableSize();
                    temp = (temp == null || temp <= 1) ? null : (temp-1);
                    if(temp == null){
                        break;
                    }

                    DialogUtil.createInpGrpDefault(getActivity(),
                            temp, null, new DialogUtil.OnResultCallback<List<String>>(){
                        @Override
                        public void onResult(List<String> contents) {
                            Log.i("","");
                            StringBuilder cBuilder = new StringBuilder();
                            String vasStr = null;
                            // Contents ["x", "y"] build "|$x$|$y$", and removing the first bar
                            // gives "$x$|$y$". The row then shows the JSON array of the plain
                            // names.
                            for(String c:contents){
                                cBuilder.append("|").append("$"+c+"$");
                            }

                            // With no contents, vasStr stays null and the replace call throws. The
                            // catch prints the error, the field and row stay unchanged, and
                            // correlation still runs.
                            if(cBuilder.length()>0){
                                cBuilder.deleteCharAt(0);
                                vasStr = cBuilder.toString();
                            }

                            try {
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                field.set(DisRecordActivity.record.getDisBase(), vasStr);
                                viewData.setSelName(JsonUtil.toJson(vasStr.replace("$","").split("\\|")));
                                viewData.setSelValue(vasStr);

                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            correlation(viewData);
                        }
                    }).show();

                    break;
                }
                case "inp": {
                    // The watcher checks the text after every change using rules chosen by the row
                    // code, hiding or showing the error hint and turning the ensure button on or
                    // off.
                    dialog = DialogUtil.createInpDefault(getActivity(),new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            // The views are assigned right after the dialog is built. The setText
                            // that pre-fills the box runs after that, so the current value is
                            // already checked when the dialog opens.
                            if(code != null && errHintTv != null && ensureBtn != null){
                                if ("name".equals(code)) { //姓名
                                    if(!CharSeqUtil.isAllChinese(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("姓名只能是汉字！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }
                                } else if ("identNum".equals(code) || "houserIdentNum".equals(code)) { //身份证号
                                    if(!CharSeqUtil.isIdentNum(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("无效的身份证号！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }

                                } else if ("mobilephone".equals(code)) {  //手机号
                                    ImageView iv_phone = (ImageView) dialog.getView(R.id.iv_phone);
                                    PhoneViewUtils.showOrHindPhoneView(getActivity(),iv_phone,editable.toString());
                                    // For phone fields an empty box turns the ensure button back
                                    // on, while the error hint stays visible. An invalid non-empty
                                    // number keeps the button off.
                                    if(!CharSeqUtil.isMobilePhone(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        if(editable.toString().equals("")){
                                            ensureBtn.setEnabled(true);
                                        }
                                        errHintTv.setText("无效的手机号码！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }
                                } else if ("telephone".equals(code)) { //固话
                                    ImageView iv_phone = (ImageView) dialog.getView(R.id.iv_phone);
                                    PhoneViewUtils.showOrHindPhoneView(getActivity(),iv_phone,editable.toString());
                                    if(!CharSeqUtil.isTelephone(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        if(editable.toString().equals("")){
                                            ensureBtn.setEnabled(true);
                                        }
                                        errHintTv.setText("无效的固话号码！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }
                                } else if ("guardianName".equals(code) || "houserName".equals(code)) { //姓名
                                    if(!CharSeqUtil.isAllChinese(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("姓名只能是汉字！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }
                                } else if ("familySize".equals(code)) { //家庭人数
                                    // The family size is checked only when the disabled count is
                                    // known. It must lie between that count and 10. For example,
                                    // with 2 disabled people "1" is rejected, "5" accepted and
                                    // "11" rejected.
                                    if (DisRecordActivity.record.getDisBase().getDisableSize() != null) {
                                        int disableNum = DisRecordActivity.record.getDisBase().getDisableSize();
                                        int currNum = CharSeqUtil.parseInt(editable.toString(), -1);
                                        if(currNum == -1){
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("输入值只能是数字");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }else if(currNum >= disableNum && currNum <= 10){
                                            errHintTv.setVisibility(View.GONE);
                                            ensureBtn.setEnabled(true);
                                        }else{
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("家庭人数应不小于家庭残疾人数"+disableNum+"且不大于最大允许值10");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if ("disableSize".equals(code)) { //残疾人数
                                    // The disabled count must be from 1 to the known family size.
                                    // Without a family size, no check runs.
                                    if (DisRecordActivity.record.getDisBase().getFamilySize() != null) {
                                        int familyNum = DisRecordActivity.record.getDisBase().getFamilySize();
                                        int disableNum = CharSeqUtil.parseInt(editable.toString(), -1);
                                        if(disableNum == -1){
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("输入值只能是数字");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }else if(disableNum >= 1 && disableNum <= familyNum){
                                            errHintTv.setVisibility(View.GONE);
                                            ensureBtn.setEnabled(true);
                                        }else{
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("残疾人数应不小于1且不大于家庭人数"+familyNum);
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if ("houseAveNum".equals(code)) {
                                    // Average area must be a number from 1 to 300. The length
                                    // filter also caps the input at three digits.
                                    int aveNum = CharSeqUtil.parseInt(editable.toString(), -1);
                                    if(aveNum == -1){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("输入值只能是数字");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else if(aveNum < 1 || aveNum > 300){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("人均住房面积应不小于1且不大于最大允许值300");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }

                                } else if ("postcode".equals(code)) {
                                    if(!CharSeqUtil.isPostCode(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("无效的邮政编码！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }

                                } else if ("nativePlace".equals(code) || "address".equals(code)) {
                                    if(!CharSeqUtil.isChineseChrnum(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("只能输入中文，字母和数字！");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }
                                } else if ("remark".equals(code)) {
                                    if(!CharSeqUtil.isChineseChrnum(editable.toString())){
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("只能输入中文,字母和数字!");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }else{
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    }
                                }
                            }

                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {

                        @Override
                        public void onResult(CharSequence obj) {
                            try {
                                String temp = obj == null ? null : obj.toString();
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                Class<?> clz = field.getType();
                                Constructor<?> ctor = clz.getConstructor(String.class);
                                field.set(DisRecordActivity.record.getDisBase(), ctor.newInstance(temp));
                                viewData.setSelName(temp);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            correlation(viewData);
                        }
                    });

                    // These views are taken from the dialog the watcher was built for.
                    input = (EditText) dialog.getView(R.id.et_dialog_inp);
                    errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                    ensureBtn = (Button) dialog.getView(R.id.btn_ensure);

                    input.setText(viewData.getSelName());
                    // Sets the keyboard type and a maximum length for particular codes. The limits
                    // match the watcher's checks, such as six digits for a postcode and two digits
                    // for the family counts.
                    if ("disableNum".equals(viewData.getCode())) { //残疾证号
                        input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    } else if ("postcode".equals(viewData.getCode())) { //邮政编码
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    } else if ("telephone".equals(viewData.getCode())) {//固定电话
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    } else if ("mobilephone".equals(viewData.getCode())) {//手机号
                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else if ("houseAveNum".equals(viewData.getCode())) {//人均住房面积
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    } else if ("familySize".equals(viewData.getCode())) {//家庭人数
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    } else if ("disableSize".equals(viewData.getCode())) {
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    }
                    ImageView iv_phone = (ImageView) dialog.getView(R.id.iv_phone);
                    PhoneViewUtils.showOrHindPhoneView(getActivity(),iv_phone,viewData.getSelName());
                    break;
                }
                case "tree": {
                    dialog = null;
                    // The unit tree is rooted at the user's unit. The chosen unit's code is stored
                    // and its name shown. No correlation handler runs for tree rows.
                    DialogUtil.createUnitTree(getActivity(), user.getUnit(), new DialogUtil.OnResultCallback<Unit>() {

                        @Override
                        public void onResult(Unit obj) {
                            try {
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                field.set(DisRecordActivity.record.getDisBase(), obj.getUnitCode());
                                viewData.setSelName(obj.getUnitName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }).show();
                    break;
                }
                case "rad": {
                    // Extra conditions narrow the dictionary options according to other record
                    // fields. They are combined with the dict-type condition using AND.
                    List<WhereCondition> conds = new ArrayList<>();

                    if ("ecnomic".equals(viewData.getCode())) {
                        int hukouKind = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
                        switch (hukouKind) {
                            case 2: {
                                // With household kind 2, the economic options are limited to 1, 2
                                // and 99. Other kinds see every option.
                                conds.add(DictDao.Properties.DataValue.in("1", "2", "99"));
                                break;
                            }
                        }
                    } else if ("education".equals(viewData.getCode())) {//文化程度
                        int isWord = CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getIsWord(), -1);
                        switch (isWord) {
                            case 0: {
                                conds.add(DictDao.Properties.DataValue.in("1","2", "3"));
                                break;
                            }
                            case 1: {
                                break;
                            }
                        }
                    } else if ("school".equals(viewData.getCode())) {//学校组别
                        AppApplication app = (AppApplication) getActivity().getApplication();
                        int currYear = AppApplication.getConfigYear() != null
                                ? Integer.parseInt(AppApplication.getConfigYear())
                                : 2021;
                        int age = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum()).getAge();
                        // Each school group applies only within an age band: 1 for ages 1 to 10, 2
                        // for 5 to 18, 3 for 11 to 24, and 4 for 14 to 27. For example, age 12
                        // excludes groups 1 and 4 and offers 2, 3 and any other values.
                        if(age < 1 || age > 10){
                            conds.add(DictDao.Properties.DataValue.notEq("1"));
                        }
                        if(age < 5 || age > 18){
                            conds.add(DictDao.Properties.DataValue.notEq("2"));
                        }
                        if(age < 11  ||  age > 24){
                            conds.add(DictDao.Properties.DataValue.notEq("3"));
                        }
                        if(age < 14  ||  age > 27){
                            conds.add(DictDao.Properties.DataValue.notEq("4"));
                        }
                    } else if ("houseStatus".equals(viewData.getCode())) {
                        int hukouKind =	CharSeqUtil.parseInt(DisRecordActivity.record.getDisBase().getHukouKind(), -1);
                        switch (hukouKind) {
                            case 1: {
                                conds.add(DictDao.Properties.DataValue.in("3", "4","5", "8","6"));
                                break;
                            }
                            case 2: {
                                conds.add(DictDao.Properties.DataValue.in("6", "1","2","13"));
                                break;
                            }
                        }
                    }else if ("notSchool".equals(viewData.getCode())) {
                        AppApplication app = (AppApplication) getActivity().getApplication();
                        int currYear = AppApplication.getConfigYear() != null
                                ? Integer.parseInt(AppApplication.getConfigYear())
                                : 2021;
                        int age = new IdentNum(currYear,DisRecordActivity.record.getDisBase().getIdentNum()).getAge();

                        // Ages 3 to 5 offer only value 1, ages 6 to 14 only 2, and ages 15 to 18
                        // only 3. Other ages get no filter.
                        if(age <=5 && age >= 3){
                            conds.add(DictDao.Properties.DataValue.eq("1"));
                        }else if(age <= 14 && age >=6){
                            conds.add(DictDao.Properties.DataValue.eq("2"));
                        }else if(age <= 18 && age >= 15){
                            conds.add(DictDao.Properties.DataValue.eq("3"));
                        }
                    }else if ("surveyFlag".equals(viewData.getCode())) {
                      conds.add(DictDao.Properties.DataValue.in("1", "2"));
                    }


                   Query<Dict> query = dictDao.queryBuilder()
                            .where(DictDao.Properties.DataType.eq(viewData.getDictType()),
                            conds.toArray(new WhereCondition[conds.size()])).build();

                    List<Dict> dicts = query.list();

                    dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<Dict>(getActivity(),
                                    dicts, R.layout.item_dialog_rad_default) {

                                @Override
                                public void convert(ViewHolder holder, Dict item, View convertView,
                                                    ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                    // Pre-checks the option whose name equals the row's current
                                    // display name.
                                    if (viewData.getSelName() != null) {
                                        if (item.getDataName().equals(viewData.getSelName())) {
                                            holder.setChecked(R.id.chk_dialog_rad_item,true);
                                        }else{
                                            holder.setChecked(R.id.chk_dialog_rad_item,false);
                                        }
                                    }
                            }
                    }, new DialogUtil.OnResultCallback<Dict>() {

                        @Override
                        public void onResult(Dict obj) {
                            try {
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                // The stored value is the dictionary value, and the row shows the
                                // dictionary name. correlation then runs the code's change handler
                                // against the new value.
                                field.set(DisRecordActivity.record.getDisBase(), obj.getDataValue());
                                viewData.setSelName(obj.getDataName());
                                viewData.setSelValue(obj.getDataValue());
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            correlation(viewData);
                        }
                    });

                    final SweetDialog finalDialog = dialog;

                    // The visible cancel button clears the choice. It writes an empty string, not
                    // null, so the handlers parse it as -1. It also locks notSchoolReason or
                    // school when notSchool or edu is cleared.
                    dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                    dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                viewData.setSelName("");
                                viewData.setSelValue("");
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                field.set(DisRecordActivity.record.getDisBase(), "");

                                if("notSchool".equals(viewData.getCode())){
                                    DisRecordActivity.UnableDisCode.add("notSchoolReason");
                                }else if("edu".equals(viewData.getCode())){
                                    DisRecordActivity.UnableDisCode.add("school");
                                }

                                correlation(viewData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                            finalDialog.dismiss();

                        }
                    });
                    break;
                }
                case "chk": {
                    // Offers every option of the row's dict type, with the current display names
                    // passed in so the dialog can pre-check them.
                    List<Dict> dicts = dictDao.queryBuilder().where(
                            DictDao.Properties.DataType.eq(viewData.getDictType())).build().list();

                    dialog = DialogUtil.createChkDefault(getActivity(), dicts,
                            viewData.getSelName(),
                            new DialogUtil.OnResultCallback<Set<Dict>>() {
                                @Override
                                public void onResult(Set<Dict> conditions) {
                                    StringBuilder sb = new StringBuilder();
                                    StringBuilder vsb = new StringBuilder();
                                    // Names and values are appended in the same order from the
                                    // chosen set, so the two comma lists line up entry by entry.
                                    for (Dict dict : conditions) {
                                        sb.append("," + dict.getDataName());
                                        vsb.append("," + dict.getDataValue());
                                    }
                                    try {
                                        Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                        field.setAccessible(true);
                                        // The leading comma is removed only when something was
                                        // chosen. An empty choice stores an empty string.
                                        if (!CharSeqUtil.isNullOrEmpty(vsb)) {
                                            vsb = vsb.deleteCharAt(0);
                                        }
                                        field.set(DisRecordActivity.record.getDisBase(), vsb.toString());

                                        if (!CharSeqUtil.isNullOrEmpty(sb)) {
                                            sb = sb.deleteCharAt(0);
                                        }
                                        viewData.setSelValue(vsb.toString());
                                        viewData.setSelName(sb.toString());

                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    correlation(viewData);
                                }
                            });
                    break;
                }
                case "date": {
                    // A Date field takes the chosen date and shows it as a full timestamp. A
                    // String field takes "yyyy-MM-dd". Fields of any other type are not written,
                    // and no correlation handler runs for date rows.
                    dialog = DialogUtil.createDateDefault(getActivity(), new DialogUtil.OnResultCallback<Date>() {

                                @SuppressLint("SimpleDateFormat")
                                @Override
                                public void onResult(Date obj) {
                                    try {
                                        Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                        field.setAccessible(true);
                                        Class<?> clz = field.getType();
                                        if (clz == Date.class) {
                                            field.set(DisRecordActivity.record.getDisBase(), obj);
                                            viewData.setSelName(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(obj));
                                        } else if (clz == String.class) {
                                            String str = new SimpleDateFormat("yyyy-MM-dd").format(obj);
                                            field.set(DisRecordActivity.record.getDisBase(), str);
                                            viewData.setSelName(str);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                }
                default:
                    // Row types without a dialog do nothing when tapped.
                    dialog = null;
                    break;
            }

            // The txtGrp and tree cases set dialog to null because their own dialogs are already
            // showing.
            if (dialog != null) {
                dialog.show();
            }
        }
    };

    /**
     * Writes the three code maps back into the record as strings of "$code$/&value&" items joined
     * by "|", in each map's iteration order. For example, {1A: x, 2C: y} gives
     * "$1A$/&x&|$2C$/&y&". Indicator entries whose code is no longer in ReqMap are dropped from
     * both the string and the map.
     */
    public void saveModify() {

        StringBuilder sb = new StringBuilder();

        for(Map.Entry<String, String> entry : DisRecordActivity.SitMap.entrySet()){
            sb
                    .append("|")
                    .append("$")
                    .append(entry.getKey())
                    .append("$")
                    .append("/")
                    .append("&")
                    .append(entry.getValue())
                    .append("&");
        }

        // Removes the leading bar. An empty map writes an empty string.
        if(sb.length() > 0){
            sb.deleteCharAt(0);
        }

        DisRecordActivity.record.getDisBase().setSitCode(sb.toString());

        StringBuilder sbReq = new StringBuilder();
        for(Map.Entry<String, String> entry : DisRecordActivity.ReqMap.entrySet()){
            sbReq.append("|")
                    .append("$")
                    .append(entry.getKey())
                    .append("$")
                    .append("/")
                    .append("&")
                    .append(entry.getValue())
                    .append("&");
        }

        if(sbReq.length() > 0){
            sbReq.deleteCharAt(0);
        }

        DisRecordActivity.record.getDisBase().setSerReq(sbReq.toString());

        StringBuilder sbInd = new StringBuilder();
        // Removals go to a copy because removing from IndMap while iterating its entry set would
        // throw ConcurrentModificationException.
        Map<String,String> tmpSet = new HashMap<>();
        tmpSet.putAll(DisRecordActivity.IndMap);

        for(Map.Entry<String, String> entry : DisRecordActivity.IndMap.entrySet()){

            if(!DisRecordActivity.ReqMap.containsKey(entry.getKey())){
                tmpSet.remove(entry.getKey());
                continue;
            }
            sbInd.append("|")
                    .append("$")
                    .append(entry.getKey())
                    .append("$")
                    .append("/")
                    .append("&")
                    .append(entry.getValue())
                    .append("&");
        }

        if(sbInd.length() > 0){
            sbInd.deleteCharAt(0);
        }
        // The filtered copy replaces IndMap, so IndMap and the serInd string match again.
        DisRecordActivity.IndMap = tmpSet;
        DisRecordActivity.record.getDisBase().setSerInd(sbInd.toString());

    }


}
