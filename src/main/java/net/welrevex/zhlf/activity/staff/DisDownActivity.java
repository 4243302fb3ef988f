/*
 * Downloads records for each unit under the user's own unit from the server into the local staff
 * database, either as a full re-download or as a take-new request that also sends the update times
 * already held locally. A button click first checks the user's unit code. downDisData then finds
 * the 35-character unit codes under it, builds one request map per unit and starts one
 * DownAsyncTask for each on the shared thread pool. Each task posts its request, stores every
 * returned record through the DAOs and publishes one row id per record. The anonymous
 * onProgressUpdate tallies these into a single progress dialog and reports the result after every
 * unit's end marker has arrived.
 */
package net.welrevex.zhlf.activity.staff;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Response;
import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.BaseLastYearDao;
import com.lorvotor.dao.BaseSurveyDao;
import com.lorvotor.dao.DisBaseDao;
import com.lorvotor.dao.DisDetailDao;
import com.lorvotor.dao.SerMonthFundDao;
import com.lorvotor.dao.SerMonthNumDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.db.StaffDaoMaster;
import com.lorvotor.db.StaffDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.GetData;
import com.lorvotor.model.GetDataParam;
import com.lorvotor.pojo.BaseLastYear;
import com.lorvotor.pojo.BaseSurvey;
import com.lorvotor.pojo.DisBase;
import com.lorvotor.pojo.DisData;
import com.lorvotor.pojo.DisDetail;
import com.lorvotor.pojo.SerMonthFund;
import com.lorvotor.pojo.SerMonthNum;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.AESOUtil;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.HttpUtil;
import com.lorvotor.util.ToastUtil;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.welrevex.zhlf.R;

import org.minetec.util.JsonUtil;
import org.minetec.view.SweetDialog;

/**
 * Screen whose three buttons start a re-download, start a take-new download or open
 * ViewDownActivity; the state of a download run lives in locals of downDisData, not in fields.
 */
public class DisDownActivity extends BaseActivity {
    SweetDialog dialog;
    private Button takeNewBtn, downBtn, viewBtn;
    /**
     * Shared by all three buttons. The unit-code length check runs before the switch, so a code
     * shorter than 29 characters blocks viewing as well as both downloads. For example, a
     * 20-character code only shows the toast asking such users to work online.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AppApplication application = (AppApplication) getApplication();
            User user = application.getUser_2();
            String unitCode = user.getUnit().getUnitCode();
            if (unitCode.length() < 29) {
                Toast.makeText(DisDownActivity.this, "区县及以上用户请在线操作！", Toast.LENGTH_SHORT).show();
            } else {
                switch (v.getId()) {
                    case R.id.btn_takenew:
                        downDisData("takeNew");
                        break;
                    case R.id.btn_down:
                        downDisData("reDown");
                        break;
                    case R.id.btn_view:
                        Intent intent = new Intent(DisDownActivity.this, ViewDownActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        }
    };

    /**
     * Inflates the layout and sets the header title before init, because init looks up buttons
     * that only exist once this layout is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dis_down);
        ((TextView) findViewById(R.id.tv_head_title)).setText("信息下载");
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


    /**
     * 初始化
     */
    public void init() {
        takeNewBtn = (Button) findViewById(R.id.btn_takenew);
        downBtn = (Button) findViewById(R.id.btn_down);
        viewBtn = (Button) findViewById(R.id.btn_view);
        takeNewBtn.setOnClickListener(clickListener);
        downBtn.setOnClickListener(clickListener);
        viewBtn.setOnClickListener(clickListener);
    }


    /**
     * Runs a whole download for classify "reDown" or "takeNew". Any other value sends requests
     * that carry only whereSQL, since the switch has no default. The length check is repeated
     * here, so public callers that bypass the listener are held to the same rule.
     */
    public void downDisData(final String classify) {
        AppApplication application = (AppApplication) getApplication();
        final User user = application.getUser_2();
        String unitCode = user.getUnit().getUnitCode();
        if (unitCode.length() < 29) {
            Toast.makeText(this, "区县及以上用户请在线操作！", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog cannot be cancelled while tasks run. It becomes cancelable only after the
            // last unit finishes, and when units are found it stays open showing the result.
            final SweetDialog dialog = DialogUtil.createProgressDefault(this, "正在连接资源...");
            dialog.setCancelable(false);
            dialog.show();

            BasicDaoMaster daoMaster1 = DaoFactory.getBasicDaoMaster(this);
            final BasicDaoSession BasicDaoSession = daoMaster1.newSession();
            UnitDao unitDao = BasicDaoSession.getUnitDao();
            // Selects units whose code starts with the user's code and is exactly 35 characters
            // long. With a 29-character user code, that means codes that add six characters.
            Query<Unit> query = unitDao.queryBuilder()
                    .where(new WhereCondition.StringCondition("unitCode LIKE ? AND length(unitCode)=35", user.getUnit().getUnitCode() + "%"))
                    .build();

            // Each returned unit gets its own request and task, so units.size() is the number of
            // end markers the progress handler waits for.
            final List<Unit> units = query.list();
            if (units != null && units.size() >= 1) {
                StaffDaoMaster daoMaster = DaoFactory.getStaffDaoMaster(DisDownActivity.this);
                StaffDaoSession session = daoMaster.newSession();
                final DisBaseDao disBaseDao = session.getDisBaseDao();
                final DisDetailDao disDetailDao = session.getDisDetailDao();
                final SerMonthFundDao monthFundDao = session.getMonthFundDao();
                final SerMonthNumDao monthNumDao = session.getMonthNumDao();
                final BaseLastYearDao baseLastYearDao = session.getBaseLastYearDao();
                final BaseSurveyDao baseSurveyDao = session.getBaseSurveyDao();
                // Counters shared by every task in this run. The first six tally rows for the
                // three tables shown in the dialog; uCount counts finished units and uFailure
                // counts those whose task set failed.
                final AtomicInteger disBaseSuccess = new AtomicInteger(0);
                final AtomicInteger disBaseFailure = new AtomicInteger(0);
                final AtomicInteger disDetailSuccess = new AtomicInteger(0);
                final AtomicInteger disDetailFailure = new AtomicInteger(0);
                final AtomicInteger monthFundSuccess = new AtomicInteger(0);
                final AtomicInteger monthFundFailure = new AtomicInteger(0);
                final AtomicInteger uCount = new AtomicInteger(0);
                final AtomicInteger uFailure = new AtomicInteger(0);
                for (Unit unit : units) {
                    final Map<String, String> params = new HashMap<String, String>();
                    // Each request limits the server to one unit code, and the filter is encrypted
                    // before it is sent.
                    params.put("whereSQL", AESOUtil.encrypt("unitCode='" + unit.getUnitCode() + "'"));

                    switch (classify) {
                        case "reDown":
                            params.put("param", GetDataParam.Get_Disable_Data.name());
                            break;
                        case "takeNew":
                            // Built per unit: baseRefer maps each local record's identNum to its
                            // update time, and detailRefer maps a record id to a detail's update
                            // time. Both are sent as JSON with the request.
                            final Map<String, Date> baseRefer = new HashMap<>();
                            final Map<String, Date> detailRefer= new HashMap<>();
                            final List<String> disIds = new ArrayList<>();
                            baseRefer.clear();
                            detailRefer.clear();
                            disIds.clear();
                            List<DisBase> disBases = disBaseDao.queryBuilder().where(DisBaseDao.Properties.UnitCode.eq(unit.getUnitCode())).build().list();
                            for (DisBase disBase : disBases) {
                                baseRefer.put(disBase.getIdentNum(), disBase.getUpdateTime());
                                disIds.add(disBase.getId());
                            }
                            // Details are read only for the ids of this unit's records.
                            // detailRefer is keyed by disId, so when one record has several
                            // details, the last one read overwrites the earlier times.
                            List<DisDetail> disDetails = disDetailDao.queryBuilder().where(DisDetailDao.Properties.DisId.in(disIds)).build().list();
                            for (DisDetail disDetail : disDetails) {
                                detailRefer.put(disDetail.getDisId(), disDetail.getUpdateTime());
                            }
                            params.put("baseRefer", JsonUtil.toJson(baseRefer));
                            params.put("detailRefer", JsonUtil.toJson(detailRefer));
                            params.put("param", GetDataParam.TakeNew_Disable_Data_New.name());

                            for(Map.Entry<String, String> entry : params.entrySet()) {
                                Log.i(entry.getKey(),entry.getValue());
                            }
                            break;
                    }

                    // The task's background work runs in parallel with the other units' tasks on
                    // the thread pool, while this override runs on the main thread. Every task
                    // gets the same DAO instances from one session.
                    new DownAsyncTask(disBaseDao, disDetailDao, monthFundDao, monthNumDao, baseLastYearDao, baseSurveyDao) {
                        @Override
                        protected void onProgressUpdate(Long... values) {
                            // The five progress slots hold row ids for disBase, disDetail,
                            // monthFund, monthNum and baseSurvey. Only the first three are
                            // tallied; the last two matter only for the end check.
                            Long disBaseRowId = values[0];
                            Long disDetailRowId = values[1];
                            Long monthFundRowId = values[2];

                            // Five nulls form the end marker that doInBackground sends last.
                            // Example with three units: the third marker makes uCount 3, hides the
                            // wheel and shows the success mark only if uFailure is 0. The toast
                            // then reports failure if any unit failed; otherwise it shows the
                            // reDown or the takeNew message.
                            if (disBaseRowId == null && disDetailRowId == null && monthFundRowId == null && values[3] == null && values[4] == null) {
                                if (failed)
                                    uFailure.incrementAndGet();
                                if (uCount.incrementAndGet() == units.size()) {
                                    Log.i("uCount",uCount.get() +"  " +units.size());
                                    dialog.getView(R.id.pw_progressWheel)
                                            .setVisibility(View.GONE);
                                    dialog.getView(R.id.stv_success).setVisibility(uFailure.get() == 0 ? View.VISIBLE : View.GONE);
                                    dialog.setCancelable(true);
                                    Toast.makeText(DisDownActivity.this, uFailure.get() > 0 ? "信息下载失败" : "reDown".equals(classify) ? "信息下载完毕" : "取新下载完毕", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // A row id of -1 means insertOrReplace threw for that record, and
                                // any other value counts as stored. Each per-record call fills
                                // only one slot, so at most one counter changes per call.
                                if (disBaseRowId != null) {
                                    if (disBaseRowId == -1) {
                                        disBaseFailure.getAndIncrement();
                                    } else {
                                        disBaseSuccess.getAndIncrement();
                                    }
                                }
                                if (disDetailRowId != null) {
                                    if (disDetailRowId == -1) {
                                        disDetailFailure.getAndIncrement();
                                    } else {
                                        disDetailSuccess.getAndIncrement();
                                    }
                                }

                                if (monthFundRowId != null) {
                                    if (monthFundRowId == -1) {
                                        monthFundFailure.getAndIncrement();
                                    } else {
                                        monthFundSuccess.getAndIncrement();
                                    }
                                }
                                // The dialog text is rebuilt after every record, showing the
                                // running totals across all units of the run.
                                dialog.setText(R.id.tv_msg, Html.fromHtml(
                                        "基础信息:<br>成功" + disBaseSuccess.get() + "条，失败" + disBaseFailure.get() +
                                                "条<br>服务详细:<br>成功" + disDetailSuccess.get() + "条，失败" +
                                                disDetailFailure.get() + "条<br>月资金项:<br>成功" + monthFundSuccess.get() + "条，失败" + monthFundFailure.get()));
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

                }

            } else {
                // No matching units, so no task starts and no end marker would ever come; the
                // dialog is closed here and a not-found toast is shown.
                dialog.dismiss();
                ToastUtil.makeTextDefault(this, "没有找到相关信息。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Background download for one request map. doInBackground posts params[0], passes a 200
     * reply's parsed GetData to onDownSuccess and then always publishes the all-null end marker.
     * onDownSuccess writes the server data through six DAOs in a fixed order, publishing one row
     * id per record in that table's slot, and sets failed when the reply is not a success. Only
     * the first map given to executeOnExecutor is used.
     */
    public class DownAsyncTask extends AsyncTask<Map<String, String>, Long, Void> {
        /**
         * DAOs supplied by the caller; the task writes through them but never opens or closes a
         * session itself.
         */
        private DisBaseDao disBaseDao;
        private DisDetailDao disDetailDao;
        private SerMonthFundDao monthFundDao;
        private SerMonthNumDao monthNumDao;
        private BaseLastYearDao baseLastYearDao;
        private BaseSurveyDao baseSurveyDao;
        // set when the request, its status or the server's reply fails
        protected boolean failed;

        public DownAsyncTask(DisBaseDao disBaseDao, DisDetailDao disDetailDao, SerMonthFundDao monthFundDao, SerMonthNumDao monthNumDao, BaseLastYearDao baseLastYearDao, BaseSurveyDao baseSurveyDao) {
            this.disBaseDao = disBaseDao;
            this.disDetailDao = disDetailDao;
            this.monthFundDao = monthFundDao;
            this.monthNumDao = monthNumDao;
            this.baseLastYearDao = baseLastYearDao;
            this.baseSurveyDao = baseSurveyDao;
        }

        @Override
        protected Void doInBackground(Map<String, String>... params) {
            try {
                // Any status other than 200 closes the body unread and marks failure, and an
                // IOException from the post or from reading the body does the same. A 200 reply is
                // marked failed in onDownSuccess when the parsed GetData is null or not
                // successful.
                Response response = HttpUtil.getInstance().doPost(params[0]);
                int statusCode = response.code();
                switch (statusCode) {
                    case 200:
                        String msg = response.body().string();
                        onDownSuccess(JsonUtil.jsonToObj(msg, GetData.class));
                        break;
                    default:
                        response.body().close();
                        failed = true;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            // all-null progress marks the end of this unit's download
            publishProgress(null, null, null, null, null);
            return null;
        }

        /**
         * Order of work: last-year rows and deletions from extra first, then records, surveys,
         * details, month funds and month counts from data. Each row is written on its own, so a
         * failing row is logged and reported as -1 without stopping the rest.
         */
        public void onDownSuccess(GetData data) {
            if (data != null && data.isSuccess()) {
                if (data.getExtra() != null) {
                    // extra holds parts separated by "|||". The first is a JSON list of
                    // BaseLastYear and the second a JSON list of identNums to delete. If there is
                    // no separator, only the first part exists and the deletion step gets an empty
                    // string instead.
                    String[] extras = data.getExtra().split("\\|\\|\\|");
                    try {
                        List<BaseLastYear> baseLastData = JsonUtil.jsonToObjs(extras.length > 0 ? extras[0] : "", BaseLastYear.class);
                        if (baseLastData != null && baseLastData.size() > 0) {
                            for (BaseLastYear baseLastYear : baseLastData) {
                                try {
                                    // Last-year rows publish no progress, so they never appear in
                                    // the dialog counts.
                                    baseLastYearDao.insertOrReplace(baseLastYear);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        List<String> delIdentNums = JsonUtil.jsonToObjs(extras.length > 1 ? extras[1] : "", String.class);
                        if (delIdentNums != null && delIdentNums.size() > 0) {
                            // Deletes the local records whose identNum the server listed, without
                            // detaching those entities from the session.
                            DeleteQuery<DisBase> baseDel = disBaseDao.queryBuilder()
                                    .where(DisBaseDao.Properties.IdentNum.in(delIdentNums))
                                    .buildDelete();
                            baseDel.executeDeleteWithoutDetachingEntities();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null DisData returns without setting failed, so the unit still counts as
                // successful once its end marker arrives.
                DisData disData = JsonUtil.jsonToObj(data.getData(), DisData.class);
                if (disData == null) {
                    return;
                }
                long disBaseRowId;
                if (disData.getDisBases() != null) {
                    for (DisBase disBase : disData.getDisBases()) {
                        // Reset to -1 before each try, so a thrown insert reports failure instead
                        // of the previous record's row id.
                        disBaseRowId = -1;
                        try {
                            disBaseRowId = disBaseDao.insertOrReplace(disBase);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        publishProgress(disBaseRowId, null, null, null, null);
                    }
                }


                // Survey, detail, fund and count maps are read by value only; their keys are not
                // stored.
                Map<String, BaseSurvey> BaseSurveyMap = disData.getBaseSurvey();
                if (BaseSurveyMap != null) {
                    for (BaseSurvey baseSurvey : BaseSurveyMap.values()) {
                        long baseSurveyRowId = -1;
                        try {
                            baseSurveyRowId = baseSurveyDao.insertOrReplace(baseSurvey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Survey row ids go in the fifth slot, which the handler only checks for
                        // the end marker, so surveys are not counted.
                        publishProgress(null, null, null, null, baseSurveyRowId);
                    }
                }

                Map<String, DisDetail> disDetails = disData.getDisDetailMap();
                if (disDetails != null) {
                    for (DisDetail disDetail : disDetails.values()) {
                        long disDetailRowId = -1;
                        try {
                            disDetailRowId = disDetailDao.insertOrReplace(disDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        publishProgress(null, disDetailRowId, null, null, null);
                    }
                }

                Map<String, SerMonthFund> serMonthFundMap = disData.getSerMonthFundMap();
                if (serMonthFundMap != null) {
                    for (SerMonthFund serMonthFund : serMonthFundMap.values()) {
                        long monthFundRowId = -1;
                        try {
                            monthFundRowId = monthFundDao.insertOrReplace(serMonthFund);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        publishProgress(null, null, monthFundRowId, null, null);
                    }
                }
                Map<String, SerMonthNum> serMonthNumMap = disData.getSerMonthNumMap();
                if (serMonthNumMap != null) {
                    for (SerMonthNum serMonthNum : serMonthNumMap.values()) {
                        long monthNumRowId = -1;
                        try {
                            monthNumRowId = monthNumDao.insertOrReplace(serMonthNum);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Month-count row ids use the fourth slot and, like surveys, are not shown
                        // in the dialog totals.
                        publishProgress(null, null, null, monthNumRowId, null);
                    }
                }
            } else {
                // A null or unsuccessful reply stores nothing and marks the unit failed for the
                // final count.
                failed = true;
            }
        }
    }

}
