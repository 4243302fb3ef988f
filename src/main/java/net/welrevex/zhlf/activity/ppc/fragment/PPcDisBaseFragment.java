/*
 * Lists the base properties of the current record as name/value rows, filled from objects held
 * statically on PPcServiceRecordActivity. getDatas builds one empty ViewData row per code of the
 * "disBase" group and init binds them. initOnGetRecordAfter reads each row's value by reflection
 * on the disBase field named by the row code, turns it into display text by row type, and masks
 * personal data; it also prunes IndMap and sets disBase's birthdate. An EventBus Boolean true
 * re-runs that fill once the adapter exists.
 */
package net.welrevex.zhlf.activity.ppc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.LfCommonUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.ppc.PPcServiceRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class PPcDisBaseFragment extends BaseFragment {
    private CommonAdapter<ViewData> adapter;
    private ListView contentLv;
    /**
     * Created by init or initOnGetRecordAfter, whichever runs first, and reused after that.
     */
    private BasicDaoSession daoSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, which is why onEventMainThread checks
        // adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows from the ViewData list, which initOnGetRecordAfter edits in place.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        if (daoSession == null) {
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            daoSession = daoMaster.newSession();
        }
        // getDatas needs daoSession, so the session is opened first.
        final List<ViewData> datas = getDatas();
        adapter = new CommonAdapter<ViewData>(getActivity(), datas, R.layout.item_property) {

            @Override
            public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
                // A filled value shows the selected icon and an empty one the unselected icon; the
                // icon is made visible in both cases.
                if(!CharSeqUtil.isNullOrEmpty(item.getSelName())){
                    holder.setVisibility(R.id.iv_icon,View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                }else{
                    holder.setVisibility(R.id.iv_icon,View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                }
                holder.setText(R.id.tv_name,item.getName());
                holder.setTextColor(R.id.tv_name, Color.BLACK);
                holder.setText(R.id.tv_sel_name,item.getSelName());
            }
        };
        contentLv.setAdapter(adapter);
        // The adapter must exist before filling, because initOnGetRecordAfter edits the adapter's
        // own list; without a record the rows stay empty until an event triggers the fill.
        if(PPcServiceRecordActivity.record != null){
            initOnGetRecordAfter();
        }
    }

    /**
     * Fills every row in place and redraws once at the end. The codes age, inquirer, inquirerTime,
     * levelFlag and surveyPhone take values from other sources. Every other code must name a field
     * declared in DisBase's class; otherwise getDeclaredField throws, the catch only logs it, and
     * that row keeps its previous value. An exception in one row does not stop the loop for the
     * rest.
     */
    public void initOnGetRecordAfter(){
        if(PPcServiceRecordActivity.record != null){
            DisBase object = PPcServiceRecordActivity.disBase;
            if(object != null) {
                // IndMap is rebuilt from the service record's indicator string on every fill, so
                // the removals below start from the full set each time.
                PPcServiceRecordActivity.IndMap = LfCommonUtil.getCodeMap(PPcServiceRecordActivity.record.getPpcSerBase().getSerInd());
                // One formatter serves all "date" rows, giving year-month-day followed by 24-hour
                // time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                if (daoSession == null) {
                    BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
                    daoSession = daoMaster.newSession();
                }
                DictDao dictDao = daoSession.getDictDao();
                UnitDao unitDao = daoSession.getUnitDao();
                Class<?> clazz = object.getClass();
                List<ViewData> datas = adapter.getAdapterDatas();
                for (ViewData viewData : datas) {
                    try {
                        // Age is computed from the ID number relative to a configured year, which
                        // defaults to 2021 when the application has none; a missing ID gives age
                        // "0".
                        if("age".equals(viewData.getCode())){
                            Field identNum = clazz.getDeclaredField("identNum");
                            identNum.setAccessible(true);
                            Object identNumValue = identNum.get(object);
                            if(identNumValue == null){
                                viewData.setSelValue("0");
                                viewData.setSelName("0");
                                continue;
                            }
                            AppApplication appApplication = (AppApplication) getActivity().getApplication();
                            int configYear = 2021;
                            if(appApplication.getConfigYear() != null){
                                configYear = Integer.parseInt(appApplication.getConfigYear());
                            }
                            int age = new IdentNum(configYear, identNumValue.toString()).getAge();
                            viewData.setSelValue(String.valueOf(age));
                            viewData.setSelName(String.valueOf(age));
                            continue;
                        }

                        // This code and the three after it copy a string from baseSurvey or
                        // levelFlag, turning null into an empty string for both value and name.
                        if( viewData.getCode().equals("inquirer")){
                            String selName = PPcServiceRecordActivity.baseSurvey.getSurveyPerson();
                            viewData.setSelValue(String.valueOf(selName == null?"":selName));
                            viewData.setSelName(String.valueOf(selName ==null?"":selName));
                            continue;
                        }

                        if( viewData.getCode().equals("inquirerTime")){
                            String selName = PPcServiceRecordActivity.baseSurvey.getSurveyTime();
                            viewData.setSelValue(String.valueOf(selName == null?"":selName));
                            viewData.setSelName(String.valueOf(selName ==null?"":selName));
                            continue;
                        }

                        if( viewData.getCode().equals("levelFlag")){
                            String selName = PPcServiceRecordActivity.levelFlag;
                            viewData.setSelValue(String.valueOf(selName == null?"":selName));
                            viewData.setSelName(String.valueOf(selName ==null?"":selName));
                            continue;
                        }

                        if("surveyPhone".equals(viewData.getCode())){
                            String selName = PPcServiceRecordActivity.baseSurvey.getSurveyPhone();
                            viewData.setSelValue(String.valueOf(selName == null?"":selName));
                            viewData.setSelName(String.valueOf(selName ==null?"":selName));
                            continue;
                        }

                        // getDeclaredField finds only fields declared in that exact class, not
                        // inherited ones.
                        Field field = clazz.getDeclaredField(viewData.getCode());
                        field.setAccessible(true);
                        Object selValue = field.get(object);
                        Object selName = null;

                        if(selValue == null) {
                            // A null field shows as empty text.
                            selName = "";
                        }
                        else if("date".equals(viewData.getType())){
                            selName = sdf.format(field.get(object));

                        }else if("rad".equals(viewData.getType())){

                            // A radio row shows the dictionary name for its stored value within
                            // the row's dict type, or empty text when no entry matches; unique()
                            // expects at most one match.
                            Dict dict = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()),
                                    DictDao.Properties.DataValue.eq(selValue)).build().unique();
                            selName = dict == null?"":dict.getDataName();

                        }else if("chk".equals(viewData.getType())){

                            // A checkbox row holds comma-separated values. All matching dictionary
                            // entries are loaded with one IN query, then each part is replaced by
                            // its name in the original order. E.g. "1,3" with names A and B for 1
                            // and 3 becomes "A,B"; a part with no entry keeps its raw value.
                            String selText = selValue.toString();
                            List<Dict> dicts = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()),
                                    DictDao.Properties.DataValue.in(selText.split(",")))
                                    .build().list();
                            // The -1 limit keeps trailing empty parts, so a value like "1," keeps
                            // its trailing comma in the output.
                            String[] parts = selText.split(",", -1);
                            for (int i = 0; i < parts.length; i++) {
                                for (Dict dict : dicts) {
                                    if(parts[i].equals(dict.getDataValue())){
                                        parts[i] = dict.getDataName();
                                        break;
                                    }
                                }
                            }
                            selName = TextUtils.join(",", parts);

                        }else if("inp".equals(viewData.getType())){
                            if("mobilephone".equals(viewData.getCode())) {
                                if (!CharSeqUtil.isNullOrEmpty(selValue.toString())) {
                                    // Mobile numbers hide characters 3 to 6: "13812345678" yields
                                    // "1234", and every occurrence of it is replaced, giving
                                    // "138****5678".
                                    String substring = selValue.toString().substring(3, 7);
                                    selName = selValue.toString().replace(substring, "****");
                                } else {
                                    selName = selValue;
                                }
                            } else if("telephone".equals(viewData.getCode())) {
                               if (!CharSeqUtil.isNullOrEmpty(selValue.toString())) {
                                    // Telephone numbers hide characters 4 to 7, e.g. "0101234567"
                                    // becomes "0101****67".
                                    String substring = selValue.toString().substring(4, 8);
                                    selName = selValue.toString().replace(substring, "****");
                                }else {
                                   selName = selValue;
                               }
                            }else if("address".equals(viewData.getCode())) {
                                // Address and native place are fully hidden whatever their value.
                                selName = "******";
                            }else if("nativePlace".equals(viewData.getCode())) {
                                selName = "******";
                            }else if("disableNum".equals(viewData.getCode())) {
                               if (!CharSeqUtil.isNullOrEmpty(selValue.toString())) {
                                   // A 20-character disability number keeps its first 3 and last 3
                                   // characters; any other length hides characters 3 to 18, so a
                                   // 22-character one also keeps 3 at each end.
                                   if(selValue.toString().length() == 20) {
                                       String substring = selValue.toString().substring(3, 17);
                                       selName = selValue.toString().replace(substring, "**************");
                                   }else{
                                       String substring = selValue.toString().substring(3, 19);
                                       selName = selValue.toString().replace(substring, "****************");
                                   }
                               }else{
                                   selName = selValue;
                               }
                            }else if("identNum".equals(viewData.getCode())) {
                                if (!CharSeqUtil.isNullOrEmpty(selValue.toString())) {
                                    // A 15-character ID keeps its first 3 and last 3 characters;
                                    // otherwise characters 3 to 14 are hidden, which for an
                                    // 18-character ID also leaves 3 at each end.
                                    if(selValue.toString().length() == 15) {
                                        String substring = selValue.toString().substring(3, 12);
                                        selName = selValue.toString().replace(substring, "*********");
                                    }else{
                                        String substring = selValue.toString().substring(3, 15);
                                        selName = selValue.toString().replace(substring, "************");
                                    }
                                }else{
                                    selName = selValue;
                                }
                            }else{
                                selName = selValue;
                            }

                        }else if("tree".equals(viewData.getType())){
                            // A tree row stores a unit code and shows that unit's name, or empty
                            // text when no unit matches.
                            Unit unit = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(selValue)).build().unique();
                            selName = unit == null?"":unit.getUnitName();
                        }else if("txtArea".equals(viewData.getType())){
                            selName = Html.fromHtml(selValue.toString());
                        }else if("txtGrp".equals(viewData.getType())){
                            // Group text drops every "$" and turns each "|" into a comma, e.g.
                            // "$a|b$" becomes "a,b".
                            selName = selValue.toString().replace("$", "").replace("|", ",");
                        }
                        // Both are stored as strings; a txtArea name becomes the plain text of its
                        // parsed HTML.
                        viewData.setSelValue(String.valueOf(selValue));
                        viewData.setSelName(String.valueOf(selName));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                Set<String> fieldNames = new HashSet<>();
                Map<String, Object> fieldNameValues = new HashMap<>();
                // isLive is parsed with -1 as the fallback, so a missing or non-numeric value
                // skips the pruning.
                int isLive = CharSeqUtil.parseInt(PPcServiceRecordActivity.disBase.getIsLive(), -1);
                if (isLive == 1) {
                    fieldNames.add("houseStatus");
                    fieldNames.add("houseAveNum");
                    fieldNames.add("ecnomic");
                    fieldNames.add("isPoor");

                    // When isLive is 1, each listed indicator code is removed from IndMap.
                    String[] codeArr = new String[]{"2BA", "2BB", "2BC", "2BD", "2BE", "2BF", "2BG", "2BH", "2BI","2CEA", "2CEB", "2DA", "2DB", "2DC", "2DD", "2DE", "2DFAA", "2DFAB", "2DFB", "2DFC", "2DFD", "2DG","2EA", "2EB", "2EC", "2FA", "2FB", "2GA"};
                    for (String reqCode : codeArr) {
                        if (PPcServiceRecordActivity.IndMap.containsKey(reqCode)){
                            PPcServiceRecordActivity.IndMap.remove(reqCode);
                        }
                    }
                }

                AppApplication appApplication = (AppApplication) getActivity().getApplication();
                int configYear = 2021;
                if(appApplication.getConfigYear() != null){
                    configYear = Integer.parseInt(appApplication.getConfigYear());
                }
                // The birthdate derived from the ID number, using the same configured year as the
                // age row, is written back into the shared disBase; getAge is called first and its
                // result is discarded.
                IdentNum identNum = new IdentNum(configYear, PPcServiceRecordActivity.disBase.getIdentNum());
                identNum.getAge();
                String bithdateStr = identNum.getBithdateStr();
                PPcServiceRecordActivity.disBase.setBirthdate(bithdateStr);

                fieldNameValues.clear();
                // A single redraw after all rows are updated.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public List<ViewData> getDatas(){
        List<ViewData> datas = new ArrayList<ViewData>();
        BeanCodeDao codeDao = daoSession.getDisCodeDao();
        // Rows are ordered by IsCond ascending; each starts with code, name, type and dict type
        // and no value.
        Query<BeanCode> query = codeDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase")).orderAsc(DisCodeDao.Properties.IsCond).build();
        List<BeanCode> baseCodes = query.list();
        for (BeanCode baseCode : baseCodes) {
            ViewData viewData = new ViewData(baseCode.getCode(),baseCode.getName(),baseCode.getType(),baseCode.getDictType());
            datas.add(viewData);
        }
        return datas;
    }

    /**
     * 接收自定义事件方法，名称任意
     */
    @Subscribe
    public void onEventMainThread(Boolean isRefresh) {
        // Only true triggers a refresh, and only after init has built the adapter;
        // initOnGetRecordAfter still does nothing while no record is loaded.
        if(isRefresh){
            if(adapter != null){
                initOnGetRecordAfter();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
