/*
 * Shows the base section of a disability survey record as a list of rows and lets the user edit
 * each row in a dialog chosen by the row's type. Each choice is written into the record's DisBase
 * or BaseSurvey by reflection on the row code. Rows come from the "disBase" group of the code
 * table, and correlation() copies the record's stored values into them. After an edit,
 * correlation(ViewData) runs dependency rules: they clear other fields, move their codes in and
 * out of AddDisRecordActivity.UnableDisCode to lock or unlock rows, and queue blanked row names in
 * codeSelNames for refreshViewData. The record, the lock set and the SitMap, ReqMap and IndMap
 * code maps are static state of AddDisRecordActivity, and saveModify writes the maps back into the
 * record's string fields. Editing needs AddDisRecordActivity.record to be set, and a Boolean true
 * posted through EventBus reloads the rows from it.
 */
package com.lorvotor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.controller.CheckFundANndNum;
import com.lorvotor.controller.SitCorr;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.GuideViewUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.PhoneViewUtils;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.AddDisRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.ImageUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Row codes double as field names: every reflective read or write looks up a DisBase or BaseSurvey
 * field named exactly like ViewData.getCode(). A row whose code has no such field keeps its old
 * text, because the lookup exception is only printed.
 */
public class AddDisBaseFragment extends BaseFragment {

    private ListView contentLv;
    /**
     * The adapter's list holds the same ViewData objects that correlation, the dialogs and the
     * change events change in place, so each of those paths ends with notifyDataSetChanged to
     * redraw.
     */
    private CommonAdapter<ViewData> adapter;

    /**
     * Holds the dialog most recently built by showViewDataDialog. The "inp" TextWatcher reads its
     * phone icon view, and the "tree" and "txtGrp" branches set it to null because they show their
     * own dialogs.
     */
    private SweetDialog dialog = null;
    /**
     * Views of the current "inp" dialog, assigned right after createInpDefault returns; until
     * errHintTv and ensureBtn are set, the TextWatcher returns without validating.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;
    /**
     * Code of a row that must be pointed out to the user. setSelection sets it, and the adapter
     * clears it once the guide view is scheduled, so the hint is shown for one bind only.
     */
    private String isRequiredCode;
    /**
     * Supplies the message text for that guide view; it is only set together with isRequiredCode.
     */
    private CheckObj checkObj;
    /**
     * Created lazily by init or correlation(); showViewDataDialog opens its own fresh session
     * instead of using this one.
     */
    private BasicDaoSession daoSession;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ViewData viewData = adapter.getItem(position);
            // Rows whose code is in UnableDisCode ignore taps; every other row opens the editor
            // for its type.
            if (!AddDisRecordActivity.UnableDisCode.contains(viewData.getCode()))
                showViewDataDialog(viewData);
        }
    };
    /**
     * Display names waiting to be pushed into rows, keyed by row code. The change events put ""
     * here for every field they clear, and refreshViewData applies the entries and empties the
     * map.
     */
    Map<String,String> codeSelNames=new HashMap<>();

    /**
     * Registers with EventBus here and unregisters in onDestroy, so onEventMainThread receives
     * Boolean events between the two calls; the handler itself checks that the adapter exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() needs contentLv, so the list view is looked up first; its id comes from the
        // library's R class, not the app's.
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        contentLv = (ListView) view.findViewById(org.minetec.R.id.lv_content);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row on return, so changes made meanwhile to the shared ViewData objects or
        // to UnableDisCode are shown.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the rows and the adapter, and fills the rows at once when the record is already
     * loaded. Otherwise onEventMainThread can fill them later through initOnGetRecordAfter.
     */
    public void init() {
        if (daoSession == null) {
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            daoSession = daoMaster.newSession();
        }
        List<ViewData> datas = getDatas();
        adapter = new CommonAdapter<ViewData>(getActivity(), datas, R.layout.item_property) {

            @Override
            public void convert(ViewHolder holder, final ViewData item, final View convertView, ViewGroup parent, final int position) {
                // The icon shows as selected whenever the row has a display name, even for a
                // locked row. A row without a name hides the icon when locked and shows the
                // unselected icon when editable.
                if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                } else {
                    if (AddDisRecordActivity.UnableDisCode.contains(item.getCode())) {
                        holder.setVisibility(R.id.iv_icon, View.INVISIBLE);
                    } else {
                        holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                        holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                    }
                }
                holder.setText(R.id.tv_name, item.getName());
                // Locked rows get grey text (ARGB 0xffcccccc) and editable rows black, so the
                // colour always matches the tap rule in itemClickListener.
                holder.setTextColor(R.id.tv_name, AddDisRecordActivity.UnableDisCode.contains(item.getCode()) ? 0xffcccccc : 0xff000000);
                holder.setText(R.id.tv_sel_name, item.getSelName());

                // For the row named by setSelection, the guide view is posted so it runs after the
                // row view is laid out, then delayed 300 ms on a Timer. Because a TimerTask runs
                // on the Timer's own thread, the display is sent back to the UI thread. Dismissing
                // the guide opens that row's editor.
                if (isRequiredCode != null && isRequiredCode.equals(item.getCode())) {
                    final View finalView = convertView;
                    convertView.post(new Runnable() {
                        @Override
                        public void run() {
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GuideViewUtil.showGuideView(getActivity(), finalView, checkObj.getMessage(), new GuideViewUtil.OnDismissCallback() {
                                                @Override
                                                public void onDismiss() {
                                                    showViewDataDialog(item);
                                                }
                                            });
                                        }
                                    });
                                }
                            };
                            new Timer().schedule(task, 300);
                            // Cleared inside the posted runnable, so later rebinds of the same row
                            // do not schedule a second guide.
                            isRequiredCode = null;
                        }
                    });
                }
            }
        };

        contentLv.setAdapter(adapter);
        contentLv.setOnItemClickListener(itemClickListener);
        if (AddDisRecordActivity.record != null) {
            initOnGetRecordAfter();
        }
    }

    /**
     * correlation() returns false only after it has filled the rows and run the change rules, and
     * only then is the list redrawn. A missing record, DisBase or adapter leaves the list as it
     * is.
     */
    public void initOnGetRecordAfter() {
        if (!correlation()) {
            adapter.notifyDataSetChanged();
        }
    }

    //初次获取基层实体类关联数据
    private boolean correlation() {
        //数据初次加载
        if (AddDisRecordActivity.record == null) return true;
        // Reads every row's value from the record's DisBase by reflection and turns it into the
        // text shown for the row's type. It then parses the three code maps and applies all change
        // rules once. Returns true when there was nothing to do and false when the rows were
        // filled.
        DisBase object = AddDisRecordActivity.record.getDisBase();
        if (object == null) return true;
        // Used for date rows other than cardTime. A field that is not a Date makes format throw,
        // which that row's catch prints, and the row is skipped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        if (daoSession == null) {
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            daoSession = daoMaster.newSession();
        }
        DictDao dictDao = daoSession.getDictDao();
        UnitDao unitDao = daoSession.getUnitDao();
        Class<?> cls = object.getClass();
        if (adapter != null && adapter.getAdapterDatas() != null) {
            List<ViewData> datas = adapter.getAdapterDatas();
            // Each row is processed in its own try, so a failure on one row, such as a missing
            // field or an unparsable year, leaves only that row unfilled.
            for (ViewData viewData : datas) {
                try {
                    // "age" has no field of its own. It is computed from identNum against the
                    // configured survey year and shown as "0" when identNum is null.
                    if ("age".equals(viewData.getCode())) {
                        Field field = cls.getDeclaredField("identNum");
                        field.setAccessible(true);
                        Object selValue = field.get(AddDisRecordActivity.record.getDisBase());
                        if (selValue == null) {
                            viewData.setSelValue("0");
                            viewData.setSelName("0");
                        } else {
                            AppApplication application=(AppApplication)getActivity().getApplication();
                            int currYear;
                            // The configured year is a string parsed here, and the year 2021 is
                            // used when none is configured. The same fallback is repeated
                            // everywhere an age is computed.
                            if(AppApplication.getConfigYear()!=null){
                                currYear=Integer.parseInt(AppApplication.getConfigYear());
                            }else {
                                currYear=2021;
                            }
                            IdentNum identNum = new IdentNum(currYear,selValue.toString());
                            int age = identNum.getAge();
                            viewData.setSelValue(String.valueOf(age));
                            viewData.setSelName(String.valueOf(age));
                        }
                        continue;
                    }
                    Object obj = null;
                    // The survey person and survey time live on the record's BaseSurvey rather
                    // than on DisBase; a null value is shown as an empty string.
                    if (viewData.getCode().equals("inquirer")) {
                        String selName = AddDisRecordActivity.record.getBaseSurvey().getSurveyPerson();
                        obj = (selName == null ? "" : selName);
                        viewData.setSelValue(String.valueOf(obj));
                        viewData.setSelName(String.valueOf(obj));
                        continue;
                    }
                    if (viewData.getCode().equals("inquirerTime")) {
                        String selName = AddDisRecordActivity.record.getBaseSurvey().getSurveyTime();
                        obj = (selName == null ? "" : selName);
                        viewData.setSelValue(String.valueOf(obj));
                        viewData.setSelName(String.valueOf(obj));
                        continue;
                    }
                    // The survey phone row is always filled with an empty string here, whatever
                    // BaseSurvey holds.
                    if (viewData.getCode().equals("surveyPhone")) {
                        String selName = "";
                        obj = selName;
                        viewData.setSelValue(String.valueOf(obj));
                        viewData.setSelName(String.valueOf(obj));
                        continue;
                    }
                    // Every other row is read from the DisBase field named like the row code.
                    Field field = cls.getDeclaredField(viewData.getCode());
                    field.setAccessible(true);
                    Object selValue = field.get(object);
                    // A null field gives an empty display name. The stored value still goes
                    // through String.valueOf at the end and so becomes the text "null".
                    if (selValue == null) {
                        obj = "";
                    } else {
                        // cardTime keeps at most its first 10 characters, so a 19-character
                        // date-time string is cut to its date part. Other date fields go through
                        // dateFormat as yyyy-MM-dd.
                        if ("date".equals(viewData.getType())) {
                            //当类型为日期时,暂时仅针对办证时间cardTime转换特殊处理
                            if (viewData.getCode().equals("cardTime")) {
                                //办证时间只需要年月日，截取前10位
                                obj = selValue.toString().length() > 10 ? selValue.toString().substring(0, 10) : selValue;
                            } else {
                                obj = dateFormat.format(field.get(object));
                            }
                        } else if ("rad".equals(viewData.getType())) {
                            //当类型为单选时
                            Query<Dict> dictQuery = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.eq(selValue)).build();
                            // The single-choice text is the name of the Dict entry whose type
                            // matches the row's dict type and whose value equals the stored value;
                            // no match shows "". If more than one entry matches, unique() throws
                            // and the row is skipped.
                            Dict dict = dictQuery.unique();
                            obj = dict == null ? "" : dict.getDataName();
                        } else if ("chk".equals(viewData.getType())) {
                            //当类型为复选时
                            String temp = selValue.toString();
                            // Multi-choice values are stored comma-separated. Stored "1,3" queries
                            // entries 1 and 3, and with names A and C shows "A,C", in the order
                            // the query returns them, with the trailing comma removed.
                            StringBuffer temps = new StringBuffer();
                            Query<Dict> dictQuery = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.in(temp.split(","))).build();
                            List<Dict> list = dictQuery.list();
                            for (Dict dict : list) {
                                if (temp.contains(dict.getDataValue())) {
                                    temps.append(dict.getDataName() + ",");
                                }
                            }
                            if (temps.length() > 0) {
                                temps.deleteCharAt(temps.length() - 1);
                            }
                            obj = temps;
                        } else if ("inp".equals(viewData.getType())) {
                            //当类型为输入时
                            obj = selValue;
                        } else if ("tree".equals(viewData.getType())) {
                            // Unit rows store a unit code and show that unit's name, or "" when no
                            // unit has the code.
                            Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(selValue)).build();
                            Unit unit = unitQuery.unique();
                            obj = unit == null ? "" : unit.getUnitName();
                        } else if ("txtArea".equals(viewData.getType())) {
                            // Text areas hold HTML; the parsed Spanned becomes plain text through
                            // String.valueOf below.
                            obj = Html.fromHtml(selValue.toString());
                        } else if ("txtGrp".equals(viewData.getType())) {
                            // Group text is stored as "$a$|$b$" and shown as "a,b".
                            obj = selValue.toString().replace("$", "").replace("|", ",");
                        }
                    }
                    // The raw field value is kept as selValue and the formatted text as selName.
                    // The single-choice and multi-choice dialogs compare against selName.
                    viewData.setSelValue(String.valueOf(selValue));
                    viewData.setSelName(String.valueOf(obj));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //解析sitCode、serReq、serInd的代码映射
            AddDisRecordActivity.SitMap = LfCommonUtil.getCodeMap(AddDisRecordActivity.record.getDisBase().getSitCode());
            // The three code strings are parsed into the shared maps before the change rules run,
            // because eventEx and saveModify work on these maps and saveModify writes them back
            // into sitCode, serReq and serInd.
            AddDisRecordActivity.ReqMap = LfCommonUtil.getCodeMap(AddDisRecordActivity.record.getDisBase().getSerReq());
            AddDisRecordActivity.IndMap = LfCommonUtil.getCodeMap(AddDisRecordActivity.record.getDisBase().getSerInd());

            //赋值完成后关联
            changeEventSet();
            // Returning false tells initOnGetRecordAfter to redraw the list.
            return false;
        }
        return true;
    }

    /**
     * Builds one fresh ViewData per code-table row of group "disBase", ordered by IsCond
     * ascending; the display fields start empty until correlation() fills them. The DAO comes from
     * getDisCodeDao, typed as BeanCodeDao, while its query properties come from DisCodeDao.
     */
    public List<ViewData> getDatas() {
        List<ViewData> datas = new ArrayList<>();
        BeanCodeDao codeDao = daoSession.getDisCodeDao();
        Query<BeanCode> query = codeDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase"))
                .orderAsc(DisCodeDao.Properties.IsCond).build();
        List<BeanCode> baseCodes = query.list();
        for (BeanCode baseCode : baseCodes) {
            ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), baseCode.getType(), baseCode.getDictType());
            datas.add(viewData);
        }
        return datas;
    }

    /**
     * Finds the row for the check's view code in a freshly built list. This relies on that list
     * having the same order as the adapter's list, since both come from getDatas. It then marks
     * the code for the guide view and scrolls to that position. It needs init to have run, because
     * it uses adapter and contentLv.
     */
    public void setSelection(CheckObj checkObj) {
        List<ViewData> datas = getDatas();
        for (int j = 0; j < datas.size(); j++) {
            ViewData viewData = datas.get(j);
            if (viewData.getCode().equals(checkObj.getViewCode())) {
                this.checkObj = checkObj;
                isRequiredCode = checkObj.getViewCode();
                adapter.notifyDataSetChanged();
                contentLv.setSelection(j);
            }
        }
    }

    /**
     * Opens the editor that fits the row type and writes the result into the record. Results from
     * "inp", "rad", "chk" and "txtGrp" then go through correlation(ViewData), while "date" and
     * "tree" results only redraw the list. A fresh DAO session is created on each call.
     */
    private void showViewDataDialog(final ViewData viewData) {
        final String code = viewData.getCode();
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
        final BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        switch (viewData.getType()) {
            case "inp":
                dialog = DialogUtil.createInpDefault(getActivity(), new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Without a code or the hint and confirm views there is nothing to
                        // validate against, so the watcher returns.
                        if (code == null || errHintTv == null || ensureBtn == null) return;
                        // Each branch checks the whole text on every change and enables the
                        // confirm button only when it passes. Codes not listed here get no check
                        // and leave the button as it was.
                        if ("name".equals(code) || "houserName".equals(code) || ("inquirer".equals(code))) {

                            if (!CharSeqUtil.isAllChinese(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("只能是汉字！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        } else if ("identNum".equals(code) || "houserIdentNum".equals(code)) {
                            if (!CharSeqUtil.isIdentNum(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("无效的身份证号！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        } else if ("mobilephone".equals(code) || "telephone".equals(code) || "surveyPhone".equals(code)) {

                            // The phone icon follows the text as it is typed. An invalid number
                            // disables the confirm button, except that empty text enables it again
                            // so the phone can be cleared; the error hint is still shown in that
                            // case.
                            ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                            PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, s.toString());

                            if (!CharSeqUtil.isMobilePhone(s.toString())) {
                                ensureBtn.setEnabled(false);
                                if(s.toString().equals("")){
                                    ensureBtn.setEnabled(true);
                                }
                                errHintTv.setText("无效的手机号码！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        } else if ("guardianName".equals(code)) {

                            if (!CharSeqUtil.isAllChinese(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("监护人姓名只能是汉字！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }

                        } else if ("familySize".equals(code)) {

                            // Family size is checked only once the disabled count is known: it
                            // must be a number from that count to 10. With a count of 2, "1" and
                            // "11" are refused and "3" is accepted. The -1 fallback passed to
                            // parseInt marks text that is not a number.
                            if (AddDisRecordActivity.record.getDisBase().getDisableSize() != null) {
                                int disableSize = AddDisRecordActivity.record.getDisBase().getDisableSize();
                                int familySize = CharSeqUtil.parseInt(s.toString(), -1);
                                if (familySize == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("输入值只能是数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else if (familySize < disableSize || familySize > 10) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("家庭人数应不小于家庭残疾人数" + disableSize + "且不大于最大允许值10");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                }
                            }

                        } else if ("disableSize".equals(code)) {

                            // The reverse check: the disabled count must lie between 1 and the
                            // stored family size, so with a family of 4, "0" and "5" are refused.
                            // Nothing is checked while family size is unknown.
                            if (AddDisRecordActivity.record.getDisBase().getFamilySize() != null) {
                                int familySize = AddDisRecordActivity.record.getDisBase().getFamilySize();
                                int disableSize = CharSeqUtil.parseInt(s.toString(), -1);
                                if (disableSize == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("输入值只能是数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else if (disableSize < 1 || disableSize > familySize) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("残疾人数应不小于1且不大于家庭人数" + familySize);
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                }
                            }

                        } else if ("houseAveNum".equals(code)) {

                            // Average housing area must be a whole number from 1 to 300; the
                            // 3-character filter set below stops longer text from being typed at
                            // all.
                            int houseAveNum = CharSeqUtil.parseInt(s.toString(), -1);
                            if (houseAveNum == -1) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("输入值只能是数字");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else if (houseAveNum < 1 || houseAveNum > 300) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("人均住房面积应不小于1且不大于最大允许值300");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }

                        } else if ("postcode".equals(code)) {

                            if (!CharSeqUtil.isPostCode(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("无效的邮政编码！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        } else if ("nativePlace".equals(code) || "address".equals(code)) {
                            // Native place and address accept only what
                            // CharSeqUtil.isChineseChrnum accepts; the hint names Chinese
                            // characters, letters and digits.
                            if (!CharSeqUtil.isChineseChrnum(s.toString())) {
                                ensureBtn.setEnabled(false);
                                errHintTv.setText("只能输入中文，字母和数字！");
                                errHintTv.setVisibility(View.VISIBLE);
                            } else {
                                errHintTv.setVisibility(View.GONE);
                                ensureBtn.setEnabled(true);
                            }
                        }
                    }
                }, new DialogUtil.OnResultCallback<CharSequence>() {
                    @Override
                    public void onResult(CharSequence text) {
                        // The typed text is converted to the field's type through that type's
                        // String constructor, so "12" becomes Integer 12 for an Integer field.
                        // Text the constructor rejects throws; the catch prints it and the row
                        // keeps its old name, yet correlation below still runs.
                        try {
                            if (viewData.getCode().equals("inquirer")) {
                                String s = null;
                                if (text != null) s = text.toString();
                                Field field = BaseSurvey.class.getDeclaredField("surveyPerson");
                                field.setAccessible(true);
                                //获取属性类型
                                Class<?> typeClass = field.getType();
                                //获取属性类型中以String为参数的构造方法
                                Constructor<?> constructor = typeClass.getConstructor(String.class);
                                //获取构造方法后，通过实例化属性类型获取一个新的实例传回给该属性赋值
                                field.set(AddDisRecordActivity.record.getBaseSurvey(), constructor.newInstance(s));
                                // The row's name is updated only after the field write succeeded.
                                viewData.setSelName(s);
                            } else if (viewData.getCode().equals("surveyPhone")) {

                                String s = null;
                                if (text != null) s = text.toString();
                                Field field = BaseSurvey.class.getDeclaredField("surveyPhone");
                                field.setAccessible(true);
                                //获取属性类型
                                Class<?> typeClass = field.getType();
                                //获取属性类型中以String为参数的构造方法
                                Constructor<?> constructor = typeClass.getConstructor(String.class);
                                //获取构造方法后，通过实例化属性类型获取一个新的实例传回给该属性赋值
                                field.set(AddDisRecordActivity.record.getBaseSurvey(), constructor.newInstance(s));
                                viewData.setSelName(s);
                            } else {
                                String s = null;
                                if (text != null) s = text.toString();
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                //获取属性类型
                                Class<?> typeClass = field.getType();
                                //获取属性类型中以String为参数的构造方法
                                Constructor<?> constructor = typeClass.getConstructor(String.class);
                                //获取构造方法后，通过实例化属性类型获取一个新的实例传回给该属性赋值
                                field.set(AddDisRecordActivity.record.getDisBase(), constructor.newInstance(s));
                                viewData.setSelName(s);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not the write succeeded; for identNum this recomputes
                        // age, sex and birthdate from whatever the record now holds.
                        correlation(viewData);
                    }
                });
                // Captured after creation. Setting the current name then fires the watcher, so a
                // preloaded value is validated and the confirm button starts in the matching
                // state.
                input = (EditText) dialog.getView(R.id.et_dialog_inp);
                errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
                input.setText(viewData.getSelName());
                // Input type and length filter per code: postcode 6 digits, phone numbers 11
                // characters, housing area 3 digits, family and disabled counts 2 digits. The
                // filters stop text beyond those lengths from being entered.
                if ("disableNum".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("postcode".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                } else if ("telephone".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_PHONE);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if ("mobilephone".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_PHONE);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if ("houseAveNum".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                } else if ("familySize".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                } else if ("disableSize".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                } else if ("surveyPhone".equals(code)) {
                    input.setInputType(InputType.TYPE_CLASS_PHONE);
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                // Sets the phone icon for the initial value, as the watcher does while typing.
                ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                PhoneViewUtils.showOrHindPhoneView(getActivity(), phonetIv, viewData.getSelName());

                break;
            //代码类型是日期的显示方式
            case "date":
                // The picked date is stored as a Date or as a yyyy-MM-dd string, depending on the
                // field's declared type; a field of any other type is left unchanged. inquirerTime
                // is written to BaseSurvey and every other date row to DisBase.
                dialog = DialogUtil.createDateDefault(getActivity(), new DialogUtil.OnResultCallback<Date>() {
                    @Override
                    public void onResult(Date date) {
                        try {
                            if (viewData.getCode().equals("inquirerTime")) {
                                Field field = BaseSurvey.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                //获取该属性的类型
                                Class typeClass = field.getType();
                                if (typeClass == Date.class) {//如果属性是Data类型时
                                    field.set(AddDisRecordActivity.record.getBaseSurvey(), date);
                                    viewData.setSelName(new SimpleDateFormat("yyyy-MM-dd").format(date));
                                } else if (typeClass == String.class) {//如果属性是String类型时
                                    String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                    field.set(AddDisRecordActivity.record.getBaseSurvey(), dateStr);
                                    viewData.setSelName(dateStr);
                                }
                            } else {
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                //获取该属性的类型
                                Class typeClass = field.getType();
                                if (typeClass == Date.class) {//如果属性是Data类型时
                                    field.set(AddDisRecordActivity.record.getDisBase(), date);
                                    viewData.setSelName(new SimpleDateFormat("yyyy-MM-dd").format(date));
                                } else if (typeClass == String.class) {//如果属性是String类型时
                                    String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                    field.set(AddDisRecordActivity.record.getDisBase(), dateStr);
                                    viewData.setSelName(dateStr);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case "rad":

                // Extra conditions narrow the offered dictionary entries according to other fields
                // of the record; with no extra condition, every entry of the row's dict type is
                // offered.
                List<WhereCondition> whereConditions = new ArrayList<>();
                // For ecnomic, household kind 2 limits the choice to values 1, 2 and 99. Any other
                // kind, including an unparsable one that gives -1, offers all values.
                if ("ecnomic".equals(viewData.getCode())) {
                    int hukouKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHukouKind(), -1);
                    switch (hukouKind) {
                        case 2:
                            whereConditions.add(DictDao.Properties.DataValue.in("1", "2", "99"));
                            break;
                    }
                } else if ("education".equals(viewData.getCode())) {
                    // For education, isWord 0 limits the choice to values 1, 2 and 3.
                    int isWord = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsWord(), -1);
                    switch (isWord) {
                        case 0:
                            whereConditions.add(DictDao.Properties.DataValue.in("1", "2", "3"));
                            break;
                    }
                } else if ("school".equals(viewData.getCode())) {
                    // School choices are filtered by age window: value 1 needs age 1 to 10, 2
                    // needs 5 to 18, 3 needs 11 to 24, 4 needs 14 to 27, and 5 and 6 need an age
                    // under 15. At age 8, for example, values 3 and 4 are excluded while 1, 2, 5
                    // and 6 remain. Without an identity number no filter applies.
                    if (AddDisRecordActivity.record.getDisBase().getIdentNum() != null) {
                        AppApplication application=(AppApplication)getActivity().getApplication();
                        int currYear;
                        if(AppApplication.getConfigYear()!=null){
                            currYear=Integer.parseInt(AppApplication.getConfigYear());
                        }else {
                            currYear=2021;
                        }
                        IdentNum identNum = new IdentNum(currYear,AddDisRecordActivity.record.getDisBase().getIdentNum());
                        int age = identNum.getAge();
                        if (age < 1 || age > 10)
                            whereConditions.add(DictDao.Properties.DataValue.notEq("1"));
                        if (age < 5 || age > 18)
                            whereConditions.add(DictDao.Properties.DataValue.notEq("2"));
                        if (age < 11 || age > 24)
                            whereConditions.add(DictDao.Properties.DataValue.notEq("3"));
                        if (age < 14 || age > 27)
                            whereConditions.add(DictDao.Properties.DataValue.notEq("4"));
                        if (age >= 15) {
                            whereConditions.add(DictDao.Properties.DataValue.notEq("5"));
                            whereConditions.add(DictDao.Properties.DataValue.notEq("6"));
                        }
                    }
                } else if ("houseStatus".equals(viewData.getCode())) {
                    // houseStatus offers values 3, 4, 5, 8, 13 and 6 for household kind 1, and
                    // values 1, 2, 13 and 6 for kind 2. huKouKindChangedEvent clears stored values
                    // outside these sets when the kind changes.
                    int hukouKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHukouKind(), -1);
                    switch (hukouKind) {
                        case 1:
                            whereConditions.add(DictDao.Properties.DataValue.in("3", "4", "5", "8", "13", "6"));
                            break;
                        case 2:
                            whereConditions.add(DictDao.Properties.DataValue.in("1", "2", "13", "6"));
                            break;
                    }
                } else if ("notSchool".equals(viewData.getCode())) {
                    // notSchool offers a single value by age: 1 for ages 3 to 5, 2 for 6 to 14 and
                    // 3 for 15 to 18; at other ages all values are offered. These windows match
                    // the ones ageChangedEvent uses to clear a stored value.
                    AppApplication application=(AppApplication)getActivity().getApplication();
                    int currYear;
                    if(AppApplication.getConfigYear()!=null){
                        currYear=Integer.parseInt(AppApplication.getConfigYear());
                    }else {
                        currYear=2021;
                    }
                    IdentNum identNum = new IdentNum(currYear,AddDisRecordActivity.record.getDisBase().getIdentNum());
                    int age = identNum.getAge();
                    if (age <= 5 && age >= 3) {
                        whereConditions.add(DictDao.Properties.DataValue.eq("1"));
                    } else if (age <= 14 && age >= 6) {
                        whereConditions.add(DictDao.Properties.DataValue.eq("2"));
                    } else if (age <= 18 && age >= 15) {
                        whereConditions.add(DictDao.Properties.DataValue.eq("3"));
                    }
                } else if ("surveyFlag".equals(viewData.getCode())) {
                    // surveyFlag offers only values 1 and 2.
                    whereConditions.add(DictDao.Properties.DataValue.in("1", "2"));
                }
                // The dict type condition and all extra conditions are combined, so every one of
                // them must hold for an entry to be offered.
                Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType())
                        , whereConditions.toArray(new WhereCondition[whereConditions.size()])).build();

                List<Dict> list = query.list();
                dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<Dict>(getActivity(), list, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                        // The entry whose name equals the row's current name is shown checked;
                        // when the row has no name, the checked state is not touched.
                        if (viewData.getSelName() != null) {
                            if (item.getDataName().equals(viewData.getSelName())) {
                                holder.setChecked(R.id.chk_dialog_rad_item, true);
                            } else {
                                holder.setChecked(R.id.chk_dialog_rad_item, false);
                            }
                        }
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {
                    @Override
                    public void onResult(Dict dict) {
                        try {

                            // Stores the entry's value in the DisBase field and keeps both its
                            // name and value on the row. correlation then applies the rules for
                            // this code and rebuilds the code strings through saveModify.
                            Field field = DisBase.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);

                            field.set(AddDisRecordActivity.record.getDisBase(), dict.getDataValue());
                            viewData.setSelName(dict.getDataName());
                            viewData.setSelValue(dict.getDataValue());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        correlation(viewData);
                    }
                });
                // The cancel button of a single-choice dialog clears the choice instead of just
                // closing: the field becomes "", clearing notSchool locks notSchoolReason, and
                // clearing edu locks school. correlation then runs as for a normal choice, and the
                // dialog is dismissed afterwards.
                final SweetDialog finalDialog = dialog;
                dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            viewData.setSelName("");
                            viewData.setSelValue("");
                            Field field = DisBase.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);
                            field.set(AddDisRecordActivity.record.getDisBase(), "");
                            if("notSchool".equals(viewData.getCode())){
                                AddDisRecordActivity.UnableDisCode.add("notSchoolReason");
                            }else if("edu".equals(viewData.getCode())){
                                AddDisRecordActivity.UnableDisCode.add("school");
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
            case "chk": {
                // Offers every entry of the row's dict type, passing the current name so the
                // dialog can mark what is already chosen.
                List<Dict> dictList = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType())).build().list();
                dialog = DialogUtil.createChkDefault(getActivity(), dictList, viewData.getSelName(), new DialogUtil.OnResultCallback<Set<Dict>>() {
                    @Override
                    public void onResult(Set<Dict> dicts) {

                        // Builds ",name" and ",value" pairs and strips the leading comma, so
                        // picking A (1) and C (3) stores "1,3" and shows "A,C", in the Set's
                        // iteration order. An empty selection stores and shows "".
                        StringBuilder nameBuilder = new StringBuilder();
                        StringBuilder valueBuilder = new StringBuilder();
                        for (Dict dic : dicts) {
                            nameBuilder.append("," + dic.getDataName());
                            valueBuilder.append("," + dic.getDataValue());
                        }
                        try {
                            Field field = DisBase.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);
                            if (!CharSeqUtil.isNullOrEmpty(valueBuilder))
                                valueBuilder = valueBuilder.deleteCharAt(0);
                            field.set(AddDisRecordActivity.record.getDisBase(), valueBuilder.toString());
                            if (!CharSeqUtil.isNullOrEmpty(nameBuilder))
                                nameBuilder = nameBuilder.deleteCharAt(0);
                            viewData.setSelValue(valueBuilder.toString());
                            viewData.setSelName(nameBuilder.toString());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        correlation(viewData);
                    }
                });
                break;
            }
            case "tree":

                dialog = null;
                // The unit tree starts from the logged-in user's unit and is shown right away, so
                // dialog is null and is not shown a second time at the end.
                User user = ((AppApplication) getActivity().getApplication()).getUser_2();
                DialogUtil.createUnitTree(getActivity(), user.getUnit(), new DialogUtil.OnResultCallback<Unit>() {
                    @Override
                    public void onResult(Unit unit) {
                        try {
                            Field field = DisBase.class.getDeclaredField(viewData.getCode());
                            field.setAccessible(true);
                            field.set(AddDisRecordActivity.record.getDisBase(), unit.getUnitCode());
                            viewData.setSelName(unit.getUnitName());

                            // After a unit is chosen, nationPlace is derived again. When the
                            // record's unitCode is longer than 23 characters, the unit whose code
                            // is its first 23 characters supplies the name written to both the
                            // record and the row. If no such unit exists, unique() returns null,
                            // and the exception is printed.
                            List<ViewData> datas = adapter.getAdapterDatas();
                            DisBase disbase = AddDisRecordActivity.record.getDisBase();
                            for (ViewData viewData : datas) {
                                if (viewData.getCode().equals("nationPlace")) {
                                    String unitcode = disbase.getUnitCode();
                                    if (!CharSeqUtil.isNullOrEmpty(unitcode) && unitcode.length() > 23) {
                                        UnitDao unitDao = daoSession.getUnitDao();
                                        Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(unitcode.substring(0, 23))).build();
                                        String selName = unitQuery.unique().getUnitName();
                                        disbase.setNationPlace(selName);
                                        viewData.setSelName(selName);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }).show();
                break;
            //文本框
            case "txtGrp":
                dialog = null;
                Integer disableSize = AddDisRecordActivity.record.getDisBase().getDisableSize();
                Log.i("viewData", "viewData:" + JsonUtil.toJson(viewData));
                // Asks for disableSize - 1 entries, so a count of 3 asks for 2; with a count of 0,
                // 1 or none, nothing opens.
                if (disableSize != null && disableSize > 1) {
                    DialogUtil.createInpGrpDefault(getActivity(), disableSize - 1, null, new DialogUtil.OnResultCallback<List<String>>() {
                        @Override
                        public void onResult(List<String> strings) {
                            Log.i("", "");
                            String value = null;
                            StringBuilder builder = new StringBuilder();
                            // Entries are wrapped and joined as "$a$|$b$", the form correlation()
                            // turns back into "a,b".
                            for (String s : strings) {
                                builder.append("|").append("$" + s + "$");
                            }
                            Log.i("viewData", "viewData:" + builder);
                            if (builder.length() > 0) {
                                builder.deleteCharAt(0);
                                value = builder.toString();

                            }
                            try {
                                Field field = DisBase.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                field.set(AddDisRecordActivity.record.getDisBase(), value);

                                // The row shows the entries as a JSON array built from the stored
                                // value. With no entries, value stays null: the field is set to
                                // null, then replace throws and the catch prints it, leaving the
                                // row's text as it was.
                                viewData.setSelName(JsonUtil.toJson(value.replace("$", "").split("\\|")));
                                viewData.setSelValue(value);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            correlation(viewData);
                        }
                    }).show();
                }
                break;


        }
        if (dialog != null) dialog.show();
    }

    public void corrOnPre(ViewData viewData, String value) {
        switch (viewData.getCode()) {
            case "school":

                AppApplication application=(AppApplication)getActivity().getApplication();
                int currYear;
                if(AppApplication.getConfigYear()!=null){
                    currYear=Integer.parseInt(AppApplication.getConfigYear());
                }else {
                    currYear=2021;
                }
                IdentNum identNum = new IdentNum(currYear,AddDisRecordActivity.record.getDisBase().getIdentNum());
                identNum.getAge();
                break;

        }
    }

    /**
     * 功能描述: 选项变更后的关联处理
     */
    public void correlation(ViewData viewData) {
        // An "inp" edit of identNum derives the identity-based fields. Every "rad" edit dispatches
        // on its code and then rebuilds the code strings with saveModify; "chk" and other types
        // only redraw. The "rad" cases that do nothing, such as disableLevel, still reach
        // saveModify.
        switch (viewData.getType()) {
            case "inp":
                switch (viewData.getCode()) {
                    case "identNum":
                        IdentNumChangeEvent();
                        adapter.notifyDataSetChanged();
                        return;
                }
                adapter.notifyDataSetChanged();
                return;
            case "rad":
                switch (viewData.getCode()) {
                    case "hukouKind":
                        huKouKindChangedEvent();
                        break;
                    case "isLive":
                        isLiveChangedEvent();
                        break;
                    case "isPoor":
                        isPoorChangedEvent();
                        break;
                    case "isWord":
                        isWordChangedEvent();
                        break;
                    case "edu":
                        EDUChangedEvent();
                        break;
                    case "disableKind":
                        disableKindChangedEvent();
                        break;
                    case "notSchool":
                        NotSchoolChangedEvent();
                        break;
                    case "disableLevel":
                        break;
                    case "disableSize":
                        break;
                    case "houseStatus":
                        break;
                }
                saveModify();
                break;
            case "chk":
                break;
        }
        adapter.notifyDataSetChanged();
    }

    // 身份证变化事件
    private void IdentNumChangeEvent() {
        // Runs only when an identity number is stored. Age, sex and birthdate are taken from it
        // with the configured year. An even sex value gives "女" and an odd one "男"; sex and
        // birthdate are written to the record and the row, age to the row only.
        if (!(AddDisRecordActivity.record.getDisBase().getIdentNum() == null)) {

            AppApplication application=(AppApplication)getActivity().getApplication();
            int currYear;
            if(AppApplication.getConfigYear()!=null){
                currYear=Integer.parseInt(AppApplication.getConfigYear());
            }else {
                currYear=2021;
            }
            IdentNum identNum = new IdentNum(currYear,AddDisRecordActivity.record.getDisBase().getIdentNum());
            CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
            int age = identNum.getAge();
            int sex = identNum.getSex();
            String bithdate = identNum.getBithdateStr();


            List<ViewData> datas = adapter.getAdapterDatas();
            DisBase disbase = AddDisRecordActivity.record.getDisBase();
            for (ViewData viewData : datas) {
                if (viewData.getCode().equals("age")) {
                    viewData.setSelName("" + age);
                }
                if (viewData.getCode().equals("sex")) {
                    disbase.setSex(sex % 2 == 0 ? "女" : "男");
                    viewData.setSelName(sex % 2 == 0 ? "女" : "男");
                }
                if (viewData.getCode().equals("birthdate")) {
                    disbase.setBirthdate(bithdate);
                    viewData.setSelName(bithdate);
                }
            }

            // The toast warns that without a card only ages 1 to 17 may be added, but it does not
            // block or undo the edit.
            if (getAge() >= 18) {
                Toast.makeText(getActivity(), "未办证只能添加1-17岁！", Toast.LENGTH_SHORT).show();
            }

            // ageChangedEvent then applies the age-based clearing and locking rules to the new
            // age.
            ageChangedEvent();
        }
    }

    /**
     * 功能描述：刷新被更新项
     */
    public void refreshViewData() {
        // Copies each pending name into the row with the same code and drops the key, stopping
        // early once all are used; keys that matched no row are then cleared. It does not redraw;
        // the caller's notifyDataSetChanged does. For example, pending {"edu": "", "school": ""}
        // blanks both rows.
        if (codeSelNames==null) {
            codeSelNames = new HashMap<>();
        }
        if (codeSelNames.size() > 0) {
            List<ViewData> viewDatas = adapter.getAdapterDatas();
            for (ViewData viewData : viewDatas) {
                if (codeSelNames.containsKey(viewData.getCode())) {
                    viewData.setSelName(codeSelNames.get(viewData.getCode()));
                    codeSelNames.remove(viewData.getCode());
                    if (codeSelNames.size() == 0) break;
                }
            }
        }
        codeSelNames.clear();
    }

    /**
     * 功能描述： 通用方法，将对象的指定字段置空，并按isEnable设置这些字段是否可选
     */
    public void corrAndNull(Object object, String[] fieldNames, Boolean isEnable) {
        // Clears each named field of the object in turn; a missing name or a failed write is
        // logged and the loop moves on. isEnable null leaves UnableDisCode alone, true removes the
        // name to unlock the row, and false adds it to lock the row, so field names must equal row
        // codes for the lock to take effect.
        if (object == null || fieldNames == null || fieldNames.length <= 0) return;
        Class<?> cls = object.getClass();
        for (String fieldName : fieldNames) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                if (field.getDeclaringClass().isPrimitive()) {
                    field.set(object, 0);
                } else {
                    field.set(object, null);
                }
                if (isEnable != null) {
                    if (isEnable) {
                        AddDisRecordActivity.UnableDisCode.remove(fieldName);
                    } else {
                        AddDisRecordActivity.UnableDisCode.add(fieldName);
                    }
                }
            } catch (Exception e) {
                Log.i("fieldName", fieldName + "fieldName");
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述：通用方法，为对象的指定字段赋值，并按isEnable设置这些字段是否可选
     */
    public void corrAndValue(Object object, Map<String, Object> fieldNameValues, boolean isEnable) {
        // Sets each named field to its mapped value and, like corrAndNull, unlocks or locks the
        // row of that name. For a missing field the exception comes first, so its row lock is left
        // unchanged.
        if (object == null || fieldNameValues == null || fieldNameValues.size() <= 0) return;
        Class<?> cls = object.getClass();
        for (Map.Entry<String, Object> entry : fieldNameValues.entrySet()) {
            try {
                Field field = cls.getDeclaredField(entry.getKey());
                field.setAccessible(true);
                field.set(object, entry.getValue());
                if (isEnable) {
                    AddDisRecordActivity.UnableDisCode.remove(entry.getKey());
                } else {
                    AddDisRecordActivity.UnableDisCode.add(entry.getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; for request code 0x22 the "images" extra holds a
        // set of file paths.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x22:
                    Set<String> sels = (Set<String>) data.getSerializableExtra("images");
                    // Every path that exists on disk is scaled to 600 by 800 and written to the
                    // cache image named after the record's identity number plus "_poor.jpg"; all
                    // paths share that one target name.
                    for (String path : sels) {
                        File f = new File(path);
                        if (f.exists()) {
                            ImageUtil.scaleBitmap(path, 600, 800,
                                    LfStorageUtil.getDisCacheImg(AddDisRecordActivity.record.getDisBase().getIdentNum() + "_poor.jpg").getAbsolutePath());

                        }
                    }
                    break;
            }
        }
    }

    /**
     * 功能描述： 保存安置信息
     */
    public void saveModify() {
        // Rewrites the record's sitCode, serReq and serInd from the shared maps, each entry as
        // "$key$/&value&" joined with "|". A map {a=x, b=y} becomes "$a$/&x&|$b$/&y&" in the map's
        // iteration order, and an empty map gives "". The fund and count data then go to
        // CheckFundANndNum with IndMap.
        StringBuilder sitCodeSb = new StringBuilder();
        for (Map.Entry<String, String> entry : AddDisRecordActivity.SitMap.entrySet()) {
            sitCodeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        if (sitCodeSb.length() > 0) {
            sitCodeSb.deleteCharAt(0);
        }
        AddDisRecordActivity.record.getDisBase().setSitCode(sitCodeSb.toString());
        StringBuilder redCodeSb = new StringBuilder();
        for (Map.Entry<String, String> entry : AddDisRecordActivity.ReqMap.entrySet()) {
            redCodeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        if (redCodeSb.length() > 0) {
            redCodeSb.deleteCharAt(0);
        }
        AddDisRecordActivity.record.getDisBase().setSerReq(redCodeSb.toString());
        StringBuilder indCodeSb = new StringBuilder();
        // Working on a copy lets the loop walk IndMap while entries are removed.
        Map<String, String> indMap = new HashMap<>();
        indMap.putAll(AddDisRecordActivity.IndMap);
        for (Map.Entry<String, String> entry : AddDisRecordActivity.IndMap.entrySet()) {
            // An indicator entry survives only if ReqMap has the same key; the others are dropped
            // from both the string and the map that replaces IndMap below.
            if (!AddDisRecordActivity.ReqMap.containsKey(entry.getKey())) {
                indMap.remove(entry.getKey());
                continue;
            }
            indCodeSb.append("|").append("$").append(entry.getKey()).append("$").append("/").append("&").append(entry.getValue()).append("&");
        }
        if (indCodeSb.length() > 0) {
            indCodeSb.deleteCharAt(0);
        }
        AddDisRecordActivity.IndMap = indMap;
        AddDisRecordActivity.record.getDisBase().setSerInd(indCodeSb.toString());

        //定期定量处理
        SerMonthFund iSerMonthFund = AddDisRecordActivity.record.getSerMonthFund();
        SerMonthNum iSerMonthNum = AddDisRecordActivity.record.getSerMonthNum();
        try {
            // Exceptions from the fund and count check are printed and do not undo the strings
            // already written.
            CheckFundANndNum.checkFundAndNums(iSerMonthFund, AddDisRecordActivity.IndMap, iSerMonthNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEventMainThread(Boolean isRefresh) {
        // Only true triggers a reload. The rows are refilled from the record and redrawn, which
        // also reruns all change rules through correlation().
        if (!isRefresh) return;
        if (adapter != null) {
            initOnGetRecordAfter();
            adapter.notifyDataSetChanged();
        }
    }

    private void changeEventSet() {

        // Applies every dependency rule once after loading. cardChanged goes first because it sets
        // the locks that never change. Several later handlers call eventEx, which reparses SitMap
        // from sitCode and passes it to SitCorr. saveModify comes last, so the rebuilt strings
        // include every map change.
        cardChanged();
        disableKindChangedEvent();
        huKouKindChangedEvent();
        isPoorChangedEvent();
        EDUChangedEvent();
        isWordChangedEvent();
        NotSchoolChangedEvent();
        ageChangedEvent();
        isLiveChangedEvent();
        saveModify();

    }

    /**
     * @desc: 办证状态事件：办证状态为1时姓名、身份证号、残疾类别和等级不可选；
     *        否则开放姓名、类别、等级，并清空残疾证号和办证时间
     */
    private void cardChanged() {

        // A status that is not 1, including an unparsable one, takes the unlocking branch.
        // identNum is not unlocked there and stays as earlier calls left it. refreshViewData at
        // the end blanks the cleared rows.
        int cardStatus = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getCardStatus(), -1);
        // 以下各项始终不可选
        AddDisRecordActivity.UnableDisCode.add("disableNum");
        AddDisRecordActivity.UnableDisCode.add("sex");
        AddDisRecordActivity.UnableDisCode.add("birthdate");
        AddDisRecordActivity.UnableDisCode.add("age");
        AddDisRecordActivity.UnableDisCode.add("fromSource");
        AddDisRecordActivity.UnableDisCode.add("cardStatus");
        AddDisRecordActivity.UnableDisCode.add("nationPlace");
        AddDisRecordActivity.UnableDisCode.add("inquirerTime");
        AddDisRecordActivity.UnableDisCode.add("levelFlag");
        AddDisRecordActivity.UnableDisCode.add("updateTime");
        AddDisRecordActivity.UnableDisCode.add("cardTime");
        if (cardStatus == 1) {
            AddDisRecordActivity.UnableDisCode.add("name");
            AddDisRecordActivity.UnableDisCode.add("identNum");
            AddDisRecordActivity.UnableDisCode.add("disableKind");
            AddDisRecordActivity.UnableDisCode.add("disableLevel");
        } else {
            AddDisRecordActivity.UnableDisCode.remove("name");
            AddDisRecordActivity.UnableDisCode.remove("disableKind");
            AddDisRecordActivity.UnableDisCode.remove("disableLevel");

            codeSelNames.put("disableNum","");
            codeSelNames.put("cardTime","");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"disableNum", "cardTime"}, false);

        }

        refreshViewData();
    }

    /**
     * 功能描述：残疾人类别变化事件
     */
    private void disableKindChangedEvent() {
        // 残疾人类别变化
        int age = getAge();
        // guardianName is unlocked first, then cleared and locked again when the age is over 17
        // and CharSeqUtil.isEquals does not match the kind against "5|6|7". At age 30 with a
        // non-matching kind it ends cleared; at age 10 it stays editable whatever the kind. Age 0
        // is used when no identity number is stored.
        String disableKind = AddDisRecordActivity.record.getDisBase().getDisableKind();

        AddDisRecordActivity.UnableDisCode.remove("guardianName");
        if (age > 17 && !CharSeqUtil.isEquals(disableKind, "5|6|7")) {
            codeSelNames.put("guardianName","");
            corrAndNull(AddDisRecordActivity.record.getDisBase(),new String[]{"guardianName"},false);
        }
        refreshViewData();
        eventEx();
    }

    /**
     * 功能描述：户口类别变化事件
     */
    private void huKouKindChangedEvent() {
        int isLive = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsLive(), -1);
        int hukouKind = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getHukouKind(), -1);
        // When isLive is 1, houseStatus, ecnomic and isPoor are all cleared and locked.
        if (isLive == 1) {
            codeSelNames.put("houseStatus", "");
            codeSelNames.put("ecnomic", "");
            codeSelNames.put("isPoor", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"houseStatus", "ecnomic", "isPoor"}, false);
        } else {

            // Otherwise houseStatus is unlocked, and only a stored value that does not fit the
            // household kind is cleared: "1|2" for kind 1, "3|4|5|8" for any other kind, matching
            // the choices the "rad" dialog offers. These clears pass null, so the row stays
            // unlocked.
            AddDisRecordActivity.UnableDisCode.remove("houseStatus");
            if (hukouKind == 1) {
                if (CharSeqUtil.isEquals(AddDisRecordActivity.record.getDisBase().getHouseStatus(), "1|2")) {
                    codeSelNames.put("houseStatus", "");
                    corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"houseStatus"}, null);
                }
            } else {
                if (CharSeqUtil.isEquals(AddDisRecordActivity.record.getDisBase().getHouseStatus(), "3|4|5|8")) {
                    codeSelNames.put("houseStatus", "");
                    corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"houseStatus"}, null);
                }
            }

            // Kind 1 clears and locks ecnomic and unlocks isPoor. Every other kind, including an
            // unparsable one, unlocks ecnomic and clears and locks isPoor.
            if (hukouKind == 1) {
                codeSelNames.put("ecnomic", "");
                corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"ecnomic"}, false);
                AddDisRecordActivity.UnableDisCode.remove("isPoor");
            } else {
                AddDisRecordActivity.UnableDisCode.remove("ecnomic");
                codeSelNames.put("isPoor","");
                corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"isPoor"}, false);
            }


        }


        refreshViewData();
        eventEx();
    }

    /**
     * 功能描述：isPoor变化事件
     */
    private void isPoorChangedEvent() {
        // annualPrePoverty is editable only while isPoor matches "5|6|7"; otherwise it is cleared
        // and locked. This handler does not call refreshViewData, so the blank name waits in
        // codeSelNames until the next handler that does.
        if (CharSeqUtil.isEquals(AddDisRecordActivity.record.getDisBase().getIsPoor(), "5|6|7")) {

            AddDisRecordActivity.UnableDisCode.remove("annualPrePoverty");
        } else {

            codeSelNames.put("annualPrePoverty", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"annualPrePoverty"}, false);
        }
    }


    /**
     * 功能描述：学历处理事件
     */
    private void EDUChangedEvent() {
        int age = getAge();
        //有没有上学
        int notSchool = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getNotSchool(), -1);

        int isWord = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsWord(), -1);

        int edu = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getEdu(), -1);

        // edu is unlocked first, then cleared and locked when notSchool holds any number, or when
        // isWord is 0 and the age is over 24. Age 30 with isWord 0, for example, clears edu even
        // when notSchool is empty.
        AddDisRecordActivity.UnableDisCode.remove("edu");
        if (notSchool != -1 || (isWord == 0 && age > 24)) {

            codeSelNames.put("edu", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"edu"}, false);
        }

        // edu was read before the clearing above, so in a call that clears edu the school rule
        // still sees the old value. school is cleared and locked only when that value was empty or
        // not a number, and unlocked otherwise.
        if (edu == -1) {

            codeSelNames.put("school", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
        } else {
            AddDisRecordActivity.UnableDisCode.remove("school");
        }
        refreshViewData();
        eventEx();
    }

    private void isWordChangedEvent() {
        // With isWord 0, stored education values matching "4|6|7|8" and school values matching
        // "4|5|6" are cleared and locked; other isWord values change nothing here. The edu and
        // school rules then run in EDUChangedEvent.
        int isWord = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getIsWord(), -1);
        CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getEdu(), -1);
        if (isWord == 0) {
            if (CharSeqUtil.isEquals(AddDisRecordActivity.record.getDisBase().getEducation(), "4|6|7|8")) {

                codeSelNames.put("education", "");
                corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"education"}, false);
            }
            if (CharSeqUtil.isEquals(AddDisRecordActivity.record.getDisBase().getSchool(), "4|5|6")) {

                codeSelNames.put("school", "");
                corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
            }
        }
        refreshViewData();
        this.EDUChangedEvent();
    }

    private void NotSchoolChangedEvent() {
        int notSchool = CharSeqUtil.parseInt(AddDisRecordActivity.record.getDisBase().getNotSchool(), -1);


        // notSchoolReason is editable only when notSchool is 2. Any other value, or none, clears
        // and locks it before the edu rules run.
        if (notSchool == 2) {
            AddDisRecordActivity.UnableDisCode.remove("notSchoolReason");
        } else {
            codeSelNames.put("notSchoolReason", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"notSchoolReason"}, false);
        }
        refreshViewData();
        this.EDUChangedEvent();
    }

    private void ageChangedEvent() {
        int age = getAge();

        // Both school values are read before any clearing, so each later test uses the value
        // stored when the handler started.
        String selSchool = AddDisRecordActivity.record.getDisBase().getSchool();

        String selNotSchool = AddDisRecordActivity.record.getDisBase().getNotSchool();


        // Each field is unlocked first and locked again only when an age rule clears it: marriage
        // below 20, isWord and education below 15.
        AddDisRecordActivity.UnableDisCode.remove("marriage");
        if (age < 20) {

            codeSelNames.put("marriage", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"marriage"}, false);
        }

        AddDisRecordActivity.UnableDisCode.remove("isWord");
        if (age < 15) {
            codeSelNames.put("isWord", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"isWord"}, false);
        }

        AddDisRecordActivity.UnableDisCode.remove("education");
        if (age < 15) {
            codeSelNames.put("education", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"education"}, false);
        }

        // 不在3-5岁时清空上学状况选项1
        if ((age < 3 || age > 5) && CharSeqUtil.isEquals(selNotSchool, "1")) {

            codeSelNames.put("notSchool", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
        }
        // 不在6-14岁时清空上学状况选项2
        if ((age < 6 || age > 14) && CharSeqUtil.isEquals(selNotSchool, "2")) {

            codeSelNames.put("notSchool", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
        }
        // 不在15-18岁时清空上学状况选项3
        if ((age < 15 || age > 18) && CharSeqUtil.isEquals(selNotSchool, "3")) {

            codeSelNames.put("notSchool", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
        }

        // notSchool is unlocked here and then cleared and locked again outside ages 3 to 18. The
        // window clears above also locked it, so at age 10 with a stored "1", the value is cleared
        // but the row ends unlocked.
        AddDisRecordActivity.UnableDisCode.remove("notSchool");
        if (age < 3 || age > 18) {

            codeSelNames.put("notSchool", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"notSchool"}, false);
        }

        //大于10岁；
        if (age > 10) {
            // Stored school values are cleared outside their age windows: 1 above age 10, 2
            // outside 5 to 18, 3 outside 11 to 24, 4 outside 14 to 27, and 5 and 6 from age 15.
            // These windows match the filter the "rad" dialog applies, and each clear also locks
            // school.
            if (CharSeqUtil.isEquals(selSchool, "1")) {

                codeSelNames.put("school", "");
                corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
            }
        }
        if ((age < 5 || age > 18) && CharSeqUtil.isEquals(selSchool, "2")) {

            codeSelNames.put("school", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
        }

        if ((age < 11 || age > 24) && CharSeqUtil.isEquals(selSchool, "3")) {

            codeSelNames.put("school", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
        }

        if ((age < 14 || age > 27) && CharSeqUtil.isEquals(selSchool, "4")) {

            codeSelNames.put("school", "");
            corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
        }
        if (age >= 15) {
            if (CharSeqUtil.isEquals(selSchool, "5") || CharSeqUtil.isEquals(selSchool, "6")) {
                codeSelNames.put("school", "");
                corrAndNull(AddDisRecordActivity.record.getDisBase(), new String[]{"school"}, false);
            }
        }
        // There is no refreshViewData call here; the queued blank names are applied by the next
        // handler that calls it. eventEx then reruns the SitCorr rules with the new state.
        eventEx();
    }

    private void isLiveChangedEvent() {
        // isLive is read inside huKouKindChangedEvent, so both changes share one set of rules.
        huKouKindChangedEvent();
    }

    private void eventEx() {

        // SitMap is reparsed from the record's sitCode each time, so any change to the map not yet
        // written back by saveModify is replaced before SitCorr runs on it.
        AddDisRecordActivity.SitMap = LfCommonUtil.getCodeMap(AddDisRecordActivity.record.getDisBase().getSitCode());
        new SitCorr().sitCorr(getActivity(), AddDisRecordActivity.record.getDisBase(), AddDisRecordActivity.SitMap);
    }

    /**
     * 功能描述：获取年龄
     */
    private int getAge() {

        // Returns 0 when no identity number is stored, so the age rules then treat the person as
        // age 0. Otherwise the age comes from IdentNum with the configured year, or with 2021 when
        // none is set.
        int age = 0;
        String identNum = AddDisRecordActivity.record.getDisBase().getIdentNum();

        if (!CharSeqUtil.isNullOrEmpty(identNum)) {
            AppApplication application=(AppApplication)getActivity().getApplication();
            int currYear;
            if(AppApplication.getConfigYear()!=null){
                currYear=Integer.parseInt(AppApplication.getConfigYear());
            }else {
                currYear=2021;
            }
            IdentNum ident = new IdentNum(currYear,identNum);
            age = ident.getAge();
        }
        return age;
    }
}
