/*
 * Builds an SQL WHERE fragment from a query form and returns it to the calling activity. Tapping a
 * condition-name field opens a single-choice dialog of fields loaded through greenDAO, keeps the
 * chosen BeanCode in that field's tag, and goes straight on to condValueViewClickEvent. That
 * method opens a text-input or single-choice dialog, depending on the BeanCode type, and keeps the
 * picked value in the value field's tag. The reserve button reads those tags, the check box and
 * the age fields, joins clauses with " AND ", and finishes with result code 2 and the string under
 * "whereSQL". The query is built from the view tags, not the displayed text.
 */
package net.welrevex.zhlf.activity.cdpf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.util.DialogUtil;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;

public class TeamQueryActivity extends BaseActivity {

    /**
     * These fields are clicked, not typed into (except the ages); their tags carry the selections
     * the query is built from.
     */
    private EditText cadresType,
            ageMinEt,
            ageMaxEt,
            condName1,
            condName2,
            condValue1,
            condValue2;

    private CheckBox checkNon, check;

    private Button reserveBtn;

    /**
     * Rebuilt on every condNameViewClickEvent call; it backs the adapter of the field-choice
     * dialog.
     */
    private List<BeanCode> datas = null;

    /**
     * Shared by every clickable view in the form and dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.btn_reserve:

                AppApplication app = (AppApplication) getApplication();

                app.getUser_2();

                boolean isOnline = true;

                StringBuilder sb = new StringBuilder();

                Object cadresType_value = cadresType.getTag();

                // The tag is set by the "rad" dialog to the Dict data value. For example, a tag of
                // "3" appends " AND comm.CadresType3='3'", so the value is part of both the column
                // name and the compared literal.
                if (cadresType_value != null) {
                    sb.append(" AND ").append("comm.CadresType" + cadresType_value + "='" + cadresType_value.toString() + "'");
                }

                // This clause is always added, so the fragment is never empty and starts with "
                // AND ". As a result, the length checks further down always find content and
                // always add " AND ".
                if (check.isChecked()) {
                    sb.append(" AND ").append(" comm.DeleteFlag='true' ");
                } else {
                    sb.append(" AND ").append(" comm.DeleteFlag='false' ");
                }

                CharSequence minAgeText = ageMinEt.getText();
                CharSequence maxAgeText = ageMaxEt.getText();

                // A blank field, or text parseAge cannot read as an integer, gives null, and no
                // age clause is added.
                Integer minAge = CharSeqUtil.isNullOrEmpty(minAgeText) ? null : parseAge(minAgeText);
                Integer maxAge = CharSeqUtil.isNullOrEmpty(maxAgeText) ? null : parseAge(maxAgeText);

                if(minAge != null){
                    // isOnline is set to true just above, so the year(getdate())/substring form is
                    // the one appended. The other branch uses the SQLite strftime/substr
                    // equivalent on an unqualified column.
                    if(isOnline){
                        // Age is taken as the current year minus the four characters of IdentNum
                        // starting at position 7 (1-based), which are read as the birth year.
                        sb.append(" AND ").append("year(getdate())-substring(comm.IdentNum,7,4)>=" + minAge);
                    }else{
                        sb.append(" AND ").append("strftime('%Y',date('now'))-substr(IdentNum,7,4)>=" + minAge);
                    }
                }

                if(maxAge != null){
                    if(isOnline){
                        sb.append(" AND ").append("year(getdate())-substring(comm.IdentNum,7,4)<=" + maxAge);
                    }else{
                        sb.append(" AND ").append("strftime('%Y',date('now'))-substr(IdentNum,7,4)<=" + maxAge);
                    }
                }

                Object cond1 = condName1.getTag();
                // Both the field tag and the value tag are needed; if either is missing, this
                // condition adds nothing.
                if (cond1 != null) {
                    BeanCode conditionName1 = (BeanCode) cond1;
                    Object cond1_value = condValue1.getTag();
                    if (cond1_value != null) {
                        if (sb.length() > 0) {
                            sb.append(" AND ");
                        }
                        // The code "cadresType" becomes column comm.cadresType plus the value;
                        // other codes become comm.<code>. Type "inp" gives a prefix LIKE, and
                        // other types give equality. Single quotes are doubled, so for code Name,
                        // type inp and value O'Neil the result is "comm.Name LIKE 'O''Neil%'".
                        sb.append(conditionName1.getCode()
                                .equals("cadresType") ? "comm.cadresType"
                                + cond1_value
                                : "comm." + conditionName1.getCode())
                                .append(
                                        conditionName1.getType().equals("inp") ? " LIKE '"
                                                : " = '")
                                .append(cond1_value.toString().replace("'", "''"))
                                .append(
                                        conditionName1.getType().equals("inp") ? "%'"
                                                : "'");
                    }
                }

                Object cond2 = condName2.getTag();
                // Same rules as the first condition, applied to the second pair of fields.
                if (cond2 != null) {
                    BeanCode conditionName2 = (BeanCode) cond2;
                    Object cond2_value = condValue2.getTag();
                    if (cond2_value != null) {
                        if (sb.length() > 0) {
                            sb.append(" AND ");
                        }
                        sb.append(conditionName2.getCode()
                                .equals("cadresType") ? "comm.cadresType"
                                + cond2_value
                                : "comm." + conditionName2.getCode())
                                .append(
                                        conditionName2.getType().equals("inp") ? " LIKE '"
                                                : " = '")
                                .append(cond2_value.toString().replace("'", "''"))
                                .append(
                                        conditionName2.getType().equals("inp") ? "%'"
                                                : "'");
                    }
                }

                Log.i("whereSQLBuilder", sb.toString() + "");

                Intent data = new Intent();
                // The caller receives the fragment under "whereSQL" with result code 2 and appends
                // it to its own query.
                data.putExtra("whereSQL", sb.toString());
                setResult(2, data);

                AppManager.getAppManager().finishActivity();

                break;

            case R.id.et_cond_name1:
                condNameViewClickEvent(condName1, condValue1);
                break;
            case R.id.et_cond_value1:
                // The tag is null until a field has been chosen; condValueViewClickEvent then only
                // shows a prompt toast.
                condValueViewClickEvent(
                        (BeanCode) condName1.getTag(),
                        condValue1);
                break;
            case R.id.et_cond_name2:
                condNameViewClickEvent(condName2, condValue2);
                break;
            case R.id.et_cond_value2:
                condValueViewClickEvent(
                        (BeanCode) condName2.getTag(),
                        condValue2);
                break;
            case R.id.et_cadres_type: {
                // Built here instead of being read from the database. Its type "rad" makes the
                // cadres-type field open a single-choice list drawn from the Dict table.
                BeanCode cadresTypeBean = new BeanCode("cadresType",
                        "队伍类型",
                        "rad",
                        "",
                        "150");

                condValueViewClickEvent(cadresTypeBean, cadresType);
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * Trims before parsing, so " 30 " gives 30, while "abc" or "2.5" gives null.
     */
    private static Integer parseAge(CharSequence text) {
        try {
            return Integer.valueOf(text.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_query);
        ((TextView) findViewById(R.id.tv_head_title)).setText("信息查询");

        // Must be assigned before init(), which registers the click listener on this button.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void init() {

        // Looks up the form views and gives them all the one listener. It must run after
        // setContentView, or the lookups find nothing.
        cadresType = (EditText) findViewById(R.id.et_cadres_type);
        checkNon = (CheckBox) findViewById(R.id.cb_checkNon);
        check = (CheckBox) findViewById(R.id.cb_check);
        ageMinEt = (EditText) findViewById(R.id.et_age_min);
        ageMaxEt = (EditText) findViewById(R.id.et_age_max);
        condName1 = (EditText) findViewById(R.id.et_cond_name1);
        condName2 = (EditText) findViewById(R.id.et_cond_name2);
        condValue1 = (EditText) findViewById(R.id.et_cond_value1);
        condValue2 = (EditText) findViewById(R.id.et_cond_value2);

        reserveBtn.setOnClickListener(clickListener);
        cadresType.setOnClickListener(clickListener);
        condName1.setOnClickListener(clickListener);
        condName2.setOnClickListener(clickListener);
        condValue1.setOnClickListener(clickListener);
        condValue2.setOnClickListener(clickListener);
    }

    /**
     * Shows the choice of query fields for one name/value pair. Picking a field updates the name
     * view and then opens the value dialog for that field.
     */
    public void condNameViewClickEvent(final TextView condNameView,
                                       final TextView condValueView) {

        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);

        BasicDaoSession daoSession = daoMaster.newSession();
        BeanCodeDao dao = daoSession.getDisCodeDao();

        datas = new ArrayList<BeanCode>();

        String[] strs = null;

        // Compared by reference: the first name field uses one string array of field codes, and
        // every other view uses the second.
        if (condNameView == condName1) {
            strs = getResources().getStringArray(R.array.show_team_query_files1);
        } else {
            strs = getResources().getStringArray(R.array.show_team_query_files2);
        }
        for (String str : strs) {
            // Looks up each listed code in group "cdpf". greenDAO's unique() returns null when
            // nothing matches and throws when more than one row matches.
            Query<BeanCode> query = dao
                    .queryBuilder()
                    .where(DisCodeDao.Properties.Grp.eq("cdpf"),
                            DisCodeDao.Properties.Code.eq(str)).build();
            BeanCode data = query.unique();
            datas.add(data);
        }

        // A phone-number field of type "inp" is always added last, after the database-backed
        // entries.
        BeanCode inquirer = new BeanCode("MobilePhone", "手机", "inp", "", "");
        datas.add(inquirer);

        DialogUtil.createRadDefault(
                TeamQueryActivity.this,
                new CommonAdapter<BeanCode>(TeamQueryActivity.this, datas,
                        R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, BeanCode item,
                                        View convertView, ViewGroup parent,
                                        int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getName());
                    }
                }, new DialogUtil.OnResultCallback<BeanCode>() {
                    @Override
                    public void onResult(BeanCode beanCode) {
                        condNameView.setText(beanCode.getName());
                        // The tag is what the query reads, so replacing it here changes which
                        // column the condition uses.
                        condNameView.setTag(beanCode);
                        // Goes straight on to the value dialog so a field and its value are chosen
                        // in one flow.
                        if (condValueView != null) {
                            condValueViewClickEvent(beanCode, condValueView);
                        }
                    }
                }).show();

    }

    /**
     * Opens the value dialog that fits the field's type and writes the chosen value into
     * condValueView's text and tag.
     */
    public void condValueViewClickEvent(
            final BeanCode beanCode,
            final TextView condValueView) {
        // Happens when a value field is tapped before its name field has a selection.
        if (beanCode == null) {
            Toast.makeText(TeamQueryActivity.this, "请选择查询条件",
                    Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = null;

            BasicDaoMaster daoMaster = DaoFactory
                    .getBasicDaoMaster(TeamQueryActivity.this);

            BasicDaoSession daoSession = daoMaster.newSession();

            // Dispatches on the type string of the BeanCode; only "inp" and "rad" build a dialog.
            switch (beanCode.getType()) {
                case "inp":
                    dialog = DialogUtil.createInpDefault(
                            TeamQueryActivity.this,
                            new TextWatcher() {

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            },
                            new DialogUtil.OnResultCallback<CharSequence>() {
                                @Override
                                public void onResult(CharSequence charSequence) {
                                    // For free text, the displayed text and the tag are the same,
                                    // so the LIKE clause matches what was typed.
                                    condValueView.setText(charSequence);
                                    condValueView.setTag(charSequence);
                                }
                            });
                    break;
                case "rad":
                    DictDao dictDao = daoSession.getDictDao();

                    // Options are the Dict rows whose DataType equals the field's dict type.
                    List<Dict> list = dictDao
                            .queryBuilder()
                            .where(DictDao.Properties.DataType.eq(beanCode
                                    .getDictType())).build().list();

                    // These two fields get one extra option that does not come from the Dict
                    // table, with its own value code.
                    if (beanCode.getCode().equals("AuditSituation")) {
                        list.add(new Dict("待审核", "2"));
                    } else if (beanCode.getCode().equals("surveyFlag")) {
                        list.add(new Dict("未调查", "3"));
                    }

                    dialog = DialogUtil.createRadDefault(
                            TeamQueryActivity.this,
                            new CommonAdapter<Dict>(TeamQueryActivity.this, list,
                                    R.layout.item_dialog_rad_default) {
                                @Override
                                public void convert(ViewHolder holder, Dict item,
                                                    View convertView, ViewGroup parent,
                                                    int position) {
                                    holder.setText(R.id.chk_dialog_rad_item,
                                            item.getDataName());
                                }
                            }, new DialogUtil.OnResultCallback<Dict>() {
                                @Override
                                public void onResult(Dict dict) {
                                    condValueView.setText(dict.getDataName());
                                    // The text shows the readable name, while the tag holds the
                                    // data value that ends up in the SQL.
                                    condValueView.setTag(dict.getDataValue());
                                }
                            });
                    break;
                case "chk":

                    break;
                case "tree":

                    break;
                case "date":

                    break;
                default:
                    break;
            }
            // Types without a dialog ("chk", "tree", "date", others) leave it null
            if (dialog != null) {
                dialog.show();
            }
        }

    }

}
