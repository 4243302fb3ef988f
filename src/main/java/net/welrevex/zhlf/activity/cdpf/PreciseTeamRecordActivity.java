/*
 * Shows one team-member record as a list of labelled rows that the user edits and then submits to
 * or deletes from the server. onCreate reads the intent extras and init builds the adapter. A
 * record is then either fetched by key (getDatas) or created locally (initNewCommittee), and both
 * paths end in initOnGetRecordAfter. That method rebuilds every row from the Committee fields by
 * reflection, decides which rows are hidden or locked for the current cadres type, and records
 * which rows are required. Tapping a row opens a dialog chosen by the row's type; its callback
 * writes the Committee field named by the row code and triggers the same rebuild. Submitting runs
 * checkOnSubmitPre before posting.
 */
package net.welrevex.zhlf.activity.cdpf;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.CdpfDictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.CheckObj;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.CdpfDict;
import com.lorvotor.pojo.Committee;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.PhoneViewUtils;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

public class PreciseTeamRecordActivity extends BaseActivity {
    /**
     * Bound to contentLv in init; it only ever holds the filtered copy of the rows that
     * initOnGetRecordAfter hands it, not the datas list itself.
     */
    private CommonAdapter<ViewData> adapter;
    /**
     * Full row list rebuilt from scratch by initData on every refresh, hidden rows included;
     * checkOnSubmitPre searches it to turn a field code into its display label.
     */
    private List<ViewData> datas;
    private ListView contentLv;
    /**
     * The record being edited, null until getDatas succeeds or initNewCommittee runs. Every dialog
     * callback writes into it with Committee.class.getDeclaredField(row code), so each row code
     * must match a declared field name of Committee.
     */
    private Committee committee;
    /**
     * Codes of rows that stay visible but ignore taps and render in grey; corrAndNull clears and
     * refills it on every refresh, so it always reflects the current field values.
     */
    private Set<String> UnableItem;
    /**
     * Codes of rows left out of the adapter. setUnableDisCode adds the full set on every refresh
     * and corrAndNull removes those that the current cadres type shows. A row shown for one type
     * is therefore hidden again once the type changes.
     */
    private Set<String> UnableDisCode;

    /**
     * Set while the radio dialog renders: holds the value of the option whose name matches the
     * row's current selection, that is, the value before the user picks a new one.
     */
    private String startCadresType;
    /**
     * Last cadres type picked in the dialog, or the initial type of a new record. When non-empty
     * it overrides the type that initOnGetRecordAfter derives from the cadresType1..6 slots.
     */
    private String endCadresType;
    /**
     * Initial cadres type for a new record, taken from the intent; the cadresType dialog also
     * replaces it before rebuilding a new record.
     */
    private String cadresType;

    /**
     * Pipe-separated codes of the required fields, rebuilt in initOnGetRecordAfter from the
     * visible rows; checkRequired splits it again on submit.
     */
    private StringBuilder fieldsBuiler;

    /**
     * Created lazily from DaoFactory in init, in the item click handler and in
     * initOnGetRecordAfter, whichever runs first; later calls reuse the same session.
     */
    private BasicDaoSession daoSession;
    private Button reserveBtn;
    private Button reserveEx;
    private String funcModule;//非空时新建记录，为空时按key读取已有记录

    /**
     * Id sent to the server by getDatas. checkIdentNum overwrites it with a typed ID number, so a
     * later getDatas looks the record up by that number instead.
     */
    private String key;

    /**
     * Logged-in user from the application. Its role group decides whether the buttons show, its
     * unit supplies the default unit code and the root of the unit tree, and it is serialized into
     * submit and delete requests.
     */
    private User user;

    /**
     * Dialog opened by the last row tap; the tree case sets it to null because that dialog is
     * shown directly and must not be shown a second time at the end of onItemClick.
     */
    private SweetDialog dialog = null;
    /**
     * The input, hint and ensure views of the current text-input dialog, assigned after the dialog
     * is created; the TextWatcher reads them, so they always point at the latest inp dialog.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;

    /**
     * Sends the submit button to submitData and the delete button to deleteData; it is attached to
     * both buttons in init.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve: {
                    submitData();
                }
                break;
                case R.id.btn_reserve_ex: {
                    deleteData();
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before the button setup because the delete button's
        // visibility depends on funcModule.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        funcModule = getIntent().getStringExtra("funcModule");
        cadresType = getIntent().getStringExtra("cadresType");
        key = getIntent().getStringExtra("key");
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        UnableDisCode = new HashSet<>();
        UnableItem = new HashSet<>();
        findViewById(R.id.tv_alert_info).setVisibility(View.GONE);
        contentLv = (ListView) findViewById(R.id.lv_content);
        PullView pullView = (PullView) findViewById(R.id.pv_container);
        pullView.setFooterPullEnable(false);
        pullView.setHeaderPullEnable(false);
        TextView headTitleTv = (TextView) findViewById(R.id.tv_head_title);
        headTitleTv.setText("精准队伍");

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveBtn.setText("提交");
        reserveEx = (Button) findViewById(R.id.btn_reserve_ex);
        reserveEx.setText("删除");
        // Only role groups "1" and "9" get the submit and delete buttons. INVISIBLE keeps their
        // space in the layout, so the list does not shift for other roles.
        if (!"1".equals(user.getRole().getRoleGroup()) && !"9".equals(user.getRole().getRoleGroup())){
            reserveBtn.setVisibility(View.INVISIBLE);
            reserveEx.setVisibility(View.INVISIBLE);
        }else{
            reserveBtn.setVisibility(View.VISIBLE);
            reserveEx.setVisibility(View.VISIBLE);
        }

        // A non-empty funcModule means a record that is not yet on the server, so the delete
        // button is removed (GONE) even for permitted roles; this check runs after the role check
        // and therefore overrides it.
        if (!CharSeqUtil.isNullOrEmpty(funcModule)) {
            reserveEx.setVisibility(View.GONE);
        }
        // init needs contentLv and both buttons, so it must run after the findViewById calls
        // above.
        init();
    }

    private void init() {
        // Reuses an existing session; otherwise opens one from the shared DaoMaster so dictionary
        // and unit lookups work when the first rows are built.
        if (daoSession == null) {
            BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
            daoSession = basicDaoMaster.newSession();
        }
        // A new empty list is created here; later refreshes reuse this same instance through
        // clear() in initOnGetRecordAfter.
        datas = new ArrayList<ViewData>();

        adapter = new CommonAdapter<ViewData>(this, datas, R.layout.item_property) {
            @Override
            public void convert(ViewHolder holder, final ViewData item, View convertView, ViewGroup parent, int position) {
                // The icon has three states: the selected icon when the row has a non-empty
                // selName, no icon for a locked row without a value, and the unselected icon
                // otherwise. A locked row that has a value, such as sex, still shows the selected
                // icon.
                if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                } else if (UnableItem.contains(item.getCode())) {
                    holder.setVisibility(R.id.iv_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                }
                // The check button is hidden by default because views are recycled; only the
                // identNum row of a new record shows it, and it looks up an existing record for
                // the number currently in that row.
                holder.setVisibility(R.id.btn_check, View.GONE);
                if (item.getCode().equals("identNum") && !CharSeqUtil.isNullOrEmpty(PreciseTeamRecordActivity.this.funcModule)) {
                    holder.setVisibility(R.id.btn_check, View.VISIBLE);
                    holder.getView(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkIdentNum(item.getSelValue());
                        }
                    });
                }
                holder.setText(R.id.tv_name, item.getName());
                // Locked rows are drawn light grey, all others black. A null selName is drawn as
                // empty text.
                holder.setTextColor(R.id.tv_name, UnableItem.contains(item.getCode()) ? Color.LTGRAY : Color.BLACK);
                holder.setText(R.id.tv_sel_name, item.getSelName() == null ? "" : item.getSelName());
            }
        };
        contentLv.setAdapter(adapter);

        reserveBtn.setOnClickListener(clickListener);
        reserveEx.setOnClickListener(clickListener);

        // An empty funcModule means an existing record, which is loaded from the server by key;
        // otherwise a blank record is built locally with the intent's cadres type.
        if (CharSeqUtil.isNullOrEmpty(funcModule)) {
            getDatas();
        } else {
            initNewCommittee();
        }

        // Taps are enabled only after the first load has started. With the async getDatas path,
        // committee can still be null for a moment afterwards.
        contentLv.setOnItemClickListener(itemClickListener);
    }

    /**
     * Handles a tap on a row. Locked rows are ignored. Otherwise the row's type (rad, chk, inp,
     * date or tree) selects the dialog. Every result callback writes the Committee field of the
     * same name as the row code and then calls initOnGetRecordAfter, which recreates all ViewData
     * objects from the record.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
            final ViewData viewData = adapter.getItem(p);
            final String code = viewData.getCode();
            // UnableItem holds the codes of locked rows, so a tap on disabled levels, derived
            // identity fields and similar rows does nothing.
            if (UnableItem.contains(code)) {
                return;
            }

            if (daoSession == null) {
                BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(PreciseTeamRecordActivity.this);
                daoSession = basicDaoMaster.newSession();
            }
            CdpfDictDao dictDao = daoSession.getCdpfDictDao();
            UnitDao unitDao = daoSession.getUnitDao();

            switch (viewData.getType()) {

                case "rad": {
                    // Radio options are every dictionary entry whose DataType equals the row's
                    // dictType; the filters below may narrow this list before the dialog is built.
                    Query<CdpfDict> query = dictDao.queryBuilder().where(CdpfDictDao.Properties.DataType.eq(viewData.getDictType())).build();
                    List<CdpfDict> list = query.list();
                    // For education, the entry with data value "1" is never offered, whatever the
                    // cadres type.
                    if (viewData.getCode().equals("education")) {
                        List<CdpfDict> mList = new ArrayList<>();
                        for (CdpfDict cdpfDict : list) {
                            if (!cdpfDict.getDataValue().equals("1")) {
                                mList.add(cdpfDict);
                            }
                        }
                        list = mList;
                    }
                    // For cadres type "2", jobType1 offers only values "1" and "3", the pair that
                    // checkOnSubmitPre requires for that type.
                    if (committee.getCadresType().equals("2") && viewData.getCode().equals("jobType1")) {
                        List<CdpfDict> mList = new ArrayList<>();
                        for (CdpfDict cdpfDict : list) {
                            if (cdpfDict.getDataValue().equals("1") || cdpfDict.getDataValue().equals("3")) {
                                mList.add(cdpfDict);
                            }
                        }
                        list = mList;
                    }
                    // For cadres type "3", the jobType2 options are narrowed to values "2" and
                    // "4", the same pair checkOnSubmitPre demands.
                    if (committee.getCadresType().equals("3") && viewData.getCode().equals("jobType2")) {
                        List<CdpfDict> mList = new ArrayList<>();
                        for (CdpfDict cdpfDict : list) {
                            if (cdpfDict.getDataValue().equals("2") || cdpfDict.getDataValue().equals("4")) {
                                mList.add(cdpfDict);
                            }
                        }
                        list = mList;
                    }
                    // convert marks the option whose name equals the row's current selName as
                    // checked and stores that option's value in startCadresType. The cadresType
                    // branch below relies on this to know the type before the change.
                    dialog = DialogUtil.createRadDefault(PreciseTeamRecordActivity.this, new CommonAdapter<CdpfDict>(PreciseTeamRecordActivity.this, list, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, CdpfDict item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                            if (viewData.getSelName() != null) {
                                if (item.getDataName().equals(viewData.getSelName())) {
                                    startCadresType = item.getDataValue();
                                    holder.setChecked(R.id.chk_dialog_rad_item, true);
                                } else {
                                    holder.setChecked(R.id.chk_dialog_rad_item, false);
                                }
                            }
                        }
                    }, new DialogUtil.OnResultCallback<CdpfDict>() {
                        @Override
                        public void onResult(CdpfDict obj) {
                            try {
                                // Any exception, for example a row code with no matching Committee
                                // field, is caught below and printed, and in that case nothing is
                                // written or refreshed.
                                Field field = Committee.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);

                                Object selObj = null;

                                // These two flags are stored as the strings "true" or "false".
                                // Picking value "1" stores "true", anything else stores "false".
                                // initOnGetRecordAfter maps them back to "1" or "0" for the
                                // dictionary lookup.
                                if (viewData.getCode().equals("committeeFlag") || viewData.getCode().equals("jobFlag")) {
                                    if (obj.getDataValue().equals("1")) {
                                        selObj = "true";
                                    } else {
                                        selObj = "false";
                                    }
                                } else if (viewData.getCode().equals("cadresType")) {
                                    String value = obj.getDataValue();
                                    endCadresType = value;
                                    // For a new record the whole Committee is rebuilt with the new
                                    // type, which drops every value entered so far. The return
                                    // skips field.set because initNewCommittee has already set the
                                    // type and refreshed.
                                    if (!CharSeqUtil.isNullOrEmpty(funcModule)) {
                                        cadresType = value;
                                        initNewCommittee();
                                        return;
                                    }
                                    // An existing record keeps one slot per type,
                                    // cadresType1..cadresType6, each holding its own number when
                                    // set. Re-picking the current type just sets that slot again.
                                    // Picking another type clears the old slot to "" and fills the
                                    // new one, unless the new slot already holds its number.
                                    // Example: start "1", pick "3" with cadresType3 null gives
                                    // cadresType1 "" and cadresType3 "3".
                                    if (value.equals(startCadresType)) {
                                        if (value.equals("1")) {
                                            committee.setCadresType1(value);
                                        } else if (value.equals("2")) {
                                            committee.setCadresType2(value);
                                        } else if (value.equals("3")) {
                                            committee.setCadresType3(value);
                                        } else if (value.equals("4")) {
                                            committee.setCadresType4(value);
                                        } else if (value.equals("5")) {
                                            committee.setCadresType5(value);
                                        } else if (value.equals("6")) {
                                            committee.setCadresType6(value);
                                        }
                                    } else {
                                        // These branches depend on startCadresType having been set
                                        // by the dialog's convert. Each branch handles one start
                                        // type and moves the mark to the picked slot; the blocks
                                        // for start values "5" and "6" below follow the same
                                        // pattern.
                                        if (startCadresType.equals("1") && committee.getCadresType1() != value) {
                                            if (value.equals("2")) {
                                                if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2")) {
                                                    committee.setCadresType1("");
                                                    committee.setCadresType2(value);
                                                }
                                            } else if (value.equals("3")) {
                                                if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3")) {
                                                    committee.setCadresType1("");

                                                    committee.setCadresType3(value);
                                                }
                                            } else if (value.equals("4")) {
                                                if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4")) {
                                                    committee.setCadresType1("");

                                                    committee.setCadresType4(value);
                                                }
                                            } else if (value.equals("5")) {
                                                if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5")) {
                                                    committee.setCadresType1("");

                                                    committee.setCadresType5(value);
                                                }
                                            } else if (value.equals("6")) {
                                                if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6")) {
                                                    committee.setCadresType1("");

                                                    committee.setCadresType6(value);
                                                }
                                            }
                                        } else if (startCadresType.equals("2") && committee.getCadresType2() != value) {
                                            if (value.equals("1")) {
                                                if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1")) {
                                                    committee.setCadresType2("");
                                                    committee.setCadresType1(value);
                                                }
                                            } else if (value.equals("3")) {
                                                if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3")) {
                                                    committee.setCadresType2("");

                                                    committee.setCadresType3(value);
                                                }
                                            } else if (value.equals("4")) {
                                                if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4")) {
                                                    committee.setCadresType2("");

                                                    committee.setCadresType4(value);
                                                }
                                            } else if (value.equals("5")) {
                                                if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5")) {
                                                    committee.setCadresType2("");

                                                    committee.setCadresType5(value);
                                                }
                                            } else if (value.equals("6")) {
                                                if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6")) {
                                                    committee.setCadresType2("");

                                                    committee.setCadresType6(value);
                                                }
                                            }
                                        } else if (startCadresType.equals("3") && committee.getCadresType3() != value) {
                                            if (value.equals("1")) {
                                                if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1")) {
                                                    committee.setCadresType3("");
                                                    committee.setCadresType1(value);
                                                }
                                            } else if (value.equals("2")) {
                                                if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2")) {
                                                    committee.setCadresType3("");
                                                    committee.setCadresType2(value);
                                                }
                                            } else if (value.equals("4")) {
                                                if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4")) {
                                                    committee.setCadresType3("");
                                                    committee.setCadresType4(value);
                                                }
                                            } else if (value.equals("5")) {
                                                if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5")) {
                                                    committee.setCadresType3("");
                                                    committee.setCadresType5(value);
                                                }
                                            } else if (value.equals("6")) {
                                                if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6")) {
                                                    committee.setCadresType3("");
                                                    committee.setCadresType6(value);
                                                }
                                            }
                                        } else if (startCadresType.equals("4") && committee.getCadresType4() != value) {
                                            if (value.equals("1")) {
                                                if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1")) {
                                                    committee.setCadresType4("");
                                                    committee.setCadresType1(value);
                                                }
                                            } else if (value.equals("2")) {
                                                if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2")) {
                                                    committee.setCadresType4("");
                                                    committee.setCadresType2(value);
                                                }
                                            } else if (value.equals("3")) {
                                                if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3")) {
                                                    committee.setCadresType4("");
                                                    committee.setCadresType3(value);
                                                }
                                            } else if (value.equals("5")) {
                                                if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5")) {
                                                    committee.setCadresType4("");
                                                    committee.setCadresType5(value);
                                                }
                                            } else if (value.equals("6")) {
                                                if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6")) {
                                                    committee.setCadresType4("");
                                                    committee.setCadresType6(value);
                                                }
                                            }
                                        }
                                        if (startCadresType.equals("5") && committee.getCadresType5() != value) {
                                            if (value.equals("1")) {
                                                if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1")) {
                                                    committee.setCadresType5("");
                                                    committee.setCadresType1(value);
                                                }
                                            } else if (value.equals("2")) {
                                                if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2")) {
                                                    committee.setCadresType5("");
                                                    committee.setCadresType2(value);
                                                }
                                            } else if (value.equals("3")) {
                                                if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3")) {
                                                    committee.setCadresType5("");
                                                    committee.setCadresType3(value);
                                                }
                                            } else if (value.equals("4")) {
                                                if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4")) {
                                                    committee.setCadresType5("");
                                                    committee.setCadresType4(value);
                                                }
                                            } else if (value.equals("6")) {
                                                if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6")) {
                                                    committee.setCadresType5("");
                                                    committee.setCadresType6(value);
                                                }
                                            }
                                        } else if (startCadresType.equals("6") && committee.getCadresType6() != value) {
                                            if (value.equals("1")) {
                                                if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1")) {
                                                    committee.setCadresType6("");
                                                    committee.setCadresType1(value);
                                                }
                                            } else if (value.equals("2")) {
                                                if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2")) {
                                                    committee.setCadresType6("");
                                                    committee.setCadresType2(value);
                                                }
                                            } else if (value.equals("3")) {
                                                if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3")) {
                                                    committee.setCadresType6("");
                                                    committee.setCadresType3(value);
                                                }
                                            } else if (value.equals("4")) {
                                                if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4")) {
                                                    committee.setCadresType6("");

                                                    committee.setCadresType4(value);
                                                }
                                            } else if (value.equals("5")) {
                                                if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5")) {
                                                    committee.setCadresType6("");

                                                    committee.setCadresType5(value);
                                                }
                                            }
                                        }
                                    }
                                    // After the slot changes, the picked value is also written
                                    // into cadresType itself, so the field.set below stores it.
                                    selObj = value;
                                } else {
                                    selObj = obj.getDataValue();
                                }

                                // The field is written first and then the rows are rebuilt,
                                // because initOnGetRecordAfter recreates every row's text from the
                                // Committee fields.
                                field.set(committee, selObj);
                                viewData.setSelName(obj.getDataName());
                                viewData.setSelValue((String) selObj);

                                initOnGetRecordAfter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The cancel button is shown and reused to clear the row: it writes "" into
                    // the field, rebuilds, and closes the dialog itself.
                    dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                    final SweetDialog finalDialog = dialog;
                    dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {//重选按钮
                        @Override
                        public void onClick(View view) {
                            try {
                                viewData.setSelName("");
                                viewData.setSelValue("");
                                Field field = Committee.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                field.set(committee, "");
                                initOnGetRecordAfter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            finalDialog.dismiss();
                        }
                    });
                }
                break;
                case "chk": {
                    // Multi-select options come from the same DataType lookup as radio rows,
                    // without any filtering.
                    Query<CdpfDict> query = dictDao.queryBuilder().where(CdpfDictDao.Properties.DataType.eq(viewData.getDictType())).build();
                    List<CdpfDict> list = query.list();
                    dialog = DialogUtil.createCdpfChkDefault(PreciseTeamRecordActivity.this, list, viewData.getSelName(), new DialogUtil.OnResultCallback<Set<CdpfDict>>() {
                        @Override
                        public void onResult(Set<CdpfDict> dicts) {
                            // Names are joined with "," and values wrapped in "$" and joined with
                            // "|"; the leading separator is then removed. Example: values 2 and 5
                            // give "$2$|$5$". An empty selection stores "". The order follows the
                            // iteration order of the returned Set.
                            StringBuilder nameBuider = new StringBuilder();
                            StringBuilder valueBuider = new StringBuilder();

                            for (CdpfDict item : dicts) {
                                nameBuider.append("," + item.getDataName());
                                valueBuider.append("|" + "$" + item.getDataValue() + "$");
                            }
                            try {
                                Field field = Committee.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                if (!CharSeqUtil.isNullOrEmpty(valueBuider)) {
                                    valueBuider = valueBuider.deleteCharAt(0);
                                }
                                field.set(committee, valueBuider.toString());

                                if (!CharSeqUtil.isNullOrEmpty(nameBuider)) {
                                    nameBuider = nameBuider.deleteCharAt(0);
                                }
                                viewData.setSelValue(valueBuider.toString());
                                viewData.setSelName(nameBuider.toString());
                                initOnGetRecordAfter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
                case "inp": {
                    // Text input: the TextWatcher checks each edit for the codes below and enables
                    // the ensure button only when the text is acceptable. Codes without a rule are
                    // never disabled.
                    dialog = DialogUtil.createInpDefault(PreciseTeamRecordActivity.this, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // The views are assigned only after createInpDefault returns, so edits
                            // made before then are ignored. The setText further down runs after
                            // that assignment and therefore validates the pre-filled value.
                            if (code == null || errHintTv == null || ensureBtn == null) {
                                return;
                            }
                            if ("name".equals(code)) {
                                // A name must consist only of Chinese characters; otherwise the
                                // ensure button is disabled and the hint shown.
                                if (!CharSeqUtil.isAllChinese(editable.toString())) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("姓名只能是汉字！");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                }
                            } else if ("identNum".equals(code)) {
                                if (!CharSeqUtil.isIdentNum(editable.toString())) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("无效的身份证号！");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                }
                            } else if ("phone".equals(code)) {
                                // For phone and mobilePhone the phone icon follows the text. An
                                // empty value is accepted: the button is re-enabled although the
                                // hint text stays visible.
                                ImageView iPhoneIv = (ImageView) dialog.getView(R.id.iv_phone);
                                PhoneViewUtils.showOrHindPhoneView(PreciseTeamRecordActivity.this, iPhoneIv, editable.toString());
                                if (!CharSeqUtil.isTelephone(editable.toString())) {
                                    ensureBtn.setEnabled(false);
                                    if (editable.toString().equals("")){
                                        ensureBtn.setEnabled(true);
                                    }
                                    errHintTv.setText("无效的固话号码！");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                }
                            } else if ("mobilePhone".equals(code)) {
                                ImageView iPhoneIv = (ImageView) dialog.getView(R.id.iv_phone);
                                PhoneViewUtils.showOrHindPhoneView(PreciseTeamRecordActivity.this, iPhoneIv, editable.toString());
                                if (!CharSeqUtil.isMobilePhone(editable.toString())) {
                                    ensureBtn.setEnabled(false);
                                    if (editable.toString().equals("")){
                                        ensureBtn.setEnabled(true);
                                    }
                                    errHintTv.setText("无效的电话号码！");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    errHintTv.setVisibility(View.GONE);
                                    ensureBtn.setEnabled(true);
                                }
                            } else if ("trainTime".equals(code)) {
                                // parseInt returns -1 for text that is not a number, and that case
                                // shows the "numbers only" hint. Accepted values are 1 to 300
                                // inclusive. Example: "0" shows the range hint, "abc" the numeric
                                // one.
                                int input = CharSeqUtil.parseInt(editable.toString(), -1);
                                if (input == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("输入值只能是数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    if (input >= 1 && input <= 300) {
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    } else {
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("每年培训时间应大于0小于300");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("specialSubsidy".equals(code)) {
                                // Same scheme as trainTime with the range 1 to 50000. The
                                // 5-character filter still lets 99999 through, and the range check
                                // then rejects it.
                                int input = CharSeqUtil.parseInt(editable.toString(), -1);
                                if (input == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("输入值只能是数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    if (input >= 1 && input <= 50000) {
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    } else {
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("残疾人工作专项补贴应大于0小于50000");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("associationSubsidy".equals(code)) {
                                // Same scheme with the range 1 to 5000.
                                int input = CharSeqUtil.parseInt(editable.toString(), -1);
                                if (input == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("输入值只能是数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    if (input >= 1 && input <= 5000) {
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    } else {
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("协会工作专项补贴应大于0小于5000");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("subsidy".equals(code)) {
                                // Same scheme with the range 1 to 100000, inside the 7-character
                                // filter.
                                int input = CharSeqUtil.parseInt(editable.toString(), -1);
                                if (input == -1) {
                                    ensureBtn.setEnabled(false);
                                    errHintTv.setText("输入值只能是数字");
                                    errHintTv.setVisibility(View.VISIBLE);
                                } else {
                                    if (input >= 1 && input <= 100000) {
                                        errHintTv.setVisibility(View.GONE);
                                        ensureBtn.setEnabled(true);
                                    } else {
                                        ensureBtn.setEnabled(false);
                                        errHintTv.setText("待遇补贴额应大于0小于100000");
                                        errHintTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence obj) {
                            try {
                                // The value is built through a String constructor of the field's
                                // declared type. This works for String fields and for types such
                                // as Integer that have one; otherwise the exception is caught and
                                // printed.
                                String selName = obj == null ? null : obj.toString();
                                Field field = Committee.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                Class<?> clazz = field.getType();
                                Constructor<?> constructor = clazz.getConstructor(String.class);
                                field.set(committee, constructor.newInstance(selName));
                                viewData.setSelName(selName);
                                // A non-empty ID number also fills sex and birthDay before the
                                // rebuild, so the locked rows that depend on it show fresh values.
                                if (viewData.getCode().equals("identNum") && !CharSeqUtil.isNullOrEmpty(selName)) {
                                    IdentNumChangeEvent(selName);
                                }
                                initOnGetRecordAfter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    input = (EditText) dialog.getView(R.id.et_dialog_inp);
                    errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                    ensureBtn = (Button) dialog.getView(R.id.btn_ensure);

                    // The input starts with the row's current text; this triggers the watcher now
                    // that the hint and button views are known.
                    input.setText(viewData.getSelName());

                    // Keyboard type and maximum length per code. trainTime uses the phone keypad
                    // with at most 4 characters; subsidy allows 7 characters.
                    if ("disableNum".equals(code)) {
                        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if ("phone".equals(code)) {
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    } else if ("trainTime".equals(code)) {
                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    } else if ("specialSubsidy".equals(code)) {
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    } else if ("associationSubsidy".equals(code)) {
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    } else if ("subsidy".equals(code)) {
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }
                    // Sets the phone icon for the initial text as well, because the watcher only
                    // runs on later edits.
                    ImageView iPhoneIv = (ImageView) dialog.getView(R.id.iv_phone);
                    PhoneViewUtils.showOrHindPhoneView(PreciseTeamRecordActivity.this, iPhoneIv, viewData.getSelName());
                }
                break;
                case "date": {
                    dialog = DialogUtil.createDateDefault(PreciseTeamRecordActivity.this, new DialogUtil.OnResultCallback<Date>() {
                        @Override
                        public void onResult(Date obj) {
                            try {
                                // A picked date is stored as "yyyy-MM-dd" text only when the field
                                // is a String. For other field types nothing is written, but the
                                // rows are still rebuilt.
                                Field field = Committee.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                Class<?> clazz = field.getType();
                                if (clazz == String.class) {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    String dateStr = dateFormat.format(obj);
                                    field.set(committee, dateStr);
                                    viewData.setSelName(dateStr);
                                }
                                initOnGetRecordAfter();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;

                case "tree": {
                    // The unit tree is shown directly and rooted at the user's unit; clearing
                    // dialog keeps the show() after the switch from running for it.
                    dialog = null;
                    DialogUtil.createUnitTree(PreciseTeamRecordActivity.this, user.getUnit(), new DialogUtil.OnResultCallback<Unit>() {
                        @Override
                        public void onResult(Unit unit) {
                            try {
                                Field field = Committee.class.getDeclaredField(viewData.getCode());
                                field.setAccessible(true);
                                // The unit code is stored in the field; the row's visible unit
                                // name is looked up again from UnitDao during the rebuild.
                                field.set(committee, unit.getUnitCode());
                                initOnGetRecordAfter();
                                viewData.setSelName(unit.getUnitName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }
                break;
            }

            if (dialog != null) {
                dialog.show();
            }
        }
    };

    /**
     * Builds a blank record with a random UUID id, the user's unit and fixed default codes for
     * subsidyWay, nation, disableKind, political and education. It marks the one cadresType slot
     * that matches cadresType and sets endCadresType so the rebuild keeps that type rather than
     * deriving one.
     */
    private void initNewCommittee() {
        committee = new Committee();
        committee.setId(UUID.randomUUID().toString());
        committee.setCadresType(cadresType);
        committee.setUnitCode(user.getUnit().getUnitCode());
        committee.setSubsidyWay("1");
        committee.setNation("1");
        committee.setDisableKind("0");
        committee.setPolitical("13");
        committee.setEducation("2");
        if (cadresType.equals("1")) {
            committee.setCadresType1(cadresType);
        }
        if (cadresType.equals("2")) {
            committee.setCadresType2(cadresType);
        }
        if (cadresType.equals("3")) {
            committee.setCadresType3(cadresType);
        }
        if (cadresType.equals("4")) {
            committee.setCadresType4(cadresType);
        }
        if (cadresType.equals("5")) {
            committee.setCadresType5(cadresType);
        }
        if (cadresType.equals("6")) {
            committee.setCadresType6(cadresType);
        }
        // Without this, initOnGetRecordAfter would pick the type from the first filled slot, which
        // gives the same result here, but a later cadresType dialog relies on endCadresType being
        // current.
        endCadresType = cadresType;

        initOnGetRecordAfter();
    }

    /**
     * Rejects an invalid ID number with a toast. Otherwise it makes the number the lookup key and
     * loads that record from the server, which on success replaces the record being created.
     */
    private void checkIdentNum(String identNum) {
        if (!CharSeqUtil.isIdentNum(identNum)) {
            Toast.makeText(this, "无效的身份证号!", Toast.LENGTH_SHORT).show();
            return;
        }
        key = identNum;
        getDatas();
    }


    /**
     * Splits the pipe list; String.split drops trailing empty strings, so "name|sex|" yields two
     * names. It checks each field in order and stops at the first null or empty one, storing its
     * code as both viewCode and viewName. Names with no matching field are printed and skipped. It
     * mutates and returns the same checkObj.
     */
    private CheckObj checkRequired(String fields, Object obj, CheckObj checkObj) {
        String[] names = fields.split("\\|");
        for (final String name : names) {
            try {
                // disableLevel is only required when disableKind parses to a positive number.
                // Example: "" or "0" skips it, "3" makes it required.
                if (name.equals("disableLevel")) {
                    Field disablekinddField = obj.getClass().getDeclaredField("disableKind");
                    disablekinddField.setAccessible(true);
                    Object disablekinddObj = disablekinddField.get(obj);
                    if (disablekinddObj == null || CharSeqUtil.isNullOrEmpty(disablekinddObj.toString())) {
                        continue;
                    }
                    int disablekind = CharSeqUtil.parseInt(disablekinddObj.toString(), -1);
                    if (disablekind <= 0) {
                        continue;
                    }
                }

                Field field = obj.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object fieldObj = field.get(obj);
                if (fieldObj == null || CharSeqUtil.isNullOrEmpty(fieldObj.toString())) {
                    checkObj.setIsPass(false);
                    checkObj.setViewCode(name);
                    checkObj.setViewName(name);
                    checkObj.setMessage("为必填项");
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return checkObj;
    }

    /**
     * Posts the key with the Get_Committee_Record parameter. On success the JSON data becomes the
     * new committee and the rows are rebuilt; on failure the server message is shown as a toast
     * and the current record is kept.
     */
    private void getDatas() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", key);
        map.put("param", GetDataParam.Get_Committee_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(map, new HttpUtil.ResponseListener(this) {

            @Override
            public void onPostSuccess(GetData result) {
                if (result.isSuccess()) {
                    committee = JsonUtil.jsonToObj(result.getData(), Committee.class);
                    initOnGetRecordAfter();
                } else {
                    Toast.makeText(PreciseTeamRecordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the user and the whole record as JSON only after checkOnSubmitPre passes. Each map
     * entry is logged as its key with the length of its value (0 for null).
     */
    private void submitData() {
        if (checkOnSubmitPre()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userJson", JsonUtil.toJson(user));
            map.put("committeeJson", JsonUtil.toJson(committee));
            map.put("param", GetDataParam.Save_Committee_Record.name());

            for (Map.Entry<String, String> me : map.entrySet()) {
                Log.i(me.getKey(), String.valueOf(me.getValue() == null ? 0 : me.getValue().length()));
            }
            final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
            dialog.show();

            HttpUtil.getInstance().doPostAsyncRefresh(map, null, new HttpUtil.ResponseListener(this) {

                @Override
                public void onPostSuccess(GetData result) {
                    // The submit dialog animates success or failure with the server message. Only
                    // a successful new record makes the ensure button close the screen with
                    // RESULT_OK; for an existing record the dialog keeps its own button handling.
                    dialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage());
                    if (!CharSeqUtil.isNullOrEmpty(PreciseTeamRecordActivity.this.funcModule) && result.isSuccess()) {
                        dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                PreciseTeamRecordActivity.this.setResult(RESULT_OK);
                                AppManager.getAppManager().finishActivity();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Does nothing without a loaded record id. Otherwise it posts the id and the user JSON; the
     * dialog is created with mClickListener, and on success the ensure button is replaced with one
     * that also closes the screen with RESULT_OK.
     */
    private void deleteData() {
        if (committee == null || CharSeqUtil.isNullOrEmpty(committee.getId())) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userJson", JsonUtil.toJson(user));
        map.put("id", committee.getId());
        map.put("param", GetDataParam.Delete_Committee_Record.name());
        final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, mClickListener);
        dialog.show();
        HttpUtil.getInstance().doPostAsyncRefresh(map, null, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData result) {
                dialog.playAnimation(result.isSuccess() ? 1 : 0, result.getMessage());
                if (result.isSuccess()) {
                    dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            PreciseTeamRecordActivity.this.setResult(RESULT_OK);
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                }
            }
        });
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {//成功直接退出本页
        @Override
        public void onClick(View view) {
            // Used as the submit dialog's listener for deletes; it returns RESULT_OK with no data
            // and finishes through AppManager.
            PreciseTeamRecordActivity.this.setResult(RESULT_OK, null);
            AppManager.getAppManager().finishActivity();
        }
    };

    /**
     * Runs the checks in a fixed order: required fields, then jobType1 for type "2", then jobType2
     * for type "3", then inOfficeTime as a valid date for types other than "5" and "6". Each later
     * check only runs while the earlier ones pass, so only the first failure is reported, and the
     * message is the row label followed by the check's text.
     */
    private boolean checkOnSubmitPre() {
        boolean pass = false;
        if (committee != null) {
            StringBuilder str = new StringBuilder();
            CheckObj checkObj = new CheckObj();
            checkObj.setIsPass(true);
            checkObj.setType("viewCode");
            // checkRequired fills checkObj in place, so its return value is not needed.
            // fieldsBuiler exists here because committee is only non-null after a rebuild.
            checkRequired(fieldsBuiler.toString(), committee, checkObj);
            if (checkObj.isPass() && !CharSeqUtil.isNullOrEmpty(committee.getCadresType())) {
                committee.getJobType();
                if (committee.getCadresType().equals("2")) {
                    // Type "2" requires jobType1 to be "1" or "3", the same values the radio
                    // dialog offers for it.
                    if (committee.getJobType1() == null || (!committee.getJobType1().toString().equals("1") && !committee.getJobType1().toString().equals("3"))) {
                        checkObj.setIsPass(false);
                        checkObj.setViewCode("jobType1");
                        checkObj.setMessage("请选择理事长或专干！");
                    }
                }
            }
            if (checkObj.isPass() && !CharSeqUtil.isNullOrEmpty(committee.getCadresType()) && committee.getCadresType().equals("3")) {
                if (committee.getJobType2() == null || (!committee.getJobType2().toString().equals("2") && !committee.getJobType2().toString().equals("4"))) {
                    checkObj.setIsPass(false);
                    checkObj.setViewCode("jobType2");
                    checkObj.setMessage("请选择残协主席或专委！");
                }
            }
            // cadresType is never null here because initOnGetRecordAfter always assigns it. A date
            // is checked only when one was entered.
            if (!committee.getCadresType().equals("5") && !committee.getCadresType().equals("6")) {
                if (checkObj.isPass() && !CharSeqUtil.isNullOrEmpty(committee.getInOfficeTime()) && !isValidDate(committee.getInOfficeTime())) {
                    checkObj.setIsPass(false);
                    checkObj.setViewCode("inOfficeTime");
                    checkObj.setMessage("请输入有效时间");
                }
            }

            if (!checkObj.isPass()) {
                BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(PreciseTeamRecordActivity.this);
                BasicDaoSession basicDaoSession = basicDaoMaster.newSession();
                basicDaoSession.getDisCodeDao();
                // Turns the failing code into its display label by searching the full row list,
                // hidden rows included. Example: an empty name gives the label for "name" followed
                // by "为必填项".
                switch (checkObj.getType()) {
                    case "viewCode": {
                        if (!CharSeqUtil.isNullOrEmpty(checkObj.getViewCode())) {
                            for (ViewData item : datas) {
                                if (item.getCode().equals(checkObj.getViewCode())) {
                                    checkObj.setViewName(item.getName());
                                    break;
                                }
                            }
                        }
                        str.append(checkObj.getViewName());
                    }
                    break;
                }
                str.append(checkObj.getMessage());
                SweetDialog dialog = DialogUtil.createMsgDefault(this, str.toString(), null, null);
                dialog.show();
            }
            pass = checkObj.isPass();
        }

        return pass;
    }

    /**
     * Accepts only text that parses as "yyyy-MM-dd" and formats back to exactly the same string.
     * Values without zero padding or out-of-range parts, which the lenient parser rolls over,
     * format differently and are rejected, as is any text that fails to parse.
     */
    public boolean isValidDate(String str) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(str);
            if (str.equals(format.format(date))) {
                convertSuccess = true;
            } else {
                convertSuccess = false;
            }
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }

    /**
     * Recomputes everything derived from committee: normalizes a few fields, picks the cadres
     * type, rebuilds the rows with their display text, recalculates hidden and locked rows, and
     * finally rebuilds the required list and the adapter contents. It does nothing while committee
     * is null.
     */
    private void initOnGetRecordAfter() {
        if (committee != null) {
            if (committee.getCadresType() == null) {
                committee.setCadresType("1");
            }
            // When the subsidy method is unset or "1", the subsidy amount is cleared. For types
            // "2" and "3", positionLevel is forced to "4", and corrAndNull locks that row for type
            // "3".
            if (CharSeqUtil.isNullOrEmpty(committee.getSubsidyWay()) || committee.getSubsidyWay().equals("1")) {
                committee.setSubsidy("");
            }
            if (committee.getCadresType().equals("2") || committee.getCadresType().equals("3")) {
                committee.setPositionLevel("4");
            }
            // The type is the first filled slot in the order 1 to 6, or "1" when none is set; a
            // non-empty endCadresType then overrides it. Example: slots 3 and 5 set with no
            // endCadresType gives "3".
            List<String> list = new ArrayList<>();
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType1())) {
                list.add(committee.getCadresType1());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType2())) {
                list.add(committee.getCadresType2());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType3())) {
                list.add(committee.getCadresType3());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType4())) {
                list.add(committee.getCadresType4());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType5())) {
                list.add(committee.getCadresType5());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType6())) {
                list.add(committee.getCadresType6());
            }
            committee.setCadresType(list.size() == 0 ? "1" : list.get(0));
            if (!CharSeqUtil.isNullOrEmpty(endCadresType)) {
                committee.setCadresType(endCadresType);
            }
            // Re-adds the full hidden set before corrAndNull removes the rows that this type
            // shows; that order keeps rows from an earlier type from staying visible.
            setUnableDisCode();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            if (daoSession == null) {
                BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
                daoSession = basicDaoMaster.newSession();
            }
            CdpfDictDao dictDao = daoSession.getCdpfDictDao();
            UnitDao unitDao = daoSession.getUnitDao();
            Class<?> cls = committee.getClass();
            // The rows are recreated from initData each time, so any value set on an older
            // ViewData object is replaced by what the record holds.
            datas.clear();
            initData();
            for (ViewData vd : datas) {
                try {
                    // age has no Committee field; it is computed from the ID number, and continue
                    // skips the reflection below. Without an ID number the row stays empty.
                    if (vd.getCode().equals("age")) {
                        if (!CharSeqUtil.isNullOrEmpty(committee.getIdentNum())) {
                            // Age here is computed against the configured year, or the current
                            // year when none is configured.
                            int currYear = Calendar.getInstance().get(Calendar.YEAR);
                            if (AppApplication.getConfigYear() != null) {
                                currYear = Integer.parseInt(AppApplication.getConfigYear());
                            }
                            IdentNum identNum = new IdentNum(currYear, committee.getIdentNum());
                            int age = identNum.getAge();
                            vd.setSelName(age + "");
                            vd.setSelValue(age + "");

                        }
                        continue;
                    }
                    // Every other row reads the Committee field named by its code; a missing field
                    // throws and is caught at the end, leaving that row blank.
                    Field cf = cls.getDeclaredField(vd.getCode());
                    cf.setAccessible(true);
                    Object o = cf.get(committee);

                    Object selName = null;
                    Object selValue = o;

                    // A null field gets an empty name, while selValue stays null and
                    // String.valueOf later turns it into the text "null".
                    if (o == null) {
                        selName = "";
                    } else if ("date".equals(vd.getType())) {
                        // jobDate and inOfficeTime are stored as text and shown as they are; other
                        // date rows are formatted with df, which expects a Date object.
                        selName = vd.getCode().equals("jobDate") || vd.getCode().equals("inOfficeTime") ? o.toString() : df.format(cf.get(committee));
                    } else if ("chk".equals(vd.getType())) {
                        // Decodes the "$v$|$v$" format written by the chk dialog. Each piece has
                        // its "$" removed and is looked up by dictType and value, and the names of
                        // entries whose value occurs in the stored text are joined with ",". An
                        // empty stored value skips the row entirely.
                        String temp = o.toString();
                        if (CharSeqUtil.isNullOrEmpty(temp)) {
                            continue;
                        }
                        StringBuffer temps = new StringBuffer();
                        String[] sc = temp.split("\\|");
                        List<CdpfDict> dictList = new ArrayList<>();
                        for (String res : sc) {
                            String mTemp = res.replace("$", "");
                            Query<CdpfDict> query = dictDao.queryBuilder().where(CdpfDictDao.Properties.DataType.eq(vd.getDictType()), CdpfDictDao.Properties.DataValue.in(mTemp)).build();
                            CdpfDict cd = query.unique();
                            dictList.add(cd);
                        }
                        for (CdpfDict dict : dictList) {
                            if (temp.contains(dict.getDataValue())) {
                                temps.append(dict.getDataName() + ",");
                            }
                        }
                        if (temps.length() > 0) {
                            temps.deleteCharAt(temps.length() - 1);
                        }
                        selName = temps.toString();
                    } else if ("rad".equals(vd.getType())) {
                        // Flags stored as "true" become "1" and anything else becomes "0", so the
                        // dictionary lookup and the row value use the option codes rather than
                        // booleans.
                        if (vd.getCode().equals("committeeFlag") || vd.getCode().equals("jobFlag")) {
                            if (o == null) {
                                o = "1";
                            } else if (o.toString().equals("true")) {
                                o = "1";
                            } else {
                                o = "0";
                            }
                            selValue = o;
                        }
                        Query<CdpfDict> query = dictDao.queryBuilder().where(CdpfDictDao.Properties.DataType.eq(vd.getDictType()), CdpfDictDao.Properties.DataValue.eq(o)).build();
                        CdpfDict dict = query.unique();
                        selName = dict == null ? "" : dict.getDataName();
                        selValue = o;
                    } else if ("inp".equals(vd.getType())) {
                        selName = o == null ? "" : o;
                        selValue = o;
                        // sex is shown from the parity of the stored number: even gives 女, odd
                        // gives 男. This matches IdentNumChangeEvent, which stores "2" or "1".
                        if (vd.getCode().equals("sex")) {
                            if (!CharSeqUtil.isNullOrEmpty(o.toString())) {
                                if (Integer.parseInt(o.toString()) % 2 == 0) {
                                    selName = "女";
                                } else {
                                    selName = "男";
                                }
                            }
                        }

                    } else if ("tree".equals(vd.getType())) {
                        // The stored unit code is looked up in UnitDao for its name; an unknown
                        // code shows an empty name.
                        Query<Unit> query = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(o)).build();
                        Unit unit = query.unique();
                        selName = unit == null ? "" : unit.getUnitName();
                        selValue = o;
                    }
                    vd.setSelValue(String.valueOf(selValue));
                    vd.setSelName(String.valueOf(selName));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The required list starts empty on each refresh. corrAndNull must run before the
            // filter below, because it decides both the hidden set and the locked set.
            fieldsBuiler = new StringBuilder();
            corrAndNull();

            List<ViewData> mDatas = new ArrayList<>();
            for (ViewData v : datas) {
                if (!UnableDisCode.contains(v.getCode())) {
                    mDatas.add(v);
                    // Every visible row is required except the three representative rows and age,
                    // which are kept out of the list.
                    if (!(v.getCode().equals("cpMember") || v.getCode().equals("npcMember") || v.getCode().equals("cppcCMember") || v.getCode().equals("age"))) {
                        fieldsBuiler.append(v.getCode() + "|");
                    }
                }
            }
            // The adapter gets only the visible rows; datas keeps the full list for label lookups.
            adapter.clearDatas();

            adapter.addDatas(mDatas);

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 将选中值写回对象的同名字段
     *
     * @param obj
     * @param data
     */
    public void corrAndValue(Object obj, ViewData data) {
        if (obj == null || data == null) {
            return;
        }
        // Does nothing for a null object or row. Otherwise it stores the row's selValue string as
        // is; a field that is missing or not a String is printed and skipped.
        Class<?> clazz = obj.getClass();
        try {
            Field field = clazz.getDeclaredField(data.getCode());
            field.setAccessible(true);
            field.set(obj, data.getSelValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default hidden set: per-type fields and the extra association groups. Rows not listed
     * here, such as cadresType, unitCode, name and identNum, are always visible. Adding to a Set
     * makes repeated calls harmless.
     */
    private void setUnableDisCode() {
        UnableDisCode.add("workLevel");
        UnableDisCode.add("categoryType");
        UnableDisCode.add("unitType");
        UnableDisCode.add("association");
        UnableDisCode.add("position1");
        UnableDisCode.add("positionLevel4");
        UnableDisCode.add("modelLevel");
        UnableDisCode.add("disableBehalf");
        UnableDisCode.add("jobType1");
        UnableDisCode.add("jobType2");
        UnableDisCode.add("inOfficeTime");
        UnableDisCode.add("fulorPartTime");
        UnableDisCode.add("specialSubsidy");
        UnableDisCode.add("jobFlag");
        UnableDisCode.add("perCategory");
        UnableDisCode.add("positionLevel");
        UnableDisCode.add("techLevel");
        UnableDisCode.add("phone");
        UnableDisCode.add("workUnit");
        UnableDisCode.add("position");
        UnableDisCode.add("tcpmPosition");
        UnableDisCode.add("administrative");
        UnableDisCode.add("teamMembers");
        UnableDisCode.add("businessScope");
        UnableDisCode.add("authoStreType");
        UnableDisCode.add("businessType");
        UnableDisCode.add("entrepreneur");
        UnableDisCode.add("monthNum");
        UnableDisCode.add("unitCode1");

        UnableDisCode.add("association2");
        UnableDisCode.add("position2");
        UnableDisCode.add("unitCode2");

        UnableDisCode.add("association3");
        UnableDisCode.add("position3");
        UnableDisCode.add("unitCode3");

        UnableDisCode.add("association4");
        UnableDisCode.add("position4");
        UnableDisCode.add("unitCode4");

        UnableDisCode.add("association5");
        UnableDisCode.add("position5");
        UnableDisCode.add("unitCode5");

    }

    private void corrAndNull() {//处理不可选项与隐藏项
        if (committee != null) {
            // Rebuilt from scratch each time, so a row is locked only while its condition holds;
            // clearing disableLevel here also keeps its stale value from being submitted.
            UnableItem.clear();
            if (CharSeqUtil.isNullOrEmpty(committee.getDisableKind()) || committee.getDisableKind().equals("0")) {//无残疾类别时残疾等级不可选
                UnableItem.add("disableLevel");
                committee.setDisableLevel("");
            }
            // An existing record keeps its ID number fixed; birthDay, sex and age come from that
            // number and are always locked.
            if (CharSeqUtil.isNullOrEmpty(funcModule)) {
                UnableItem.add("identNum");
            }
            UnableItem.add("birthDay");
            UnableItem.add("sex");
            UnableItem.add("age");

            //处理隐藏项
            if (committee.getCadresType().equals("1")) {
                UnableDisCode.remove("workLevel");
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("perCategory");
                UnableDisCode.remove("categoryType");
                UnableDisCode.remove("unitType");
                UnableDisCode.remove("positionLevel");
                UnableDisCode.remove("techLevel");
                UnableDisCode.remove("workUnit");
                UnableDisCode.remove("position");

                UnableDisCode.remove("phone");
                UnableDisCode.remove("tcpmPosition");
                UnableDisCode.remove("administrative");
                UnableDisCode.remove("teamMembers");
                UnableDisCode.remove("businessScope");
            }
            if (committee.getCadresType().equals("2")) {
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("jobType1");
                UnableDisCode.remove("fulorPartTime");
                UnableDisCode.remove("jobFlag");
                UnableDisCode.remove("specialSubsidy");
                UnableDisCode.remove("phone");
                UnableDisCode.remove("monthNum");

                // When jobType1 is "1", the subsidy and month rows are locked and their values
                // cleared, so checkRequired does not ask for them.
                if ("1".equals(committee.getJobType1())) {
                    UnableItem.add("specialSubsidy");
                    UnableItem.add("monthNum");
                    committee.setSpecialSubsidy("");
                    committee.setMonthNum("");
                }

            }
            if (committee.getCadresType().equals("3")) {
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("jobType2");
                UnableDisCode.remove("fulorPartTime");
                UnableDisCode.remove("jobFlag");
                UnableDisCode.remove("specialSubsidy");
                UnableDisCode.remove("phone");

                // Type "3" locks positionLevel, which initOnGetRecordAfter forces to "4"; jobType2
                // "2" locks and clears the subsidy rows the same way as jobType1 "1" does for type
                // "2".
                UnableItem.add("positionLevel");
                UnableDisCode.remove("monthNum");
                if ("2".equals(committee.getJobType2())) {
                    UnableItem.add("specialSubsidy");
                    UnableItem.add("monthNum");
                    committee.setSpecialSubsidy("");
                    committee.setMonthNum("");
                }
            }
            if (committee.getCadresType().equals("4")) {
                // Type "4" always shows the first association group. Groups 2 to 5 appear only
                // when that group's association already has a value.
                UnableDisCode.remove("association");
                UnableDisCode.remove("position1");
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("unitCode1");

                if (!CharSeqUtil.isNullOrEmpty(committee.getAssociation2())) {
                    UnableDisCode.remove("association2");
                    UnableDisCode.remove("position2");
                    UnableDisCode.remove("unitCode2");
                }

                if (!CharSeqUtil.isNullOrEmpty(committee.getAssociation3())) {
                    UnableDisCode.remove("association3");
                    UnableDisCode.remove("position3");
                    UnableDisCode.remove("unitCode3");
                }

                if (!CharSeqUtil.isNullOrEmpty(committee.getAssociation4())) {
                    UnableDisCode.remove("association4");
                    UnableDisCode.remove("position4");
                    UnableDisCode.remove("unitCode4");
                }

                if (!CharSeqUtil.isNullOrEmpty(committee.getAssociation5())) {
                    UnableDisCode.remove("association5");
                    UnableDisCode.remove("position5");
                    UnableDisCode.remove("unitCode5");
                }
            }
            if (committee.getCadresType().equals("5")) {
                // Type "5" shows the model-level and representative rows with work unit and
                // position; type "6" shows work unit, position and the staffing and business rows.
                UnableDisCode.remove("modelLevel");
                UnableDisCode.remove("disableBehalf");
                UnableDisCode.remove("workUnit");
                UnableDisCode.remove("position");
            }
            if (committee.getCadresType().equals("6")) {
                UnableDisCode.remove("workUnit");
                UnableDisCode.remove("position");
                UnableDisCode.remove("authoStreType");
                UnableDisCode.remove("businessType");
                UnableDisCode.remove("entrepreneur");
            }
        }
    }

    /**
     * Defines every row in display order. Each entry holds the code, which must equal a Committee
     * field name (age excepted), the label, the row type that picks the dialog, the group, and the
     * dictionary DataType used for radio and multi-select options.
     */
    private void initData() {
        List<BeanCode> baseCodes = new ArrayList<BeanCode>();

        BeanCode item = new BeanCode("cadresType", "队伍类型", "rad", "", "150");
        baseCodes.add(item);

        item = new BeanCode("unitCode", "单位", "tree", "", "");
        baseCodes.add(item);

        item = new BeanCode("workLevel", "级别", "rad", "", "158");
        baseCodes.add(item);

        item = new BeanCode("categoryType", "类别", "rad", "", "170");
        baseCodes.add(item);

        item = new BeanCode("unitType", "单位性质", "rad", "", "161");
        baseCodes.add(item);

        item = new BeanCode("association", "所属协会", "rad", "", "153");
        baseCodes.add(item);

        item = new BeanCode("position1", "协会职务", "rad", "", "154");
        baseCodes.add(item);

        item = new BeanCode("unitCode1", "协会单位", "tree", "", "");
        baseCodes.add(item);

        item = new BeanCode("association2", "所属协会", "rad", "", "153");
        baseCodes.add(item);

        item = new BeanCode("position2", "协会职务", "rad", "", "154");
        baseCodes.add(item);

        item = new BeanCode("unitCode2", "协会单位", "tree", "", "");
        baseCodes.add(item);

        item = new BeanCode("association3", "所属协会", "rad", "", "153");
        baseCodes.add(item);

        item = new BeanCode("position3", "协会职务", "rad", "", "154");
        baseCodes.add(item);

        item = new BeanCode("unitCode3", "协会单位", "tree", "", "");
        baseCodes.add(item);

        item = new BeanCode("association4", "所属协会", "rad", "", "153");
        baseCodes.add(item);

        item = new BeanCode("position4", "协会职务", "rad", "", "154");
        baseCodes.add(item);

        item = new BeanCode("unitCode4", "协会单位", "tree", "", "");
        baseCodes.add(item);

        item = new BeanCode("association5", "所属协会", "rad", "", "153");
        baseCodes.add(item);

        item = new BeanCode("position5", "协会职务", "rad", "", "154");
        baseCodes.add(item);

        item = new BeanCode("unitCode5", "协会单位", "tree", "", "");
        baseCodes.add(item);

        item = new BeanCode("positionLevel4", "级别", "rad", "", "158");
        baseCodes.add(item);

        item = new BeanCode("modelLevel", "自强模范级别", "chk", "", "159");
        baseCodes.add(item);

        item = new BeanCode("disableBehalf", "残联代表", "chk", "", "159");
        baseCodes.add(item);

        item = new BeanCode("jobType1", "类别", "rad", "", "156");
        baseCodes.add(item);

        item = new BeanCode("jobType2", "类别", "rad", "", "156");
        baseCodes.add(item);


        item = new BeanCode("name", "姓名", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("identNum", "身份证号", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("birthDay", "出生年月", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("sex", "性别", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("age", "年龄", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("nation", "民族", "rad", "", "4");
        baseCodes.add(item);

        item = new BeanCode("political", "政治面貌", "rad", "", "8");
        baseCodes.add(item);

        item = new BeanCode("education", "学历", "rad", "", "5");
        baseCodes.add(item);

        item = new BeanCode("disableKind", "残疾类别", "rad", "", "1");
        baseCodes.add(item);


        item = new BeanCode("disableLevel", "残疾等级", "rad", "", "2");
        baseCodes.add(item);

        item = new BeanCode("workUnit", "工作单位", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("position", "兼任职务", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("inOfficeTime", "任职时间", "date", "", "");
        baseCodes.add(item);

        item = new BeanCode("fulorPartTime", "专(兼)职", "rad", "", "157");
        baseCodes.add(item);

        item = new BeanCode("specialSubsidy", "专干专委补贴(元)(月)", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("monthNum", "发放月数", "rad", "", "9");
        baseCodes.add(item);

        item = new BeanCode("jobFlag", "政府公益岗位", "rad", "", "89");
        baseCodes.add(item);

        item = new BeanCode("perCategory", "人员类别", "rad", "", "155");
        baseCodes.add(item);

        item = new BeanCode("positionLevel", "行政职级", "rad", "", "151");
        baseCodes.add(item);

        item = new BeanCode("techLevel", "技术级别", "rad", "", "152");
        baseCodes.add(item);

        item = new BeanCode("tcpmPosition", "党内职务", "rad", "", "171");
        baseCodes.add(item);

        item = new BeanCode("administrative", "行政职务", "rad", "", "172");
        baseCodes.add(item);

        item = new BeanCode("teamMembers", "是否班子成员", "rad", "", "89");
        baseCodes.add(item);

        item = new BeanCode("businessScope", "分管或负责业务范围", "chk", "", "173");
        baseCodes.add(item);

        item = new BeanCode("authoStreType", "编制类型", "rad", "", "174");
        baseCodes.add(item);

        item = new BeanCode("businessType", "就业、创业类型", "rad", "", "175");
        baseCodes.add(item);

        item = new BeanCode("entrepreneur", "是否优秀企业家", "rad", "", "89");
        baseCodes.add(item);

        item = new BeanCode("cpMember", "党代表", "chk", "", "159");
        baseCodes.add(item);

        item = new BeanCode("npcMember", "人大代表", "chk", "", "159");
        baseCodes.add(item);

        item = new BeanCode("cppcCMember", "政协委员", "chk", "", "159");
        baseCodes.add(item);

        item = new BeanCode("phone", "办公电话", "inp", "", "");
        baseCodes.add(item);

        item = new BeanCode("mobilePhone", "手机", "inp", "", "");
        baseCodes.add(item);

        for (BeanCode code : baseCodes) {
            ViewData vd = new ViewData(code.getCode(), code.getName(), code.getType(), code.getGrp(), code.getDictType());
            datas.add(vd);
        }
    }

    /**
     * 证号输入框事件
     *
     * @param identCode
     */
    private void IdentNumChangeEvent(String identCode) {
        // The year comes from the application config when set, otherwise from a fixed fallback
        // year; it is passed to IdentNum together with the number. An even sex number is stored as
        // "2", an odd one as "1", with the birth date string as given. Only the record is updated;
        // the caller's rebuild refreshes the rows.
        AppApplication context = (AppApplication) getApplication();
        int currYear = 2021;
        if (AppApplication.getConfigYear() != null){
            currYear = Integer.parseInt(AppApplication.getConfigYear());
        }
        IdentNum identCodeObj = new IdentNum(currYear, identCode);
        int sex = identCodeObj.getSex();
        String bithdayStr = identCodeObj.getBithdateStr();
        if (committee != null) {
            committee.setSex(sex % 2 == 0 ? "2" : "1");
            committee.setBirthDay(bithdayStr);
        }
    }
}
