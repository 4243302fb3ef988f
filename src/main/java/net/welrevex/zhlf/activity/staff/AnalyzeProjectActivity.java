/*
 * Shows the business items this user may pick for a precise analysis, drawn from the local
 * database and filtered by the user's supervised departments. On start it asks the server for
 * those departments. If any come back, their IDs go straight to getDatas. If none come back, a
 * selection dialog opens, subDepartData saves the chosen IDs to the server, and the list loads
 * only after the user confirms the result. getDatas turns the IDs into a code-prefix filter over
 * BusinessCode rows and shows them in a pinned-section list. Tapping a non-header row asks for
 * confirmation, then opens AccurateAnalyzeActivity for that code and finishes this screen.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.controller.GetTip;
import com.lorvotor.dao.BusinessCodeDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.manager.AppManager;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BusinessCode;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.SubmitSweetDialog;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrevex.zhlf.R;

import org.minetec.adapter.SectionAdapter;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.util.JsonUtil;
import org.minetec.view.PinnedSectionListView;
import org.minetec.view.SweetDialog;

/**
 * Holds the user, the list view and the current adapter, which every step of the load chain reads.
 */
public class AnalyzeProjectActivity extends BaseActivity {

    /**
     * Set in onCreate from the application; serialized into both server requests and used for the
     * role check before saving.
     */
    private User user;
    /**
     * Replaced with a new instance on each getDatas call, not updated in place.
     */
    private SectionAdapter<BusinessCode> adapter;

    private PinnedSectionListView contentLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user must be read before getOverSeerDepart runs, because that request serializes it.
        AppApplication stApp = (AppApplication) getApplication();
        user = stApp.getUser_2();

        setContentView(R.layout.activity_section_list);
        ((TextView) (findViewById(R.id.tv_head_title))).setText("精准分析项目页面");

        contentLv = (PinnedSectionListView) findViewById(R.id.lv_content);
        // Starts the async chain; the list stays empty until the server answers or departments are
        // chosen.
        getOverSeerDepart();
    }

    /**
     * Posts a Get_OverSeer_Depart request, then either loads the list directly or asks the user to
     * pick departments.
     */
    private void getOverSeerDepart() {
        Map<String, String> params_2 = new HashMap<>();
        params_2.put("userJson", JsonUtil.toJson(user));
        params_2.put("param", GetDataParam.Get_OverSeer_Depart.name());

        HttpUtil.getInstance().doPostAsyncRefresh(params_2, new HttpUtil.ResponseListener(this) {
            @Override
            public void onPostSuccess(GetData getData) {
                // A null or unsuccessful response is ignored here, with no message and no dialog.
                if (getData != null && getData.isSuccess()) {

                    List<Map<String, String>> temp = JsonUtil.jsonToMaps(getData.getData(), String.class);
                    // A null parse result is treated as an empty list, so it falls into the dialog
                    // branch below.
                    if (temp == null) {
                        temp = new ArrayList<>();
                    }

                    if (temp.size() > 0) {
                        List<String> strings = new ArrayList<>();

                        // Collects the "DepartID" value of each returned row, in server order.
                        for (Map<String, String> map : temp) {
                            strings.add(map.get("DepartID"));
                        }
                        getDatas(strings);

                    } else {
                        // Opens the dialog with no departments preselected.
                        List<String> strings = new ArrayList<>();
                        showDepartDialog(strings);
                    }
                }
            }

            @Override
            public void onPostError(Request request, IOException e) {
                // Network errors and HTTP failures show the same message and leave the list empty.
                Toast.makeText(AnalyzeProjectActivity.this, "加载业务部门失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostFailure(Request request, int statusCode) {
                Toast.makeText(AnalyzeProjectActivity.this, "加载业务部门失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the department dialog with the given IDs preselected; its result callback hands the
     * chosen IDs to subDepartData, and cancel only dismisses.
     */
    private void showDepartDialog(List<String> ob) {
        final SweetDialog dialog = DialogUtil.createDepartDialog(this,ob, new DialogUtil.OnResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> strings) {
                    subDepartData(strings);
            }
        });
        dialog.setOnClickListener(R.id.btn_cancel,new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks run in order: an empty or null selection is rejected first, then any role group other
     * than "4"; only then is the Save_OverSeer_Depart request sent.
     */
    private void subDepartData(final List<String> strings) {
        if (strings != null && strings.size() > 0) {
            if (!user.getRole().getRoleGroup().equals("4")) {
                Toast.makeText(this, "请以督查身份修改!", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> params_2 = new HashMap<>();
                params_2.put("userJson", JsonUtil.toJson(user));
                params_2.put("departs", JsonUtil.toJson(strings));
                params_2.put("param", GetDataParam.Save_OverSeer_Depart.name());

                for (Map.Entry<String, String> entry : params_2.entrySet()) {
                    Log.i(entry.getKey(), entry.getValue());
                }

                // This progress dialog is shown before the request and later shows the result
                // animation.
                final SubmitSweetDialog dialog = DialogUtil.createSubmitDefault(this, null);
                dialog.show();

                HttpUtil.getInstance().doPostAsyncRefresh(params_2, new HttpUtil.ResponseListener(this) {
                    @Override
                    public void onPostSuccess(GetData getData) {
                        if (getData != null && getData.isSuccess()) {
                            // The ensure button only gets a listener on success, so the list
                            // reloads with the saved IDs only after the user confirms.
                            dialog.setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    getDatas(strings);
                                }
                            });
                        }

                        // Animation state 1 means success and 0 means failure; the server message
                        // is shown, or a fallback text when there is no response.
                        dialog.playAnimation(getData != null && getData.isSuccess() ? 1 : 0,
                                getData != null ? getData.getMessage() : "提交失败!");
                    }
                });
            }
        } else {
            Toast.makeText(this, "请选择至少一个业务部门!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens a new DAO session, builds an SQL condition from the department IDs, queries
     * BusinessCode rows and binds them to a new section adapter.
     */
    public void getDatas(List<String> ob) {

        BasicDaoMaster master = DaoFactory.getBasicDaoMaster(this);
        BasicDaoSession session = master.newSession();
        BusinessCodeDao dao = session.getSerCodeDao();

        StringBuffer bf = new StringBuffer();

        // Only IDs "1", "3", "4", "5" and "6" map to a code prefix; any other ID adds nothing, and
        // a repeated ID only repeats its OR term.
        for (String o : ob) {
            if (o.equals("1")) {
                bf.append("OR code LIKE '1A%' ");
            } else if (o.equals("3")) {
                bf.append("OR code LIKE '1B%' ");
            } else if (o.equals("4")) {
                bf.append("OR code LIKE '1C%' ");
            } else if (o.equals("5")) {
                bf.append("OR code LIKE '1D%' ");
            } else if (o.equals("6")) {
                bf.append("OR code LIKE '1E%' ");
            }
        }

        if (bf.length() > 0) {
            // Removes the leading "OR". For ["1","4"], "OR code LIKE '1A%' OR code LIKE '1C%' "
            // becomes "( code LIKE '1A%' OR code LIKE '1C%' )".
            bf.delete(0, 2);
            bf.insert(0, "(");
            bf.append(")");
        } else {
            // With no mapped IDs, "1 = 0" matches no rows, giving an empty list instead of an
            // empty WHERE clause.
            bf.append("1 = 0");
        }

        // The condition string is placed into the query as raw SQL.
        Query<BusinessCode> qb = dao.queryBuilder().where(new WhereCondition.StringCondition(bf.toString())).build();
        List<BusinessCode> datas = qb.list();

        adapter = new SectionAdapter<BusinessCode>(this, datas, R.layout.item_bussiness2) {
            @Override
            public int getItemViewType(int position) {
                BusinessCode item = getItem(position);
                // Two-character codes become view type 1, which is pinned as a section header;
                // longer codes are type 0.
                return item.getCode().length() == 2 ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                // Must match the number of distinct values getItemViewType returns.
                return 2;
            }

            @Override
            public boolean isItemViewTypePinned(int viewType) {
                return 1 == viewType;
            }


            @Override
            public void convert(ViewHolder holder, BusinessCode item, View convertView, ViewGroup parent, int position) {
                CheckBox chk = holder.getView(R.id.chk_item);
                chk.setText(item.getName());
                // The size is reset to 16 first because row views are recycled. Header codes
                // (length 2) get 19 and centered text; lengths 3, 4 and 5 are indented by 15, 50
                // and 90 px to show depth.
                chk.setTextSize(16);
                if (item.getCode().length() == 2) {
                    chk.setTextSize(19);
                    chk.setGravity(Gravity.CENTER);
                } else if (item.getCode().length() == 3) {
                    chk.setPadding(15, 8, 8, 8);
                } else if (item.getCode().length() == 4) {
                    chk.setPadding(50, 8, 8, 8);
                } else if (item.getCode().length() == 5) {
                    chk.setPadding(90, 8, 8, 8);
                }

                chk.setCompoundDrawables(null, null, null, null);

                // Header rows get a white background and no click listener; only item rows open
                // the analysis dialog.
                if (getItemViewType(position) == 1) {
                    chk.setBackgroundResource(R.color.white);
                } else {
                    chk.setBackgroundResource(R.drawable.selector_bg_chk_item_default);

                    chk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final SweetDialog dialog = new SweetDialog(AnalyzeProjectActivity.this);
                            dialog.setContentView(R.layout.dialog_inp_default_1);
                            dialog.setDefault();
                            dialog.setText(R.id.title, item.getName());
                            dialog.setText(R.id.tv_desc, "对该项目进行精准分析吗？");

                            // The analysis tip for the item is prefilled into the dialog input, or
                            // left empty when it is null or empty.
                            String tip = GetTip.getTip(item, GetTip.Tip.ANALYSETIP);
                            StringBuffer bf = new StringBuffer();

                            if (!CharSeqUtil.isNullOrEmpty(tip)) {
                                bf.append(tip);
                            }
                            dialog.setText(R.id.et_dialog_inp, bf);
                            dialog.show();

                            dialog.setOnClickListener(R.id.yes, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Passes edit="1" and the item's code to the analysis screen,
                                    // then finishes the current activity through AppManager.
                                    Intent intent = new Intent(AnalyzeProjectActivity.this, AccurateAnalyzeActivity.class);
                                    intent.putExtra("edit", "1");
                                    intent.putExtra("projectCode", item.getCode());
                                    startActivity(intent);
                                    AppManager.getAppManager().finishActivity();
                                }
                            });

                            dialog.setOnClickListener(R.id.no, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        };

        // Swapping in the new adapter replaces whatever list was shown before.
        contentLv.setAdapter(adapter);
    }


}
