/*
 * Shows the basic-information fields of the overseer record's DisBase as a read-only list, with a
 * selected or unselected icon on each row. getDatas builds one ViewData per "disBase" code row
 * from the local database, and init binds those rows to the adapter. initOnGetRecordAfter then
 * fills each row's shown value from the static OverSeerRecordActivity.record, using reflection and
 * dictionary or unit lookups. Only the "isPoor" row reacts to taps: it opens a radio dialog whose
 * result goes through correlation to isPoorChangeEvent, which offers the proof image from the
 * local cache or from the server.
 */
package net.welrevex.zhlf.activity.overseer.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseFragment;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BeanCodeDao;
import com.lorvotor.dao.DictDao;
import com.lorvotor.dao.DisCodeDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.Dict;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.LfStorageUtil;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrevex.zhlf.R;
import net.welrevex.zhlf.activity.overseer.OverSeerRecordActivity;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.http.HttpResponseListener;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.SweetDialog;

/**
 * 档案基本信息查看
 */
public class OverDisBaseFragment extends BaseFragment {
    // -------------------- View Field --------------------
    private ListView contentLv;
    // -------------------- Adapter Field --------------------
    private CommonAdapter<ViewData> adapter;
    // -------------------- Data Field --------------------
    private User user;
    // -------------------- Init Field --------------------
    private BasicDaoSession daoSession;

    /**
     * 内部类
     * 主列表点击事件，仅"isPoor"项可弹出选择框
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final ViewData viewData = adapter.getItem(position);
            // Rows other than "isPoor" return at once, and an "isPoor" row whose stored value
            // parses to the fallback -1 only shows a "not chosen" toast, so a dialog is built only
            // for an isPoor row that has a value.
            if (viewData.getCode().equals("isPoor")) {
                if (CharSeqUtil.parseInt(OverSeerRecordActivity.record.getDisBase().getIsPoor(), -1) == -1) {
                    Toast.makeText(getActivity(), "该项未选择", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                return;
            }
            // Stays null for any type other than "rad", so the show at the end is skipped and
            // nothing opens.
            SweetDialog dialog = null;
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            // A fresh session is opened for this click instead of reusing the daoSession field.
            BasicDaoSession daoSession = daoMaster.newSession();
            final DictDao dictDao = daoSession.getDictDao();
            switch (viewData.getType()) {
                case "rad":
                    List<WhereCondition> cons = new ArrayList<>();
                    // cons is always empty, so the only filter is the row's dictType, and every
                    // Dict of that type becomes a radio choice.
                    Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()),cons.toArray(new WhereCondition[cons.size()])).build();
                    final List<Dict> list = query.list();
                    dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<Dict>(getActivity(), list, R.layout.item_dialog_rad_default) {
                        @Override
                        public void convert(ViewHolder holder, Dict item, View convertView, ViewGroup parent, int position) {
                            holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                            // Checks the entry whose name matches the row's current display name;
                            // when the row has no name, setChecked is not called at all.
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
                        public void onResult(Dict obj) {
                            // The chosen Dict is not passed on; correlation receives the row and
                            // refreshes the list, and for isPoor also opens the image dialog.
                            correlation(viewData);
                        }
                    });
                    // A final copy is needed because dialog is assigned after being declared as
                    // null, so the anonymous listener cannot capture it directly.
                    final SweetDialog finalDialog = dialog;
                    // The cancel button is made visible and wired to dismiss, so the user can
                    // close the dialog without choosing.
                    dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                    dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalDialog.dismiss();
                        }
                    });
                    break;
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    };

    // ========================= Functional method =========================
    // -------------------- Base Method --------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the generic record layout; only the lv_content ListView is looked up from it.
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        // -------------------- Get Child View --------------------
        contentLv = (ListView) view.findViewById(R.id.lv_content);
        // -------------------- Other --------------------
        contentLv.setOnItemClickListener(itemClickListener);
        // init must run after contentLv is assigned, since it sets the adapter on that list.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows on return so values changed on the shared record show up; the adapter is
        // set only in init, so it is null before onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // -------------------- Inner Method --------------------

    private void init() {
        // The session is created once and kept in the field; getDatas reads the field directly and
        // would fail if it were still null.
        if (daoSession == null) {
            BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
            daoSession = daoMaster.newSession();
        }
        // The rows start with no values; the record's values are filled in afterwards.
        final List<ViewData> datas = getDatas();
        // 设置适配器
        adapter = new CommonAdapter<ViewData>(getActivity(), datas, R.layout.item_property) {
            @Override
            public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {
                // Both branches make the icon visible; a non-empty display name chooses the
                // selected icon, otherwise the unselected one.
                if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                } else {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                }
                holder.setText(R.id.tv_name, item.getName());
                holder.setTextColor(R.id.tv_name, Color.BLACK);
                holder.setText(R.id.tv_sel_name, item.getSelName());
            }
        };
        contentLv.setAdapter(adapter);
        // Without a record the rows keep empty values until initOnGetRecordAfter runs with a
        // record present.
        if (OverSeerRecordActivity.record != null) {
            initOnGetRecordAfter();
        }
    }

    /**
     * Copies each row's value and display name from the shared record and redraws the list. It
     * returns with no changes when the record or its DisBase is null, or when the adapter has no
     * rows yet. It re-creates the DAO session if it runs before init has set it.
     */
    public void initOnGetRecordAfter() {
        if (OverSeerRecordActivity.record != null) {
            DisBase object = OverSeerRecordActivity.record.getDisBase();
            if (object == null) {
                return;
            }
            // Used only for "date" rows, formatting as year-month-day and hour:minute:second on a
            // 24-hour clock.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            if (daoSession == null) {
                BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(getActivity());
                daoSession = daoMaster.newSession();
            }
            final DictDao dictDao = daoSession.getDictDao();
            final UnitDao unitDao = daoSession.getUnitDao();
            Class<?> cls = object.getClass();
            if (adapter == null || adapter.getAdapterDatas() == null) {
                return;
            }
            List<ViewData> datas = adapter.getAdapterDatas();
            for (ViewData viewData : datas) {
                // Each row has its own try, so a row whose code has no matching DisBase field, or
                // any other failure, is logged and keeps its earlier values while the loop goes
                // on.
                try {
                    // Age is not a stored field: it is derived from identNum through IdentNum
                    // against the configured year, or a fixed year when none is configured, and a
                    // missing identNum shows 0.
                    if ("age".equals(viewData.getCode())) {
                        Field field = cls.getDeclaredField("identNum");
                        field.setAccessible(true);
                        Object value = field.get(OverSeerRecordActivity.record.getDisBase());
                        if (value == null) {
                            viewData.setSelValue("0");
                            viewData.setSelName("0");
                            continue;
                        }
                        AppApplication app = (AppApplication) getActivity().getApplication();
                        int year = 2021;
                        // A configured year that is not a number makes parseInt throw; the catch
                        // below then leaves the age row unchanged.
                        if (AppApplication.getConfigYear() != null) {
                            year = Integer.parseInt(AppApplication.getConfigYear());
                        }
                        IdentNum num = new IdentNum(year, value.toString());
                        int age = num.getAge();
                        viewData.setSelValue(String.valueOf(age));
                        viewData.setSelName(String.valueOf(age));
                    } else if (viewData.getCode().equals("inquirer")) {
                        // The inquirer, inquirerTime and surveyPhone rows read from getBaseSurvey
                        // rather than DisBase, and levelFlag reads a static field of the activity;
                        // a null value becomes an empty string.
                        String value = OverSeerRecordActivity.record.getBaseSurvey().getSurveyPerson();
                        viewData.setSelValue(String.valueOf(value == null ? "" : value));
                        viewData.setSelName(String.valueOf(value == null ? "" : value));
                    } else if (viewData.getCode().equals("inquirerTime")) {
                        String value = OverSeerRecordActivity.record.getBaseSurvey().getSurveyTime();
                        viewData.setSelValue(String.valueOf(value == null ? "" : value));
                        viewData.setSelName(String.valueOf(value == null ? "" : value));
                    }else if (viewData.getCode().equals("levelFlag")) {
                        String value = OverSeerRecordActivity.levelFlag;
                        viewData.setSelValue(String.valueOf(value == null ? "" : value));
                        viewData.setSelName(String.valueOf(value == null ? "" : value));
                    } else {
                        if ("surveyPhone".equals(viewData.getCode())) {
                            String value = OverSeerRecordActivity.record.getBaseSurvey().getSurveyPhone();
                            viewData.setSelValue(String.valueOf(value == null ? "" : value));
                            viewData.setSelName(String.valueOf(value == null ? "" : value));
                            continue;
                        }
                        // All other codes must match a declared DisBase field name exactly,
                        // because getDeclaredField does not find inherited fields.
                        Field field = cls.getDeclaredField(viewData.getCode());
                        field.setAccessible(true);
                        Object value = field.get(object);
                        // 显示名称，未列出的类型保持为null
                        Object name = null;
                        // A null field shows as empty text whatever the row type.
                        if (value == null) {
                            name = "";
                        } else {
                            if ("date".equals(viewData.getType())) {
                                name = dateFormat.format(field.get(object));
                            } else if ("rad".equals(viewData.getType())) {
                                // unique() expects at most one Dict per type and value; an
                                // unmatched value shows as empty text.
                                Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.eq(value)).build();
                                Dict dict = query.unique();
                                name = dict == null ? "" : dict.getDataName();
                            } else if ("chk".equals(viewData.getType())) {
                                String temp = value.toString();
                                StringBuffer temps = new StringBuffer();
                                // Example: a stored "1,3" queries Dicts of the row's type with
                                // value 1 or 3; each found name is appended with a comma and the
                                // last comma removed, giving "NameA,NameC" in the order the query
                                // returns.
                                Query<Dict> query = dictDao.queryBuilder().where(DictDao.Properties.DataType.eq(viewData.getDictType()), DictDao.Properties.DataValue.in((Object[]) temp.split(","))).build();
                                List<Dict> list = query.list();
                                for (Dict dict : list) {
                                    if (temp.contains(dict.getDataValue())) {
                                        temps.append(dict.getDataName() + ",");
                                    }
                                }
                                if (temps.length() > 0) {
                                    temps.deleteCharAt(temps.length() - 1);
                                }
                                // name holds the StringBuffer itself; String.valueOf below turns
                                // it into text.
                                name = temps;
                            } else if ("inp".equals(viewData.getType())) {
                                name = value;
                            } else if ("tree".equals(viewData.getType())) {
                                // tree rows store a unit code and show that unit's name from
                                // UnitDao, or empty text when no unit matches.
                                Query<Unit> query = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(value)).build();
                                Unit unit = query.unique();
                                name = unit == null ? "" : unit.getUnitName();
                            } else if ("txtArea".equals(viewData.getType())) {
                                // Stored HTML is parsed to styled text; String.valueOf below then
                                // keeps only its plain characters.
                                name = Html.fromHtml(value.toString());
                            } else if ("txtGrp".equals(viewData.getType())) {
                                // Example: "$a|$b" becomes "a,b", since every $ is dropped and
                                // every | becomes a comma.
                                name = value.toString().replace("$", "").replace("|", ",");
                            }
                        }
                        // selValue keeps the raw stored value, and selName keeps the display text
                        // the adapter shows.
                        viewData.setSelValue(String.valueOf(value));
                        viewData.setSelName(String.valueOf(name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // One redraw after all rows are filled.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds one empty ViewData per DisCodeDao row in the "disBase" group, ordered ascending by
     * IsCond, so the list order follows that column. It uses the daoSession field, which init sets
     * before calling it.
     */
    public List<ViewData> getDatas() {
        List<ViewData> datas = new ArrayList<>();
        BeanCodeDao codeDao = daoSession.getDisCodeDao();
        Query<BeanCode> query = codeDao.queryBuilder().where(DisCodeDao.Properties.Grp.eq("disBase")).orderAsc(DisCodeDao.Properties.IsCond).build();
        List<BeanCode> baseCodes = query.list();
        for (BeanCode baseCode : baseCodes) {
            ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), baseCode.getType(), baseCode.getDictType());
            datas.add(viewData);
        }
        return datas;
    }

    /**
     * 选项改变后的联动处理，并刷新列表
     *
     * @param viewData 被改变的项
     */
    public void correlation(ViewData viewData) {
        // Every path refreshes the list; only a "rad" row with code "isPoor" also runs
        // isPoorChangeEvent first.
        switch (viewData.getType()) {
            case "rad":
                switch (viewData.getCode()) {
                    case "isPoor":
                        isPoorChangeEvent();
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            default:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Offers the image only for isPoor values 1, 2 or 3; any other value, including the -1
     * fallback, does nothing.
     */
    public void isPoorChangeEvent() {
        int isPoor = CharSeqUtil.parseInt(OverSeerRecordActivity.record.getDisBase().getIsPoor(), -1);
        if (isPoor == 1 || isPoor == 2 || isPoor == 3) {
            // The local file is named by the DisBase identNum plus "_poor.jpg" in the dis image
            // cache, so identNum X gives X_poor.jpg.
            final File poorTestify = LfStorageUtil.getDisCacheImg(OverSeerRecordActivity.record.getDisBase().getIdentNum() + "_poor.jpg");
            List<String> datas = Arrays.asList("查看本地图片", "查看服务端图片");
            final SweetDialog dialog = DialogUtil.createRadDefault(getActivity(), new CommonAdapter<String>(getActivity(), datas, R.layout.item_dialog_rad_default) {
                @Override
                public void convert(ViewHolder holder, String item, View convertView, ViewGroup parent, int position) {
                    holder.setText(R.id.chk_dialog_rad_item, item);
                }
            }, new DialogUtil.OnResultCallback<String>() {
                @Override
                public void onResult(String s) {
                    switch (s) {
                        case "重选图片":
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(intent, 34);
                            break;
                        case "查看本地图片":
                            // decodeFile returns null when the file is missing or is not an image,
                            // which shows the not-found toast instead of a viewer.
                            Bitmap bitmap = BitmapFactory.decodeFile(poorTestify.getAbsolutePath());
                            if (bitmap == null) {
                                ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            SweetDialog sweetDialog = DialogUtil.createImageSeeDefault(getActivity(), bitmap);
                            sweetDialog.show();
                            break;
                        case "查看服务端图片":
                            Map<String, String> args = new HashMap<>();
                            // The server name swaps every "jpg" in the file name for "aspx", so
                            // X_poor.jpg becomes X_poor.aspx.
                            args.put("fileName", poorTestify.getName().replace("jpg", "aspx"));
                            args.put("param", GetDataParam.Get_Disable_Photo.name());
                            HttpUtil.getInstance().doPostAsyncRefresh(args, new HttpResponseListener<Bitmap>() {
                                @Override
                                public Bitmap onSuccess(Response response) throws IOException {
                                    // The whole body is read into bytes; decodeByteArray returns
                                    // null for bytes that are not an image, and onPostSuccess then
                                    // shows the not-found toast.
                                    byte[] datas = response.body().bytes();
                                    return BitmapFactory.decodeByteArray(datas, 0, datas.length);
                                }

                                @Override
                                public void onPostSuccess(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        ToastUtil.makeTextDefault(getActivity(), "图片不存在", Toast.LENGTH_SHORT).show();
                                    } else {
                                        SweetDialog sweetDialog = DialogUtil.createImageSeeDefault(getActivity(), bitmap);
                                        sweetDialog.show();
                                    }
                                }

                                @Override
                                public void onPostFailure(Request request, int responseCode) {

                                }

                                @Override
                                public void onPostError(Request request, IOException e) {

                                }
                            });
                            break;
                    }
                }
            });
            dialog.show();
        }
    }
}
