/*
 * Shows one person's header details and a sectioned list of service codes for an organisation's
 * monthly record, and lets the user enter and submit a description for any code. On start, init
 * fills the header from the "item" extra and getData posts an asynchronous request; its callback
 * parses the rows and the OrgService record, builds codeMap and haveAccurateCode, and loads the
 * adapter. Tapping an ordinary row opens a dialog: setServiceValue builds its text from orgRecord,
 * getServicePhoto fills a photo grid, and the ensure button stores describe and code before
 * submitOverSeerData posts them. Rows exist only after the load callback has set orgRecord, which
 * setServiceValue reads.
 */
package net.welrevex.zhlf.activity.overseer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.CodePhotoDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.org.pojo.OrgSerBase;
import com.lorvotor.org.pojo.OrgSerDetail;
import com.lorvotor.org.pojo.OrgSerMonthFund;
import com.lorvotor.org.pojo.OrgSerMonthNum;
import com.lorvotor.org.pojo.OrgService;
import com.lorvotor.pojo.CodePhoto;
import com.lorvotor.pojo.Dict;
import com.lorvotor.ui.MyGridView;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfCommonUtil;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.information.LookPhoteActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.adapter.SectionAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * 机构分析督查信息录入
 */
public class OrgOverSeerInfoActivity extends BaseActivity {

    /**
     * Submits through submitOverSeerData with whatever describe and code the last dialog left
     * behind, so it can send empty strings if no dialog was confirmed.
     */
    private Button reserveBtn;
    /**
     * Labelled and disabled in onCreate; no listener is attached to it.
     */
    private Button reserveExBtn;
    /**
     * Keys are the codes parsed from the record's SerInd; a row whose Code is a key is drawn
     * checked and blue. The whole map is replaced on each load.
     */
    private Map<String, String> codeMap;
    private PinnedSectionListView contentSlv;
    /**
     * Receives getData's immediate return value; the rows themselves reach the adapter later
     * through clearDatas and addDatas in the load callback.
     */
    private List<Map<String, Object>> datas;
    private SectionAdapter adapter;
    private LinearLayout progressLl;
    private String orgUserId;
    private String selMonth;
    /**
     * Fixed at "2" here. When it equals "2", IndeedCodeDescribe is read and written and the
     * service details are shown; otherwise ReqCodeDescribe is used and only the tip appears. It is
     * also sent with every load and save.
     */
    private String selReqIndeed = "2";
    /**
     * Written by the dialog's text watcher on every edit and again, trimmed, by the ensure button;
     * sent as "describe" by submitOverSeerData.
     */
    private String describe = "";
    /**
     * Set only by the dialog's ensure button to the tapped row's Code; submitOverSeerData sends it
     * and records it locally on success.
     */
    private String code = "";
    private Button checkResultBtn;
    /**
     * When "1", orgUserId is added to the load, save and check-result requests.
     */
    private String type = "1";
    /**
     * Set by the load callback; missing base, month fund and month count sub-records are replaced
     * there with new ones built from the item id and the current user's id.
     */
    private OrgService orgRecord;
    private List<PhotoModle> photodatas;
    private Map<String, String> item;
    /**
     * Each entry holds a Code plus its saved description. Filled from the response extra and
     * appended to after each successful submit; matching rows are drawn red and their dialogs are
     * prefilled.
     */
    private List<Map<String, Object>> haveAccurateCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseer_info);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("机构分析督查");
        // The header block in init runs only when this map is present.
        item = (Map<String, String>) getIntent().getSerializableExtra("item");
        orgUserId = getIntent().getStringExtra("orgUserId");
        selMonth = getIntent().getStringExtra("selMonth");

        reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveExBtn = (Button) findViewById(R.id.btn_reserve_ex);
        reserveBtn.setText("提交");
        reserveExBtn.setText("落实");
        reserveExBtn.setEnabled(false);
        checkResultBtn = (Button) findViewById(R.id.btn_check_result);

        reserveBtn.setOnClickListener(clickListener);
        checkResultBtn.setOnClickListener(clickListener);

        codeMap = new HashMap<String, String>();
        // Runs after codeMap is created because the adapter's convert reads codeMap for every
        // ordinary row.
        init();
    }

    private void init() {
        TextView nameTv = (TextView) findViewById(R.id.tv_name);
        TextView nameTv1 = (TextView) findViewById(R.id.tv_name1);
        TextView sexTv = (TextView) findViewById(R.id.tv_sex);
        TextView disKindTv = (TextView) findViewById(R.id.tv_disKind);
        TextView disLevelTv = (TextView) findViewById(R.id.tv_disLevel);
        progressLl = (LinearLayout) findViewById(R.id.prgress);
        contentSlv = (PinnedSectionListView) findViewById(R.id.lv_content);
        if (item != null) {
            AppApplication application = (AppApplication) getApplication();
            // Falls back to 2021 when the application has no configured year; the year goes with
            // the ID number into IdentNum.
            int cyear = 2021;
            if (application.getConfigYear()!=null) {
                cyear = Integer.parseInt(application.getConfigYear());
            }
            IdentNum identNum = new IdentNum(cyear, item.get("identNum"));
            // getSex's parity picks the label: an even value shows 女 and an odd one 男, so a value
            // of 3 shows 男.
            int sex = identNum.getSex();
            nameTv.setText(item.get("name") == null ? "" : item.get("name"));
            sexTv.setText(sex % 2 == 0 ? "女" : "男");
            String kindName = "";
            // Dictionary type "1" resolves the disability kind and "2" the level; getDict yields
            // "" when no entry matches, which leaves a blank in the combined line.
            if (item.get("disableKind") != null) {
                disKindTv.setText(kindName = getDict("1", item.get("disableKind")));
            }
            String levelName = "";
            if (item.get("disableLevel") != null) {
                disLevelTv.setText(levelName = getDict("2", item.get("disableLevel")));
            }
            // Joins name, sex, kind and level with three spaces each, so a missing kind and level
            // leave trailing separators.
            nameTv1.setText(new StringBuilder((item.get("name") == null ? "" : item.get("name")) + "   " + (sex % 2 == 0 ? "女" : "男")).append("   ").append(kindName).append("   ").append(levelName).toString());
        }
        // Starts the asynchronous load; the returned value is not the row list.
        datas = getData();
        adapter = new SectionAdapter<Map<String, Object>>(
                OrgOverSeerInfoActivity.this, datas,
                R.layout.item_bussiness) {
            // Rows whose Type is "Vertical" become pinned section headers; every other row is a
            // content row.
            @Override
            public int getItemViewType(int position) {
                // 1 = pinned section header, 0 = content row
                return "Vertical".equals(getItem(position).get("Type")) ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                return 1 == viewType;
            }

            @Override
            public void convert(ViewHolder holder,
                                final Map<String, Object> item, View convertView,
                                ViewGroup parent, int position) {
                final CheckBox checkBox = holder.getView(R.id.chk_item);
                checkBox.setClickable(false);
                boolean checked = false;
                Object itemName = item.get("Name");
                String itemValue = itemName.toString();
                int color = Color.BLACK;
                int padding = 8;
                // Indents by the length of Code: 2 characters get 15 px left padding, 3 get 50, 4
                // get 90 and 5 get 140. Any other length leaves the padding as it already was on
                // the view.
                if (item.get("Code").toString().length() == 2) {
                    checkBox.setPadding(15, padding, padding, padding);
                } else if (item.get("Code").toString().length() == 3) {
                    checkBox.setPadding(50, padding, padding, padding);
                } else if (item.get("Code").toString().length() == 4) {
                    checkBox.setPadding(90, padding, padding, padding);
                } else if (item.get("Code").toString().length() == 5) {
                    checkBox.setPadding(140, padding, padding, padding);
                }
                // Three row styles: pinned headers are red, 19 sp and centred with no icon;
                // "Horizon" rows are magenta with no icon; all others get the checkbox icon, a
                // state colour and a click listener.
                if (getItemViewType(position) == 1) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                    color = Color.RED;
                    checkBox.setTextSize(19);
                    checkBox.setGravity(Gravity.CENTER);
                } else if ("Horizon".equals(getItem(position)
                        .get("Type"))) {
                    color = Color.MAGENTA;
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);
                } else {
                    checkBox.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(
                                    R.drawable.selector_chk_type3), null,
                            null, null);
                    // A code in codeMap is shown checked and blue; the scan below runs afterwards,
                    // so a code that also has a saved description ends up checked but red.
                    if (codeMap.containsKey(item.get("Code"))) {
                        checked = true;
                        color = Color.BLUE;
                    }
                    // The loop does not stop at the first hit; any matching entry turns the row
                    // red.
                    if (haveAccurateCode != null) {
                        Iterator<Map<String, Object>> iterator = haveAccurateCode.iterator();
                        while (iterator.hasNext()) {
                            Map<String, Object> next = iterator.next();
                            if (next.get("Code").equals(item.get("Code"))) {
                                color = Color.RED;
                            }
                        }
                    }
                    // Setting a click listener makes the view clickable again despite
                    // setClickable(false) above, so taps on ordinary rows reach itemClickEventNew.
                    checkBox.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            itemClickEventNew(item, checkBox);
                        }
                    });
                }
                // Checked state and colour are set on every bind, so a reused view never keeps a
                // previous row's state.
                checkBox.setChecked(checked);
                // Row names are rendered as HTML.
                checkBox.setText(Html.fromHtml(itemValue));
                checkBox.setTextColor(color);

            }

        };
        contentSlv.setAdapter(adapter);

    }

    /**
     * A CheckBox toggles itself before its click listener runs, so the state is first restored to
     * match codeMap membership; the tap itself never changes the selection.
     */
    private void itemClickEventNew(final Map<String, Object> item, final CheckBox checkBox) {
        if (codeMap.containsKey(item.get("Code"))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        final SweetDialog dialog = new SweetDialog(this);
        dialog.setContentView(R.layout.dialog_overseer);
        dialog.setDefault();
        dialog.show();
        // The dialog text comes from setServiceValue, which needs orgRecord from the load
        // callback.
        dialog.setText(R.id.tv_desc, setServiceValue(item));

        // Photo slots for the code come from the local database; the photo section is shown and
        // uploaded photos are fetched only when at least one slot exists.
        CodePhotoDao photoDao = DaoFactory.getBasicDaoSession(this).getCodePhotoDao();
        Query<CodePhoto> build = photoDao.queryBuilder().where(CodePhotoDao.Properties.Code.eq(item.get("Code"))).build();
        List<CodePhoto> photoList = build.list();
        LinearLayout llPhoto = dialog.getView(R.id.ll_photo);
        MyGridView gvPhoto = dialog.getView(R.id.lv_photo);
        if (photoList != null && photoList.size() > 0) {
            llPhoto.setVisibility(View.VISIBLE);
            getServicePhoto(gvPhoto, photoList, item.get("Code").toString());
        }
        final EditText editText = dialog.getView(R.id.ed_ser_result);
        final TextView textView = dialog.getView(R.id.tv_result_count);

        // Prefills the editor with the saved description for this code, choosing the field by
        // selReqIndeed; if several entries match, the last one wins.
        if (haveAccurateCode != null) {
            Iterator<Map<String, Object>> iterator = haveAccurateCode.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> next = iterator.next();
                if (next.get("Code").equals(item.get("Code"))) {
                    String value = "";
                    if (selReqIndeed.equals("2")) {
                        value = next.get("IndeedCodeDescribe").toString();
                    } else {
                        value = next.get("ReqCodeDescribe").toString();
                    }
                    editText.setText(value);
                }
            }
        }
        // The counter shows 100 minus the current length, so 30 characters display 70; the watcher
        // below keeps it updated.
        textView.setText(100 - editText.getText().length() + "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates describe on every edit, so typing and then cancelling still leaves the
                // new text in describe for the submit button.
                describe = editable.toString().trim();
                textView.setText(100 - editText.getText().length() + "");
            }
        });

        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires at least 6 characters of untrimmed text; shorter input only shows a
                // toast. On success describe is trimmed, code is set, and the dialog stays open
                // while the submission runs.
                if (editText.getText().length() < 6) {
                    Toast.makeText(OrgOverSeerInfoActivity.this, "不精准原因不能小于6个汉字!", Toast.LENGTH_SHORT).show();
                } else {
                    describe = editText.getText().toString().trim();
                    code = item.get("Code").toString();
                    submitOverSeerData();
                }
            }
        });

    }

    /**
     * Builds the dialog's plain text. When selReqIndeed is "2", six code-to-value maps are parsed
     * from orgRecord's detail and month-fund strings, and each field adds a labelled line when the
     * row's code has a non-empty value, for example a time value of "3" gives "服务时间：3月". The
     * project line appears only together with a department. A present OverSeerTip is appended last
     * after a blank line.
     */
    private String setServiceValue(Map<String, Object> item) {
        String code = item.get("Code").toString();
        StringBuffer sb = new StringBuffer();
        if (selReqIndeed.equals("2")) {
            OrgSerDetail detail = orgRecord.getOrgSerDetail();
            // A missing detail is replaced by a new empty one so its getters can be called; the
            // month fund below is treated the same way.
            if (detail == null) {
                detail = new OrgSerDetail();
            }
            Map<String, String> codeMap1 = LfCommonUtil.getCodeMap(detail.getSerDepart());
            if (!CharSeqUtil.isNullOrEmpty(codeMap1.get(code))) {
                String value = codeMap1.get(code);
                sb.append("服务部门：" + value + "\n");
                sb.append("服务项目：" + item.get("Name") + "\n");
            }
            Map<String, String> codeMap2 = LfCommonUtil.getCodeMap(detail.getSerTime());
            if (!CharSeqUtil.isNullOrEmpty(codeMap2.get(code))) {
                sb.append("服务时间：" + codeMap2.get(code) + "月\n");
            }
            OrgSerMonthFund monthFund = orgRecord.getOrgSerMonthFund();
            if (monthFund == null) {
                monthFund = new OrgSerMonthFund();
            }
            Map<String, String> codeMap3 = LfCommonUtil.getCodeMap(monthFund.getSerIndFund());
            if (!CharSeqUtil.isNullOrEmpty(codeMap3.get(code))) {
                sb.append("服务资金：" + codeMap3.get(code) + "元\n");
            }
            Map<String, String> codeMap4 = LfCommonUtil.getCodeMap(monthFund.getSerFund_NoDPF());
            if (!CharSeqUtil.isNullOrEmpty(codeMap4.get(code))) {
                sb.append("其中其他部门资金：" + codeMap4.get(code) + "元\n");
            }
            Map<String, String> codeMap5 = LfCommonUtil.getCodeMap(detail.getSerResult());
            if (!CharSeqUtil.isNullOrEmpty(codeMap5.get(code))) {
                sb.append("服务效果：" + codeMap5.get(code) + "\n");
            }
            Map<String, String> codeMap6 = LfCommonUtil.getCodeMap(detail.getSerRemark());
            if (!CharSeqUtil.isNullOrEmpty(codeMap6.get(code))) {
                sb.append("服务备注：" + codeMap6.get(code) + "\n");
            }

        }
        String tip = item.get("OverSeerTip") == null ? "" : item.get("OverSeerTip").toString();
        if (!CharSeqUtil.isNullOrEmpty(tip)) {
            sb.append("\n督查导航：\n");
            sb.append(tip + "\n");
        }
        return sb.toString();
    }

    /**
     * Shared by both buttons; unknown ids are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    submitOverSeerData();
                    break;
                case R.id.btn_check_result:
                    // Passes type, month, selReqIndeed, the item map and, when type is "1",
                    // orgUserId; the empty Bundle is attached first and the extras are added to
                    // the intent after it.
                    Intent intent = new Intent(OrgOverSeerInfoActivity.this, OrgCheckResultActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    intent.putExtra("type", type);
                    intent.putExtra("selMonth", selMonth);
                    intent.putExtra("selReqIndeed", selReqIndeed);
                    if (type.equals("1")) {
                        intent.putExtra("orgUserId", orgUserId);
                    }
                    intent.putExtra("item", (Serializable) item);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Builds the request from the item id, month, selReqIndeed, type and the current user as JSON,
     * logs each parameter and posts it; all results arrive in the callbacks below.
     */
    private List<Map<String, Object>> getData() {
        Map<String, String> params = new HashMap<>();
        final AppApplication app = (AppApplication) getApplication();
        params.put("id", item.get("id"));
        params.put("selMonth", selMonth);
        params.put("selReqIndeed", selReqIndeed);
        params.put("type", type);
        params.put("userJson", JsonUtil.toJson(app.getUser_2()));
        if (type.equals("1")) {
            params.put("orgUserId", orgUserId);
        }
        params.put("param", GetDataParam.Get_OverSeer_Info.name());
        for (Map.Entry<String, String> p : params.entrySet()) {
            Log.i(p.getKey(), p.getValue());

        }
        HttpUtil.getInstance().doPostAsyncRefresh(params, null,
                new HttpUtil.ResponseListener(this) {

                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null) {
                            progressLl.setVisibility(View.GONE);
                            if (getData.isSuccess()) {
                                // The payload carries two parts joined by a literal "|||": part 0
                                // is the JSON row list and part 1 the OrgService record. The pipes
                                // are escaped because split takes a regular expression, so
                                // "[...]|||{...}" splits into those two parts.
                                String[] split = getData.getData().split("\\|\\|\\|");
                                List<Map<String, Object>> maps = JsonUtil.jsonToMaps(split[0], Object.class);
                                orgRecord = JsonUtil.jsonToObj(split[1], OrgService.class);
                                // Missing sub-records are replaced so later reads such as
                                // getOrgSerBase().getSerInd() and setServiceValue's getters can be
                                // called.
                                if (orgRecord.getOrgSerBase() == null) {
                                    orgRecord.setOrgSerBase(new OrgSerBase(item.get("id"), app.getUser_2().getId()));
                                }
                                if (orgRecord.getOrgSerMonthFund() == null) {
                                    orgRecord.setOrgSerMonthFund(new OrgSerMonthFund(item.get("id"), app.getUser_2().getId()));
                                }
                                if (orgRecord.getOrgSerMonthNum() == null) {
                                    orgRecord.setOrgSerMonthNum(new OrgSerMonthNum(item.get("id"), app.getUser_2().getId()));
                                }
                                // A null SerInd is parsed as "", giving codeMap from an empty
                                // string.
                                codeMap = LfCommonUtil.getCodeMap(orgRecord.getOrgSerBase().getSerInd() == null ? "" : orgRecord.getOrgSerBase().getSerInd().toString());
                                // The response extra becomes the list of codes that already have
                                // saved descriptions.
                                haveAccurateCode = JsonUtil.jsonToMaps(getData.getExtra(), Object.class);
                                // Replaces all rows, then redraws so the new codeMap and
                                // haveAccurateCode colours apply.
                                adapter.clearDatas();
                                adapter.addDatas(maps);
                                adapter.notifyDataSetChanged();
                            } else {
                                // One specific server message also opens the department dialog;
                                // the message is shown as a toast for every unsuccessful result.
                                if (getData.getMessage().equals("请分配部门!")) {
                                    showDepartDialog();
                                }
                                Toast.makeText(OrgOverSeerInfoActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onPostFailure(Request request, int statusCode) {
                        // A failed or errored request hides the progress view and shows the same
                        // load-failure toast.
                        progressLl.setVisibility(View.GONE);
                        Toast.makeText(OrgOverSeerInfoActivity.this,
                                "加载失败", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onPostError(Request request, IOException e) {
                        progressLl.setVisibility(View.GONE);
                        Toast.makeText(OrgOverSeerInfoActivity.this,
                                "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
        return null;
    }


    /**
     * The departments picked in the dialog are passed to subDepartData.
     */
    private void showDepartDialog() {
        SweetDialog dialog = DialogUtil.createDepartDialog(this, null, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> result) {
                subDepartData(result);
            }
        });
        dialog.show();
    }

    /**
     * Rejects an empty selection and any user whose role group is not "4", each with a toast.
     * Otherwise posts the departments with the user JSON; on success the result dialog's ensure
     * button is rebound to dismiss and reload through getData.
     */
    private void subDepartData(List<String> strings) {
        AppApplication app = (AppApplication) getApplication();
        User user = app.getUser_2();
        if (strings == null || strings.size() <= 0) {
            Toast.makeText(this, "请选择至少一个业务部门!", Toast.LENGTH_SHORT).show();
        } else {
            if (!user.getRole().getRoleGroup().equals("4")) {
                Toast.makeText(this, "请以督查身份修改!", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("userJson", JsonUtil.toJson(app.getUser_2()));
                params.put("departs", JsonUtil.toJson(strings));
                params.put("param", GetDataParam.Save_OverSeer_Depart.name());

                for (Map.Entry<String, String> p : params.entrySet()) {
                    Log.i(p.getKey(), p.getValue());
                }
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();
                HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null && getData.isSuccess()) {
                            dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    OrgOverSeerInfoActivity.this.getData();
                                }
                            });
                        }
                        // Animation state 1 is success and 0 failure; the server message is shown,
                        // or a fixed failure text when there is no response.
                        dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0, getData != null ? getData.getMessage() : "提交失败");
                    }
                });
            }
        }
    }

    /**
     * Opens a new session on each call and looks up the entry by dictionary type and value;
     * greenDAO's unique() expects at most one match, and no match gives "".
     */
    private String getDict(String dictType, String value) {
        BasicDaoMaster basicDaoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession basicDaoSession = basicDaoMaster.newSession();
        DictDao dictDao = basicDaoSession.getDictDao();
        Query<Dict> build = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(dictType), DictDao.Properties.DataValue.eq(value)).build();
        Dict unique = build.unique();
        return unique == null ? "" : unique.getDataName();
    }

    /**
     * Refuses to submit when the device clock reports a year before 2021. Otherwise posts the
     * record id, type, month, selReqIndeed, user JSON, describe and code, plus orgUserId when type
     * is "1".
     */
    public void submitOverSeerData() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (year < 2021) {
            Toast.makeText(this, "手机时间不准，请检查并设置。", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            AppApplication app = (AppApplication) getApplication();
            params.put("id", item.get("id"));
            params.put("type", type);
            params.put("selMonth", selMonth);
            params.put("selReqIndeed", selReqIndeed);
            params.put("userJson", JsonUtil.toJson(app.getUser_2()));
            params.put("describe", describe);
            params.put("code", code);
            if (type.equals("1")) {
                params.put("orgUserId", orgUserId);
            }
            params.put("param", GetDataParam.Save_OverSeer_Data.name());
            for (Map.Entry<String, String> p : params.entrySet()) {
                Log.i(p.getKey(), p.getValue());
            }
            final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
            dialog.show();
            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null && getData.isSuccess()) {
                        // Records the saved description locally under the key chosen by
                        // selReqIndeed, creating the list on first use, so the row turns red and
                        // its next dialog is prefilled without reloading.
                        Map<String, Object> map = new HashMap<>();
                        map.put("Code", code);
                        if (selReqIndeed.equals("2")) {
                            map.put("IndeedCodeDescribe", describe);
                        } else {
                            map.put("ReqCodeDescribe", describe);
                        }
                        if (haveAccurateCode == null) {
                            haveAccurateCode = new LinkedList<>();
                        }
                        haveAccurateCode.add(map);
                        adapter.notifyDataSetChanged();
                    }
                    dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0, getData != null ? getData.getMessage() : "提交失败");
                }

                @Override
                public void onPostFailure(Request request, int statusCode) {
                    // Failure and error both show the failure animation with a fixed text; local
                    // state is left unchanged.
                    String err = "提交失败";
                    dialog.playAnimation(0, Html.fromHtml(err));
                }

                @Override
                public void onPostError(Request request, IOException e) {
                    String err = "提交失败";
                    dialog.playAnimation(0, Html.fromHtml(err));
                }
            });
        }
    }

    /**
     * Fetches all uploaded photos for the record and organisation user; rows for other codes are
     * filtered out later by getPhotModle. Failed or errored requests are ignored, and the catch
     * covers exceptions raised while the request is built or sent.
     */
    private void getServicePhoto(final MyGridView gvPhoto, final List<CodePhoto> photoList, final String code) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("id", item.get("id"));
            params.put("OrgUserID", orgUserId);
            params.put("param", GetDataParam.Get_Org_Service_Photo.name());
            for (Map.Entry<String, String> p : params.entrySet()) {
                Log.i(p.getKey(), p.getValue());
            }
            HttpUtil.getInstance().doPostAsyncRefresh(params, new HttpUtil.ResponseListener(this) {
                @Override
                public void onPostSuccess(GetData getData) {
                    if (getData != null && getData.isSuccess()) {
                        // A null parse result becomes an empty list, so each slot is still shown
                        // without a photo.
                        List<Map<String, String>> datas = JsonUtil.jsonToMaps(getData.getData(), String.class);
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        setModleAdapter(datas, gvPhoto, photoList, code);
                    }
                }

                @Override
                public void onPostError(Request request, IOException e) {
                }

                @Override
                public void onPostFailure(Request request, int statusCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setModleAdapter(List<Map<String, String>> datas, MyGridView gvPhoto
            , List<CodePhoto> photoList, String code) {
        // Kept in a field, but the grid's click handler reads its models back through the adapter.
        photodatas = getPhotModle(datas, photoList, code);

        final CommonAdapter modeleAdapter = new CommonAdapter<PhotoModle>(this, photodatas, R.layout.grid_item) {
            @Override
            public void convert(ViewHolder holder, PhotoModle item, View convertView, ViewGroup parent, int position) {
                ImageView imageView = holder.getView(R.id.iv_item);
                // A slot with no path shows the add placeholder; otherwise BitmapUtils loads the
                // image from the path.
                if (CharSeqUtil.isNullOrEmpty(item.getPath())) {
                    imageView.setImageResource(R.drawable.image_add_sel);
                } else {
                    BitmapUtils bitmapUtils = new BitmapUtils(OrgOverSeerInfoActivity.this);
                    bitmapUtils.display(imageView, item.getPath());
                }
                holder.setText(R.id.tv_item, item.getDesc());
            }
        };
        gvPhoto.setAdapter(modeleAdapter);
        // Only slots that have a photo open LookPhoteActivity, which receives the path as "url".
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoModle photoModle = (PhotoModle) modeleAdapter.getItem(position);
                if (!CharSeqUtil.isNullOrEmpty(photoModle.getPath())) {
                    Intent intent = new Intent(OrgOverSeerInfoActivity.this, LookPhoteActivity.class);
                    intent.putExtra("url", photoModle.getPath());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Produces one model per local photo slot, in database order. A non-empty RequiredFlag marks
     * the caption 必传, otherwise 选传. The path comes from the server row with the same PhotoFlag and
     * the same Code; if several rows match, the last one wins, and a slot with no match keeps a
     * null path.
     */
    private List<PhotoModle> getPhotModle(List<Map<String, String>> datas, List<CodePhoto> photoList, String code) {
        List<PhotoModle> photoModles = new ArrayList<>();
        for (CodePhoto cp : photoList) {
            PhotoModle photoModle = new PhotoModle();
            if (!CharSeqUtil.isNullOrEmpty(cp.getRequiredFlag())) {
                photoModle.setDesc(cp.getPhotoName() + "\n（必传）");
            } else {
                photoModle.setDesc(cp.getPhotoName() + "\n（选传）");
            }
            photoModle.setPhotoFlag(cp.getPhotoFlag());
            photoModle.setRequiredFlag(cp.getRequiredFlag());
            for (Map<String, String> map : datas) {
                if (cp.getPhotoFlag().equals(map.get("PhotoFlag")) && map.get("Code").equals(code)) {
                    // The stored Photo value is appended to a fixed base address to form the image
                    // path.
                    String path = "http://photo.example:801/photo/Org/OrgSer" + map.get("Photo");
                    photoModle.setPath(path);
                }
            }
            photoModles.add(photoModle);
        }
        return photoModles;
    }

    /**
     * Holds one grid cell: caption, image path, and the slot's photo and required flags; a null
     * path means nothing has been uploaded for that slot.
     */
    class PhotoModle {
        private String desc;
        private String path;
        private String photoFlag;
        private String requiredFlag;

        public String getRequiredFlag() {
            return requiredFlag;
        }

        public void setRequiredFlag(String requiredFlag) {
            this.requiredFlag = requiredFlag;
        }

        public String getPhotoFlag() {
            return photoFlag;
        }

        public void setPhotoFlag(String photoFlag) {
            this.photoFlag = photoFlag;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }


}
