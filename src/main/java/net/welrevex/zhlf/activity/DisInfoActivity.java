/*
 * Shows the signed-in user's own record as a list with pinned section headers. init builds the
 * list adapter and calls getDatas, which posts an encrypted IdentNum filter to the server and
 * returns at once. The response callback maps the JSON to DisBase and passes it to getViewDatas,
 * then appends the resulting rows to the adapter that init assigned. getViewDatas takes row labels
 * and types from the local code group "disBase" and reads each shown value from the DisBase field
 * with the same name through reflection. It then appends three section blocks parsed from
 * pipe-separated code strings.
 */
package net.welrevex.zhlf.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.SerCodeDao;
import com.lorvotor.dao.SitCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.HttpUtil;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.PinnedSectionListView;

//我的信息
public class DisInfoActivity extends BaseActivity {

    /**
     * Rows of view type 1 stay pinned at the top of this list while it scrolls.
     */
    private PinnedSectionListView contentSlv;
    /**
     * Shared between init and the network callback in getDatas, which appends rows to it once the
     * server answers.
     */
    private SectionAdapter<ViewData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_info);
        ((TextView) findViewById(R.id.tv_head_title)).setText("我的信息");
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
        contentSlv = (PinnedSectionListView) findViewById(R.id.slv_content);
        // getDatas returns null here, so the rows reach the adapter only through addDatas in the
        // response callback.
        List<ViewData> datas = getDatas();
        adapter = new SectionAdapter<ViewData>(this, datas, R.layout.item_dis_info) {
            @Override
            public int getItemViewType(int position) {
                // Rows typed "section" become view type 1. These are the three block headers that
                // getViewDatas adds, plus any disBase code row with that type. Every other row is
                // type 0.
                return "section".equals(getItem(position).getType()) ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                // Must cover both values returned by getItemViewType, because the list recycles
                // row views per type.
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                return 1 == viewType;
            }

            @Override
            public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
                // The name is parsed as HTML so that section titles such as "共<font
                // color="red">3</font>项" show their count in red.
                holder.setText(R.id.tv_name, Html.fromHtml(item.getName()));
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_content);
                // Each branch sets padding, background, value visibility and text color, so a row
                // never depends on how its view was styled before. Section rows hide the value and
                // use an opaque magenta ARGB color; value rows show selName in black.
                if (getItemViewType(position) == 1) {
                    linearLayout.setPadding(15, 5, 15, 5);
                    linearLayout.setBackgroundResource(R.color.gray_lighter);
                    holder.setVisibility(R.id.tv_sel_name, View.GONE);
                    holder.setTextColor(R.id.tv_name, 0XFFFF00FF);
                } else {
                    linearLayout.setPadding(15, 15, 15, 15);
                    linearLayout.setBackgroundResource(R.drawable.selector_bg_chk_item_default);
                    holder.setVisibility(R.id.tv_sel_name, View.VISIBLE);
                    holder.setTextColor(R.id.tv_name, 0XFF000000);
                    holder.setText(R.id.tv_sel_name, item.getSelName());
                }
            }
        };
        contentSlv.setAdapter(adapter);
    }

    /**
     * 页面点击事件监听
     **/
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }
        }
    };

    /**
     * 获取数据
     **/
    public List<ViewData> getDatas() {
        AppApplication application = (AppApplication) getApplication();
        User user = application.getUser_2();
        Map<String, String> args = new HashMap<>();
        // The enum name tells the server which record query to run.
        args.put("param", GetDataParam.Get_DisBase_Record.name());
        // 单引号转义，避免拼接的条件被篡改
        args.put("whereSQL", AESOUtil.encrypt("IdentNum='" + String.valueOf(user.getUserName()).replace("'", "''") + "'"));
        HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpUtil.ResponseListener(DisInfoActivity.this) {
            @Override
            public void onPostSuccess(GetData getData) {
                // A null response does nothing. An unsuccessful one shows the server message as a
                // short toast.
                if (null != getData) {
                    if (getData.isSuccess()) {
                        Log.i("getDatagetData", getData.getData() + "getData");
                        // getViewDatas accepts a null DisBase and then returns only the code-table
                        // rows, without values or sections.
                        DisBase disBase = JsonUtil.jsonToObj(getData.getData(), DisBase.class);
                        List<ViewData> datas = getViewDatas(disBase);
                        adapter.addDatas(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(DisInfoActivity.this, getData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return null;
    }

    /**
     * 根据获取的数据和接口配置创建视图数据
     **/
    public List<ViewData> getViewDatas(DisBase obj) {
        // Rows are built in three stages: labels from the code table, values from the record, and
        // then the three section blocks.
        List<ViewData> datas = new ArrayList<>();
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession daoSession = daoMaster.newSession();
        BeanCodeDao codeDao = daoSession.getDisCodeDao();
        // Rows keep whatever order the query returns, because no ordering is set.
        Query<BeanCode> query = codeDao.queryBuilder().where(
                DisCodeDao.Properties.Grp.eq("disBase")
        ).build();
        List<BeanCode> baseCodes = query.list();
        for (BeanCode baseCode : baseCodes) {
            // The code must equal a declared DisBase field name (or be "age") for its value to be
            // found. The type decides how that value is turned into display text below.
            ViewData viewData = new ViewData(baseCode.getCode(),
                    baseCode.getName(), baseCode.getType(),
                    baseCode.getDictType());
            datas.add(viewData);
        }
        if (obj != null) {
            // Used for rows typed "date"; for example, a value shows as 2020-01-31 08:05:00.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            DictDao dictDao = daoSession.getDictDao();
            UnitDao unitDao = daoSession.getUnitDao();
            Class objClass = obj.getClass();
            for (ViewData viewData : datas) {
                // The try wraps each row separately. A missing field or a failed lookup leaves
                // only that row without a value, and the loop carries on.
                try {
                    //如果是age，需要另外处理
                    if ("age".equals(viewData.getCode())) {
                        // Age is not a stored field. It is derived from identNum through IdentNum
                        // with a reference year, and a null identNum shows 0.
                        Field identNumField = objClass.getDeclaredField("identNum");
                        identNumField.setAccessible(true);
                        Object val = identNumField.get(obj);
                        if (val == null) {
                            viewData.setSelValue("0");
                            viewData.setSelName("0");
                        } else {
                            AppApplication application = (AppApplication) getApplication();
                            // Falls back to 2021 when no configured year is set.
                            int year = AppApplication.getConfigYear() != null ?
                                    Integer.parseInt(application.getConfigYear()) : 2021;
                            int age = new IdentNum(year, val.toString()).getAge();
                            viewData.setSelValue(String.valueOf(age));
                            viewData.setSelName(String.valueOf(age));
                        }
                        // Skips the generic field path below for this row.
                        continue;
                    } else {
                        // Throws NoSuchFieldException when DisBase has no field of that name; the
                        // catch below handles it.
                        Field field = objClass.getDeclaredField(viewData.getCode());
                        field.setAccessible(true);
                        Object val = field.get(obj);
                        Object name = null;
                        // A null value shows an empty name, but selValue becomes the text "null"
                        // through String.valueOf.
                        if (val == null) {
                            name = "";
                        } else {
                            // Dispatches on the row type. For "rad"/"chk", a dictionary row that
                            // is not found makes unique() return null, and the resulting exception
                            // is caught. A type not listed here leaves name null, which shows as
                            // "null".
                            if ("date".equals(viewData.getType())) {
                                name = format.format(field.get(obj));
                            } else if ("rad".equals(viewData.getType()) || "chk".equals(viewData.getType())) {
                                name = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()),
                                        DictDao.Properties.DataValue.eq(val)).build().unique().getDataName();
                            } else if ("inp".equals(viewData.getType())) {
                                name = val;
                            } else if ("tree".equals(viewData.getType())) {
                                name = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(val)).build().unique().getUnitName();
                            } else if ("txtArea".equals(viewData.getType())) {
                                // String.valueOf of the returned Spanned yields plain text with
                                // the tags stripped.
                                name = Html.fromHtml(val.toString());
                            } else if ("txtGrp".equals(viewData.getType())) {
                                name = val;
                            }
                        }
                        viewData.setSelValue(String.valueOf(val));
                        viewData.setSelName(String.valueOf(name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //状况信息
            BusinessCodeDao<?> bCodeDao = daoSession.getSitCodeDao();
            String sitCode = obj.getSitCode();
            // The header row is added before parsing, so the section appears with its "no
            // information" title even when the string is empty.
            ViewData sit_viewData = new ViewData("sit", "暂无状况信息", "section", null);
            datas.add(sit_viewData);
            if (!CharSeqUtil.isNullOrEmpty(sitCode)) {
                // Splits on a literal pipe. For example, "$A1$/&t&|$B2$/&30&" gives 2 entries, and
                // the title shows 2 in red.
                String[] codeArr = sitCode.split("\\|");
                sit_viewData.setName("状况信息,共<font color=\"red\">" + codeArr.length + "</font>项");
                for (String code : codeArr) {
                    ViewData viewData = new ViewData();
                    viewData.setCode(code);
                    // Each entry needs a '/' because part 1 is read directly. For "$A1$/&t&", the
                    // lookup code is A1 and the value is a check mark. For "$B2$/&30&", the value
                    // shown is ￥30.
                    BusinessCode businessCode = bCodeDao.queryBuilder().where(SitCodeDao.Properties.Code.eq(code.split("\\/")[0].replace("$", ""))).build().unique();
                    if (businessCode != null) {
                        viewData.setName(businessCode.getName());
                    } else {
                        // Unknown codes fall back to showing the raw entry text as the name.
                        viewData.setName(code);
                    }
                    if (code.split("\\/")[1].equals("&t&")) {
                        viewData.setSelName("√  ");
                    } else {
                        viewData.setSelName("￥" + code.split("\\/")[1].replace("&", ""));
                    }
                    datas.add(viewData);
                }
            }
            //需求信息
            bCodeDao = daoSession.getSerCodeDao();
            String serReq = obj.getSerReq();
            ViewData req_viewData = new ViewData("req", "暂无需求信息", "section", null);
            datas.add(req_viewData);
            if (!CharSeqUtil.isNullOrEmpty(serReq)) {
                String[] codeArr = serReq.split("\\|");
                req_viewData.setName("需求信息,共<font color=\"red\">" + codeArr.length + "</font>项");
                for (String code : codeArr) {
                    ViewData viewData = new ViewData();
                    viewData.setCode(code);
                    BusinessCode businessCode = bCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.eq(code.split("\\/")[0].replace("$", ""))).build().unique();
                    if (businessCode != null) {
                        viewData.setName(businessCode.getName());
                    } else {
                        viewData.setName(code);
                    }
                    if (code.split("\\/")[1].equals("&t&")) {
                        viewData.setSelName("√  ");
                    } else {
                        viewData.setSelName("￥" + code.split("\\/")[1].replace("&", ""));
                    }
                    datas.add(viewData);
                }
            }
            //落实信息
            String serInd = obj.getSerInd();
            // The implementation block reuses the service code table and the "req" code for its
            // header row.
            ViewData ind_viewData = new ViewData("req", "暂无落实信息", "section", null);
            datas.add(ind_viewData);
            if (!CharSeqUtil.isNullOrEmpty(serInd)) {
                String[] codeArr = serInd.split("\\|");
                ind_viewData.setName("落实信息,共<font color=\"red\">" + codeArr.length + "</font>项");
                for (String code : codeArr) {
                    ViewData viewData = new ViewData();
                    viewData.setCode(code);
                    BusinessCode businessCode = bCodeDao.queryBuilder().where(SerCodeDao.Properties.Code.eq(code.split("\\/")[0].replace("$", ""))).build().unique();
                    if (businessCode != null) {
                        viewData.setName(businessCode.getName());
                    } else {
                        viewData.setName(code);
                    }
                    if (code.split("\\/")[1].equals("&t&")) {
                        viewData.setSelName("√  ");
                    } else {
                        viewData.setSelName("￥" + code.split("\\/")[1].replace("&", ""));
                    }
                    datas.add(viewData);
                }
            }
        }
        // The list holds labelled field rows, then the situation, requirement and implementation
        // blocks in that order.
        return datas;
    }
}
