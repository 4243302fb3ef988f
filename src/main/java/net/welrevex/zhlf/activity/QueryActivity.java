/*
 * Builds a search filter screen whose reserve button turns the chosen form values into a raw SQL
 * fragment (joins plus a WHERE clause) and passes it on through an Intent. init finds every field
 * and attaches the one shared click listener. It also prepares three tree popups for situation and
 * service codes and fills the condition-name list on a pool thread. Pickers store their choices as
 * view tags (BeanCode, BusinessCode, dictionary values), and the search handler reads those tags
 * back along with the fields selMonth and ob. When started without a requestCode the filter opens
 * a list screen; otherwise it is returned to the caller as the activity result.
 */
package net.welrevex.zhlf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.adapter.BCodeTreeAdapter;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.Solve7PopupWindow;
import com.lorvotor.ui.UnitTextView;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.OverseerListActivity;
import net.welrevex.zhlf.activity.staff.DisListActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.ThreadPool;
import org.minetec.view.SweetDialog;

public class QueryActivity extends BaseActivity {

    /**
     * Search button; its click is the only place where the SQL fragment is assembled.
     */
    private Button reserveBtn;
    // 月份
    private EditText monthEt;
    // 考核科室
    private EditText officesEt;
    // 任务完成情况
    private EditText sitEt;
    // 精准度情况
    private EditText accuracyEt;
    // 状况1
    private EditText sitNameEt;
    /**
     * Holds the picked situation code: its text is the code name, and its tag is the BusinessCode
     * chosen in sitPopupWindow, read when the SitCode clause is built.
     */
    private EditText sitValueEt;
    // 状况2
    private EditText sitName2Et;
    /**
     * Plays the same role as sitValueEt for the second situation filter and is filled from
     * sit2PopupWindow.
     */
    private EditText sitValue2Et;
    // 状况1 的PopupWindow
    private PopupWindow sitPopupWindow;
    // 状况2 的PopupWindow
    private PopupWindow sit2PopupWindow;
    // 享受政府服务
    private EditText serNameEt;
    /**
     * Its tag holds the BusinessCode picked in serPopupWindow; a null tag makes the service clause
     * test only whether the column is empty or not.
     */
    private EditText serValueEt;
    // 享受政府服务的PopupWindow
    private PopupWindow serPopupWindow;

    // 年龄范围
    private EditText ageMinEt;
    /**
     * Age bounds are typed in and appended verbatim as numbers to the age comparisons; an empty
     * field adds no bound.
     */
    private EditText ageMaxEt;

    // 其他
    private EditText condName1;
    /**
     * Each condNameN tag holds the BeanCode chosen from datas, and the matching condValueN tag
     * holds its value (typed text or a dictionary value); a slot adds SQL only when both tags are
     * set.
     */
    private EditText condName2;
    private EditText condName3;
    private EditText condValue1;
    private EditText condValue2;
    private EditText condValue3;

    // 行政区划
    private UnitTextView unitTv;
    // 行政区划选择popupWindow
    private PopupWindow unitPopupWindow;
    // 选择后的月份
    private String selMonth;
    // 考核科室代码
    private String ob;

    /**
     * Logged-in user taken from AppApplication.getUser_2(); its role group and unit code decide
     * which fields show and how the SQL is phrased.
     */
    private User user;

    /**
     * Condition names offered by condNameViewClickEvent; assigned on a pool thread in init, so it
     * stays null until that task has started.
     */
    private List<BeanCode> datas = null;

    // 跳转代码
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        // 返回值(重要)
        requestCode = this.getIntent().getIntExtra("requestCode", -1);
        // The search button is looked up before init, because init attaches the shared listener to
        // it; requestCode is read first as well, since init hides fields when it is 21.
        TextView tv = (TextView) findViewById(R.id.tv_head_title);
        tv.setText("信息查询");
        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        init();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissed when the screen stops so the popup does not stay attached; the null check
        // covers the case where no popup was ever created.
        if (unitPopupWindow != null)
            unitPopupWindow.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up all form views, sets defaults, attaches the shared clickListener, hides fields by
     * requestCode and role group, then builds the popups and starts loading condition names. The
     * unit tag must be set before the create*Tree calls because each tree adapter receives (Unit)
     * unitTv.getTag().
     */
    public void init(){
        // 默认系统月份
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added: in March get returns 2, the field shows
        // "3月" and selMonth is "3". selMonth keeps this value until a 7月 to 12月 text is matched on
        // search.
        int currMonth = cal.get(Calendar.MONTH) + 1;
        monthEt = (EditText) findViewById(R.id.et_overseer_month);
        monthEt.setText(currMonth + "月");
        // 默认月
        selMonth = currMonth + "";
        officesEt = (EditText) findViewById(R.id.et_overseer_offices);
        sitEt = (EditText) findViewById(R.id.et_overseer_sit);
        accuracyEt = (EditText) findViewById(R.id.et_overseer_accuracy);
        sitNameEt = (EditText) findViewById(R.id.et_sit_name1);
        sitValueEt = (EditText) findViewById(R.id.et_sit_value1);
        sitName2Et = (EditText) findViewById(R.id.et_sit_name2);
        sitValue2Et = (EditText) findViewById(R.id.et_sit_value2);
        serNameEt = (EditText) findViewById(R.id.et_ser_name1);
        serValueEt = (EditText) findViewById(R.id.et_ser_value1);
        ageMinEt = (EditText) findViewById(R.id.et_age_min);
        ageMaxEt = (EditText) findViewById(R.id.et_age_max);
        condName1 = (EditText) findViewById(R.id.et_cond_name1);
        condName2 = (EditText) findViewById(R.id.et_cond_name2);
        condName3 = (EditText) findViewById(R.id.et_cond_name3);
        condValue1 = (EditText) findViewById(R.id.et_cond_value1);
        condValue2 = (EditText) findViewById(R.id.et_cond_value2);
        condValue3 = (EditText) findViewById(R.id.et_cond_value3);
        unitTv = (UnitTextView) findViewById(R.id.tv_unit);
        reserveBtn.setOnClickListener(clickListener);
        monthEt.setOnClickListener(clickListener);
        officesEt.setOnClickListener(clickListener);
        sitEt.setOnClickListener(clickListener);
        accuracyEt.setOnClickListener(clickListener);
        sitNameEt.setOnClickListener(clickListener);
        sitValueEt.setOnClickListener(clickListener);
        sitName2Et.setOnClickListener(clickListener);
        sitValue2Et.setOnClickListener(clickListener);
        serNameEt.setOnClickListener(clickListener);
        serValueEt.setOnClickListener(clickListener);
        condName1.setOnClickListener(clickListener);
        condName2.setOnClickListener(clickListener);
        condName3.setOnClickListener(clickListener);
        condValue1.setOnClickListener(clickListener);
        condValue2.setOnClickListener(clickListener);
        condValue3.setOnClickListener(clickListener);

        // 考核扶贫打开查询时不显示 享受情况、政府服务
        if(requestCode == 21) {
            // Hidden fields keep their empty text, so the search adds no clause for them; those
            // clauses are added only for names that are non-empty and not 未选择.
            sitNameEt.setVisibility(View.GONE);
            sitValueEt.setVisibility(View.GONE);
            sitName2Et.setVisibility(View.GONE);
            sitValue2Et.setVisibility(View.GONE);
            serNameEt.setVisibility(View.GONE);
            serValueEt.setVisibility(View.GONE);
        }

        // user is cached here for the tree builders and checkUser; the click handler reads the
        // user again from the application.
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();

        // The month and office pickers stay visible only for role group "4"; sitEt and accuracyEt
        // are hidden for all users.
        if (!user.getRole().getRoleGroup().equals("4")) {
            monthEt.setVisibility(View.GONE);
            officesEt.setVisibility(View.GONE);
        }
        sitEt.setVisibility(View.GONE);
        accuracyEt.setVisibility(View.GONE);
        // The unit view starts with the user's own unit, and its tag holds the Unit object. The
        // search reads the tag and falls back to the user's unit when it is null. The callback
        // below replaces both text and tag when another unit is picked.
        unitTv.setText(application.getUser_2().getUnit().getUnitName());
        unitTv.setTag(application.getUser_2().getUnit());
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit datas) {
                unitTv.setText(datas.getUnitName());
                unitTv.setTag(datas);
            }
        });
        // Captured as final so the pool-thread task below can read it.
        final Unit userUnit = application.getUser_2().getUnit();

        // These run after unitTv.setTag, so each adapter is given the user's unit as tagged at
        // this moment. The two situation trees use the SitCode DAO and the service tree uses the
        // SerCode DAO.
        createSitTree(daoSession.getSitCodeDao());
        createSit2Tree(daoSession.getSitCodeDao());
        createSerTree(daoSession.getSerCodeDao());

        // 下拉名称
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // Opens its own DAO session on the pool thread rather than reusing the one created
                // in init.
                BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(QueryActivity.this);
                BasicDaoSession daoSession = daoMaster.newSession();
                BeanCodeDao dao = daoSession.getDisCodeDao();
                datas = new ArrayList<>();
                // Each code in the show_query_files array is looked up in the DisCode table within
                // group "disBase". unique() gives the single matching row, and rows are added in
                // array order, so the dialog lists names in that order.
                String[] strs = getResources().getStringArray(R.array.show_query_files);
                for (String str : strs) {
                    Query<BeanCode> query = dao.queryBuilder().
                            where(DisCodeDao.Properties.Grp.eq("disBase"), DisCodeDao.Properties.Code.eq(str)).build();
                    BeanCode data = query.unique();
                    datas.add(data);
                }
                // 当年删除情况
                BeanCode deleteReasonNow = new BeanCode("deleteReason_Now","当年删除情况","rad","","53");
                 datas.add(deleteReasonNow);

                // Survey person, survey phone and org-service conditions are offered only when the
                // user's unit code is shorter than 29 characters. The same length test sets
                // test=true on search, which adds the fbSur join that the first two refer to.
                if(userUnit.getUnitCode().length() < 29) {
                    BeanCode inquirer = new BeanCode("inquirer","调查人","inp","","");
                    datas.add(inquirer);
                    BeanCode surveyPhone = new BeanCode("surveyPhone","调查人电话号","inp","","");
                    datas.add(surveyPhone);
                    // 机构服务
                    BeanCode orgService = new BeanCode("orgService","机构服务","rad","","70");
                    datas.add(orgService);
                }
            }
        });
    }

    /**
     * Inflates a full-screen tree popup whose top level is eleven fixed section codes.
     * BCodeTreeAdapter is given the DAO and the tagged unit for the tree. Clicking a node body
     * writes the node name into sitValueEt, stores the BusinessCode as its tag and closes the
     * popup.
     */
    public void createSitTree(BusinessCodeDao bCodeDao){
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        sitPopupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ListView contentLv = (ListView) view.findViewById(R.id.lv_content);

        // Root nodes all use id 0 and differ only by code and name.
        List<BusinessCode> roots = new ArrayList<>();
        BusinessCode root1 = new BusinessCode(0L, "1A", "社会保障状况", "section", "", "", "", "false");
        BusinessCode root2 = new BusinessCode(0L, "1B", "家庭住房状况", "section", "", "", "", "false");
        BusinessCode root3 = new BusinessCode(0L, "1C", "本年住房改善情况", "section", "", "", "", "false");
        BusinessCode root4 = new BusinessCode(0L, "1D", "基本医疗与康复状况", "section", "", "", "", "false");
        BusinessCode root5 = new BusinessCode(0L, "1E", "残疾人养老服务现状", "section", "", "", "", "false");
        BusinessCode root6 = new BusinessCode(0L, "1F", "就业状况", "section", "", "", "", "false");
        BusinessCode root7 = new BusinessCode(0L, "1G", "未就业状况", "section", "", "", "", "false");
        BusinessCode root8 = new BusinessCode(0L, "1L", "易地扶贫搬迁状况", "section", "", "", "", "false");
        BusinessCode root10 = new BusinessCode(0L, "1I", "文化体育状况", "section", "", "", "", "false");
        BusinessCode root11 = new BusinessCode(0L, "1J", "以老养残家庭基本情况", "section", "", "", "", "false");
        BusinessCode root12 = new BusinessCode(0L, "1K", "其他状况", "section", "", "", "", "false");
        roots.add(root1);
        roots.add(root2);
        roots.add(root3);
        roots.add(root4);
        roots.add(root5);
        roots.add(root6);
        roots.add(root7);
        roots.add(root8);
        roots.add(root10);
        roots.add(root11);
        roots.add(root12);
        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit) unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode item, View convertView, int position) {
                // The tag, not the text, drives the query: with tag code "1B" and 已状况 the clause
                // becomes SitCode LIKE '%$1B%'.
                sitValueEt.setText(item.getName());
                // 隐藏popupWindow
                sitValueEt.setTag(item);
                sitPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    // 状况2 的Popup
    public void createSit2Tree(BusinessCodeDao bCodeDao){
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        sit2PopupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ListView contentLv = (ListView) view.findViewById(R.id.lv_content);

        List<BusinessCode> roots = new ArrayList<>();

        BusinessCode root1 = new BusinessCode(0L, "1A", "社会保障状况", "section", "", "", "", "false");
        BusinessCode root2 = new BusinessCode(0L, "1B", "家庭住房状况", "section", "", "", "", "false");
        BusinessCode root3 = new BusinessCode(0L, "1C", "本年住房改善情况", "section", "", "", "", "false");
        BusinessCode root4 = new BusinessCode(0L, "1D", "基本医疗与康复状况", "section", "", "", "", "false");
        BusinessCode root5 = new BusinessCode(0L, "1E", "残疾人养老服务现状", "section", "", "", "", "false");
        BusinessCode root6 = new BusinessCode(0L, "1F", "就业状况", "section", "", "", "", "false");
        BusinessCode root7 = new BusinessCode(0L, "1G", "未就业状况", "section", "", "", "", "false");
        BusinessCode root8 = new BusinessCode(0L, "1L", "易地扶贫搬迁状况", "section", "", "", "", "false");
        BusinessCode root10 = new BusinessCode(0L, "1I", "文化体育状况", "section", "", "", "", "false");
        BusinessCode root11 = new BusinessCode(0L, "1J", "以老养残家庭基本情况", "section", "", "", "", "false");
        BusinessCode root12 = new BusinessCode(0L, "1K", "其他状况", "section", "", "", "", "false");
        roots.add(root1);
        roots.add(root2);
        roots.add(root3);
        roots.add(root4);
        roots.add(root5);
        roots.add(root6);
        roots.add(root7);
        roots.add(root8);
        roots.add(root10);
        roots.add(root11);
        roots.add(root12);

        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit) unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode item, View convertView, int position) {
                // Storing the BusinessCode as the tag lets the search build a separate AND clause
                // on SitCode for this filter, so a row must satisfy both situation filters.
                sitValue2Et.setText(item.getName());
                // 隐藏popupWindow
                sitValue2Et.setTag(item);
                sit2PopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);

    }

    /**
     * Service tree with root "1" always and root "3" only when the user's unit code is longer than
     * 11 characters. A chosen node's code is matched against SerReq or the done-service column on
     * search.
     */
    public void createSerTree(BusinessCodeDao bCodeDao){
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        serPopupWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ListView contentLv = (ListView) view.findViewById(R.id.lv_content);

        List<BusinessCode> roots = new ArrayList<>();
        BusinessCode root1 = new BusinessCode(0L, "1", "全省项目", "section", "", "", "", "false");
        roots.add(root1);
        // For example, an 11-character unit code shows only root "1", while a 12-character code
        // shows both roots.
        if (user.getUnit().getUnitCode().length() > 11){
            BusinessCode root3 = new BusinessCode(0L, "3", "市州创新", "section", "", "", "", "false");
            roots.add(root3);
        }

        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit) unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode item, View convertView, int position) {
                // The tag is set to the BusinessCode; the search reads getCode() from it, and a
                // null tag switches the clause to the empty/non-empty test.
                serValueEt.setText(item.getName());
                // 隐藏popupWindow
                serValueEt.setTag(item);
                serPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * Shows a single-choice dialog over datas. The picked BeanCode becomes the name view's text
     * and tag, and the value dialog opens straight away, so name and value are chosen in one flow.
     */
    public void condNameViewClickEvent(final TextView condNameView, final TextView condValueView){
        SweetDialog dialog = DialogUtil.createRadDefault(QueryActivity.this,
                new CommonAdapter<BeanCode>(QueryActivity.this, datas, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, BeanCode item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getName());
                    }
                }, new DialogUtil.OnResultCallback<BeanCode>() {

                    @Override
                    public void onResult(BeanCode obj) {
                        // The value view's tag is left as it is here and is overwritten only when
                        // the value dialog returns a result.
                        condNameView.setText(obj.getName());
                        condNameView.setTag(obj);
                        // 条件值
                        condValueViewClickEvent(obj, condValueView);
                    }
                });
        dialog.show();
    }

    /**
     * Opens the value picker for a chosen condition. Type "inp" gives a free-text dialog whose
     * result becomes both text and tag; type "rad" gives a dictionary list whose DataName is shown
     * and whose DataValue is tagged. A null beanCode only shows a toast asking for a condition
     * first.
     */
    public void condValueViewClickEvent(BeanCode beanCode, final TextView condValueView){
        if (beanCode == null) {
            Toast.makeText(QueryActivity.this, "请选择查询条件", Toast.LENGTH_SHORT).show();
        }else{
            // dialog is set by the matching case below and shown after the switch.
            Dialog dialog = null;
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(QueryActivity.this);
            BasicDaoSession daoSession = daoMaster.newSession();

                switch (beanCode.getType()) {

                    case "inp":

                        // The watcher callbacks are empty; only the result callback matters, and
                        // its CharSequence is stored as the tag that escapeSqlValue later turns
                        // into a string.
                        dialog = DialogUtil.createInpDefault(QueryActivity.this, new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        }, new DialogUtil.OnResultCallback<CharSequence>() {
                            @Override
                            public void onResult(CharSequence obj) {
                                condValueView.setText(obj);
                                condValueView.setTag(obj);
                            }
                        });

                        break;

                    case "rad":

                        // The list order is: fixed extras that go first, then dictionary rows,
                        // then fixed extras that go last.
                        DictDao dictDao = daoSession.getDictDao();
                        List<Dict> list = new ArrayList<Dict>();

                        // 拼出当年删除情况下拉选项正常数据
                        if (beanCode.getCode().equals("deleteReason_Now")){
                            Dict normalDict = new Dict("正常数据","0");
                            list.add(normalDict);
                        }

                        // Dictionary rows are those whose DataType equals the condition's dict
                        // type; an empty result leaves only the hand-added extras.
                        List<Dict> tempList = dictDao.queryBuilder().where(DictDao.Properties.
                                DataType.eq(beanCode.getDictType())).build().list();
                        list.addAll(tempList);
                        // 查询加入待审核
                        if (beanCode.getCode().equals("AuditSituation")){
                            Dict normalDict = new Dict("待审核","2");
                            list.add(normalDict);
                        }else if (beanCode.getCode().equals("surveyFlag")){
                            Dict normalDict = new Dict("未调查","3");
                            list.add(normalDict);
                        }else if (beanCode.getCode().equals("setUpApp")) {
                            Dict zeroDict = new Dict("未选择","");
                            list.add(zeroDict);
                        }else if (beanCode.getCode().equals("cardStatus")) {
                            Dict zeroDict = new Dict("全部","");
                            list.add(zeroDict);
                        }
                        dialog = DialogUtil.createRadDefault(QueryActivity.this,
                                new CommonAdapter<Dict>(QueryActivity.this, list, R.layout.item_dialog_rad_default) {
                                    @Override
                                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                    }
                                }, new DialogUtil.OnResultCallback<Dict>() {

                                    @Override
                                    public void onResult(Dict obj) {
                                        condValueView.setText(obj.getDataName());
                                        // The tag receives DataValue, not the displayed name, so
                                        // the SQL compares stored codes.
                                        condValueView.setTag(obj.getDataValue());
                                    }
                                });

                        break;
                }
            dialog.show();
        }
    }

    // 条件值转为SQL字符串字面量内容(单引号成对)
    private static Object escapeSqlValue(Object value) {
        if (value == null) return null;
        return value.toString().replace("'", "''");
    }

    // 验证用户角色组
    private boolean checkUser(){
        if ("1".equals(user.getRole().getRoleGroup()) || "4".equals(user.getRole().getRoleGroup()) || "5".equals(user.getRole().getRoleGroup())
                || "9".equals(user.getRole().getRoleGroup()))
            return true;
        return false;
    }

    /**
     * For "54", lists month dictionary rows 7 to 12 up to the current month; for any other type,
     * lists office rows with values 1 to 5. The chosen DataName is written into monthEt or
     * officesEt, which the search handler later maps to selMonth or ob.
     */
    public void getMonthOrOffices(final String dataType){
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(QueryActivity.this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();
        // 默认系统月份
        Calendar cal = Calendar.getInstance();
        int currMonth = cal.get(Calendar.MONTH) + 1;
        List<WhereCondition> whereConditions = new ArrayList<>();
        // For example, in September currMonth is 9, the query returns 7 to 12 and the loop below
        // keeps 7, 8 and 9. Before July the method returns with a toast and shows no dialog.
        if (dataType.equals("54")) {  // 月
            whereConditions.add(DictDao.Properties.
                    DataValue.in("7","8","9","10","11","12"));
            // 判断是否已督查月份
            if (currMonth < 7) {
                Toast.makeText(QueryActivity.this, "督查未开始，不能选择月份", Toast.LENGTH_SHORT).show();
                return;
            }
        }else { // 考核科室
            whereConditions.add(DictDao.Properties.
                    DataValue.in("1","2","3","4","5"));
        }
        // Both conditions are ANDed: DataType must match and DataValue must be in the chosen set;
        // toArray passes the extra conditions as greenDAO varargs.
        Query<Dict> query = dictDao.queryBuilder().where(
                DictDao.Properties.DataType.eq(dataType),whereConditions.toArray(new WhereCondition[whereConditions.size()])
        ).build();
        List<Dict> dict = query.list();
        List<Dict> newList = new ArrayList<>();
        if (dataType.equals("54")) {  // 月
            for (Dict d : dict){
                // Integer.parseInt needs a numeric DataValue; the query has already limited rows
                // to "7" through "12".
                if (Integer.parseInt(d.getDataValue()) > currMonth) {
                   continue;
                }else {
                    newList.add(d);
                }
            }
            dict = newList;
        }

        SweetDialog dialog = DialogUtil.createRadDefault(QueryActivity.this,
                new CommonAdapter<Dict>(QueryActivity.this, dict, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                        Log.i("convert","convert");
                        holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                    }
                }, new DialogUtil.OnResultCallback<Dict>() {

                    @Override
                    public void onResult(Dict obj) {
                        Log.i("onResult","onResult");
                        // Only the text is set; the month or office code is derived from this text
                        // when the search runs.
                        if (dataType.equals("54")) {  // 月
                            monthEt.setText(obj.getDataName());
                        }else { // 考核科室
                            officesEt.setText(obj.getDataName());
                        }
                    }
                });
        dialog.show();
    }

    /**
     * A single listener dispatches by view id. Pickers open dialogs or popups that write text and
     * tags, and btn_reserve reads all of them back to build the SQL.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 行政区划
                case R.id.tv_unit:
                    unitPopupWindow.showAsDropDown(unitTv, 0, 0);
                    break;
                // 根据条件返回参数
                case R.id.btn_reserve:
                    AppApplication application = (AppApplication) getApplication();
                    User user = application.getUser_2();
                    // test selects the SQL phrasing. It is true for unit codes under 29
                    // characters, for role group "4", for any slot holding householdP or
                    // deleteReason_Now, and for a user failing checkUser. When true, done-service
                    // filters use SerIndeed with len() and the fbSur survey join is added;
                    // otherwise they use SerInd with length().
                    boolean test = user.getUnit().getUnitCode().length() < 29;
                    if (user.getRole().getRoleGroup().equals("4")) test = true;

                    BeanCode beanCode = (BeanCode) condName1.getTag();
                    BeanCode beanCode1 = (BeanCode) condName2.getTag();
                    BeanCode beanCode2 = (BeanCode) condName3.getTag();
                    // && binds tighter than ||, so the first test reads (beanCode != null && its
                    // code is householdP).
                    if (beanCode != null && beanCode.getCode().equals("householdP")
                            || (beanCode1 != null && beanCode1.getCode().equals("householdP"))
                            || (beanCode2 != null && beanCode2.getCode().equals("householdP"))){
                        test = true;
                    }

                    if (beanCode != null && beanCode.getCode().equals("deleteReason_Now")
                            || (beanCode1 != null && beanCode1.getCode().equals("deleteReason_Now"))
                            || (beanCode2 != null && beanCode2.getCode().equals("deleteReason_Now"))){
                        test = true;
                    }

                    if (!checkUser()) {
                        test = true;
                    }

                    final String plus = test ? "SerIndeed" : "SerInd";
                    final String len = test ? "len" : "length";
                    // Joins are put in front with insert(0, …) and conditions are appended after "
                    // where ", so the final string is joins, then the WHERE clause. A later
                    // insert(0) goes before earlier ones: with every join added the order is bus,
                    // ospsssnp, ospsssnc, osbj, fbSur, then where.
                    StringBuilder whereSQLBuilder = new StringBuilder();
                    if (test){
                        whereSQLBuilder.insert(0," left join F_Base_Survey fbSur on fbSur.DisableID = fb.ID ");
                    }
                    // The tagged unit is used if set; otherwise the scope falls back to the user's
                    // own unit.
                    Unit unit = (Unit) unitTv.getTag();
                    if(unit == null){
                         unit = user.getUnit();
                    }
                    whereSQLBuilder.append(" where ");
                    // 数据权限
                    if(user.getRole().getRoleGroup().equals("4")) {
                        whereSQLBuilder.append("unitCode LIKE '" + unit.getUnitCode() + "%' And len(unitCode)=35");
                    }else {
                        whereSQLBuilder.append("unitCode LIKE '" + unit.getUnitCode() + "%'");
                    }
                    // 判断月份选择
                    String month = monthEt.getText().toString().trim();
                    // Only 7月 to 12月 change selMonth; any other text, such as the default month
                    // before July, leaves the value set in init or by an earlier search.
                    if (!CharSeqUtil.isNullOrEmpty(month)) {
                        switch (month) {
                            case "7月":
                                selMonth = "7";
                                break;
                            case "8月":
                                selMonth = "8";
                                break;
                            case "9月":
                                selMonth = "9";
                                break;
                            case "10月":
                                selMonth = "10";
                                break;
                            case "11月":
                                selMonth = "11";
                                break;
                            case "12月":
                                selMonth = "12";
                                break;
                            default:
                                break;
                        }
                    }

                    // 判断考核科室
                    String offices = officesEt.getText().toString().trim();
                    // Office names map to ob codes 1, 3, 4, 5 and 6. Unmatched or empty text keeps
                    // ob from any earlier search, since nothing here resets ob.
                    if (!CharSeqUtil.isNullOrEmpty(offices)) {
                        switch (offices) {
                            case "组联":
                                ob = "1";
                                break;
                            case "教就":
                                ob = "3";
                                break;
                            case "康复":
                                ob = "4";
                                break;
                            case "维权":
                                ob = "5";
                                break;
                            case "宣文":
                                ob = "6";
                                break;
                            default:
                                break;
                        }
                    }
                    // 判断状况1
                    String sitName = sitNameEt.getText().toString();
                    BusinessCode businessCode;
                    // "未选择" and empty text both skip the clause. With 未状况 and tag code "1C" the
                    // clause is SitCode NOT LIKE '%$1C%'; without a tag it tests SitCode for null
                    // or zero length, using len or length according to test.
                    if (!"未选择".equals(sitName) && !CharSeqUtil.isNullOrEmpty(sitName)) {
                        whereSQLBuilder.append(" AND ");
                        businessCode = (BusinessCode) sitValueEt.getTag();
                        switch (sitName) {
                            case "已状况": // %$1A%
                                whereSQLBuilder.append(businessCode == null ? len + "(SitCode)>0" : "SitCode" +
                                        " LIKE '%$" + businessCode.getCode() + "%'");
                                break;
                            case "未状况":
                                whereSQLBuilder.append(businessCode == null ? "(SitCode is NULL OR " + len +
                                        "(SitCode)=0)" : "SitCode" +
                                        " NOT LIKE '%$" + businessCode.getCode() + "%'");
                                break;
                        }
                    }
                    // 判断状况2
                    String sitName2 = sitName2Et.getText().toString();
                    // Same rules as situation 1, but reads sitValue2Et's tag; the two clauses are
                    // ANDed.
                    if (!"未选择".equals(sitName2) && !CharSeqUtil.isNullOrEmpty(sitName2)) {
                        whereSQLBuilder.append(" AND ");
                        businessCode = (BusinessCode) sitValue2Et.getTag();
                        switch (sitName2) {
                            case "已状况":
                                whereSQLBuilder.append(businessCode == null ? len + "(SitCode)>0" : "SitCode" +
                                        " LIKE '%$" + businessCode.getCode() + "%'");
                                break;
                            case "未状况":
                                whereSQLBuilder.append(businessCode == null ? "(SitCode is NULL OR " + len +
                                        "(SitCode)=0)" : "SitCode" +
                                        " NOT LIKE '%$" + businessCode.getCode() + "%'");
                                break;
                        }
                    }
                    // judgeStatus is set only by 未督查, and it stops the bus join from being limited
                    // to the current user.
                    boolean judgeStatus = false;
                    // 判断督查情况
                    String overSit = sitEt.getText().toString().trim();
                    // Adds three LEFT JOINs on OverSeer_Business for selMonth and the user's unit,
                    // with SuperviseFlag 2, 1 and 0. The osbj and ospsssnp joins also require the
                    // row's OB to share a department with the user through OverSeer_UserDepart, or
                    // the row's UserID to be the user. Wrapping in pipes matches whole entries: OB
                    // 1|34 becomes |1|34| and matches DepartID 34 but not 3.
                    if (!"未选择".equals(overSit) && !CharSeqUtil.isNullOrEmpty(overSit)) {
                        whereSQLBuilder.insert(0, " LEFT JOIN OverSeer_Business osbj ON osbj.DisableID=fb.ID "
                                + "AND osbj.Month = '" + selMonth + "'" + " " +
                                " AND OSBJ.OverUnit = '" + user.getUnit().getUnitCode() + "'" +
                                "AND OSBJ.SuperviseFlag='2' " +
                                " AND (EXISTS(SELECT 0 FROM OverSeer_UserDepart WHERE UserID = '" + user.getId() + "' AND " +
                                " '|'+osbj.OB+'|' LIKE " +
                                " '%|'+DepartID+'|%' ) OR osbj.UserID = '" + user.getId() + "'" +
                                " ) AND osbj.DeleteFlag='False' ");
                        whereSQLBuilder.insert(0, " LEFT JOIN OverSeer_Business ospsssnc " +
                                "ON ospsssnc.DisableID=fb.ID and ospsssnc.DeleteFlag='false' " +
                                "AND  ospsssnc.Month = '" + selMonth + "'" + " AND ospsssnc.PrimarySign='1' " +
                                " AND ospsssnc.OverUnit ='" + user.getUnit().getUnitCode() + "' " +
                                "AND ospsssnc.SuperviseFlag='1' ");
                        whereSQLBuilder.insert(0, " LEFT JOIN OverSeer_Business ospsssnp ON ospsssnp.DisableID=fb.ID AND ospsssnp.Month = '" + selMonth + "'" + " " +
                                "AND ospsssnp.PrimarySign='1'  AND ospsssnp.DeleteFlag='false' AND ospsssnp.OverUnit ='" + user.getUnit().getUnitCode() + "' " +
                                "AND ospsssnp.SuperviseFlag='0' " +
                                " AND (EXISTS(SELECT 0 FROM OverSeer_UserDepart WHERE UserID='" + user.getId() + "'" +
                                " AND " +
                                " '|'+ospsssnp.OB+'|' LIKE " +
                                " '%|'+DepartID+'|%' ) OR ospsssnp.UserID = '" + user.getId() + "' )");

                        whereSQLBuilder.append(" AND ");
                        switch (overSit) {
                            // 已督查 needs a matched row in any of the three joins. 未督查 needs no osbj
                            // row, and for each of the other two joins either no row or
                            // PrimarySign '0'.
                            case "已督查":
                                whereSQLBuilder.append("  (isnull(osbj.ID,'')!='' OR isnull(ospsssnc.ID,'')!='' OR isnull(ospsssnp.ID,'')!='') ");
                                break;
                            case "未督查":
                                judgeStatus = true;
                                whereSQLBuilder.append("  isnull(osbj.ID,'')='' AND (ospsssnc.PrimarySign='0' OR isnull(ospsssnc.ID,'')='') AND (ospsssnp.PrimarySign='0' OR isnull(ospsssnp.ID,'')='') ");
                                break;
                        }
                    }

                    // The bus join ties each record to its OverSeer_Business row for selMonth and
                    // the user's unit. selMonth is written unquoted here, unlike the quoted month
                    // in the joins above, and the join is put in front only for role group "4".
                    StringBuffer sb = new StringBuffer();
                    // bus判断职能科室
                    sb.append(" left join OverSeer_Business bus on bus.DisableID = fb.ID and ");
                    sb.append("bus.Month=" + selMonth + " and bus.OverUnit='" + user.getUnit().getUnitCode() + "' ");
                    if (!judgeStatus) { // 未督查时不限定用户
                        sb.append("and bus.UserID='" + user.getId() + "' ");
                    }

                    if (user.getRole().getRoleGroup().equals("4")) {
                        whereSQLBuilder.insert(0, sb);
                    }
                    // 判断科室
                    if (!CharSeqUtil.isNullOrEmpty(ob)) {
                        whereSQLBuilder.append(" AND ");
                        whereSQLBuilder.append("bus.OB like '%" + ob + "%'");
                    }

                    // 判断精准度情况
                    String accuracy = accuracyEt.getText().toString().trim();
                    // Each choice adds an EXISTS or NOT EXISTS over OverSeer_Business_Judge rows
                    // for the same month, record and user with a non-null requirement or
                    // completion description. Rows are grouped by record, with a count above the
                    // literal {total}, which is emitted unchanged. The >=90% choices use NOT
                    // EXISTS and the <90% choices use EXISTS.
                    if (!"选择精准度".equals(accuracy) && !CharSeqUtil.isNullOrEmpty(accuracy)) {
                        whereSQLBuilder.append(" AND ");
                        switch (accuracy) {
                            case "需求精准度>=90%":
                                whereSQLBuilder.append("not exists(select 0 from OverSeer_Business_Judge " +
                                        "where Month=bus.Month and DisableID=bus.DisableID and " +
                                        "UserID=bus.UserID and ReqCodeDescribe is not null ");
                                whereSQLBuilder.append("group by DisableID having count(DisableID)> {total})");
                                break;
                            case "需求精准度<90%":
                                whereSQLBuilder.append("exists(select 0 from OverSeer_Business_Judge " +
                                        "where Month=bus.Month and DisableID=bus.DisableID and " +
                                        "UserID=bus.UserID and ReqCodeDescribe is not null ");
                                whereSQLBuilder.append("group by DisableID having count(DisableID)>{total})");
                                break;
                            case "落实精准度>=90%":
                                whereSQLBuilder.append("not exists(select 0 from OverSeer_Business_Judge " +
                                        "where Month=bus.Month and DisableID=bus.DisableID and " +
                                        "UserID=bus.UserID and IndeedCodeDescribe is not null ");
                                whereSQLBuilder.append("group by DisableID having count(DisableID)>{total})");
                                break;
                            case "落实精准度<90%":
                                whereSQLBuilder.append("exists(select 0 from OverSeer_Business_Judge " +
                                        "where Month=bus.Month and DisableID=bus.DisableID and " +
                                        "UserID=bus.UserID and IndeedCodeDescribe is not null ");
                                whereSQLBuilder.append("group by DisableID having count(DisableID)>{total})");
                                break;
                        }
                    }
                    // 判断服务情况
                    String serName = serNameEt.getText().toString();
                    // 已需求 and 未需求 test SerReq; 已落实 and 未落实 test the done column named by plus.
                    // When test is true, the done check also looks at Org_BaseService and
                    // PPC_Service rows for the record: 已落实 joins the three tests with OR, and 未落实
                    // joins them with AND NOT EXISTS.
                    if (!"未选择".equals(serName) && !CharSeqUtil.isNullOrEmpty(serName)) {
                        whereSQLBuilder.append(" AND ");
                        businessCode = (BusinessCode) serValueEt.getTag();
                        switch (serName) {
                            case "已需求":
                                whereSQLBuilder.append(businessCode == null ? len + "(SerReq)>0" :
                                        "SerReq" +  " LIKE '%$" + businessCode.getCode() + "%'");
                                break;
                            case "未需求":
                                whereSQLBuilder.append(businessCode == null ? "(SerReq is NULL OR " + len +
                                        "(SerReq)=0)" : "SerReq" +
                                        " NOT LIKE '%$" + businessCode.getCode() + "%'");
                                break;
                            case "已落实":
                                // For example, with test true and no tag this yields
                                // (len(SerIndeed)>0 or exists(select * from Org_BaseService where
                                // DisableID = fb.ID and len(SerIndeed)>0) or exists(… PPC_Service
                                // …)).
                                if (test) {
                                    whereSQLBuilder.append("(");
                                    whereSQLBuilder.append(businessCode == null ? len + "(" + plus + ")" + ">0" :
                                            plus + " LIKE '%$" + businessCode.getCode() + "%'");
                                    // 机构服务
                                    whereSQLBuilder.append(" or exists(select * from Org_BaseService where DisableID = fb.ID and ");
                                    whereSQLBuilder.append(businessCode == null ? "len(SerIndeed)>0)":"SerIndeed LIKE '%$" + businessCode.getCode() + "%')");
                                    whereSQLBuilder.append(" or exists(select * from PPC_Service where DisableID = fb.ID and ");
                                    whereSQLBuilder.append(businessCode == null ? "len(SerIndeed)>0)":"SerIndeed LIKE '%$" + businessCode.getCode() + "%')");
                                    whereSQLBuilder.append(")");
                                } else {
                                    whereSQLBuilder.append(businessCode == null ? len + "(" + plus + ")" + ">0" :
                                            plus + " LIKE '%$" + businessCode.getCode() + "%'");
                                }
                                break;
                            case "未落实":
                                if (test) {
                                    whereSQLBuilder.append("(");
                                    whereSQLBuilder.append(businessCode == null ? "(" + plus +
                                                    " is NULL OR " + len + "(" + plus + ")=0)" :
                                            "isnull(SerIndeed,'') NOT LIKE '%$" + businessCode.getCode() + "%'");
                                    whereSQLBuilder.append(" and not exists(select * from Org_BaseService where DisableID = fb.ID and ");
                                    whereSQLBuilder.append(businessCode == null ? "(" + plus +
                                            " is NULL OR " + len + "(" + plus + ")=0))" :
                                            plus + " LIKE '%$" + businessCode.getCode() + "%')");
                                    whereSQLBuilder.append(" and not exists(select * from PPC_Service where DisableID = fb.ID and ");
                                    whereSQLBuilder.append(businessCode == null ? "(" + plus +
                                            " is NULL OR " + len + "(" + plus + ")=0))" :
                                            plus + " LIKE '%$" + businessCode.getCode() + "%')");
                                    whereSQLBuilder.append(")");
                                } else {
                                    whereSQLBuilder.append(businessCode == null ? "(" + plus +
                                                    " is NULL OR " + len + "(" + plus + ")=0)" :
                                            plus + " NOT LIKE '%$" + businessCode.getCode() + "%'");
                                }
                                break;
                        }
                    }

                    // 判断年龄
                    CharSequence minAge = ageMinEt.getText();
                    CharSequence maxAge = ageMaxEt.getText();
                    // Age is the current year minus the four characters of IdentNum starting at
                    // position 7, compared with the typed bound; with a minimum of 60, a record
                    // whose difference is 65 passes. Units under 29 characters and users failing
                    // checkUser get year(getdate())/substring; all others get strftime/substr.
                    if (!CharSeqUtil.isNullOrEmpty(minAge)) {
                        if (user.getUnit().getUnitCode().length() < 29) {
                            whereSQLBuilder.append(" AND ").append(("year(getdate())-substring(IdentNum,7,4)>=" + minAge));
                        } else {
                            // 身份证号截取出生年份
                            if (checkUser()){
                                whereSQLBuilder.append(" AND ").append(("strftime('%Y',date('now'))-substr(IdentNum,7,4)>=" + minAge));
                            }else {
                                whereSQLBuilder.append(" AND ").append(("year(getdate())-substring(IdentNum,7,4)>=" + minAge));
                            }
                        }
                    }
                    // The maximum bound uses the same dialect choice as the minimum, with <=
                    // instead of >=.
                    if (!CharSeqUtil.isNullOrEmpty(maxAge)) {
                        if (user.getUnit().getUnitCode().length() < 29) {
                            whereSQLBuilder.append(" AND ").append("year(getdate())-substring(IdentNum,7,4)<=" + maxAge);
                        } else {
                            if (checkUser()){
                                whereSQLBuilder.append(" AND ").append("strftime('%Y',date('now'))-substr(IdentNum,7,4)<=" + maxAge);
                            }else {
                                whereSQLBuilder.append(" AND ").append("year(getdate())-substring(IdentNum,7,4)<=" + maxAge);
                            }

                        }
                    }

                    // 处理可能没有添加条件就连点的情况
                    beanCode = (BeanCode) condName1.getTag();
                    if (beanCode != null) {
                        Object value = escapeSqlValue(condValue1.getTag());// 条件值
                        if (value != null) {
                            if (whereSQLBuilder.length() > 0) whereSQLBuilder.append(" AND ");
                            switch (beanCode.getCode()) {
                                // Photo flags test one character position: sign needs T first,
                                // serviceP needs T in position 2, 3 or 4, and poorP needs it in
                                // position 6. Value "1" selects the LIKE form and any other value
                                // the NOT LIKE form.
                                case "sign": // 签字
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                    break;
                                case "serviceP": // 提供服务照片
                                    whereSQLBuilder.append("").append("1".equals(value.toString()) ? " (isnull(Photo,'') " +
                                            "LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%') " +
                                            " " : " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' " +
                                            "and  isnull(Photo,'') not like '___T%') " +
                                            " ");
                                    break;
                                // EXISTS when the value is "1", NOT EXISTS otherwise, over related
                                // rows for the record fb.ID.
                                case "householdP": // 院落人户关系图照片
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM F_Base_Survey_Photo WHERE DisableID=fb.ID and DeleteFlag = 'False')");
                                    break;
                                case "serDetail": // 提供服务清单
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')");
                                    break;
                                case "devDetail": // 需求情况清单
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID AND LEN(SerDevDetail)>0)");
                                    break;
                                case "AuditSituation": // 审核状态
                                    // 查询待审核
                                    if (value.toString().equals("2")){
                                        whereSQLBuilder.append( "(auditFlag is null or auditFlag = '')");
                                        break;
                                    }
                                    whereSQLBuilder.append("auditFlag").append(" = '" + value.toString() + "'");
                                    break;
                                case "poorP": // 帮扶一线照片
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'_____T%'");
                                    break;
                                case "foundsItem":
                                    // foundsItem checks B_Service rows. The exception is a unit
                                    // code of 29 or more characters whose user passes checkUser,
                                    // which checks SerMonthFund by DisID=T.ID instead.
                                    if (user.getUnit().getUnitCode().length() < 29) {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)");
                                    } else {
                                        if (checkUser()){
                                            whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)");
                                        }else {
                                            whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)");
                                        }

                                    }
                                    break;
                                case "orgService":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fb.ID)");
                                    break;
                                case "surveyFlag":
                                    // When test adds the fbSur join, the column is written as
                                    // fb.surveyFlag; otherwise it is unqualified. "3" is the 未调查
                                    // choice and becomes a null-or-empty test.
                                    if (test) {
                                        // 查询未调查
                                        if (value.toString().equals("3")) {
                                            whereSQLBuilder.append("(" + "fb." + "surveyFlag" + " is null" + " or fb." + "surveyFlag" + " = '')");
                                            break;
                                        }
                                        whereSQLBuilder.append("fb." + "surveyFlag" + " = '" + value.toString() + "'");
                                    } else {
                                        // 查询未调查
                                        if (value.toString().equals("3")) {
                                            whereSQLBuilder.append("(" + "surveyFlag" + " is null" + " or " + "surveyFlag" + " = '')");
                                            break;
                                        }
                                        whereSQLBuilder.append(beanCode.getCode()).append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "deleteReason_Now":
                                    // 当年删除情况下拉选项正常数据
                                    if (value.toString().equals("0")) {
                                        whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                        break;
                                    }
                                    whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + value.toString() +"' ");
                                    break;
                                case "setUpApp":
                                    // value is a String after escapeSqlValue, so equals("")
                                    // matches the 未选择 choice; for cardStatus, "" is the 全部 choice
                                    // and matches empty, '1' or '3'.
                                    if (value.equals("")){
                                        whereSQLBuilder.append(" isnull(setUpApp,'') = '' ");
                                        break;
                                    }
                                    whereSQLBuilder.append(beanCode.getCode()).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "cardStatus":
                                    if (value.equals("")){
                                        whereSQLBuilder.append(" (isnull(cardStatus,'') = '' OR cardStatus = '1' OR cardStatus = '3') ");
                                        break;
                                    }
                                    whereSQLBuilder.append(beanCode.getCode()).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                // inquirer and surveyPhone read columns from the fbSur join; as
                                // "inp" types they become prefix matches, so typed abc gives
                                // fbSur.SurveyPerson LIKE 'abc%'.
                                case "inquirer":
                                    whereSQLBuilder.append("fbSur." + "SurveyPerson" + " ").append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "surveyPhone":
                                    whereSQLBuilder.append("fbSur." + "SurveyPhone" + " ").append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                // Default rule: "inp" conditions become code LIKE 'value%' and the
                                // others code = 'value', so a rad code X with value 2 gives X =
                                // '2'. When test is true, houseStatus is renamed HousingStatus.
                                default:
                                    String code = beanCode.getCode();
                                    if (test) {
                                        if (code.equals("houseStatus")) code = "HousingStatus";
                                    }
                                    whereSQLBuilder.append(code).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                            }
                        }
                    }
                    // Second slot, with the same rules as the first, using condName2 and
                    // condValue2.
                    beanCode = (BeanCode) condName2.getTag();
                    if (beanCode != null) {
                        Object value = escapeSqlValue(condValue2.getTag());// 条件值
                        if (value != null) {
                            if (whereSQLBuilder.length() > 0) whereSQLBuilder.append(" AND ");
                            switch (beanCode.getCode()) {
                                case "sign": // 签字
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                    break;
                                case "serviceP": // 提供服务照片
                                    whereSQLBuilder.append("").append("1".equals(value.toString()) ? " (isnull(Photo,'') " +
                                            "LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%') " +
                                            " " : " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' " +
                                            "and  isnull(Photo,'') not like '___T%') " +
                                            " ");
                                    break;
                                case "householdP": // 院落人户关系图照片
                                    // EXISTS for "1", NOT EXISTS otherwise, as in the first slot.
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM F_Base_Survey_Photo WHERE DisableID=fb.ID and DeleteFlag = 'False')");
                                    break;
                                case "serDetail": // 提供服务清单
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')");
                                    break;
                                case "devDetail": // 需求情况清单
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID AND LEN(SerDevDetail)>0)");
                                    break;
                                case "AuditSituation": // 审核状态
                                    // 查询待审核
                                    if (value.toString().equals("2")){
                                        whereSQLBuilder.append( "(auditFlag is null or auditFlag = '')");
                                        break;
                                    }
                                    whereSQLBuilder.append("auditFlag").append(" = '" + value.toString() + "'");
                                    break;
                                case "poorP": // 帮扶一线照片
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'_____T%'");
                                    break;
                                case "foundsItem":
                                    // Same foundsItem choice between B_Service and SerMonthFund as
                                    // in the first slot.
                                    if (user.getUnit().getUnitCode().length() < 29) {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)");
                                    } else {
                                        if (checkUser()){
                                            whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)");
                                        }else {
                                            whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)");
                                        }

                                    }
                                    break;
                                case "orgService":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fb.ID)");
                                    break;
                                case "surveyFlag":
                                    if (test) {
                                        // 查询未调查
                                        if (value.toString().equals("3")) {
                                            whereSQLBuilder.append("(" + "fb." + "surveyFlag" + " is null" + " or fb." + "surveyFlag" + " = '')");
                                            break;
                                        }
                                        whereSQLBuilder.append("fb." + "surveyFlag" + " = '" + value.toString() + "'");
                                    } else {
                                        // 查询未调查
                                        if (value.toString().equals("3")) {
                                            whereSQLBuilder.append("(" + "surveyFlag" + " is null" + " or " + "surveyFlag" + " = '')");
                                            break;
                                        }
                                        whereSQLBuilder.append(beanCode.getCode()).append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "deleteReason_Now":
                                    // 当年删除情况下拉选项正常数据
                                    if (value.toString().equals("0")) {
                                        whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                        break;
                                    }
                                    whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + value.toString() +"' ");
                                    break;
                                case "setUpApp":
                                    // "" is the 未选择 choice for setUpApp and becomes an empty-value
                                    // test.
                                    if (value.equals("")){
                                        whereSQLBuilder.append(" isnull(setUpApp,'') = '' ");
                                        break;
                                    }
                                    whereSQLBuilder.append(beanCode.getCode()).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "cardStatus":
                                    if (value.equals("")){
                                        whereSQLBuilder.append(" (isnull(cardStatus,'') = '' OR cardStatus = '1' OR cardStatus = '3') ");
                                        break;
                                    }
                                    whereSQLBuilder.append(beanCode.getCode()).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "inquirer":
                                    whereSQLBuilder.append("fbSur." + "SurveyPerson" + " ").append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "surveyPhone":
                                    whereSQLBuilder.append("fbSur." + "SurveyPhone" + " ").append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                default:
                                    String code = beanCode.getCode();
                                    if (test) {
                                        if (code.equals("houseStatus")) code = "HousingStatus";
                                    }
                                    whereSQLBuilder.append(code).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                            }
                        }
                    }

                    // Third slot, with the same rules as the first, using condName3 and
                    // condValue3.
                    beanCode = (BeanCode) condName3.getTag();
                    if (beanCode != null) {
                        Object value = escapeSqlValue(condValue3.getTag());// 条件值

                        if (value != null) {
                            if (whereSQLBuilder.length() > 0) whereSQLBuilder.append(" AND ");
                            switch (beanCode.getCode()) {
                                case "sign": // 签字
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                    break;
                                case "serviceP": // 提供服务照片
                                    whereSQLBuilder.append("").append("1".equals(value.toString()) ? " (isnull(Photo,'') " +
                                            "LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%') " +
                                            " " : " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' " +
                                            "and  isnull(Photo,'') not like '___T%') " +
                                            " ");
                                    break;
                                case "householdP": // 院落人户关系图照片
                                    // EXISTS for "1", NOT EXISTS otherwise, over
                                    // F_Base_Survey_Photo rows not flagged deleted.
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM F_Base_Survey_Photo WHERE DisableID=fb.ID and DeleteFlag = 'False')");
                                    break;
                                case "serDetail": // 提供服务清单
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')");
                                    break;
                                case "devDetail": // 需求情况清单
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fb.ID AND LEN(SerDevDetail)>0)");
                                    break;
                                case "AuditSituation": // 审核状态
                                    // 查询待审核
                                    if (value.toString().equals("2")){
                                        whereSQLBuilder.append( "(auditFlag is null or auditFlag = '')");
                                        break;
                                    }
                                    whereSQLBuilder.append("auditFlag").append(" = '" + value.toString() + "'");
                                    break;
                                case "poorP": // 帮扶一线照片
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'_____T%'");
                                    break;
                                case "foundsItem":
                                    // Same foundsItem choice between B_Service and SerMonthFund as
                                    // in the first slot.
                                    if (user.getUnit().getUnitCode().length() < 29) {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)");
                                    } else {
                                        if (checkUser()){
                                            whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)");
                                        }else {
                                            whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fb.ID)");
                                        }
                                    }
                                    break;
                                case "orgService":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fb.ID)");
                                    break;
                                case "surveyFlag":
                                    if (test) {
                                        // 查询未调查
                                        if (value.toString().equals("3")) {
                                            whereSQLBuilder.append("(" + "fb." + "surveyFlag" + " is null" + " or fb." + "surveyFlag" + " = '')");
                                            break;
                                        }
                                        whereSQLBuilder.append("fb." + "surveyFlag" + " = '" + value.toString() + "'");
                                    } else {
                                        // 查询未调查
                                        if (value.toString().equals("3")) {
                                            whereSQLBuilder.append("(" + "surveyFlag" + " is null" + " or " + "surveyFlag" + " = '')");
                                            break;
                                        }
                                        whereSQLBuilder.append(beanCode.getCode()).append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "deleteReason_Now":
                                    // 当年删除情况下拉选项正常数据
                                    if (value.toString().equals("0")) {
                                        whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                        break;
                                    }
                                    whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + value.toString() +"' ");
                                    break;
                                case "setUpApp":
                                    // An empty value is the 未选择 choice; other values use the
                                    // default comparison.
                                    if (value.equals("")){
                                        whereSQLBuilder.append(" isnull(setUpApp,'') = '' ");
                                        break;
                                    }
                                    whereSQLBuilder.append(beanCode.getCode()).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "cardStatus":
                                    if (value.equals("")){
                                        whereSQLBuilder.append(" (isnull(cardStatus,'') = '' OR cardStatus = '1' OR cardStatus = '3') ");
                                        break;
                                    }
                                    whereSQLBuilder.append(beanCode.getCode()).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "inquirer":
                                    whereSQLBuilder.append("fbSur." + "SurveyPerson" + " ").append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                case "surveyPhone":
                                    whereSQLBuilder.append("fbSur." + "SurveyPhone" + " ").append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                                // Default comparison as in the first slot, including the
                                // houseStatus rename when test is true.
                                default:
                                    String code = beanCode.getCode();
                                    if (test) {
                                        if (code.equals("houseStatus")) code = "HousingStatus";
                                    }
                                    whereSQLBuilder.append(code).append(beanCode.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString()).append(beanCode.getType().equals("inp") ? "%'" : "'");
                                    break;
                            }
                        }
                    }
                    Log.i("whereSQLBuilder", "" + whereSQLBuilder.toString());
                    // 传递查询条件
                    Intent intent = new Intent();
                    intent.putExtra("whereSQL", whereSQLBuilder.toString());
                    intent.putExtra("selMonth", selMonth);
                    intent.putExtra("ob", ob);
                    // -1 means no requestCode was supplied. Role group "4" then opens
                    // OverseerListActivity and others open DisListActivity, with funcModule
                    // dis_info_manager, and this screen stays open. Otherwise the result is set
                    // and AppManager finishes the activity.
                    if(requestCode == -1) {
                        if (user.getRole().getRoleGroup().equals("4")){
                            intent.setClass(QueryActivity.this,OverseerListActivity.class);
                        }else {
                            intent.setClass(QueryActivity.this,DisListActivity.class);
                        }
                        intent.putExtra("funcModule","dis_info_manager");
                        startActivity(intent);
                    }else {
                        setResult(RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity();
                    }

                    break;

                // 精准度情况
                case R.id.et_overseer_accuracy:
                    // The first entry, "选择精准度", acts as no choice: the search skips the accuracy
                    // clause for it.
                    final List<String> sitAccuracyList = new ArrayList<String>();
                    sitAccuracyList.add("选择精准度");
                    sitAccuracyList.add("需求精准度>=90%");
                    sitAccuracyList.add("需求精准度<90%");
                    sitAccuracyList.add("落实精准度>=90%");
                    sitAccuracyList.add("落实精准度<90%");
                    SweetDialog dialog8 = DialogUtil.createRadDefault(QueryActivity.this,
                            new CommonAdapter<String>(QueryActivity.this, sitAccuracyList, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item);
                                }
                            }, new DialogUtil.OnResultCallback<String>() {
                                @Override
                                public void onResult(String obj) {
                                    accuracyEt.setText(obj);
                                }
                            });
                    dialog8.show();
                    break;
                // 任务完成情况
                case R.id.et_overseer_sit:
                    List<String> sitOverList = new ArrayList<String>();
                    // "未选择" clears the choice, and the search then skips the supervision joins and
                    // clause.
                    sitOverList.add("未选择");
                    sitOverList.add("已督查");
                    sitOverList.add("未督查");
                    SweetDialog dialog7 = DialogUtil.createRadDefault(QueryActivity.this,
                            new CommonAdapter<String>(QueryActivity.this, sitOverList, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item);
                                }
                            }, new DialogUtil.OnResultCallback<String>() {
                                @Override
                                public void onResult(String obj) {
                                    sitEt.setText(obj);
                                }
                            });
                    dialog7.show();
                    break;
                case R.id.et_overseer_month:
                    // "54" is the month dictionary type and "88" the office type handled by
                    // getMonthOrOffices.
                    getMonthOrOffices("54");
                    break;
                case R.id.et_overseer_offices:
                    getMonthOrOffices("88");
                    break;
                case R.id.et_sit_name1:
                    List<String> sitList = new ArrayList<String>();
                    // The chosen text must equal 已状况 or 未状况 exactly to reach a case in the
                    // situation switch.
                    sitList.add("未选择");
                    sitList.add("已状况");
                    sitList.add("未状况");
                    SweetDialog dialog5 = DialogUtil.createRadDefault(QueryActivity.this,
                            new CommonAdapter<String>(QueryActivity.this, sitList, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item);
                                }
                            }, new DialogUtil.OnResultCallback<String>() {
                                @Override
                                public void onResult(String obj) {
                                    sitNameEt.setText(obj);
                                }
                            });
                    dialog5.show();
                    break;
                case R.id.et_sit_value1:
                    // Tapping the value field toggles its tree popup: dismiss if showing,
                    // otherwise show.
                    if (sitPopupWindow.isShowing()) sitPopupWindow.dismiss();
                    else showPopupWindow(sitPopupWindow, v);
                    break;

                case R.id.et_sit_name2:
                    List<String> sitList2 = new ArrayList<String>();
                    sitList2.add("未选择");
                    sitList2.add("已状况");
                    sitList2.add("未状况");
                    SweetDialog dialog6 = DialogUtil.createRadDefault(QueryActivity.this,
                            new CommonAdapter<String>(QueryActivity.this, sitList2, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item);
                                }
                            }, new DialogUtil.OnResultCallback<String>() {
                                @Override
                                public void onResult(String obj) {
                                    sitName2Et.setText(obj);
                                }
                            });
                    dialog6.show();
                    break;
                case R.id.et_sit_value2:
                    if (sit2PopupWindow.isShowing()) sit2PopupWindow.dismiss();
                    else showPopupWindow(sit2PopupWindow, v);
                    break;
                case R.id.et_ser_name1:
                    List<String> serList = new ArrayList<String>();
                    // These five names match the service switch cases in the search handler; 未选择
                    // skips the clause.
                    serList.add("未选择");
                    serList.add("已需求");
                    serList.add("未需求");
                    serList.add("已落实");
                    serList.add("未落实");
                    SweetDialog dialog1 = DialogUtil.createRadDefault(QueryActivity.this,
                            new CommonAdapter<String>(QueryActivity.this, serList, R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                                    holder.setText(R.id.chk_dialog_rad_item, item);
                                }
                            }, new DialogUtil.OnResultCallback<String>() {
                                @Override
                                public void onResult(String obj) {
                                    serNameEt.setText(obj);
                                }
                            });
                    dialog1.show();
                    break;
                case R.id.et_ser_value1:
                    if (serPopupWindow.isShowing()) serPopupWindow.dismiss();
                    else showPopupWindow(serPopupWindow, v);
                    break;
                case R.id.et_cond_name1:
                    // Name and value views are paired by slot number, so each value dialog uses
                    // the BeanCode of its own slot.
                    condNameViewClickEvent(condName1, condValue1);
                    break;
                case R.id.et_cond_value1:
                    // The value click reads the name tag; a null tag leads to the toast in
                    // condValueViewClickEvent.
                    beanCode = (BeanCode) condName1.getTag();
                    condValueViewClickEvent(beanCode, condValue1);
                    break;
                case R.id.et_cond_name2:
                    condNameViewClickEvent(condName2, condValue2);
                    break;
                case R.id.et_cond_value2:
                    beanCode = (BeanCode) condName2.getTag();
                    condValueViewClickEvent(beanCode, condValue2);
                    break;
                case R.id.et_cond_name3:
                    condNameViewClickEvent(condName3, condValue3);
                    break;
                case R.id.et_cond_value3:
                    beanCode = (BeanCode) condName3.getTag();
                    condValueViewClickEvent(beanCode, condValue3);
                    break;
            }

        }

    };

}
