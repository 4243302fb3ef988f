/*
 * Builds a search form and turns its inputs into one SQL WHERE string that is handed to another
 * screen. The user scopes the search by unit and then picks overseer month, business, status and
 * accuracy, two situation filters, a service filter, an age range and up to three generic field
 * conditions. Each picker dialog or tree popup writes its choice into a view's text or tag, and
 * the search branch of clickListener reads those texts and tags back and appends one SQL fragment
 * per active filter. Local DAO sessions supply the tree popups and dictionary lists, and a
 * background task fills the shared volatile list of generic conditions. Role group "4", a unit
 * code shorter than 29 characters and requestCode decide which fields are shown, which SQL
 * functions and subqueries are used, and where the result goes.
 */
package net.welrevex.zhlf.activity.ppc;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.adapter.BCodeTreeAdapter;
import com.lorvotor.adapter.UnitTreeAdapter;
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

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.ThreadPool;
import org.minetec.view.SweetDialog;

/**
 * 信息查询activity
 */
public class PPcQueryActivity extends BaseActivity {

    /**
     * Read from the launching Intent in onCreate. -1 means no code was passed, and then the search
     * button starts a list screen; any other value makes the search button return the WHERE string
     * to the caller with setResult instead. The value 21 also hides the first situation row and
     * the service row in init.
     */
    private int requestCode; //设置信息标识

    /**
     * Overseer fields for month, business, status and accuracy. init hides all four unless the
     * user's role group is "4". onClick matches their displayed text against fixed labels, so the
     * dialogs that fill them must use exactly those labels.
     */
    private EditText monthEt;
    private EditText officesEt;
    private EditText sitEt;
    private EditText accuracyEt;

    /**
     * Situation and service filter pairs. Each name field holds a label picked from a small
     * dialog, and each value field holds a picked BusinessCode in its tag. onClick reads the label
     * as text and the code from the tag.
     */
    private EditText sitNameEt;
    private EditText sitValueEt;
    private EditText sitName2Et;
    private EditText sitValue2Et;
    private EditText serNameEt;
    private EditText serValueEt;
    /**
     * Free-text age bounds. onClick parses each one with parseAge and adds no age clause for a
     * bound that is empty or not a whole number.
     */
    private EditText ageMinEt;
    private EditText ageMaxEt;
    /**
     * Three generic condition pairs. Each name field's tag holds the chosen BeanCode. Each value
     * field's tag holds the chosen value: a CharSequence for type "inp", or a dictionary value
     * string for type "rad".
     */
    private EditText condName1;
    private EditText condValue1;
    private EditText condName2;
    private EditText condValue2;
    private EditText condName3;
    private EditText condValue3;
    /**
     * Shows the unit that scopes the search. Its tag holds the Unit object, which onClick reads
     * for the unitCode LIKE clause and the tree adapters receive when they are built.
     */
    private UnitTextView unitTv;
    /**
     * Search button. Its click runs the branch of clickListener that assembles the WHERE string
     * and leaves the screen.
     */
    private Button reserveBtn;

    // 地区PopupWindow
    private PopupWindow unitPopupWindow;
    // 状况1PopupWindow
    private PopupWindow sitPopupWindow;
    // 状况2PopupWindow
    private PopupWindow sit2PopupWindow;
    // 服务项目PopupWindow
    private PopupWindow serPopupWindow;

    /**
     * Month number as a string. init sets it to the current month. onClick overwrites it only when
     * the month text is one of "7月" to "12月", and otherwise keeps the previous value. It is used
     * inside the overseer subqueries and also travels on as the selMonth extra.
     */
    private String selMonth; //选择月份
    /**
     * Business code derived from the offices text. It stays null until one of the five known
     * labels is read in onClick, keeps its last value between searches on this screen, and is
     * passed on as the ob extra even when null.
     */
    private String ob; //督查业务

    /**
     * Generic condition entries offered by condNameViewClickEvent. The background task in init
     * builds the whole list locally and then assigns it here in one write. volatile makes that
     * finished list visible to the UI thread, and until that write happens the field is still
     * null.
     */
    private volatile List<BeanCode> datas = null;

    /**
     * Sets up the screen from the layout and the launching Intent, then hands the rest of the
     * wiring to init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here or in init.
        setContentView(R.layout.activity_query);
        //获取请求码,未传入时为-1
        requestCode = getIntent().getIntExtra("requestCode", -1);

        ((TextView)findViewById(R.id.tv_head_title)).setText("信息查询");
        // reserveBtn is looked up here rather than in init, but init attaches the click listener
        // to it, so this lookup must come first.
        reserveBtn = (Button)findViewById(R.id.btn_reserve);
        init();//初始化
    }

    /**
     * onStart, onResume, onPause and onDestroy only defer to the superclass; only onStop adds
     * behaviour.
     */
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

    /**
     * On stop, closes the unit popup if one exists.
     */
    @Override
    public void onStop() {
        super.onStop();

        // The popup is created only by createUnitTree, so it can still be null here and is checked
        // before dismiss.
        if (unitPopupWindow != null) {
            unitPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds every field, points them all at the shared clickListener, applies the requestCode and
     * role visibility rules, sets the default unit, builds the three tree popups and starts the
     * background load of generic conditions. The unit tag is set before the trees are built
     * because each BCodeTreeAdapter receives unitTv's tag when it is constructed; if that order
     * were swapped, the adapters would get a null unit.
     */
    public void init() {
        //获取当前选择月份
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        monthEt = (EditText)findViewById(R.id.et_overseer_month);
        // Calendar.MONTH is zero-based, hence the +1. For example, in September the field shows
        // "9月" and selMonth starts as "9".
        monthEt.setText(currMonth + "月");
        selMonth = "" + currMonth;
        officesEt = (EditText)findViewById(R.id.et_overseer_offices);
        sitEt = (EditText)findViewById(R.id.et_overseer_sit);
        accuracyEt = (EditText)findViewById(R.id.et_overseer_accuracy);
        sitNameEt = (EditText)findViewById(R.id.et_sit_name1);
        sitValueEt = (EditText)findViewById(R.id.et_sit_value1);
        sitName2Et = (EditText)findViewById(R.id.et_sit_name2);
        sitValue2Et = (EditText)findViewById(R.id.et_sit_value2);
        serNameEt = (EditText)findViewById(R.id.et_ser_name1);
        serValueEt = (EditText)findViewById(R.id.et_ser_value1);
        ageMinEt = (EditText)findViewById(R.id.et_age_min);
        ageMaxEt = (EditText)findViewById(R.id.et_age_max);
        condName1 = (EditText)findViewById(R.id.et_cond_name1);
        condName2 = (EditText)findViewById(R.id.et_cond_name2);
        condName3 = (EditText)findViewById(R.id.et_cond_name3);
        condValue1 = (EditText)findViewById(R.id.et_cond_value1);
        condValue2 = (EditText)findViewById(R.id.et_cond_value2);
        condValue3 = (EditText)findViewById(R.id.et_cond_value3);
        unitTv = (UnitTextView)findViewById(R.id.tv_unit);

        // All clickable fields share one listener, which tells them apart by view id. unitTv is
        // not registered here and reports picks through its own callback below.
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

        // With request code 21 only the first situation pair and the service pair are hidden. The
        // second situation pair and the generic conditions stay visible.
        if (requestCode == 21) { //隐藏状况与项目查询
            sitNameEt.setVisibility(View.GONE);
            sitValueEt.setVisibility(View.GONE);
            serNameEt.setVisibility(View.GONE);
            serValueEt.setVisibility(View.GONE);
        }

        // The logged-in user, taken from the application object, drives role checks, the default
        // unit and the unit code length tests used throughout.
        AppApplication application = (AppApplication)getApplication();

        //实例化数据库类
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        //得到数据库对象
        BasicDaoSession daoSession = daoMaster.newSession();

        // Users outside role group "4" lose all four overseer fields. The fields are still read in
        // onClick, but their text then stays at what init or the layout gave them, so "未选择" or
        // empty checks skip most overseer clauses.
        if (!application.getUser_2().getRole().getRoleGroup().equals("4")) {
            monthEt.setVisibility(View.GONE);
            officesEt.setVisibility(View.GONE);
            sitEt.setVisibility(View.GONE);
            accuracyEt.setVisibility(View.GONE);
        }

        // 默认显示用户所在单位
        final Unit userUnit = application.getUser_2().getUnit();
        // The user's own unit is the default search scope. userUnit is final so the background
        // task below can read its unit code.
        unitTv.setText(userUnit.getUnitName());
        unitTv.setTag(userUnit);

        // A unit picked through the view's own callback replaces both the text and the tag, the
        // same way the unit tree popup does, so onClick always reads a Unit from the tag.
        unitTv.setFinishCallBack(new UnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit unit) {
                unitTv.setText(unit.getUnitName());
                unitTv.setTag(unit);
            }
        });

        // All three trees share this one session. The two situation trees are built separately so
        // each filter keeps its own popup and its own selection.
        createSitTree(daoSession.getSitCodeDao()); // 加载状况树;
        createSit2Tree(daoSession.getSitCodeDao()); // 加载第二个状况树;
        createSerTree(daoSession.getSerCodeDao()); // 加载项目类型树;

        // Builds the generic condition list off the UI thread. It opens its own DAO session
        // instead of reusing the one above, and it publishes the result only once, at the end.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //实例化数据库类
                BasicDaoMaster daoMaster=DaoFactory.getBasicDaoMaster(PPcQueryActivity.this);
                //得到数据库对象
                BasicDaoSession daoSession=daoMaster.newSession();
                //根据sql关键字,从对应的表中读取数据
                BeanCodeDao dao = daoSession.getDisCodeDao();

                //向集合中添加对应的信息
                List<BeanCode> datas = new ArrayList<>();
                // Each code in the show_query_files string array is looked up in the DisCode table
                // with Grp "disBase", and unique() gives the single match for that code. The list
                // keeps the array's order.
                String[] strs = getResources().getStringArray(R.array.show_query_files);
                for (String str : strs) {
                    Query<BeanCode> query = dao.queryBuilder().where(
                            DisCodeDao.Properties.Grp.eq("disBase"),
                            DisCodeDao.Properties.Code.eq(str)).build();
                    BeanCode data = query.unique();
                    datas.add(data);
                }
                // Fixed entries are appended after the array entries, all with type "rad". That
                // type makes condValueViewClickEvent offer a dictionary radio list. Their codes
                // match the special cases in onClick, which build subqueries or flag tests instead
                // of a plain column comparison.
                BeanCode service = new BeanCode("serviceP", "服务照片", "rad", "", "70");
                datas.add(service);
                BeanCode household = new BeanCode("householdP", "入户照片", "rad", "", "70");
                datas.add(household);
                BeanCode foundsItem = new BeanCode("foundsItem", "资金项", "rad", "", "70");
                datas.add(foundsItem);
                BeanCode AuditSituation = new BeanCode("AuditSituation", "审核情况", "rad", "", "85");
                datas.add(AuditSituation);
                BeanCode deleteReasonNow = new BeanCode("deleteReason_Now", "当年删除情况", "rad", "", "53");
                datas.add(deleteReasonNow);
                // Only users whose unit code is shorter than 29 characters get the orgService and
                // serDetail entries. The same length test picks the date functions and the
                // foundsItem subquery in onClick.
                if (userUnit.getUnitCode().length() < 29) {
                    BeanCode orgService = new BeanCode("orgService", "机构服务", "rad", "", "70");
                    datas.add(orgService);
                    BeanCode serDetail = new BeanCode("serDetail", "服务详细", "rad", "", "70");
                    datas.add(serDetail);
                }
                // A single assignment to the volatile field publishes the finished list, so the UI
                // thread sees either null or the complete list, never a half-filled one.
                PPcQueryActivity.this.datas = datas;
            }
        });
    }

    /**
     * 事件监听处理
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view id. Picker ids open a dialog or toggle a tree popup
            // that writes back into a field, and the search id builds the WHERE string and leaves
            // the screen.
            switch (v.getId()) {
                case R.id.tv_unit://单位选择
                    // The dropdown is anchored under the unit field with no offset.
                    unitPopupWindow.showAsDropDown(unitTv, 0, 0);
                    break;
                case R.id.btn_reserve://查询
                    // isOnline starts from the unit code length test and is forced true for role
                    // group "4". For example, a user in role group "4" whose unit code has 35
                    // characters still gets "len" and "SerIndeed", while a user in another group
                    // with a 35-character code gets "length" and "SerInd".
                    User user = ((AppApplication)getApplication()).getUser_2();
                    boolean isOnline = (user.getUnit().getUnitCode().length() < 29);//判断是否是联网版
                    if (user.getRole().getRoleGroup().equals("4")) {
                        isOnline = true;
                    }
                    final String lenSQLName = isOnline ? "len" : "length";//用于判断数据为空
                    final String serIndSQLName = isOnline ? "SerIndeed" : "SerInd";//落实字段名
                    StringBuilder whereSQLBuilder = new StringBuilder();
                    // Falls back to the user's own unit when the unit field has no tag.
                    final Unit unit = (Unit)unitTv.getTag() != null ? (Unit)unitTv.getTag() : user.getUnit();
                    whereSQLBuilder.append(" where ");
                    // Role group "4" also requires unitCode to have exactly 35 characters. For
                    // example, unit code "ABC" gives " where unitCode LIKE 'ABC%' And
                    // len(unitCode)=35", while other users get only the LIKE prefix match.
                    if (user.getRole().getRoleGroup().equals("4")) {
                        whereSQLBuilder.append("unitCode LIKE '" + unit.getUnitCode() + "%' And len(unitCode)=35");
                    } else {
                        whereSQLBuilder.append("unitCode LIKE '" + unit.getUnitCode() + "%'");
                    }

                    // Only "7月" to "12月" are mapped. Any other non-empty text, such as the "3月"
                    // that init writes in March, leaves selMonth at its previous value.
                    String month = monthEt.getText().toString().trim();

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
                        }
                    }

                    // Maps the five business labels to ob codes. For example, "康复" sets ob to "4".
                    // Unknown or empty text leaves ob unchanged.
                    String offices = officesEt.getText().toString().trim();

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

                        }
                    }

                    // The first situation filter. "已状况" requires SitCode to be non-empty, or, when
                    // a code was picked in the tree, to contain "$" followed by that code. "未状况"
                    // is the opposite. For example, a picked code "X1" gives " AND SitCode LIKE
                    // '%$X1%'". The label "未选择" or empty text adds nothing.
                    String sitName = sitNameEt.getText().toString();

                    BusinessCode businessCode = null;

                    if (!"未选择".equals(sitName) && !CharSeqUtil.isNullOrEmpty(sitName)) {
                        whereSQLBuilder.append(" AND ");
                        // The tag is set only by the situation tree popup. Null means no specific
                        // code was picked, so only emptiness of SitCode is tested.
                        businessCode = (BusinessCode)sitValueEt.getTag();
                        switch (sitName) {
                            case "已状况":
                                whereSQLBuilder.append(businessCode == null ? lenSQLName + "(SitCode)>0" : "SitCode LIKE "
                                        + "'%$" + businessCode.getCode() + "%'");
                                break;
                            case "未状况":
                                whereSQLBuilder.append(businessCode == null ? "(SitCode is NULL OR " + lenSQLName + "(SitCode)=0)"
                                        : "SitCode NOT LIKE " + "'%$" + businessCode.getCode() + "%'");
                                break;
                        }
                    }

                    // The second situation filter follows the same rules and is also joined with
                    // AND, so both filters must hold. The businessCode variable is reused and is
                    // reassigned from the second field's tag before it is read.
                    String sitName2 = sitName2Et.getText().toString();

                    if (!"未选择".equals(sitName2) && !CharSeqUtil.isNullOrEmpty(sitName2)) {
                        whereSQLBuilder.append(" AND ");
                        businessCode = (BusinessCode)sitValue2Et.getTag();
                        switch (sitName2) {
                            case "已状况":
                                whereSQLBuilder.append(businessCode == null ? lenSQLName + "(SitCode)>0" : "SitCode LIKE "
                                        + "'%$" + businessCode.getCode() + "%'");
                                break;
                            case "未状况":
                                whereSQLBuilder.append(businessCode == null ? "(SitCode is NULL OR " + lenSQLName + "(SitCode)=0)"
                                        : "SitCode NOT LIKE " + "'%$" + businessCode.getCode() + "%'");
                                break;
                        }
                    }

                    // Records whether an overseer status clause was added, so the business code is
                    // not applied a second time below.
                    boolean isOver = false;

                    String overSit = sitEt.getText().toString().trim();

                    if (!"未选择".equals(overSit) && !CharSeqUtil.isNullOrEmpty(overSit)) {

                        isOver = true;

                        whereSQLBuilder.append(" AND ");

                        switch (overSit) {

                            case "已督查":
                                // "已督查" requires an OverSeer_Business row for the selected month,
                                // this record (fbase.ID) and the current user, and also for the
                                // business code when ob is set.
                                whereSQLBuilder.append("exists" + "(" + "select 0 from OverSeer_Business where Month=" + "'" + selMonth + "'");
                                if (!CharSeqUtil.isNullOrEmpty(ob)) {
                                    whereSQLBuilder.append("and OB=" + "'" + ob + "'");
                                }
                                whereSQLBuilder.append(" and DisableID=fbase.ID and UserID=" + "'" + user.getId() + "'" + ")");
                                break;

                            case "未督查":
                                // "未督查" requires that no such row exists. Here the subquery
                                // matches OverUnit against the user's unit code instead of the
                                // user id.
                                whereSQLBuilder.append("not exists" + "(" + "select 0 from OverSeer_Business where Month=" + "'" + selMonth + "'");
                                if (!CharSeqUtil.isNullOrEmpty(ob)) {
                                    whereSQLBuilder.append("and OB=" + "'" + ob + "'");
                                }
                                whereSQLBuilder.append(" and DisableID=fbase.ID and OverUnit=" + "'" + user.getUnit().getUnitCode() + "'" + ")");
                                break;
                        }
                    }

                    // When no overseer status was chosen but a business was, the record must still
                    // have an overseer row for that month, that business and this user.
                    if (!isOver && !CharSeqUtil.isNullOrEmpty(ob)) {
                        whereSQLBuilder.append(" AND ");
                        whereSQLBuilder.append("exists" + "(" + "select 0 from OverSeer_Business where Month=" + "'" + selMonth + "'");
                        whereSQLBuilder.append("and OB=" + "'" + ob + "'");
                        whereSQLBuilder.append(" and DisableID=fbase.ID and UserID=" + "'" + user.getId() + "'" + ")");
                    }

                    // Accuracy labels are matched literally, so they must stay identical to the
                    // ones in the accuracy dialog. The text "选择精准度" adds nothing.
                    String accuracy = accuracyEt.getText().toString().trim(); //精准度

                    if (!"选择精准度".equals(accuracy) && !CharSeqUtil.isNullOrEmpty(accuracy)) {

                        whereSQLBuilder.append(" AND ");

                        switch (accuracy) {

                            case "需求精准度>=90%":
                                // The ">=90%" cases require an overseer row for the month and
                                // user, and require that no judge rows for the month and user with
                                // a non-null describe column have a count greater than the literal
                                // token {total}. That token is left in the string as written.
                                whereSQLBuilder.append("exists(select 0 from OverSeer_Business where Month='" + selMonth + "' and DisableID=fbase.ID and UserID='" + user.getId() + "')")
                                        .append(" and not exists(select 0 from OverSeer_Business_Judge where Month='" + selMonth + "' and DisableID=fbase.ID and UserID='" + user.getId() + "'")
                                        .append(" and ReqCodeDescribe is not null group by DisableID having count(DisableID)> {total})");
                                break;

                            case "需求精准度<90%":
                                // The "<90%" cases require only that such a judge group exists
                                // with a count greater than {total}. The "需求" cases test
                                // ReqCodeDescribe and the "落实" cases test IndeedCodeDescribe.
                                whereSQLBuilder.append("exists(select 0 from OverSeer_Business_Judge where Month='" + selMonth + "' and DisableID=fbase.ID and UserID='" + user.getId() + "'")
                                        .append(" and ReqCodeDescribe is not null group by DisableID having count(DisableID)> {total})");
                                break;

                            case "落实精准度>=90%":
                                whereSQLBuilder.append("exists(select 0 from OverSeer_Business where Month='" + selMonth + "' and DisableID=fbase.ID and UserID='" + user.getId() + "')")
                                        .append(" and not exists(select 0 from OverSeer_Business_Judge where Month='" + selMonth + "' and DisableID=fbase.ID and UserID='" + user.getId() + "'")
                                        .append(" and IndeedCodeDescribe is not null group by DisableID having count(DisableID)> {total})");
                                break;

                            case "落实精准度<90%":
                                whereSQLBuilder.append("exists(select 0 from OverSeer_Business_Judge where Month='" + selMonth + "' and DisableID=fbase.ID and UserID='" + user.getId() + "'")
                                        .append(" and IndeedCodeDescribe is not null group by DisableID having count(DisableID)> {total})");
                                break;
                        }
                    }

                    // Service filter. "已需求" and "未需求" test SerReq, and "已落实" and "未落实" test the
                    // column named by serIndSQLName. A picked service code narrows the test to a
                    // "$code" substring match, just as the situation filters do.
                    String serName = serNameEt.getText().toString();

                    if (!"未选择".equals(serName) && !CharSeqUtil.isNullOrEmpty(serName)) {
                        whereSQLBuilder.append(" AND ");
                        BusinessCode businessCode1 = (BusinessCode)serValueEt.getTag();
                        switch (serName) {
                            case "已需求":
                                whereSQLBuilder.append(businessCode1 == null ? lenSQLName + "(SerReq)>0" : "SerReq LIKE "
                                        + "'%$" + businessCode1.getCode() + "%'");
                                break;
                            case "未需求":
                                whereSQLBuilder.append(businessCode1 == null ? "(SerReq is NULL OR " + lenSQLName + "(SerReq)=0)"
                                        : "SerReq NOT LIKE " + "'%$" + businessCode1.getCode() + "%'");
                                break;
                            case "已落实":
                                whereSQLBuilder.append(businessCode1 == null ? lenSQLName + "(" + serIndSQLName + ")>0" : serIndSQLName + " LIKE "
                                        + "'%$" + businessCode1.getCode() + "%'");
                                break;
                            case "未落实":
                                whereSQLBuilder.append(businessCode1 == null ? "(" + serIndSQLName + " is NULL OR " + lenSQLName + "(" + serIndSQLName + ")=0)"
                                        : serIndSQLName + " NOT LIKE " + "'%$" + businessCode1.getCode() + "%'");
                                break;
                        }
                    }


                    // An empty field gives null straight away. Otherwise parseAge gives null for
                    // text that is not a whole number, and either null bound is skipped.
                    CharSequence minAge = ageMinEt.getText();
                    CharSequence maxAge = ageMaxEt.getText();
                    Integer minAgeValue = CharSeqUtil.isNullOrEmpty(minAge) ? null : parseAge(minAge);
                    Integer maxAgeValue = CharSeqUtil.isNullOrEmpty(maxAge) ? null : parseAge(maxAge);
                    if (minAgeValue != null) {
                        // The user's unit code length, not isOnline, picks the date functions, so
                        // role group "4" does not change this choice. Age is the current year
                        // minus the 4 characters of IdentNum starting at position 7. For example,
                        // minimum 18 with a short code gives " AND
                        // year(getdate())-substring(IdentNum,7,4)>=18".
                        if (user.getUnit().getUnitCode().length() < 29) {
                            whereSQLBuilder.append(" AND ").append("year(getdate())-substring(IdentNum,7,4)>=" + minAgeValue);
                        } else {
                            whereSQLBuilder.append(" AND ").append("strftime('%Y',date('now'))-substr(IdentNum,7,4)>=" + minAgeValue);
                        }
                    }
                    if (maxAgeValue != null) {
                        if (user.getUnit().getUnitCode().length() < 29) {
                            whereSQLBuilder.append(" AND ").append("year(getdate())-substring(IdentNum,7,4)<=" + maxAgeValue);
                        } else {
                            whereSQLBuilder.append(" AND ").append("strftime('%Y',date('now'))-substr(IdentNum,7,4)<=" + maxAgeValue);
                        }
                    }

                    //查询的第一个条件
                    BeanCode code = (BeanCode)condName1.getTag();
                    // First generic condition. It applies only when both a condition (name tag)
                    // and a value (value tag) have been chosen; a name without a value adds
                    // nothing.
                    if (code != null) {
                        Object value = null;
                        value = condValue1.getTag();
                        if (value != null) {
                            if (whereSQLBuilder.length() > 0) {
                                whereSQLBuilder.append(" AND ");
                            }
                            // Special codes build flag, photo or subquery tests. Every other code
                            // falls through to a plain column comparison.
                            switch (code.getCode()) {
                                case "sign":
                                    // For "sign", value "1" requires Photo, with null treated as
                                    // empty, to start with T; any other value requires that it
                                    // does not. In LIKE, each "_" matches exactly one character.
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                    break;
                                case "serviceP":
                                    // For "serviceP", value "1" requires T at the second, third or
                                    // fourth character of Photo. Any other value requires T at
                                    // none of those three positions.
                                    whereSQLBuilder.append("")
                                            .append("1".equals(value.toString()) ? " (isnull(Photo,'') LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%')  "
                                                    : " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' and  isnull(Photo,'') not like '___T%')  ");
                                    break;
                                case "householdP":
                                    // For "householdP", the four underscores put the tested T at
                                    // the fifth character of Photo.
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'____T%'");
                                    break;
                                case "serDetail":
                                    // serDetail and devDetail use EXISTS or NOT EXISTS against
                                    // B_ServiceDetail rows for this record. Value "1" picks EXISTS
                                    // and any other value picks NOT EXISTS.
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')");
                                    break;
                                case "devDetail":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID AND LEN(SerDevDetail)>0)");
                                    break;
                                case "AuditSituation":
                                    // Value "2" comes from the "待审核" entry that
                                    // condValueViewClickEvent appends, and it matches a null or
                                    // empty auditFlag. Other values compare auditFlag directly.
                                    if (value.toString().equals("2")) {
                                        whereSQLBuilder.append("(auditFlag is null or auditFlag = '')");
                                    } else {
                                        whereSQLBuilder.append("auditFlag").append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "poorP":
                                    // For "poorP", the five underscores put the tested T at the
                                    // sixth character of Photo.
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'_____T%'");
                                    break;
                                case "foundsItem":
                                    // Users with a unit code shorter than 29 characters check
                                    // B_Service by DisableID=fbase.ID. Others check SerMonthFund
                                    // by DisID=T.ID, which relies on a table alias T in the query
                                    // that receives this string.
                                    if (user.getUnit().getUnitCode().length() < 29) {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fbase.ID)");
                                    } else {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)");
                                    }
                                    break;
                                case "orgService":
                                    // orgService checks for any Org_BaseService row linked to the
                                    // record. Value "1" requires one, and any other value requires
                                    // none.
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fbase.ID)");
                                    break;
                                case "surveyFlag":
                                    // Value "3" comes from the "未调查" entry appended in
                                    // condValueViewClickEvent, and it matches a null or empty
                                    // surveyFlag.
                                    if (value.toString().equals("3")) {
                                        whereSQLBuilder.append("(surveyFlag is null or surveyFlag = '')");
                                    } else {
                                        whereSQLBuilder.append("surveyFlag").append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "deleteReason_Now":
                                    // Value "0" comes from the "正常数据" entry placed first in
                                    // condValueViewClickEvent, and it matches an empty
                                    // DeleteReason_Now. This column is qualified with the alias
                                    // fbS rather than fbase.
                                    if (value.toString().equals("0")) {
                                        whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                    } else {
                                        whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + value.toString() + "' ");
                                    }
                                    break;
                                default:
                                    // 输入值中的单引号转义
                                    whereSQLBuilder.append(code.getCode().equals("houseStatus") ? "HousingStatus" : code.getCode()).append(code.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString().replace("'", "''")).append(code.getType().equals("inp") ? "%'" : "'");
                                    break;
                            }
                        }
                    }

                    //查询的第二个条件
                    code = (BeanCode)condName2.getTag();
                    // Second generic condition, built with exactly the same rules as the first
                    // from condName2 and condValue2. Any change to one block has to be repeated in
                    // all three.
                    if (code != null) {
                        Object value = null;
                        value = condValue2.getTag();
                        if (value != null) {
                            if (whereSQLBuilder.length() > 0) {
                                whereSQLBuilder.append(" AND ");
                            }
                            switch (code.getCode()) {
                                case "sign":
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                    break;
                                case "serviceP":
                                    whereSQLBuilder.append("")
                                            .append("1".equals(value.toString()) ? " (isnull(Photo,'') LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%')  "
                                                    : " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' and  isnull(Photo,'') not like '___T%')  ");
                                    break;
                                case "householdP":
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'____T%'");
                                    break;
                                case "serDetail":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')");
                                    break;
                                case "devDetail":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID AND LEN(SerDevDetail)>0)");
                                    break;
                                case "AuditSituation":
                                    if (value.toString().equals("2")) {
                                        whereSQLBuilder.append("(auditFlag is null or auditFlag = '')");
                                    } else {
                                        whereSQLBuilder.append("auditFlag").append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "poorP":
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'_____T%'");
                                    break;
                                case "foundsItem":
                                    if (user.getUnit().getUnitCode().length() < 29) {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fbase.ID)");
                                    } else {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)");
                                    }
                                    break;
                                case "orgService":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fbase.ID)");
                                    break;
                                case "surveyFlag":
                                    if (value.toString().equals("3")) {
                                        whereSQLBuilder.append("(surveyFlag is null or surveyFlag = '')");
                                    } else {
                                        whereSQLBuilder.append("surveyFlag").append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "deleteReason_Now":
                                    if (value.toString().equals("0")) {
                                        whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                    } else {
                                        whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + value.toString() + "' ");
                                    }
                                    break;
                                default:
                                    // 输入值中的单引号转义
                                    whereSQLBuilder.append(code.getCode().equals("houseStatus") ? "HousingStatus" : code.getCode()).append(code.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString().replace("'", "''")).append(code.getType().equals("inp") ? "%'" : "'");
                                    break;
                            }
                        }
                    }

                    //查询的第三个条件
                    code = (BeanCode)condName3.getTag();
                    // Third generic condition, the same rules applied to condName3 and condValue3.
                    if (code != null) {
                        Object value = null;
                        value = condValue3.getTag();
                        if (value != null) {
                            if (whereSQLBuilder.length() > 0) {
                                whereSQLBuilder.append(" AND ");
                            }
                            switch (code.getCode()) {
                                case "sign":
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                    break;
                                case "serviceP":
                                    whereSQLBuilder.append("")
                                            .append("1".equals(value.toString()) ? " (isnull(Photo,'') LIKE  '_T%' or isnull(Photo,'') like '__T%' or isnull(Photo,'') like '___T%')  "
                                                    : " (isnull(Photo,'') not LIKE  '_T%' and isnull(Photo,'') not like '__T%' and  isnull(Photo,'') not like '___T%')  ");
                                    break;
                                case "householdP":
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'____T%'");
                                    break;
                                case "serDetail":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID and DeleteFlag = 'False' and isnull(SerIndDetail,'')<> '')");
                                    break;
                                case "devDetail":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_ServiceDetail WHERE DisableID=fbase.ID AND LEN(SerDevDetail)>0)");
                                    break;
                                case "AuditSituation":
                                    if (value.toString().equals("2")) {
                                        whereSQLBuilder.append("(auditFlag is null or auditFlag = '')");
                                    } else {
                                        whereSQLBuilder.append("auditFlag").append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "poorP":
                                    whereSQLBuilder.append("isnull(Photo,'')").append("1".equals(value.toString()) ? " LIKE " : " NOT LIKE ").append("'_____T%'");
                                    break;
                                case "foundsItem":
                                    if (user.getUnit().getUnitCode().length() < 29) {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM B_Service WHERE DisableID=fbase.ID)");
                                    } else {
                                        whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM SerMonthFund WHERE DisID=T.ID)");
                                    }
                                    break;
                                case "orgService":
                                    whereSQLBuilder.append("1".equals(value.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseService WHERE DisableID=fbase.ID)");
                                    break;
                                case "surveyFlag":
                                    if (value.toString().equals("3")) {
                                        whereSQLBuilder.append("(surveyFlag is null or surveyFlag = '')");
                                    } else {
                                        whereSQLBuilder.append("surveyFlag").append(" = '" + value.toString() + "'");
                                    }
                                    break;
                                case "deleteReason_Now":
                                    if (value.toString().equals("0")) {
                                        whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                    } else {
                                        whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + value.toString() + "' ");
                                    }
                                    break;
                                default:
                                    // 输入值中的单引号转义
                                    whereSQLBuilder.append(code.getCode().equals("houseStatus") ? "HousingStatus" : code.getCode()).append(code.getType().equals("inp") ? " LIKE '" : " = '").append(value.toString().replace("'", "''")).append(code.getType().equals("inp") ? "%'" : "'");
                                    break;
                            }
                        }
                    }
                    // 无请求码时跳转到列表页,否则把查询条件返回给调用方并结束当前界面
                    Log.i("whereSQLBuilder", "" + whereSQLBuilder.toString());
                    // The filter travels as extras: the WHERE string, selMonth and ob. The
                    // receiving screen gets the text "{total}" unchanged when an accuracy filter
                    // was used.
                    Intent intent = new Intent();
                    intent.putExtra("whereSQL", whereSQLBuilder.toString());
                    intent.putExtra("selMonth", selMonth);
                    intent.putExtra("ob", ob);
                    // Without a request code, role group "4" opens OverseerListActivity and other
                    // users open PPcDisListActivity, both with funcModule "dis_info_manager". This
                    // screen stays on the back stack in that case.
                    if (requestCode == -1) {
                        if (user.getRole().getRoleGroup().equals("4")) {
                            intent.setClass(PPcQueryActivity.this, OverseerListActivity.class);
                        } else {
                            intent.setClass(PPcQueryActivity.this, PPcDisListActivity.class);
                        }
                        intent.putExtra("funcModule", "dis_info_manager");
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK, intent);
                        // With a request code, the result is set before the activity is finished
                        // through AppManager, so the caller receives RESULT_OK and the extras.
                        AppManager.getAppManager().finishActivity();
                    }
                    break;
                case R.id.et_overseer_month://督查月份
                    // "54" is the dictionary type for overseer months and "88" the one for
                    // overseer business. getMonthOrOffices writes the pick into monthEt or
                    // officesEt, and onClick maps that text later.
                    getMonthOrOffices("54");
                    break;
                case R.id.et_overseer_offices://督查业务
                    getMonthOrOffices("88");
                    break;
                case R.id.et_overseer_sit://督查情况
                    // Offers the overseer status labels. Picking "未选择" sets that text, which
                    // onClick then ignores.
                    final List<String> sitOverList = new ArrayList<>();
                    sitOverList.add("未选择");
                    sitOverList.add("已督查");
                    sitOverList.add("未督查");
                    DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<String>(PPcQueryActivity.this,
                            sitOverList, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder viewHolder, String item, View convertView, ViewGroup parent,
                                            int position) {
                            viewHolder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            sitEt.setText(s);
                        }
                    }).show();
                    break;

                case R.id.et_overseer_accuracy://精准度
                    // Offers the accuracy labels. The first entry, "选择精准度", means no accuracy
                    // filter.
                    final List<String> sitAccuracyList = new ArrayList<>();
                    sitAccuracyList.add("选择精准度");
                    sitAccuracyList.add("需求精准度>=90%");
                    sitAccuracyList.add("需求精准度<90%");
                    sitAccuracyList.add("落实精准度>=90%");
                    sitAccuracyList.add("落实精准度<90%");
                    DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<String>(PPcQueryActivity.this,
                            sitAccuracyList, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder viewHolder, String item, View convertView, ViewGroup parent,
                                            int position) {
                            viewHolder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            accuracyEt.setText(s);
                        }
                    }).show();
                    break;


                case R.id.et_sit_name1: {
                    // Offers the labels for the first situation filter. Only "已状况" and "未状况"
                    // produce SQL.
                    final List<String> sitList = new ArrayList<>();
                    sitList.add("未选择");
                    sitList.add("已状况");
                    sitList.add("未状况");

                    DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<String>(PPcQueryActivity.this,
                            sitList, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder viewHolder, String item, View convertView, ViewGroup parent,
                                            int position) {
                            viewHolder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            sitNameEt.setText(s);
                        }
                    }).show();
                }
                break;

                case R.id.et_sit_value1: //状况PopupWindow 的显示与关闭

                    // Tapping the value field toggles the tree popup, so a second tap closes it
                    // even without a pick.
                    if (sitPopupWindow.isShowing()) {
                        sitPopupWindow.dismiss();
                    } else {
                        showPopupWindow(sitPopupWindow, v);
                    }
                    break;

                case R.id.et_ser_name1: {

                    // Offers the service labels. The four states other than "未选择" correspond
                    // one-to-one to the cases in the service filter of onClick.
                    final List<String> serList = new ArrayList<>();
                    serList.add("未选择");
                    serList.add("已需求");
                    serList.add("未需求");
                    serList.add("已落实");
                    serList.add("未落实");

                    DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<String>(PPcQueryActivity.this,
                            serList, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder viewHolder, String item, View convertView, ViewGroup parent,
                                            int position) {
                            viewHolder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            serNameEt.setText(s);
                        }
                    }).show();
                }
                break;

                case R.id.et_ser_value1: //项目PopupWindow 的显示与关闭

                    if (serPopupWindow.isShowing()) {
                        serPopupWindow.dismiss();
                    } else {
                        showPopupWindow(serPopupWindow, v);
                    }
                    break;

                // Each condition row passes its own name and value views, so picks never cross
                // between rows.
                case R.id.et_cond_name1:
                    condNameViewClickEvent(condName1, condValue1);
                    break;
                case R.id.et_cond_value1:
                    // The value picker reads the name tag when it is tapped. With no condition
                    // chosen yet, the tag is null and condValueViewClickEvent shows a toast
                    // instead of a dialog.
                    BeanCode bCode = (BeanCode)condName1.getTag();
                    condValueViewClickEvent(bCode, condValue1);
                    break;
                case R.id.et_cond_name2:
                    condNameViewClickEvent(condName2, condValue2);
                    break;
                case R.id.et_cond_value2:
                    BeanCode bCode2 = (BeanCode)condName2.getTag();
                    condValueViewClickEvent(bCode2, condValue2);
                    break;
                case R.id.et_cond_name3:
                    condNameViewClickEvent(condName3, condValue3);
                    break;
                case R.id.et_cond_value3:
                    BeanCode bCode3 = (BeanCode)condName3.getTag();
                    condValueViewClickEvent(bCode3, condValue3);
                    break;

                case R.id.et_sit_name2: {
                    // Same labels as the first situation filter, written into the second name
                    // field.
                    final List<String> sitList2 = new ArrayList<>();
                    sitList2.add("未选择");
                    sitList2.add("已状况");
                    sitList2.add("未状况");

                    DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<String>(PPcQueryActivity.this,
                            sitList2, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder viewHolder, String item, View convertView, ViewGroup parent,
                                            int position) {
                            viewHolder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            sitName2Et.setText(s);
                        }
                    }).show();
                }
                break;

                case R.id.et_sit_value2: //状况2PopupWindow 的显示与关闭

                    // Toggles the second situation tree, independent of the first one.
                    if (sit2PopupWindow.isShowing()) {
                        sit2PopupWindow.dismiss();
                    } else {
                        showPopupWindow(sit2PopupWindow, v);
                    }
                    break;

            }
        }
    };

    /**
     * Builds a full-screen popup listing the unit tree from the given roots. A node click copies
     * that unit's name and object into unitTv and closes the popup, just as the UnitTextView
     * callback in init does.
     */
    public void createUnitTree(List<Unit> roots) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);

        unitPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ListView contentLv = (ListView)view.findViewById(R.id.lv_content);
        ITreeAdapter<Unit> adapter = new UnitTreeAdapter(this, roots) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder viewHolder, Unit item, View convertView, int position) {
                unitTv.setText(item.getUnitName());
                unitTv.setTag(item);
                unitPopupWindow.dismiss();
            }
        };

        contentLv.setAdapter(adapter);

    }

    /**
     * 创建状况树
     */
    public void createSitTree(BusinessCodeDao bCodeDao) {
        // Builds the first situation tree popup. The eleven top sections are built in memory here,
        // and the DAO and the unit from unitTv's tag are handed to BCodeTreeAdapter with them.
        // Because the unit is read now, a unit picked later is not seen by this adapter.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);

        sitPopupWindow = new Solve7PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ListView contentLv = (ListView)view.findViewById(R.id.lv_content);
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

        // A node click stores the BusinessCode in sitValueEt's tag. That tag is what onClick reads
        // to narrow SitCode to a "$code" match.
        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit)unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder viewHolder, BusinessCode item, View convertView,
                                              int position) {
                sitValueEt.setText(item.getName());
                sitValueEt.setTag(item);
                sitPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * 创建第二个状况树
     */
    public void createSit2Tree(BusinessCodeDao bCodeDao) {
        // Builds a second, separate popup with the same sections that writes into sitValue2Et.
        // Sharing one popup would let a pick in one filter overwrite the other.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);

        sit2PopupWindow = new Solve7PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ListView contentLv = (ListView)view.findViewById(R.id.lv_content);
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

        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit)unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder viewHolder, BusinessCode item, View convertView,
                                              int position) {
                sitValue2Et.setText(item.getName());
                sitValue2Et.setTag(item);
                sit2PopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * 创建项目树
     */
    public void createSerTree(BusinessCodeDao bCodeDao) {
        // Builds the service tree popup with the two root sections "1" and "3". A pick stores its
        // BusinessCode in serValueEt's tag for the SerReq or implemented-column match in onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.view_tree, null);

        serPopupWindow = new Solve7PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ListView contentLv = (ListView)view.findViewById(R.id.lv_content);

        List<BusinessCode> roots = new ArrayList<>();
        BusinessCode root1 = new BusinessCode(0L, "1", "全省项目", "section", "", "", "", "false");
        BusinessCode root3 = new BusinessCode(0L, "3", "市州创新", "section", "", "", "", "false");
        roots.add(root1);
        roots.add(root3);

        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit)unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder viewHolder, BusinessCode item, View convertView,
                                              int position) {
                serValueEt.setText(item.getName());
                serValueEt.setTag(item);
                serPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }


    /**
     * Offers the entries of datas as condition names. After a pick, it sets the name view's text
     * and tag and then opens the value picker for that condition at once.
     */
    public void condNameViewClickEvent(final TextView condNameView,
                                       final TextView condValueView) {
        // datas is read at the moment of the click, so the dialog lists whatever list the
        // background task in init has published by then.
        DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<BeanCode>(PPcQueryActivity.this, datas,
                R.layout.item_dialog_rad_default) {
            @Override
            public void convert(ViewHolder viewHolder, BeanCode item, View convertView,
                                ViewGroup parent, int position) {
                viewHolder.setText(R.id.chk_dialog_rad_item, item.getName());
            }
        }, new DialogUtil.OnResultCallback<BeanCode>() {
            @Override
            public void onResult(BeanCode beanCode) {
                condNameView.setText(beanCode.getName());
                condNameView.setTag(beanCode);
                // Chaining into the value picker saves a second tap. The value view keeps its old
                // text and tag until the new dialog returns a result.
                condValueViewClickEvent(beanCode, condValueView);
            }
        }).show();
    }

    /**
     * Opens the value dialog that fits the condition's type. The dialog stores the result in the
     * value view's tag, which onClick turns into SQL.
     */
    public void condValueViewClickEvent(BeanCode beanCode,final TextView condValueView) {
        if (beanCode == null) {
            Toast.makeText(PPcQueryActivity.this, "请选择查询条件", Toast.LENGTH_SHORT).show();
        } else {
            // Stays null for types that have no dialog here, and the show call below is skipped in
            // that case.
            Dialog dialog = null;
            //实例化数据库类
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(PPcQueryActivity.this);
            //得到数据库对象
            BasicDaoSession daoSession = daoMaster.newSession();
            switch (beanCode.getType()) {
                case "inp":
                    // A free-text input dialog. The TextWatcher does nothing, and only the final
                    // result is used.
                    dialog = DialogUtil.createInpDefault(PPcQueryActivity.this, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    }, new DialogUtil.OnResultCallback<CharSequence>() {
                        @Override
                        public void onResult(CharSequence charSequence) {
                            condValueView.setText(charSequence);
                            // The tag holds the CharSequence itself. onClick calls toString on it
                            // and doubles any single quotes.
                            condValueView.setTag(charSequence);
                        }
                    });
                    break;
                case "chk":
                    break;
                case "rad":
                    // For deleteReason_Now, "正常数据" with value "0" is put before the dictionary
                    // rows. Rows whose DataType equals the condition's dictionary type follow, and
                    // AuditSituation and surveyFlag get "待审核" ("2") and "未调查" ("3") appended last.
                    // The special cases in onClick expect exactly these values.
                    DictDao dictDao = daoSession.getDictDao();
                    List<Dict> list = new ArrayList<>();
                    if (beanCode.getCode().equals("deleteReason_Now")) {
                        list.add(new Dict("正常数据", "0"));
                    }
                    Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(beanCode.getDictType()))
                            .build();
                    list.addAll(query.list());
                    if (beanCode.getCode().equals("AuditSituation")) {
                        list.add(new Dict("待审核", "2"));
                    } else if (beanCode.getCode().equals("surveyFlag")) {
                        list.add(new Dict("未调查","3"));
                    }
                    dialog = DialogUtil.createRadDefault(PPcQueryActivity.this, new CommonAdapter<Dict>(PPcQueryActivity.this,
                            list, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder viewHolder, Dict item, View convertView, ViewGroup parent,
                                            int position) {
                            viewHolder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                        }
                    }, new DialogUtil.OnResultCallback<Dict>() {
                        @Override
                        public void onResult(Dict dict) {
                            condValueView.setText(dict.getDataName());
                            // Text shows the dictionary name, while the tag keeps the value that
                            // onClick compares against.
                            condValueView.setTag(dict.getDataValue());
                        }
                    });
                    break;
                // Types "chk", "tree" and "date", and any other type, open no dialog, so a value
                // can be set only through "inp" or "rad".
                case "tree":
                    break;
                case "date":
                    break;
                default:
                    break;
            }
            // 其他类型没有对应的对话框
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * 获取月份或督查业务
     * @param dataType 字典类型("54"为督查月份,其他为督查业务)
     */
    public void getMonthOrOffices(String dataType) {
        //实例化数据库类
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        //得到数据库对象
        BasicDaoSession daoSession = daoMaster.newSession();
        // Offers overseer months or businesses from the dictionary table. A new DAO session is
        // opened on each call, and the pick is written as display text into monthEt or officesEt.
        DictDao dictDao = daoSession.getDictDao();
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        List<WhereCondition> whereConditions = new ArrayList<>();
        // Months are limited to dictionary values "7" to "12". Before July nothing can be chosen:
        // the method shows a toast and returns before any query runs.
        if (dataType.equals("54")) { //督查月份
            whereConditions.add(DictDao.Properties.DataValue.in("7","8","9","10","11","12"));
            if (currMonth < 7) {
                Toast.makeText(this, "督查未开始，不能选择月份", Toast.LENGTH_SHORT).show();
                return;
            }
        } else { // 督查业务
            // Business entries are limited to dictionary values "1" to "5" of the given type.
            whereConditions.add(DictDao.Properties.DataValue.in("1","2","3","4","5"));
        }
        //按字典类型读取字典表信息
        Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dataType),
                whereConditions.toArray(new WhereCondition[whereConditions.size()])).build();
        List<Dict> dict =  query.list();
        List<Dict> newList = new ArrayList<>();
        // Months after the current one are dropped. For example, in September the values 7, 8 and
        // 9 remain. parseInt cannot fail here because the query admits only the strings "7" to
        // "12".
        if (dataType.equals("54")) {
            for (Dict d : dict) {
                if (Integer.parseInt(d.getDataValue()) <= currMonth) {
                    newList.add(d);
                }
            }
            dict = newList;
        }
        SweetDialog dialog = DialogUtil.createRadDefault(this, new CommonAdapter<Dict>(this,
                dict, R.layout.item_dialog_rad_default) {
            @Override
            public void convert(ViewHolder viewHolder, Dict item, View convertView, ViewGroup parent,
                                int position) {
                Log.i("convert", "convert");
                viewHolder.setText(R.id.chk_dialog_rad_item, item.getDataName());
            }
        }, new DialogUtil.OnResultCallback<Dict>() {
            @Override
            public void onResult(Dict obj) {
                Log.i("onResult", "onResult");
                // dataType is read inside the callback, which works because the parameter is never
                // reassigned.
                if (dataType.equals("54")) { //督查月份
                    monthEt.setText(obj.getDataName());
                } else { // 督查业务
                    officesEt.setText(obj.getDataName());
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns the trimmed text as an Integer, or null when it is not a whole number within int
     * range. For example, " 18 " gives 18, while "abc" or "99999999999" gives null, and then
     * onClick skips that bound.
     */
    private Integer parseAge(CharSequence text) {
        try {
            return Integer.valueOf(text.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }


}
