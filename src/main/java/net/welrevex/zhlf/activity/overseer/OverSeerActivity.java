/*
 * Shows one record for a selected month and lets the user open detail screens for five categories
 * in two button rows. onCreate takes the serialized record and month from the launching intent.
 * init then fills the profile fields from the record and local greenDAO tables, and wires ten
 * buttons to this listener. getDatas posts the record id and month to the server, and checkStates
 * turns each button named in the reply red. A click maps its button to a group code and a category
 * code, then starts OverSeerInfoActivity with the same record and month.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.Disabled;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.bean.IdentNum;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class OverSeerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Record passed in by the launcher; init skips all profile fields when it is null, and onClick
     * will not navigate without it.
     */
    private Disabled record;
    private String selMonth;
    /**
     * Group code of the last clicked button, "2" for the red row and "1" for the indeed row; only
     * matching cases change it, so it keeps its old value otherwise.
     */
    private String selReqIndeed = "";

    private TextView nameTv;
    private TextView sexTv;
    private TextView disKindTv;
    private TextView disLevelTv;
    private TextView cardStatusTv;
    private TextView telTv;
    private TextView identnumTv;
    private TextView addressTv;
    private TextView unitCodeTv;

    private Button reserveBtn;
    private Button reserveExBtn;
    private Button redZl, redJj, redKf, redWq, redXw;
    private Button indZl, indJj, indKf, indWq, indXw;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before init runs at the end of onCreate, because init needs it to fill the fields.
        record = (Disabled) getIntent().getExtras().getSerializable("record");
        selMonth = getIntent().getStringExtra("selMonth");

        setContentView(R.layout.activity_overseer);

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);

        reserveBtn.setText("提交");
        reserveExBtn.setText("刷新");

        // Both buttons get labels but stay hidden; nothing in this class shows them or gives them
        // listeners.
        reserveBtn.setVisibility(View.INVISIBLE);
        reserveExBtn.setVisibility(View.INVISIBLE);

        init();
    }

    protected void onResume(){
        super.onResume();

        // Requests states each time the screen comes to the front, for example after returning
        // from the detail screen; on first start this comes after the request already made at the
        // end of init.
        getDatas();
    }

    private void init(){
        nameTv = (TextView) findViewById(R.id.tv_name);
        sexTv = (TextView) findViewById(R.id.tv_sex);
        disKindTv = (TextView) findViewById(R.id.tv_disKind);
        disLevelTv = (TextView) findViewById(R.id.tv_disLevel);
        cardStatusTv = (TextView) findViewById(R.id.tv_cardStatus);
        telTv = (TextView) findViewById(R.id.tv_tel);
        identnumTv = (TextView) findViewById(R.id.tv_identnum);
        addressTv = (TextView) findViewById(R.id.tv_address);
        unitCodeTv = (TextView) findViewById(R.id.tv_unitCode);

        if (record != null) {
            AppApplication application = (AppApplication) this.getApplication();
            // Fallback year when none is configured; a configured value that is not a plain
            // integer makes parseInt throw.
            int currYear = 2021;
            if (AppApplication.getConfigYear() != null) {
                currYear = Integer.parseInt(AppApplication.getConfigYear());
            }

            IdentNum identNum = new IdentNum(currYear, record.getDisBase().getIdentNum());
            int sex = identNum.getSex();

            nameTv.setText(record.getDisBase().getName() == null ? "" : record.getDisBase().getName());
            // An even value from IdentNum shows female, an odd value shows male.
            sexTv.setText(sex % 2 == 0 ? "女" : "男");
            if (record.getDisBase().getDisableKind() != null) {
                // Dictionary type "1" resolves the kind code and type "2" below resolves the level
                // code; a code with no dictionary row gives an empty label.
                String disKind = getDict("1", record.getDisBase().getDisableKind());
                disKindTv.setText(disKind);
            }
            if (record.getDisBase().getDisableLevel() != null) {
                String disLevel = getDict("2", record.getDisBase().getDisableLevel());
                disLevelTv.setText(disLevel);
            }
            String cardStatus = "未办";
            // Only code "1" counts as issued; null or any other code shows the default text.
            if (record.getDisBase().getCardStatus() != null && record.getDisBase().getCardStatus().equals("1")) {
                cardStatus = "二代残疾证";
            }
            cardStatusTv.setText(cardStatus);
            telTv.setText(record.getDisBase().getMobilephone() == null ? "" : record.getDisBase().getMobilephone());
            identnumTv.setText(record.getDisBase().getIdentNum() == null ? "" : record.getDisBase().getIdentNum());
            addressTv.setText(record.getDisBase().getAddress() == null ? "" : record.getDisBase().getAddress());

            // Unit codes of every parent level, in 6-character steps
            String unitCode = record.getDisBase().getUnitCode();
            // For a 24-character code this yields prefixes of length 6, 12, 18 and 24; a
            // 10-character code yields lengths 4 and 10; a code of 6 or fewer characters yields
            // just itself.
            List<String> cascadeUnits = new ArrayList<String>();
            if (unitCode.length() > 18) {
                cascadeUnits.add(unitCode.substring(0, unitCode.length() - 18));
            }
            if (unitCode.length() > 12) {
                cascadeUnits.add(unitCode.substring(0, unitCode.length() - 12));
            }
            if (unitCode.length() > 6) {
                cascadeUnits.add(unitCode.substring(0, unitCode.length() - 6));
            }
            cascadeUnits.add(unitCode);

            // A new session is opened here, and getDict opens its own for every lookup.
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
            BasicDaoSession daoSession = daoMaster.newSession();
            UnitDao unitDao = daoSession.getUnitDao();

            QueryBuilder<Unit> qubUnit = unitDao.queryBuilder();
            WhereCondition whereCondition = UnitDao.Properties.UnitCode.in(cascadeUnits);
            Query<Unit> unitQuery = qubUnit.where(whereCondition).build();

            // Codes with no Unit row drop out, and rows come in the order the query returns them,
            // which the IN condition does not set.
            List<Unit> units = unitQuery.list();

            String html = "";
            for (Unit unit : units) {
                html += unit.getUnitName()+"-";
            }
            // Drops the trailing separator; with no matching units the label stays empty.
            if (html.length() > 0) {
                html = "" + html.substring(0, html.length() - 1);
            }

            // The text is parsed as HTML, so markup characters in unit names are interpreted
            // rather than shown.
            unitCodeTv.setText(Html.fromHtml(html));
        }

        redZl = (Button) findViewById(R.id.btn_red_zl);
        redJj = (Button) findViewById(R.id.btn_red_jj);
        redKf = (Button) findViewById(R.id.btn_red_kf);
        redWq = (Button) findViewById(R.id.btn_red_wq);
        redXw = (Button) findViewById(R.id.btn_red_xw);
        indZl = (Button) findViewById(R.id.btn_ind_zl);
        indJj = (Button) findViewById(R.id.btn_ind_jj);
        indKf = (Button) findViewById(R.id.btn_ind_kf);
        indWq = (Button) findViewById(R.id.btn_ind_wq);
        indXw = (Button) findViewById(R.id.btn_ind_xw);

        redZl.setOnClickListener(this);
        redJj.setOnClickListener(this);
        redKf.setOnClickListener(this);
        redWq.setOnClickListener(this);
        redXw.setOnClickListener(this);
        indZl.setOnClickListener(this);
        indJj.setOnClickListener(this);
        indKf.setOnClickListener(this);
        indWq.setOnClickListener(this);
        indXw.setOnClickListener(this);

        getDatas();
    }

    private void getDatas() {
        Map<String, String> args = new HashMap<String,String>();
        AppApplication application = (AppApplication) this.getApplication();
        args.put("id", record.getDisBase().getId());
        args.put("selMonth", selMonth);
        args.put("userJson", JsonUtil.toJson(application.getUser_2()));
        // The server operation is named by the enum constant's name; the reply's data is expected
        // to hold a states object.
        args.put("param", GetDataParam.Get_OverSeer_State.name());

        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onPostSuccess(GetData getData) {
                // The do/while(false) lets each failed check break out to the end instead of
                // nesting; a null reply shows a connection toast, while an unsuccessful reply is
                // dropped silently.
                do{
                    if (getData == null) {
                        Toast.makeText(OverSeerActivity.this, "请检查连接资源是否可用", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!getData.isSuccess()) {
                        break;
                    }

                    try {
                        if (getData.getData() != null) {
                            JSONObject jsonData = new JSONObject(getData.getData());
                            // A missing states key throws JSONException, caught below; a value
                            // that is not an object throws ClassCastException, which this catch
                            // does not handle.
                            JSONObject jsonState = (JSONObject)jsonData.get("states");
                            Map map = JsonUtil.jsonToMap(jsonState.toString(), Object.class);

                            checkStates(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }while(false);
            }
        });
    }

    /**
     * Keys use suffixes 1, 3, 4, 5 and 6, the same codes onClick sends as OB. Colors are only ever
     * set to red, so a button stays red for the life of the activity even if a later reply drops
     * its key.
     */
    private void checkStates(Map<String, Object> map){
        if (map != null && map.size() > 0) {
            if (map.get("red1") != null) {
                redZl.setTextColor(Color.RED);
            }
            if (map.get("red3") != null) {
                redJj.setTextColor(Color.RED);
            }
            if (map.get("red4") != null) {
                redKf.setTextColor(Color.RED);
            }
            if (map.get("red5") != null) {
                redWq.setTextColor(Color.RED);
            }
            if (map.get("red6") != null) {
                redXw.setTextColor(Color.RED);
            }

            if (map.get("indeed1") != null) {
                indZl.setTextColor(Color.RED);
            }
            if (map.get("indeed3") != null) {
                indJj.setTextColor(Color.RED);
            }
            if (map.get("indeed4") != null) {
                indKf.setTextColor(Color.RED);
            }
            if (map.get("indeed5") != null) {
                indWq.setTextColor(Color.RED);
            }
            if (map.get("indeed6") != null) {
                indXw.setTextColor(Color.RED);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not listed, which skips navigation below.
        String obExtra = null;
        switch(v.getId()) {
            case R.id.btn_red_zl:
                selReqIndeed = "2";
                obExtra = "1";
                break;
            case R.id.btn_red_jj:
                selReqIndeed = "2";
                obExtra = "3";
                break;
            case R.id.btn_red_kf:
                selReqIndeed = "2";
                obExtra = "4";
                break;
            case R.id.btn_red_wq:
                selReqIndeed = "2";
                obExtra = "5";
                break;
            case R.id.btn_red_xw:
                selReqIndeed = "2";
                obExtra = "6";
                break;
            case R.id.btn_ind_zl:
                selReqIndeed = "1";
                obExtra = "1";
                break;
            case R.id.btn_ind_jj:
                selReqIndeed = "1";
                obExtra = "3";
                break;
            case R.id.btn_ind_kf:
                selReqIndeed = "1";
                obExtra = "4";
                break;
            case R.id.btn_ind_wq:
                selReqIndeed = "1";
                obExtra = "5";
                break;
            case R.id.btn_ind_xw:
                selReqIndeed = "1";
                obExtra = "6";
                break;
        }

        // For example, a click on btn_ind_kf sends OB "4" and selReqIndeed "1", together with the
        // record and month.
        if (!CharSeqUtil.isNullOrEmpty(obExtra) && record != null) {
            // 跳转到明细
            Intent intent = new Intent();
            intent.setClass(this, OverSeerInfoActivity.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("record", record);
            intent.putExtras(bundle);

            intent.putExtra("OB", obExtra);
            intent.putExtra("selMonth", selMonth);
            intent.putExtra("selReqIndeed", selReqIndeed);

            startActivity(intent);
        }
    }

    /**
     * Looks up one Dict row by type and value in a fresh session. greenDAO's unique() returns null
     * when nothing matches, which becomes an empty string, and throws if more than one row
     * matches.
     */
    private String getDict(String dictType, String selValue){
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        DictDao dictDao = daoSession.getDictDao();

        QueryBuilder<Dict> dictQub = dictDao.queryBuilder();

        WhereCondition where1 = DictDao.Properties.DataType.eq(dictType);
        WhereCondition where2 = DictDao.Properties.DataValue.eq(selValue);

        Query<Dict> dictQuery = dictQub.where(where1, where2).build();

        Dict dict = dictQuery.unique();

        return dict == null ? "" : dict.getDataName();
    }
}
