/*
 * Builds a record-search form and turns the user's choices into a SQL where-fragment, which is
 * passed on together with a unit code. init looks up the views and then starts two loads side by
 * side. An HTTP request fetches the user's OrgInfo, and its reply builds the situation and service
 * tree popups. A thread-pool task fills the shared volatile datas list with the fields a condition
 * row can use. One click listener routes the taps: name fields open choice dialogs, value fields
 * open trees or value dialogs, and each choice is kept in the view's tag. The reserve button reads
 * those tags, builds the fragment, and either opens OrgDisListActivity or returns the fragment to
 * the caller.
 */
package net.welrevex.zhlf.activity.org;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.OrgInfo;
import com.lorvotor.pojo.Unit;
import com.lorvotor.ui.OrgUnitTextView;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.ITreeAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.util.ThreadPool;

/**
 * Keeps most of the form's state in view tags instead of fields, so the click handler reads
 * choices back from the views at query time.
 */
public class OrgQueryActivity extends BaseActivity {

    /**
     * Shows the chosen region unit. Its tag carries the Unit whose unit code goes into the result,
     * and init presets a default so a query can run before the user picks one.
     */
    private OrgUnitTextView unitTv;
    /**
     * Tree popup of units built by createUnitTree; onStop dismisses it when it exists.
     */
    private PopupWindow unitPopupWindow;
    /**
     * Situation tree popup. It stays null until the OrgInfo request succeeds, and the
     * et_sit_value1 click does nothing while it is null.
     */
    private PopupWindow sitPopupWindow;
    /**
     * Service tree popup. It is built from the OrgInfo reply in the same way, so the et_ser_value1
     * click also does nothing until that reply arrives.
     */
    private PopupWindow serPopupWindow;
    /**
     * Form inputs. sitValueEt, serValueEt and the condName/condValue pairs keep the chosen object
     * or value in their tag, and the query builder reads the tag, not the visible text. sitNameEt,
     * serNameEt and the two age fields are read from their text.
     */
    private EditText monthEt, officesEt, sitEt, accuracyEt, sitNameEt, sitValueEt, serNameEt, serValueEt, condName1, condName2, condName3, condValue1, condValue2, condValue3, ageMinEt, ageMaxEt;
    /**
     * Enabled by default; the OrgInfo callback disables it when the server reports failure, so no
     * query can be sent.
     */
    private Button reserveBtn;
    /**
     * Fields offered to the three condition rows. The background loader in init writes it once and
     * the UI thread reads it in condNameViewClickEvent. volatile makes the finished list visible
     * across threads, and null means loading has not finished.
     */
    private volatile List<BeanCode> datas = null;

    // 用户
    private User user;
    // 其他参数
    private OrgInfo orgInfo;
    // 请求code
    private int requestCode;

    //点击监听器
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view id. Each case opens a picker, except btn_reserve,
            // which builds and sends the query.
            switch (v.getId()) {
                case R.id.tv_unit:
                    showPopupWindow(unitPopupWindow, v);
                    break;
                // Every clause is prefixed with ' AND ', so the finished string is either empty or
                // starts with ' AND '. The steps run in a fixed order: unit check, situation,
                // service, age, then the three condition rows. Any failed check shows a toast and
                // returns before an intent is built.
                case R.id.btn_reserve: {
                    StringBuilder whereSQLBuilder = new StringBuilder();
                    //行政区划
                    Unit unit = (Unit) unitTv.getTag();
                    // A unit is required because its code travels with the fragment as a separate
                    // extra.
                    if (unit == null) {
                        Toast.makeText(OrgQueryActivity.this, "请选择地区单位", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //服务需要
                    {
                        //状况
                        String sitName = sitNameEt.getText().toString();
                        // Skipped when the text is the placeholder '未选择' or empty. With a tree
                        // code such as '1A' and '已状况' the clause is SitCode LIKE '%$1A%'. With no
                        // code, '已状况' only tests len(SitCode)>0, and '未状况' tests for NULL or
                        // empty.
                        if (!"未选择".equals(sitName) && !CharSeqUtil.isNullOrEmpty(sitName)) {
                            whereSQLBuilder.append(" AND ");
                            BusinessCode bCode = (BusinessCode) sitValueEt.getTag();
                            switch (sitName) {
                                case "已状况": {
                                    whereSQLBuilder.append(bCode == null ? "len(SitCode)>0" : "SitCode LIKE '%$" + bCode.getCode() + "%'");
                                    break;
                                }
                                case "未状况": {
                                    whereSQLBuilder.append(bCode == null ? "(SitCode is NULL OR len(SitCode)=0)" : "SitCode NOT LIKE '%$" + bCode.getCode() + "%'");
                                    break;
                                }
                            }
                        }
                        //落实情况
                        String serName = serNameEt.getText().toString();
                        // Tests whether fbase.ID is among the DisableID values in the current
                        // user's Org_BaseService rows: '已落实' gives IN and '未落实' gives NOT IN. A
                        // code in serValueEt's tag adds SerIndeed LIKE '%$code%'; with no code,
                        // any non-empty SerIndeed matches.
                        if (!"未选择".equals(serName) && !CharSeqUtil.isNullOrEmpty(serName)) {
                            whereSQLBuilder.append(" AND ");
                            BusinessCode bCode = (BusinessCode) serValueEt.getTag();
                            switch (serName) {
                                case "已落实":
                                    whereSQLBuilder.append("fbase.ID ");
                                    break;
                                case "未落实":
                                    whereSQLBuilder.append("fbase.ID not ");
                                    break;
                            }
                            // The user id is spliced into the subquery, so only the logged-in
                            // user's service rows count.
                            whereSQLBuilder.append(" IN (SELECT DisableID FROM Org_BaseService WHERE UserID='" + user.getId() + "' AND ");
                            whereSQLBuilder.append(bCode == null ? "len(SerIndeed)>0" : "SerIndeed LIKE '%$" + bCode.getCode() + "%'");
                            whereSQLBuilder.append(")");
                        }
                    }
                    //年龄查询
                    {
                        // Both bounds are optional, but a non-empty bound must be all digits. Both
                        // are checked before either clause is appended, so one bad entry aborts
                        // the whole query.
                        CharSequence min = ageMinEt.getText(), max = ageMaxEt.getText();
                        if ((!CharSeqUtil.isNullOrEmpty(min) && !min.toString().matches("\\d+"))
                                || (!CharSeqUtil.isNullOrEmpty(max) && !max.toString().matches("\\d+"))) {
                            Toast.makeText(OrgQueryActivity.this, "请输入正确的年龄", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Age is the current year minus the four characters that start at position
                        // 7 of IdentNum. min '18' gives ' AND
                        // year(getdate())-substring(IdentNum,7,4)>=18'. max uses <=, so 18 and 60
                        // keep ages 18 through 60 inclusive.
                        if (!CharSeqUtil.isNullOrEmpty(min)) {
                            whereSQLBuilder.append(" AND ").append("year(getdate())-substring(IdentNum,7,4)>=" + min);
                        }
                        if (!CharSeqUtil.isNullOrEmpty(max)) {
                            whereSQLBuilder.append(" AND ").append("year(getdate())-substring(IdentNum,7,4)<=" + max);
                        }
                    }
                    // Shared by all three condition rows. It is assigned inside each if, so a row
                    // counts only when both its field tag and its value tag are set.
                    Object condValue;
                    //首条件
                    BeanCode bc = (BeanCode) condName1.getTag();
                    // The value tag holds a dictionary value for 'rad' fields or the typed text
                    // for 'inp' fields. '1' selects the positive form (LIKE, EXISTS); any other
                    // value selects the negated form.
                    if (bc != null && (condValue = condValue1.getTag()) != null) {
                        whereSQLBuilder.append(" AND ");
                        switch (bc.getCode()) {
                            case "sign":
                                // The pattern 'T%' tests that the first character of photo is T.
                                // householdP's '____T%' has four single-character wildcards, so it
                                // tests the fifth character.
                                whereSQLBuilder.append("photo").append("1".equals(condValue.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                break;
                            case "householdP":
                                whereSQLBuilder.append("photo").append("1".equals(condValue.toString()) ? " LIKE " : " NOT LIKE ").append("'____T%'");
                                break;
                            case "serviceP":
                                // Correlated subquery: a record matches when one of this user's
                                // service rows with a T anywhere in Photo points to it through
                                // DisableID.
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(select 0 from Org_BaseService where Photo like '%T%' and DisableID=fbase.id and UserID = '" + user.getId() + "') ");
                                break;
                            case "serDetail":
                                // serDetail needs any detail row of this user for the record.
                                // devDetail below also needs a non-empty SerDevDetail.
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='" + user.getId() + "' AND DisableID=fbase.ID)");
                                break;
                            case "devDetail":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='" + user.getId() + "' AND DisableID=fbase.ID AND LEN(SerDevDetail)>0)");
                                break;
                            // foundsItem uses the service-tree choice in serValueEt, not a value
                            // of its own. A radTxtGrp code is searched in Org_BaseService_Fund and
                            // a radNumGrp code in Org_BaseService_Num. Any other type shows a
                            // toast and returns, dropping the partly built string.
                            case "foundsItem":
                                BusinessCode sBs = (BusinessCode) serValueEt.getTag();
                                if (sBs != null) {
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    if (sBs.getType().equals("radTxtGrp")) {
                                        whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '' and SerIndeed like '%" + sBs.getCode() + "%')");
                                    } else if (sBs.getType().equals("radNumGrp")) {
                                        whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '' and SerIndeed like '%" + sBs.getCode() + "%')");
                                    } else {
                                        Toast.makeText(OrgQueryActivity.this, "查询资金，请选择资金或数量项！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    // With no service choice, both tables are checked inside
                                    // parentheses. Value '1' gives (EXISTS fund OR EXISTS num),
                                    // meaning any non-empty entry in either table. Other values
                                    // give (NOT EXISTS fund AND NOT EXISTS num), the exact
                                    // negation of that test.
                                    whereSQLBuilder.append("(");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '')");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " or " : " AND ");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '')");
                                    whereSQLBuilder.append(")");
                                }
                                break;
                            // '0' is the extra '正常数据' entry that condValueViewClickEvent adds, and
                            // it means no delete reason. Any other value must equal
                            // fbS.DeleteReason_Now exactly.
                            case "deleteReason_Now":
                                if (condValue.toString().equals("0"))
                                    whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                else
                                    whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + condValue.toString() + "' ");
                                break;
                            default:
                                // Fields loaded from the disBase group use their code as the
                                // column name. Type 'inp' gives a prefix match, so typed text ab'c
                                // becomes <code> LIKE 'ab''c%'; other types compare with =.
                                // escapeSqlLiteral keeps the value inside one quoted literal.
                                whereSQLBuilder.append(bc.getCode()).append(bc.getType().equals("inp") ? " LIKE '" : " = '").append(escapeSqlLiteral(condValue.toString())).append(bc.getType().equals("inp") ? "%'" : "'");
                                break;
                        }
                    }
                    //第二条件
                    BeanCode bc2 = (BeanCode) condName2.getTag();
                    if (bc2 != null && (condValue = condValue2.getTag()) != null) {
                        whereSQLBuilder.append(" AND ");
                        switch (bc2.getCode()) {
                            case "sign":
                                whereSQLBuilder.append("photo").append("1".equals(condValue.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                break;
                            case "householdP":
                                whereSQLBuilder.append("photo").append("1".equals(condValue.toString()) ? " LIKE " : " NOT LIKE ").append("'____T%'");
                                break;
                            case "serviceP":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(select 0 from Org_BaseService where Photo like '%T%' and DisableID=fbase.id and UserID = '" + user.getId() + "') ");
                                break;
                            case "serDetail":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='" + user.getId() + "' AND DisableID=fbase.ID)");
                                break;
                            case "devDetail":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='" + user.getId() + "' AND DisableID=fbase.ID AND LEN(SerDevDetail)>0)");
                                break;
                            case "foundsItem":
                                
                                BusinessCode sBs = (BusinessCode) serValueEt.getTag();
                                if (sBs != null) {
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    if (sBs.getType().equals("radTxtGrp")) {
                                        whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '' and SerIndeed like '%" + sBs.getCode() + "%')");
                                    } else if (sBs.getType().equals("radNumGrp")) {
                                        whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '' and SerIndeed like '%" + sBs.getCode() + "%')");
                                    } else {
                                        Toast.makeText(OrgQueryActivity.this, "查询资金，请选择资金或数量项！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    whereSQLBuilder.append("(");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '')");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " or " : " AND ");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '')");
                                    whereSQLBuilder.append(")");
                                }
                                break;
                            case "deleteReason_Now":
                                if (condValue.toString().equals("0"))
                                    whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                else
                                    whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + condValue.toString() + "' ");
                                break;
                            default:
                                whereSQLBuilder.append(bc2.getCode()).append(bc2.getType().equals("inp") ? " LIKE '" : " = '").append(escapeSqlLiteral(condValue.toString())).append(bc2.getType().equals("inp") ? "%'" : "'");
                                break;
                        }
                    }
                    //第三查询条件
                    BeanCode bc3 = (BeanCode) condName3.getTag();
                    if (bc3 != null && (condValue = condValue3.getTag()) != null) {
                        whereSQLBuilder.append(" AND ");
                        switch (bc3.getCode()) {
                            case "sign":
                                whereSQLBuilder.append("photo").append("1".equals(condValue.toString()) ? " LIKE " : " NOT LIKE ").append("'T%'");
                                break;
                            case "householdP":
                                whereSQLBuilder.append("photo").append("1".equals(condValue.toString()) ? " LIKE " : " NOT LIKE ").append("'____T%'");
                                break;
                            case "serviceP":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(select 0 from Org_BaseService where Photo like '%T%' and DisableID=fbase.id and UserID = '" + user.getId() + "') ");
                                break;
                            case "serDetail":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='" + user.getId() + "' AND DisableID=fbase.ID)");
                                break;
                            case "devDetail":
                                whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ").append("(SELECT 0 FROM Org_BaseServiceDetail WHERE UserID='" + user.getId() + "' AND DisableID=fbase.ID AND LEN(SerDevDetail)>0)");
                                break;
                            case "foundsItem":

                                BusinessCode sBs = (BusinessCode) serValueEt.getTag();
                                if (sBs != null) {
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    if (sBs.getType().equals("radTxtGrp")) {
                                        whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '' and SerIndeed like '%" + sBs.getCode() + "%')");
                                    } else if (sBs.getType().equals("radNumGrp")) {
                                        whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '' and SerIndeed like '%" + sBs.getCode() + "%')");
                                    } else {
                                        Toast.makeText(OrgQueryActivity.this, "查询资金，请选择资金或数量项！", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    whereSQLBuilder.append("(");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Fund WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '')");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " OR " : " AND ");
                                    whereSQLBuilder.append("1".equals(condValue.toString()) ? " EXISTS " : " NOT EXISTS ");
                                    whereSQLBuilder.append("(SELECT 0 FROM Org_BaseService_Num WHERE DisableID=fbase.ID and UserID='" + user.getId() + "' and isnull(SerIndeed,'') != '')");
                                    whereSQLBuilder.append(")");
                                }
                                break;
                            case "deleteReason_Now":
                                if (condValue.toString().equals("0"))
                                    whereSQLBuilder.append(" isnull(fbS.DeleteReason_Now,'') = '' ");
                                else
                                    whereSQLBuilder.append(" fbS.DeleteReason_Now = '" + condValue.toString() + "' ");
                                break;
                            default:
                                whereSQLBuilder.append(bc3.getCode()).append(bc3.getType().equals("inp") ? " LIKE '" : " = '").append(escapeSqlLiteral(condValue.toString())).append(bc3.getType().equals("inp") ? "%'" : "'");
                                break;
                        }
                    }
                    // 设置返回参数
                    Log.i("whereSQLBuilder", "" + whereSQLBuilder.toString());
                    // The receiver gets the unit code and the fragment as two separate extras.
                    Intent intent = new Intent();
                    intent.putExtra("unitCode", unit.getUnitCode());
                    intent.putExtra("whereSQL", whereSQLBuilder.toString());
                    // requestCode is -1 when the launching intent had no 'requestCode' extra; the
                    // result list is then opened directly. Otherwise the extras go back with
                    // RESULT_OK and the activity is closed through AppManager.
                    if (requestCode == -1) {   // 单独进入
                        intent.setClass(OrgQueryActivity.this, OrgDisListActivity.class);
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity();
                    }
                    break;
                }
                //状况
                case R.id.et_sit_name1: {
                    // Three fixed options. The first means no filter, because the reserve handler
                    // skips it. Only the text is kept; the code comes from sitValueEt's tag.
                    List<String> sitlList = new ArrayList<>();
                    sitlList.add("未选择");
                    sitlList.add("已状况");
                    sitlList.add("未状况");
                    // The adapter shows each option in a single-choice dialog, and the callback
                    // receives the chosen string.
                    DialogUtil.createRadDefault(OrgQueryActivity.this, new CommonAdapter<String>(OrgQueryActivity.this, sitlList, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            sitNameEt.setText(s);
                        }
                    }).show();
                    break;
                }
                // Toggles the situation tree: a second tap while it is showing closes it.
                case R.id.et_sit_value1: {
                    if (sitPopupWindow == null) break;
                    if (sitPopupWindow.isShowing()) {
                        sitPopupWindow.dismiss();
                    } else {
                        showPopupWindow(sitPopupWindow, v);
                    }
                    break;
                }
                //落实情况
                case R.id.et_ser_name1: {
                    // Same three-option pattern for the service name: '未选择' means no filter, and
                    // the other two pick IN or NOT IN in the reserve handler.
                    List<String> serlList = new ArrayList<>();
                    serlList.add("未选择");
                    serlList.add("已落实");
                    serlList.add("未落实");
                    DialogUtil.createRadDefault(OrgQueryActivity.this, new CommonAdapter<String>(OrgQueryActivity.this, serlList, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item);
                        }
                    }, new DialogUtil.OnResultCallback<String>() {
                        @Override
                        public void onResult(String s) {
                            serNameEt.setText(s);
                        }
                    }).show();
                    break;
                }
                // Toggles the service tree in the same way as the situation tree.
                case R.id.et_ser_value1: {
                    if (serPopupWindow == null) break;
                    if (serPopupWindow.isShowing()) {
                        serPopupWindow.dismiss();
                    } else {
                        showPopupWindow(serPopupWindow, v);
                    }
                    break;
                }
                //第一条件
                case R.id.et_cond_name1: {
                    // Picking a field chains straight into the value picker for the same row.
                    condNameViewClickEvent(condName1, condValue1);
                    break;
                }
                // The value picker needs the row's chosen field and only shows a toast when there
                // is none.
                case R.id.et_cond_value1: {
                    condValueViewClickEvent((BeanCode) condName1.getTag(), condValue1);
                    break;
                }
                //第二条件
                case R.id.et_cond_name2: {
                    condNameViewClickEvent(condName2, condValue2);
                    break;
                }
                case R.id.et_cond_value2: {
                    condValueViewClickEvent((BeanCode) condName2.getTag(), condValue2);
                    break;
                }
                //第三条件
                case R.id.et_cond_name3: {
                    condNameViewClickEvent(condName3, condValue3);
                    break;
                }
                case R.id.et_cond_value3: {
                    condValueViewClickEvent((BeanCode) condName3.getTag(), condValue3);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_query);

        // -1 marks a standalone launch. 21 hides the situation and service inputs in init; other
        // codes only switch the reserve button to returning a result.
        requestCode = getIntent().getIntExtra("requestCode", -1);

        TextView titleTv = (TextView) findViewById(R.id.tv_head_title);
        titleTv.setText("信息查询");

        reserveBtn = (Button) findViewById(R.id.btn_reserve);

        AppApplication app = (AppApplication) getApplication();
        // user must be set before init, which reads its role, id and unit.
        user = app.getUser_2();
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
        // Closes the unit popup so it is not left showing while the activity is hidden.
        if (unitPopupWindow != null) {
            unitPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始视图
     */
    public void init() {
        // The views are looked up first, because the rest of init and every click handler use
        // these fields.
        monthEt = (EditText) findViewById(R.id.et_overseer_month);
        officesEt = (EditText) findViewById(R.id.et_overseer_offices);
        sitEt = (EditText) findViewById(R.id.et_overseer_sit);
        accuracyEt = (EditText) findViewById(R.id.et_overseer_accuracy);
        sitNameEt = (EditText) findViewById(R.id.et_sit_name1);
        sitValueEt = (EditText) findViewById(R.id.et_sit_value1);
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

        unitTv = (OrgUnitTextView) findViewById(R.id.tv_unit);
        unitTv.setVisibility(View.VISIBLE);
        unitTv.setText("四川省");
        // Default unit, so the reserve button works before the user picks one.
        unitTv.setTag(new Unit("00000-00001", "四川省", "00000", ""));
        // The unit view's own picker reports the chosen Unit here; both the text and the tag are
        // replaced so they stay in step.
        unitTv.setFinishCallBack(new OrgUnitTextView.UnitCodeCallBack<Unit>() {
            @Override
            public void setCallBack(Unit bean) {
                unitTv.setText(bean.getUnitName());
                unitTv.setTag(bean);
            }
        });

        // One listener serves every clickable input and dispatches on the view id.
        reserveBtn.setOnClickListener(clickListener);
        sitNameEt.setOnClickListener(clickListener);
        sitValueEt.setOnClickListener(clickListener);
        serNameEt.setOnClickListener(clickListener);
        serValueEt.setOnClickListener(clickListener);
        condName1.setOnClickListener(clickListener);
        condName2.setOnClickListener(clickListener);
        condName3.setOnClickListener(clickListener);
        condValue1.setOnClickListener(clickListener);
        condValue2.setOnClickListener(clickListener);
        condValue3.setOnClickListener(clickListener);

        // With requestCode 21 the situation and service inputs are hidden, so their tags stay null
        // and those clauses are skipped; foundsItem then falls back to checking both fund tables.
        if (requestCode == 21) {
            sitNameEt.setVisibility(View.GONE);
            sitValueEt.setVisibility(View.GONE);
            serNameEt.setVisibility(View.GONE);
            serValueEt.setVisibility(View.GONE);
        }

        AppApplication app = (AppApplication) getApplication();
        // Only users whose role group is '4' see the four overseer inputs.
        if (!user.getRole().getRoleGroup().equals("4")) {
            monthEt.setVisibility(View.GONE);
            officesEt.setVisibility(View.GONE);
            sitEt.setVisibility(View.GONE);
            accuracyEt.setVisibility(View.GONE);
        }

        // The session created here is captured by the network callback and used to build the
        // trees.
        final BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        final BasicDaoSession daoSession = daoMaster.newSession();

        Map<String, String> args = new HashMap<>();
        // The filter selects the OrgInfo row for the current user's id and is passed through
        // AESOUtil.encrypt before sending.
        args.put("whereSQL", AESOUtil.encrypt("OrgUserID='" + user.getId() + "'"));
        args.put("param", GetDataParam.Org_Get_OrgInfo_Record.name());
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData gData) {
                // A null reply is ignored. A reply marked unsuccessful disables reserve and shows
                // the server message.
                if (gData == null) return;
                if (gData.isSuccess()) {
                    OrgInfo orgInfo = JsonUtil.jsonToObj(gData.getData(), OrgInfo.class);
                    if (orgInfo != null) {
                        // 地区单位
                        String[] unitCodes = (orgInfo.getSerUnitCode() == null ? "" : orgInfo.getSerUnitCode()).split(",");
                        UnitDao unitDao = daoSession.getUnitDao();
                        // Looks up the Unit rows for the comma-separated codes, ordered by unit
                        // code.
                        unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.in(unitCodes)).orderAsc(UnitDao.Properties.UnitCode).build().list();
                        // 状况
                        createSitTree(daoSession.getSitCodeDao());
                        // 服务
                        String[] groupSerCodes = orgInfo.getSerType().split(",");
                        // The service tree roots are the SerCode entries whose codes appear in the
                        // OrgInfo's comma-separated SerType.
                        BusinessCodeDao codeDao = daoSession.getSerCodeDao();
                        List<BusinessCode> lists = codeDao.queryBuilder().where(SerCodeDao.Properties.Code.in(groupSerCodes)).build().list();
                        // createSerTree adds its default groups only when it is handed null, so
                        // here the queried list is used as is.
                        createSerTree(lists, daoSession.getSerCodeDao());
                    }
                } else {
                    reserveBtn.setEnabled(false);
                    Toast.makeText(OrgQueryActivity.this, gData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //数据查询条件
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The background task opens its own session rather than sharing the one the UI
                // thread uses.
                BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(OrgQueryActivity.this);
                BasicDaoSession daoSession = daoMaster.newSession();
                BeanCodeDao dao = daoSession.getDisCodeDao();
                List<BeanCode> datas = new ArrayList<>();
                //加载字段
                String[] strs = getResources().getStringArray(R.array.show_query_files);
                // Each name in the show_query_files array is fetched as a disBase field by code.
                // The list keeps the array's order, and the built-in items below go at the end.
                for (String str : strs) {
                    Query<BeanCode> query = dao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase"), DisCodeDao.Properties.Code.eq(str)).build();
                    BeanCode data = query.unique();
                    datas.add(data);
                }
                //加载自定义查询项

                BeanCode beanCode = new BeanCode("foundsItem", "资金项", "rad", "", "70");
                // Built-in 'rad' fields whose codes the reserve handler matches by name, not as
                // column names.
                datas.add(beanCode);

                BeanCode deleteReasonNowCode = new BeanCode("deleteReason_Now", "当年删除情况", "rad", "", "53");
                datas.add(deleteReasonNowCode);

                BeanCode serDetail = new BeanCode("serDetail", "服务详细", "rad", "", "70");
                datas.add(serDetail);
                // Published only after the list is complete, so the condition dialog never sees a
                // half-filled list.
                OrgQueryActivity.this.datas = datas;

            }
        });
    }

    /**
     * 地区单位树
     *
     */
    public void createUnitTree(List<Unit> roots) {
        // Full-screen popup that shows units as a tree. Tapping a node stores the Unit in unitTv's
        // tag and closes the popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        unitPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView contentLv = (ListView) contentView.findViewById(R.id.lv_content);
        ITreeAdapter<Unit> adapter = new UnitTreeAdapter(this, roots) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, Unit item, View convertView, int position) {
                unitTv.setText(item.getUnitName());
                unitTv.setTag(item);
                // Closing here means one tap both selects a unit and returns to the form.
                unitPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * 状况树
     *
     */
    public void createSitTree(BusinessCodeDao bCodeDao) {
        // Full-screen situation tree. BCodeTreeAdapter receives the DAO and the unit held in
        // unitTv's tag when the tree is built.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        sitPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView contentLv = (ListView) contentView.findViewById(R.id.lv_content);

        // Fixed top-level section groups, listed in display order.
        List<BusinessCode> roots = new ArrayList<>();
        // 创建 Group
        BusinessCode bGroup1 = new BusinessCode(0L, "1A", "社会保障状况", "section", "", "", "", "false");
        BusinessCode bGroup2 = new BusinessCode(0L, "1B", "家庭住房状况", "section", "", "", "", "false");
        BusinessCode bGroup3 = new BusinessCode(0L, "1C", "本年住房改善情况", "section", "", "", "", "false");
        BusinessCode bGroup4 = new BusinessCode(0L, "1D", "基本医疗与康复状况", "section", "", "", "", "false");
        BusinessCode bGroup5 = new BusinessCode(0L, "1E", "残疾人养老服务现状", "section", "", "", "", "false");
        BusinessCode bGroup6 = new BusinessCode(0L, "1F", "就业状况", "section", "", "", "", "false");
        BusinessCode bGroup7 = new BusinessCode(0L, "1G", "未就业状况", "section", "", "", "", "false");
        BusinessCode bGroup8 = new BusinessCode(0L, "1L", "易地扶贫搬迁状况", "section", "", "", "", "false");
        BusinessCode bGroup10 = new BusinessCode(0L, "1I", "文化体育状况", "section", "", "", "", "false");
        BusinessCode bGroup11 = new BusinessCode(0L, "1J", "以老养残家庭基本情况", "section", "", "", "", "false");
        BusinessCode bGroup12 = new BusinessCode(0L, "1K", "其他状况", "section", "", "", "", "false");
        roots.add(bGroup1);
        roots.add(bGroup2);
        roots.add(bGroup3);
        roots.add(bGroup4);
        roots.add(bGroup5);
        roots.add(bGroup6);
        roots.add(bGroup7);
        roots.add(bGroup8);
        roots.add(bGroup10);
        roots.add(bGroup11);
        roots.add(bGroup12);

        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit) unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode item, View convertView, int position) {
                // The chosen BusinessCode's code is what the reserve handler puts into the SitCode
                // pattern.
                sitValueEt.setText(item.getName());
                sitValueEt.setTag(item);
                sitPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * 服务树
     *
     */
    public void createSerTree(List<BusinessCode> roots, BusinessCodeDao bCodeDao) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_tree, null);
        serPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView contentLv = (ListView) contentView.findViewById(R.id.lv_content);
        // Default roots are used only when the caller passes null: one section group, plus a
        // second group when the user's unit code is longer than 11 characters.
        if (roots == null) {
            roots = new ArrayList<>();
            // 创建 Group
            BusinessCode bGroup1 = new BusinessCode(0L, "1", "社会保障需求", "section", "", "", "", "false");
            roots.add(bGroup1);
            if (user.getUnit().getUnitCode().length() > 11) {
                BusinessCode bGroup3 = new BusinessCode(0L, "3", "市州创新", "section", "", "", "", "false");
                roots.add(bGroup3);
            }
        }
        // Built the same way as the situation tree, but a tap fills serValueEt. Both the service
        // clause and foundsItem read that tag.
        ITreeAdapter<BusinessCode> adapter = new BCodeTreeAdapter(this, roots, bCodeDao, (Unit) unitTv.getTag()) {
            @Override
            public void actionOnNodeBodyClick(ViewHolder holder, BusinessCode item, View convertView, int position) {
                serValueEt.setText(item.getName());
                serValueEt.setTag(item);
                serPopupWindow.dismiss();
            }
        };
        contentLv.setAdapter(adapter);
    }

    /**
     * Doubles every single quote so the value stays inside its literal; O'Neil becomes O''Neil.
     */
    private static String escapeSqlLiteral(String value) {
        return value.replace("'", "''");
    }

    @Override
    public void showPopupWindow(PopupWindow popupWindow, View view) {
        // Before Android N the popup is shown below the anchor in resize input mode. From N on,
        // its height is set to the screen space below the anchor: with a 1920 px screen and the
        // anchor's bottom at 400 px, the popup gets 1520 px.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAsDropDown(view);
        } else {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    public void condNameViewClickEvent(final TextView condNameView, final TextView condValueView) {
        // Returns silently until the background loader has published datas.
        if (datas == null) return;
        DialogUtil.createRadDefault(this, new CommonAdapter<BeanCode>(this, datas, R.layout.item_dialog_rad_default) {
                    @Override
                    public void convert(ViewHolder holder, BeanCode item, View convertView, ViewGroup parent, int position) {
                        holder.setText(R.id.chk_dialog_rad_item, item.getName());
                    }
                }, new DialogUtil.OnResultCallback<BeanCode>() {
                    @Override
                    public void onResult(BeanCode bCode) {
                        // Stores the chosen field in the name view's tag; both the reserve handler
                        // and the value picker read it from there.
                        condNameView.setText(bCode.getName());
                        condNameView.setTag(bCode);
                        // Opens the value dialog right away, so one tap on a name can set both
                        // parts of the row.
                        condValueViewClickEvent(bCode, condValueView);
                    }
                }
        ).show();
    }

    public void condValueViewClickEvent(BeanCode bCode, final TextView condValueView) {
        // Tapping a value before choosing a field only shows a hint.
        if (bCode == null) {
            Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = null;
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
            BasicDaoSession daoSession = daoMaster.newSession();
            // Each field type chooses its own value dialog.
            switch (bCode.getType()) {
                case "chk": {
                    break;
                }
                case "inp": {
                    // The text watcher does nothing. The typed text arrives through the result
                    // callback and is stored as the tag, which the reserve handler turns into a
                    // LIKE prefix.
                    dialog = DialogUtil.createInpDefault(this, new TextWatcher() {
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
                        public void onResult(CharSequence charSequence) {
                            condValueView.setText(charSequence);
                            condValueView.setTag(charSequence);
                        }
                    });
                    break;
                }
                case "rad": {
                    DictDao dictDao = daoSession.getDictDao();
                    List<Dict> list = new ArrayList<>();
                    // deleteReason_Now gets an extra first entry with value '0', which the reserve
                    // handler reads as no delete reason.
                    if (bCode.getCode().equals("deleteReason_Now")) {
                        list.add(new Dict("正常数据", "0"));
                    }
                    // Loads the dictionary rows that share the field's dict type. AuditSituation
                    // and surveyFlag each get one extra entry after these rows.
                    list.addAll(dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(bCode.getDictType())).build().list());
                    if (bCode.getCode().equals("AuditSituation")) {
                        list.add(new Dict("待审核", "2"));
                    }
                    if (bCode.getCode().equals("surveyFlag")) {
                        list.add(new Dict("未调查", "3"));
                    }
                    dialog = DialogUtil.createRadDefault(this, new CommonAdapter<Dict>(this, list, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                        }
                    }, new DialogUtil.OnResultCallback<Dict>() {
                        @Override
                        public void onResult(Dict dict) {
                            condValueView.setText(dict.getDataName());
                            // The tag holds the dictionary value, not its display name; '1'
                            // selects the positive form in the reserve handler.
                            condValueView.setTag(dict.getDataValue());
                        }
                    });
                    break;
                }
                case "date": {
                    break;
                }
                case "tree": {
                    break;
                }
            }
            // chk, date, tree and unknown types have no value dialog
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
