/*
 * Shows an editable form for one cadre-team record (a Committee) as a list of labelled rows, and
 * edits it through dialogs. onCreate reads the intent extras and either builds a new record in
 * initNewCommittee or calls getDatas. Every edit writes the chosen value into the Committee field
 * whose name equals the row's code, using reflection, and then calls initOnGetRecordAfter. That
 * method normalizes the cadre-type fields and rebuilds every row from the record. It then lets
 * corrAndNull decide which rows are greyed or shown for the current cadre type, and hands the
 * visible rows to the adapter. Row codes must match Committee field names exactly, or the
 * reflective get or set throws and the exception is only printed.
 */
package net.welrevex.zhlf.activity.cdpf;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotor.base.BaseActivity;
import com.lorvotor.bean.User;
import com.lorvotor.dao.CdpfDictDao;
import com.lorvotor.dao.UnitDao;
import com.lorvotor.db.BasicDaoMaster;
import com.lorvotor.db.BasicDaoSession;
import com.lorvotor.factory.DaoFactory;
import com.lorvotor.manager.AppApplication;
import com.lorvotor.model.ViewData;
import com.lorvotor.pojo.BeanCode;
import com.lorvotor.pojo.CdpfDict;
import com.lorvotor.pojo.Committee;
import com.lorvotor.pojo.Unit;
import com.lorvotor.util.DialogUtil;
import com.lorvotor.util.PhoneViewUtils;

import de.greenrobot.dao.query.Query;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.welrevex.zhlf.R;

import org.minetec.adapter.CommonAdapter;
import org.minetec.bean.IdentNum;
import org.minetec.common.ViewHolder;
import org.minetec.util.CharSeqUtil;
import org.minetec.view.SweetDialog;
import org.minetec.view.pullview.PullView;

/**
 * 精准队伍页面
 */
public class PreciseTeamActivity extends BaseActivity
{
    private ListView contentLv;
    /**
     * Holds only the rows left visible after filtering; initOnGetRecordAfter replaces its contents
     * on every redraw, while datas is rebuilt in full.
     */
    private CommonAdapter<ViewData> adapter;
    private String key;
    /**
     * Logged-in user taken from the application. Its unit supplies the default unit code and the
     * root of the unit tree, and its role group and unit-code length decide which bottom buttons
     * show.
     */
    private User user;
    /**
     * Record being edited. Rows read and write its fields by reflection, using the row code as the
     * field name, so it must be non-null before any row is tapped. initOnGetRecordAfter does
     * nothing while it is null.
     */
    private Committee committee;
    /**
     * Database session for dictionary and unit lookups; opened in onCreate and reopened on demand
     * by the click handler and the redraw if it is null.
     */
    private BasicDaoSession daoSession;
    /**
     * Every form row, cleared and recreated by initViewData on each redraw; only the subset not
     * listed in UnableDisCode reaches the adapter.
     */
    private List<ViewData> datas;
    /**
     * Click handler attached to both the submit and the delete button in initView.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        }
    };
    /**
     * Dialog opened by the most recent row tap. The input watcher and the cancel handler read it,
     * and the tree branch resets it to null so that the show call at the end of the click handler
     * does not reopen an earlier dialog.
     */
    private SweetDialog dialog = null;
    /**
     * Opens the editor that matches the tapped row's type: text input, single choice from a
     * dictionary, date, multiple choice, or unit tree. Each editor's result callback writes the
     * value into the same-named Committee field and then calls initOnGetRecordAfter to redraw the
     * form.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position indexes the adapter's filtered list, not datas, so the row is taken
            // from the adapter.
            final ViewData viewData = adapter.getItem(position);
            final String code = viewData.getCode();
            // Greyed rows listed in UnableItem (filled by corrAndNull) ignore taps. For example,
            // birthDay, sex and age are derived from the ID number and cannot be edited.
            if (!UnableItem.contains(code))
            {
                // The session is recreated if it is missing, because the rad and chk branches
                // query the dictionary table.
                if (daoSession == null)
                {
                    BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(PreciseTeamActivity.this);
                    daoSession = daoMaster.newSession();
                }
                final CdpfDictDao dictDao = daoSession.getCdpfDictDao();
                daoSession.getUnitDao();
                // The type string comes from the BeanCode built in initViewData (inp, rad, date,
                // chk or tree); any other type opens nothing.
                switch (viewData.getType())
                {
                    case "inp":
                            // The watcher checks every edit by row code and toggles the confirm
                            // button and the error text. Codes without a rule here accept any
                            // text.
                            dialog = DialogUtil.createInpDefault(PreciseTeamActivity.this, new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    // The dialog views are assigned only after createInpDefault
                                    // returns, so edits that arrive before then are ignored.
                                    if (code == null || errHintTv == null || ensureBtn == null)
                                        return;
                                    // A name must consist of Chinese characters only, as judged by
                                    // CharSeqUtil.isAllChinese.
                                    if ("name".equals(code)) {
                                        if (!CharSeqUtil.isAllChinese(editable.toString())) {
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("姓名只能是汉字！");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        } else {
                                            errHintTv.setVisibility(View.GONE);
                                            ensureBtn.setEnabled(true);
                                        }
                                    } else if ("identNum".equals(code)) {
                                        // The ID number is checked with CharSeqUtil.isIdentNum;
                                        // once it is accepted, onResult also derives sex and birth
                                        // date from it.
                                        if (!CharSeqUtil.isIdentNum(editable.toString())) {
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("无效的身份证号！");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        } else {
                                            errHintTv.setVisibility(View.GONE);
                                            ensureBtn.setEnabled(true);
                                        }
                                    } else if ("phone".equals(code) || "mobilePhone".equals(code)) {
                                        // The phone icon beside the field is shown or hidden for
                                        // the current text before the number is validated.
                                        ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                                        PhoneViewUtils.showOrHindPhoneView(PreciseTeamActivity.this, phonetIv, editable.toString());
                                            // An invalid number disables confirm, but empty text
                                            // re-enables it while the error text still shows, so a
                                            // phone field may be left blank.
                                            if (!CharSeqUtil.isTeleMobilePhone(editable.toString())) {
                                                ensureBtn.setEnabled(false);
                                                // 号码为空时允许提交
                                                if (editable.toString().equals(""))
                                                {
                                                    ensureBtn.setEnabled(true);
                                                }
                                                errHintTv.setText("无效的电话号码！");
                                                errHintTv.setVisibility(View.VISIBLE);
                                            } else {
                                                errHintTv.setVisibility(View.GONE);
                                                ensureBtn.setEnabled(true);
                                            }
                                    }
                                    else if ("trainTime".equals(code)) {
                                        // parseInt returns -1 for text it cannot parse, so -1
                                        // signals non-numeric input. Valid values run from 1 to
                                        // 300 with both ends included. Example: "0" parses to 0
                                        // and fails the range, "300" passes, and "abc" gives -1
                                        // and shows the digits-only error.
                                        int value = CharSeqUtil.parseInt(editable.toString(), -1);
                                        if (value == -1) {
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("输入值只能是数字");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            if (value >= 1 && value <= 300)
                                            {
                                                errHintTv.setVisibility(View.GONE);
                                                ensureBtn.setEnabled(true);
                                            }
                                            else
                                            {
                                                ensureBtn.setEnabled(false);
                                                errHintTv.setText("每年培训时间应大于0小于300");
                                                errHintTv.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    else if ("specialSubsidy".equals(code)) {
                                        // Same scheme with a range of 1 to 5000 inclusive. The
                                        // five-character length filter allows 99999, so only this
                                        // check rejects a value such as 6000.
                                        int value = CharSeqUtil.parseInt(editable.toString(), -1);
                                        if (value == -1) {
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("输入值只能是数字");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            if (value >= 1 && value <= 5000)
                                            {
                                                errHintTv.setVisibility(View.GONE);
                                                ensureBtn.setEnabled(true);
                                            }
                                            else
                                            {
                                                ensureBtn.setEnabled(false);
                                                errHintTv.setText("残疾人工作专项补贴应大于0小于5000");
                                                errHintTv.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    else if ("associationSubsidy".equals(code)) {
                                        // Same rule as specialSubsidy: 1 to 5000 inclusive, with
                                        // non-numeric text rejected by the -1 result.
                                        int value = CharSeqUtil.parseInt(editable.toString(), -1);
                                        if (value == -1) {
                                            ensureBtn.setEnabled(false);
                                            errHintTv.setText("输入值只能是数字");
                                            errHintTv.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            if (value >= 1 && value <= 5000)
                                            {
                                                errHintTv.setVisibility(View.GONE);
                                                ensureBtn.setEnabled(true);
                                            }
                                            else
                                            {
                                                ensureBtn.setEnabled(false);
                                                errHintTv.setText("协会工作专项补贴应大于0小于5000");
                                                errHintTv.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else if ("subsidy".equals(code)) {
                                            // Range is 1 to 100000 inclusive; the seven-character
                                            // filter would allow up to 9999999, so the upper bound
                                            // is enforced here.
                                            int value = CharSeqUtil.parseInt(editable.toString(), -1);
                                            if (value == -1) {
                                                ensureBtn.setEnabled(false);
                                                errHintTv.setText("输入值只能是数字");
                                                errHintTv.setVisibility(View.VISIBLE);
                                            }
                                            else
                                            {
                                                if (value >= 1 && value <= 100000)
                                                {
                                                    errHintTv.setVisibility(View.GONE);
                                                    ensureBtn.setEnabled(true);
                                                }
                                                else
                                                {
                                                    ensureBtn.setEnabled(false);
                                                    errHintTv.setText("待遇补贴额应大于0小于100000");
                                                    errHintTv.setVisibility(View.VISIBLE);
                                                }
                                            }
                                    }
                                }
                            }, new DialogUtil.OnResultCallback<CharSequence>() {
                                @Override
                                public void onResult(CharSequence t) {
                                    try {
                                        // Stores the text through the field type's one-String
                                        // constructor, so both String fields and numeric wrapper
                                        // fields can be set. A type without such a constructor
                                        // throws; the exception is only printed and the record
                                        // stays unchanged.
                                        String value = t == null ? null : t.toString();
                                        Class<?> aClass = Committee.class;
                                        Field field = aClass.getDeclaredField(viewData.getCode());
                                        field.setAccessible(true);
                                        Class<?> type = field.getType();
                                        Constructor<?> constructor = type.getConstructor(String.class);
                                        field.set(committee, constructor.newInstance(value));
                                        viewData.setSelName(value);
                                        // A non-empty ID number also rewrites sex and birthDay on
                                        // the record before the redraw, which is how those greyed
                                        // rows update.
                                        if (viewData.getCode().equals("identNum") && !CharSeqUtil.isNullOrEmpty(value))
                                            IdentNumChangeEvent(value);
                                        // The redraw rebuilds every row from committee, which is
                                        // what makes the new value appear in the list.
                                        initOnGetRecordAfter();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        // The views are stored in fields after the dialog exists so the watcher
                        // above can reach them; each new input dialog overwrites them.
                        input = (EditText) dialog.getView(R.id.et_dialog_inp);
                        errHintTv = (TextView) dialog.getView(R.id.tv_err_hint);
                        ensureBtn = (Button) dialog.getView(R.id.btn_ensure);
                        // Pre-fills the editor with the row's displayed text.
                        input.setText(viewData.getSelName());

                        // Keyboard type and maximum length are chosen per code. setFilters
                        // replaces any filters already on the EditText; codes not listed keep the
                        // dialog defaults.
                        if ("disableNum".equals(code))
                            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        else if ("phone".equals(code))
                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        else if ("trainTime".equals(code)) {
                            // trainTime gets the phone keypad and four characters, enough for 300;
                            // the range itself is enforced by the watcher.
                            input.setInputType(InputType.TYPE_CLASS_PHONE);
                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        }
                        else if ("specialSubsidy".equals(code)) {
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        }
                        else if ("associationSubsidy".equals(code)) {
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        } else if ("subsidy".equals(code)) {
                            input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                        }

                        // Sets the initial phone icon state from the pre-filled value.
                        ImageView phonetIv = (ImageView) dialog.getView(R.id.iv_phone);
                        PhoneViewUtils.showOrHindPhoneView(PreciseTeamActivity.this, phonetIv, viewData.getSelName());

                        break;
                    case "rad":

                        // Single-choice options are the dictionary rows whose DataType equals the
                        // row's dictType.
                        Query<CdpfDict> query = dictDao.queryBuilder()
                                .where(CdpfDictDao.Properties.DataType.eq(viewData.getDictType()))
                                .build();
                        List<CdpfDict> list = query.list();
                        // For education, the option with value "1" is dropped from the choices.
                        if (viewData.getCode().equals("education"))
                        {
                            List<CdpfDict> mList = new ArrayList<>();
                            for (CdpfDict mcd : list)
                            {
                                if (!mcd.getDataValue().equals("1"))
                                {
                                    mList.add(mcd);
                                }
                            }
                            list = mList;
                        }

                        // Type "2" records restrict jobType1 to the values "1" and "3". cadresType
                        // must be non-null here, which initOnGetRecordAfter ensures by defaulting
                        // it.
                        if (committee.getCadresType().equals("2") && viewData.getCode().equals("jobType1"))
                        {
                            List<CdpfDict> mList = new ArrayList<>();
                            for (CdpfDict mcd : list)
                            {
                                if (mcd.getDataValue().equals("1") || mcd.getDataValue().equals("3"))
                                {
                                    mList.add(mcd);
                                }
                            }
                            list = mList;
                        }

                        // Type "3" records restrict jobType2 to the values "2" and "4".
                        if (committee.getCadresType().equals("3") && viewData.getCode().equals("jobType2"))
                        {
                            List<CdpfDict> mList = new ArrayList<>();
                            for (CdpfDict mcd : list)
                            {
                                if (mcd.getDataValue().equals("2") || mcd.getDataValue().equals("4"))
                                {
                                    mList.add(mcd);
                                }
                            }
                            list = mList;
                        }


                        // The option adapter ticks the option whose name equals the row's
                        // displayed text.
                        dialog = DialogUtil.createRadDefault(PreciseTeamActivity.this, new CommonAdapter<CdpfDict>(PreciseTeamActivity.this, list, R.layout.item_dialog_rad_default) {
                            @Override
                            public void convert(ViewHolder holder, CdpfDict item, View convertView, ViewGroup parent, int position)
                            {
                                holder.setText(R.id.chk_dialog_rad_item, item.getDataName());
                                if (viewData.getSelName() != null)
                                    if (item.getDataName().equals(viewData.getSelName())) {

                                        // Remembers the ticked option's value in startCadresType.
                                        // This runs for every single-choice row, not only
                                        // cadresType, and the field keeps its earlier value when
                                        // no option matches; the cadresType branch below compares
                                        // against it.
                                        startCadresType = item.getDataValue();
                                        holder.setChecked(R.id.chk_dialog_rad_item, true);
                                    } else {
                                        holder.setChecked(R.id.chk_dialog_rad_item, false);
                                    }

                            }
                        }, new DialogUtil.OnResultCallback<CdpfDict>() {
                            @Override
                            public void onResult(CdpfDict obj) {
                                try {

                                    Class<?> aClass = Committee.class;
                                    Field field = aClass.getDeclaredField(viewData.getCode());
                                    field.setAccessible(true);
                                    String value = null;
                                    // committeeFlag and jobFlag hold "true"/"false" text on the
                                    // record: dictionary value "1" maps to "true" and any other
                                    // value to "false". The redraw maps them back for the lookup.
                                    if (viewData.getCode().equals("committeeFlag") || viewData.getCode().equals("jobFlag")) {
                                        value = obj.getDataValue().equals("1") ? "true" : "false";
                                    }
                                    else if (viewData.getCode().equals("cadresType"))
                                    {
                                        // endCadresType is set before any branch, so the redraw
                                        // shows the newly chosen type even when the slot moves
                                        // below are skipped.
                                        value = obj.getDataValue();
                                        endCadresType = value;

                                        //true判断是否为新增，否则为修改
                                        if (!CharSeqUtil.isNullOrEmpty(funcModule))
                                        {
                                            // When creating a record, choosing a type builds a
                                            // fresh record of that type through initNewCommittee.
                                            // It returns before field.set, so anything entered so
                                            // far is discarded.
                                            cadresType = value;
                                            initNewCommittee();
                                            return;
                                        }

                                        //判断是否相同
                                        if (value.equals(startCadresType))
                                        {
                                            // The same type as when the dialog opened: the
                                            // matching cadresTypeN slot is filled with the value
                                            // again.
                                            if (value.equals("1"))
                                            {
                                                committee.setCadresType1(value);
                                            }
                                            else if (value.equals("2"))
                                            {
                                                committee.setCadresType2(value);
                                            }
                                            else if (value.equals("3"))
                                            {
                                                committee.setCadresType3(value);
                                            }
                                            else if (value.equals("4"))
                                            {
                                                committee.setCadresType4(value);
                                            }
                                            else if (value.equals("5"))
                                            {
                                                committee.setCadresType5(value);
                                            }
                                            else if (value.equals("6"))
                                            {
                                                committee.setCadresType6(value);
                                            }
                                        }
                                        else
                                        {
                                            // Changing the type moves the marker from the start
                                            // slot to the new one: the old slot becomes "" and the
                                            // new slot gets the value, unless it already holds it.
                                            // Example: start "1" and pick "3" with cadresType3
                                            // empty, which gives cadresType1 "" and cadresType3
                                            // "3". If cadresType3 was already "3", nothing moves,
                                            // and the redraw still shows "3" because endCadresType
                                            // overrides the first filled slot.
                                            if (startCadresType.equals("1") && committee.getCadresType1() != value)
                                            {
                                                if (value.equals("2"))
                                                {
                                                    if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2"))
                                                    {
                                                        committee.setCadresType1("");
                                                        committee.setCadresType2(value);
                                                    }
                                                }
                                                else if (value.equals("3"))
                                                {
                                                    if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3"))
                                                    {
                                                        committee.setCadresType1("");
                                                        committee.setCadresType3(value);
                                                    }
                                                }
                                                else if (value.equals("4"))
                                                {
                                                    if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4"))
                                                    {
                                                        committee.setCadresType1("");
                                                        committee.setCadresType4(value);
                                                    }
                                                }
                                                else if (value.equals("5"))
                                                {
                                                    if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5"))
                                                    {
                                                        committee.setCadresType1("");
                                                        committee.setCadresType5(value);
                                                    }
                                                }
                                                else if (value.equals("6"))
                                                {
                                                    if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6"))
                                                    {
                                                        committee.setCadresType1("");
                                                        committee.setCadresType6(value);
                                                    }
                                                }
                                            }
                                            else if (startCadresType.equals("2") && committee.getCadresType2() != value)
                                            {
                                                if (value.equals("1"))
                                                {
                                                    if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1"))
                                                    {
                                                        committee.setCadresType2("");
                                                        committee.setCadresType1(value);
                                                    }
                                                }
                                                else if (value.equals("3"))
                                                {
                                                    if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3"))
                                                    {
                                                        committee.setCadresType2("");
                                                        committee.setCadresType3(value);
                                                    }
                                                }
                                                else if (value.equals("4"))
                                                {
                                                    if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4"))
                                                    {
                                                        committee.setCadresType2("");
                                                        committee.setCadresType4(value);
                                                    }
                                                }
                                                else if (value.equals("5"))
                                                {
                                                    if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5"))
                                                    {
                                                        committee.setCadresType2("");
                                                        committee.setCadresType5(value);
                                                    }
                                                }
                                                else if (value.equals("6"))
                                                {
                                                    if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6"))
                                                    {
                                                        committee.setCadresType2("");
                                                        committee.setCadresType6(value);
                                                    }
                                                }
                                            }
                                            else if (startCadresType.equals("3") && committee.getCadresType3() != value)
                                            {
                                                if (value.equals("1"))
                                                {
                                                    if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1"))
                                                    {
                                                        committee.setCadresType3("");
                                                        committee.setCadresType1(value);
                                                    }
                                                }
                                                else if (value.equals("2"))
                                                {
                                                    if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2"))
                                                    {
                                                        committee.setCadresType3("");
                                                        committee.setCadresType2(value);
                                                    }
                                                }
                                                else if (value.equals("4"))
                                                {
                                                    if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4"))
                                                    {
                                                        committee.setCadresType3("");
                                                        committee.setCadresType4(value);
                                                    }
                                                }
                                                else if (value.equals("5"))
                                                {
                                                    if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5"))
                                                    {
                                                        committee.setCadresType3("");
                                                        committee.setCadresType5(value);
                                                    }
                                                }
                                                else if (value.equals("6"))
                                                {
                                                    if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6"))
                                                    {
                                                        committee.setCadresType3("");
                                                        committee.setCadresType6(value);
                                                    }
                                                }
                                            }
                                            else if (startCadresType.equals("4") && committee.getCadresType4() != value)
                                            {
                                                if (value.equals("1"))
                                                {
                                                    if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1"))
                                                    {
                                                        committee.setCadresType4("");
                                                        committee.setCadresType1(value);
                                                    }
                                                }
                                                else if (value.equals("2"))
                                                {
                                                    if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2"))
                                                    {
                                                        committee.setCadresType4("");
                                                        committee.setCadresType2(value);
                                                    }
                                                }
                                                else if (value.equals("3"))
                                                {
                                                    if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3"))
                                                    {
                                                        committee.setCadresType4("");
                                                        committee.setCadresType3(value);
                                                    }
                                                }
                                                else if (value.equals("5"))
                                                {
                                                    if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5"))
                                                    {
                                                        committee.setCadresType4("");
                                                        committee.setCadresType5(value);
                                                    }
                                                }
                                                else if (value.equals("6"))
                                                {
                                                    if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6"))
                                                    {
                                                        committee.setCadresType4("");
                                                        committee.setCadresType6(value);
                                                    }
                                                }
                                            }

                                            // Starting types "5" and "6" follow the same
                                            // slot-moving pattern as the chain above.
                                            if (startCadresType.equals("5") && committee.getCadresType5() != value)
                                            {
                                                if (value.equals("1"))
                                                {
                                                    if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1"))
                                                    {
                                                        committee.setCadresType5("");
                                                        committee.setCadresType1(value);
                                                    }
                                                }
                                                else if (value.equals("2"))
                                                {
                                                    if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2"))
                                                    {
                                                        committee.setCadresType5("");
                                                        committee.setCadresType2(value);
                                                    }
                                                }
                                                else if (value.equals("3"))
                                                {
                                                    if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3"))
                                                    {
                                                        committee.setCadresType5("");
                                                        committee.setCadresType3(value);
                                                    }
                                                }
                                                else if (value.equals("4"))
                                                {
                                                    if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4"))
                                                    {
                                                        committee.setCadresType5("");
                                                        committee.setCadresType4(value);
                                                    }
                                                }
                                                else if (value.equals("6"))
                                                {
                                                    if (committee.getCadresType6() == null || !committee.getCadresType6().equals("6"))
                                                    {
                                                        committee.setCadresType5("");
                                                        committee.setCadresType6(value);
                                                    }
                                                }
                                            }
                                            else if (startCadresType.equals("6") && committee.getCadresType6() != value)
                                            {
                                                if (value.equals("1"))
                                                {
                                                    if (committee.getCadresType1() == null || !committee.getCadresType1().equals("1"))
                                                    {
                                                        committee.setCadresType6("");
                                                        committee.setCadresType1(value);
                                                    }
                                                }
                                                else if (value.equals("2"))
                                                {
                                                    if (committee.getCadresType2() == null || !committee.getCadresType2().equals("2"))
                                                    {
                                                        committee.setCadresType6("");
                                                        committee.setCadresType2(value);
                                                    }
                                                }
                                                else if (value.equals("3"))
                                                {
                                                    if (committee.getCadresType3() == null || !committee.getCadresType3().equals("3"))
                                                    {
                                                        committee.setCadresType6("");
                                                        committee.setCadresType3(value);
                                                    }
                                                }
                                                else if (value.equals("4"))
                                                {
                                                    if (committee.getCadresType4() == null || !committee.getCadresType4().equals("4"))
                                                    {
                                                        committee.setCadresType6("");
                                                        committee.setCadresType4(value);
                                                    }
                                                }
                                                else if (value.equals("5"))
                                                {
                                                    if (committee.getCadresType5() == null || !committee.getCadresType5().equals("5"))
                                                    {
                                                        committee.setCadresType6("");
                                                        committee.setCadresType5(value);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    else
                                    {
                                        value = obj.getDataValue();
                                    }
                                    // Writes the string into the field, which succeeds for String
                                    // fields; for the cadresType row it also sets the main type
                                    // next to the slots.
                                    field.set(committee, value);
                                    // The row shows the option's name, while selValue keeps the
                                    // stored dictionary value.
                                    viewData.setSelName(obj.getDataName());
                                    viewData.setSelValue(value);
                                    initOnGetRecordAfter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // A final copy, so the cancel listener dismisses this dialog even if the
                        // dialog field is replaced later.
                        final SweetDialog finalDialog = dialog;
                        // In single-choice dialogs the cancel button works as "clear". It empties
                        // both the row and the Committee field, redraws, and closes the dialog
                        // even when the reflective write fails, because the dismiss call is
                        // outside the try.
                        dialog.getView(R.id.btn_cancel).setVisibility(View.VISIBLE);
                        dialog.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try
                                {
                                    viewData.setSelName("");
                                    viewData.setSelValue("");
                                    Class<?> aClass = Committee.class;
                                    Field field = aClass.getDeclaredField(viewData.getCode());
                                    field.setAccessible(true);
                                    field.set(committee, "");
                                    initOnGetRecordAfter();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finalDialog.dismiss();
                            }
                        });
                        break;
                    case "date":
                        // A picked date is stored only in String fields, as yyyy-MM-dd text. For
                        // other field types the record is left unchanged, but the form is still
                        // redrawn.
                        dialog = DialogUtil.createDateDefault(PreciseTeamActivity.this, new DialogUtil.OnResultCallback<Date>() {
                            @Override
                            public void onResult(Date date) {
                                try {
                                    Class<?> aClass = Committee.class;
                                    Field field = aClass.getDeclaredField(viewData.getCode());
                                    field.setAccessible(true);
                                    Class type = field.getType();
                                    if (type == String.class) {
                                        // A SimpleDateFormat built without a locale uses the
                                        // device's default locale.
                                        String value = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                        field.set(committee, value);
                                        viewData.setSelName(value);
                                    }
                                    initOnGetRecordAfter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case "chk":

                        // Multiple-choice options use the same dictionary query as the rad branch.
                        // The row's current display text is passed to the dialog together with the
                        // options.
                        Query<CdpfDict> dictQuery = dictDao.queryBuilder()
                                .where(CdpfDictDao.Properties.DataType.eq(viewData.getDictType()))
                                .build();

                        List<CdpfDict> groups = dictQuery.list();
                        dialog = DialogUtil.createCdpfChkDefault(PreciseTeamActivity.this, groups, viewData.getSelName(), new DialogUtil.OnResultCallback<Set<CdpfDict>>() {
                            @Override
                            public void onResult(Set<CdpfDict> cdpfDicts) {
                                // Builds the names as ",A,B" and the values as "|$1$|$3$", then
                                // drops the leading character of each, giving "A,B" and "$1$|$3$".
                                // The redraw's chk branch parses exactly this $value$|$value$
                                // form. An empty selection stores "" on the record.
                                StringBuilder nameBuilder = new StringBuilder();
                                StringBuilder valueBuilder = new StringBuilder();
                                for (CdpfDict cdpfDict : cdpfDicts) {
                                    nameBuilder.append("," + cdpfDict.getDataName());
                                    valueBuilder.append("|$" + cdpfDict.getDataValue() + "$");
                                }
                                try {
                                    Class<?> aclass = Committee.class;
                                    Field field = aclass.getDeclaredField(viewData.getCode());
                                    field.setAccessible(true);
                                    if (!CharSeqUtil.isNullOrEmpty(valueBuilder))
                                        valueBuilder = valueBuilder.deleteCharAt(0);
                                    field.set(committee, valueBuilder.toString());
                                    if (!CharSeqUtil.isNullOrEmpty(nameBuilder))
                                        nameBuilder = nameBuilder.deleteCharAt(0);
                                    viewData.setSelValue(valueBuilder.toString());
                                    viewData.setSelName(nameBuilder.toString());
                                    initOnGetRecordAfter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        break;
                    case "tree":
                        // Set to null because the tree dialog is shown directly here; otherwise
                        // the show call after the switch would reopen whatever dialog was last
                        // created.
                        dialog = null;
                        DialogUtil.createUnitTree(PreciseTeamActivity.this, user.getUnit(), new DialogUtil.OnResultCallback<Unit>() {
                            @Override
                            public void onResult(Unit unit) {
                                try {
                                    Class<?> aClass = Committee.class;
                                    Field field = aClass.getDeclaredField(viewData.getCode());
                                    field.setAccessible(true);
                                    // The record keeps the unit code; the redraw looks up the
                                    // displayed unit name again from the unit table.
                                    field.set(committee, unit.getUnitCode());
                                    initOnGetRecordAfter();
                                    viewData.setSelName(unit.getUnitName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        break;
                }
                // Shows the dialog built by the inp, rad, date or chk branch.
                if (dialog != null)
                    dialog.show();
            }
        }
    };
    /**
     * Views of the most recent input dialog, assigned in the inp branch and read by its text
     * watcher. They stay null until the first input dialog opens.
     */
    private EditText input;
    private TextView errHintTv;
    private Button ensureBtn;
    /**
     * Pipe-terminated list of visible row codes, for example "cadresType|unitCode|...|", rebuilt
     * at the end of each redraw. cpMember, npcMember, cppcCMember and age are left out.
     */
    private StringBuilder fieldsBuiler;
    /**
     * Codes of rows that are drawn in grey and ignore taps; corrAndNull refills this set on each
     * redraw.
     */
    private Set<String> UnableItem;
    /**
     * Value of the option ticked when the cadre-type dialog was drawn; it is compared with the
     * newly chosen value to decide whether the slots move.
     */
    private String startCadresType;
    /**
     * Type for a new record. It comes from the intent first and is then updated by each type
     * choice made while creating; initNewCommittee reads it.
     */
    private String cadresType;
    /**
     * Last chosen type. When non-empty, it overrides the type derived from the slots in
     * initOnGetRecordAfter.
     */
    private String endCadresType;

    /**
     * A non-empty value means a new record is being created. In that case onCreate calls
     * initNewCommittee, identNum stays editable with its check button, the delete button is
     * removed, and a type choice restarts the record.
     */
    private String funcModule;

    /**
     * Rebuilt on each redraw: setUnableDisCode adds the full hidden set, and corrAndNull removes
     * the codes that the current cadre type shows.
     */
    private Set<String> UnableDisCode;//不显示的项


    /**
     * The extras must be read before initView, which checks funcModule to hide the delete button,
     * and the session must exist before the first redraw. When funcModule is set, initNewCommittee
     * builds and shows a blank record immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        funcModule = getIntent().getStringExtra("funcModule");
        cadresType = getIntent().getStringExtra("cadresType");
        key = getIntent().getStringExtra("key");
        AppApplication application = (AppApplication) getApplication();
        user = application.getUser_2();
        UnableDisCode = new HashSet<>();
        UnableItem = new HashSet<>();
        datas = new ArrayList<>();
        BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
        daoSession = daoMaster.newSession();
        initView();
        setAdapter();
        // An empty or absent funcModule takes the getDatas path; otherwise a new record is
        // created.
        if (CharSeqUtil.isNullOrEmpty(funcModule))
            getDatas();
        else
            initNewCommittee();
    }

    /**
     * Creates a fresh record with a random UUID id and the requested type, marks the matching
     * cadresTypeN slot, fills in defaults and redraws. For example, cadresType "4" sets both
     * cadresType and cadresType4 to "4" and leaves the other slots unset. cadresType must be
     * non-null, since every check calls equals on it.
     */
    private void initNewCommittee()
    {
        committee = new Committee();
        committee.setId(UUID.randomUUID().toString());
        committee.setCadresType(cadresType);
        if (cadresType.equals("1"))
        {
            committee.setCadresType1(cadresType);
        }

        if (cadresType.equals("2"))
        {
            committee.setCadresType2(cadresType);
        }

        if (cadresType.equals("3"))
        {
            committee.setCadresType3(cadresType);
        }

        if (cadresType.equals("4"))
        {
            committee.setCadresType4(cadresType);
        }

        if (cadresType.equals("5"))
        {
            committee.setCadresType5(cadresType);
        }

        if (cadresType.equals("6"))
        {
            committee.setCadresType6(cadresType);
        }
        // New records belong to the user's own unit; the other defaults are dictionary values that
        // appear preselected on the form.
        committee.setUnitCode(user.getUnit().getUnitCode());
        committee.setSubsidyWay("1");
        committee.setNation("1");
        committee.setDisableKind("0");
        committee.setPolitical("13");
        committee.setEducation("2");
        // Pins the displayed type so the redraw keeps it instead of deriving it from the slots.
        endCadresType = cadresType;
        initOnGetRecordAfter();
    }

    private void getDatas() {
    }

    /**
     * Binds each row: its label, its displayed value, a status icon and the ID-number check
     * button. A filled row shows the selected icon and an empty greyed row hides the icon. An
     * empty editable row shows the unselected icon, which marks fields still to fill.
     */
    private void setAdapter() {
        adapter = new CommonAdapter<ViewData>(this, datas, R.layout.item_property) {
            @Override
            public void convert(ViewHolder holder, ViewData item, View convertView, ViewGroup parent, int position) {

                if (!CharSeqUtil.isNullOrEmpty(item.getSelName())) {
                    holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_selected);
                } else {
                  if (UnableItem.contains(item.getCode()))
                  {
                      holder.setVisibility(R.id.iv_icon,View.INVISIBLE);
                  }
                  else
                  {
                      holder.setVisibility(R.id.iv_icon, View.VISIBLE);
                      holder.setImageResource(R.id.iv_icon, R.drawable.ic_sight_unselect);
                  }

                }

                // The check button is hidden first because row views are reused. Only the identNum
                // row shows it, and only while a record is being created.
                holder.setVisibility(R.id.btn_check, View.GONE);
                if (item.getCode().equals("identNum") && !CharSeqUtil.isNullOrEmpty(funcModule))
                {
                    holder.setVisibility(R.id.btn_check, View.VISIBLE);
                    holder.getView(R.id.btn_check).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {

                        }
                    });
                }
                holder.setText(R.id.tv_name, item.getName());
                // Greyed rows get light grey labels, matching the taps that the click handler
                // ignores.
                holder.setTextColor(R.id.tv_name, UnableItem.contains(item.getCode())?Color.LTGRAY:Color.BLACK);
                holder.setText(R.id.tv_sel_name, item.getSelName() == null ? "" : item.getSelName());

            }
        };
        contentLv.setAdapter(adapter);

    }


    /**
     * Sets up the static parts of the screen: the title, pull-to-refresh disabled in both
     * directions, and the two bottom buttons relabelled as submit and delete.
     */
    private void initView() {
        findViewById(R.id.tv_alert_info).setVisibility(View.GONE);
        contentLv = (ListView) findViewById(R.id.lv_content);
        final PullView pullView = (PullView) findViewById(R.id.pv_container);
        pullView.setFooterPullEnable(false);
        pullView.setHeaderPullEnable(false);
        ((TextView) findViewById(R.id.tv_head_title)).setText("精准队伍");

        Button reserveBtn = (Button) findViewById(R.id.btn_reserve);
        reserveBtn.setText("提交");

        Button reserveEx = (Button) findViewById(R.id.btn_reserve_ex);
        reserveEx.setText("删除");

        // Submit and delete show only for role group "1" with a unit code of at least 23
        // characters; the two expressions state the same condition in opposite form. Example: a
        // 20-character unit code hides both buttons.
        reserveBtn.setVisibility("1".equals(user.getRole().getRoleGroup()) && user.getUnit().getUnitCode().length() >= 23 ?
                View.VISIBLE : View.INVISIBLE);
        reserveEx.setVisibility(!"1".equals(user.getRole().getRoleGroup()) || user.getUnit().getUnitCode().length() < 23 ?
                View.INVISIBLE : View.VISIBLE);

        // Delete is removed from the layout while a record is being created.
        if (!CharSeqUtil.isNullOrEmpty(funcModule))
        {
            reserveEx.setVisibility(View.GONE);
        }
        reserveBtn.setOnClickListener(clickListener);
        reserveEx.setOnClickListener(clickListener);
    }

    /**
     * Appends one ViewData per form row to datas, in display order; callers must clear datas first
     * or the rows are duplicated. Each BeanCode gives the code (the Committee field name), the
     * label, the editor type, the group and the dictionary type for rad and chk rows. The trailing
     * required-field hint is not copied into ViewData.
     */
    private void initViewData()
    {
        List<BeanCode> data = new ArrayList<>();
        BeanCode cadresTypeCode = new BeanCode("cadresType", "队伍类型", "rad", "", "150", "必填项");
        data.add(cadresTypeCode);
        BeanCode unitTypeCode = new BeanCode("unitCode", "单位", "tree", "", "", "必填项");
        data.add(unitTypeCode);
        // workLevel and positionLevel4 both use dictionary type "158", so they offer the same
        // options.
        BeanCode workLevelCode = new BeanCode("workLevel", "级别", "rad", "", "158", "必填项");
        data.add(workLevelCode);
        BeanCode categoryTypeCode = new BeanCode("categoryType", "类别", "rad", "", "170", "必填项");
        data.add(categoryTypeCode);
        BeanCode unitTypeCodeEx = new BeanCode("unitType", "单位性质", "rad", "", "161", "必填项");
        data.add(unitTypeCodeEx);
        BeanCode associationCode = new BeanCode("association", "所属协会", "rad", "", "153", "必填项");
        data.add(associationCode);
        BeanCode position1Code = new BeanCode("position1", "协会职务", "rad", "", "154", "必填项");
        data.add(position1Code);
        BeanCode positionLevel4Code = new BeanCode("positionLevel4", "级别", "rad", "", "158", "必填项");
        data.add(positionLevel4Code);
        BeanCode modelLevelCode = new BeanCode("modelLevel", "自强模范级别", "chk", "", "159", "必填项");
        data.add(modelLevelCode);
        BeanCode disableBehalfCode = new BeanCode("disableBehalf", "残联代表", "chk", "", "159", "必填项");
        data.add(disableBehalfCode);

        BeanCode jobType1Code = new BeanCode("jobType1", "类别", "rad", "", "156", "必填项");
        data.add(jobType1Code);
        BeanCode jobType2Code = new BeanCode("jobType2", "类别", "rad", "", "156", "必填项");
        data.add(jobType2Code);
        BeanCode nameCode = new BeanCode("name", "姓名", "inp", "", "", "必填项");
        data.add(nameCode);
        BeanCode identNumCode = new BeanCode("identNum", "身份证号", "inp", "", "", "必填项");
        data.add(identNumCode);
        // birthDay, sex and age have no required hint; corrAndNull greys them because they are
        // derived from the ID number.
        BeanCode birthDayCode = new BeanCode("birthDay", "出生年月", "inp", "", "");
        data.add(birthDayCode);
        BeanCode sexCode = new BeanCode("sex", "性别", "inp", "", "");
        data.add(sexCode);

        BeanCode ageCode = new BeanCode("age", "年龄", "inp", "", "");
        data.add(ageCode);
        BeanCode nationCode = new BeanCode("nation", "民族", "rad", "", "4", "必填项");
        data.add(nationCode);
        BeanCode politicalCode = new BeanCode("political", "政治面貌", "rad", "", "8", "必填项");
        data.add(politicalCode);
        BeanCode educationCode = new BeanCode("education", "学历", "rad", "", "5", "必填项");
        data.add(educationCode);
        BeanCode disableKindCode = new BeanCode("disableKind", "残疾类别", "rad", "", "1", "必填项");
        data.add(disableKindCode);
        BeanCode disableLevelCode = new BeanCode("disableLevel", "残疾等级", "rad", "", "2");
        data.add(disableLevelCode);
        BeanCode workUnitCode = new BeanCode("workUnit", "工作单位", "inp", "", "", "必填项");
        data.add(workUnitCode);
        BeanCode positionCode = new BeanCode("position", "职务", "inp", "", "", "必填项");
        data.add(positionCode);
        BeanCode inOfficeTimeCode = new BeanCode("inOfficeTime", "任职时间", "date", "", "", "必填项");
        data.add(inOfficeTimeCode);
        BeanCode fulorPartTimeCode = new BeanCode("fulorPartTime", "专(兼)职", "rad", "", "157", "必填项");
        data.add(fulorPartTimeCode);
        BeanCode specialSubsidyCode = new BeanCode("specialSubsidy", "残疾人工作专项补贴", "inp", "", "", "必填项");
        data.add(specialSubsidyCode);
        BeanCode jobFlagCode = new BeanCode("jobFlag", "政府公益岗位", "rad", "", "89", "必填项");
        data.add(jobFlagCode);
        BeanCode perCategoryCode = new BeanCode("perCategory", "人员类别", "rad", "", "155", "必填项");
        data.add(perCategoryCode);
        BeanCode positionLevelCode = new BeanCode("positionLevel", "职务级别", "rad", "", "151", "必填项");
        data.add(positionLevelCode);
        BeanCode techLevelCode = new BeanCode("techLevel", "技术级别", "rad", "", "152", "必填项");
        data.add(techLevelCode);
        BeanCode phoneCode = new BeanCode("phone", "办公电话", "inp", "", "", "必填项");
        data.add(phoneCode);
        BeanCode mobilePhoneCode = new BeanCode("mobilePhone", "手机", "inp", "", "", "必填项");
        data.add(mobilePhoneCode);

        BeanCode cpMemberCode = new BeanCode("cpMember", "党代表", "chk", "", "159");
        data.add(cpMemberCode);
        BeanCode npcMemberCode = new BeanCode("npcMember", "人大代表", "chk", "", "159");
        data.add(npcMemberCode);
        BeanCode cppcCMemberCode = new BeanCode("cppcCMember", "政协委员", "chk", "", "159");
        data.add(cppcCMemberCode);
        // Only the code, label, type, group and dictionary type reach the row; its selection
        // fields start at the ViewData defaults.
        for (BeanCode baseCode : data) {
            ViewData viewData = new ViewData(baseCode.getCode(), baseCode.getName(), baseCode.getType(), baseCode.getGrp(), baseCode.getDictType());
            datas.add(viewData);
        }
    }

    /**
     * Central redraw, called after every edit. It normalizes the cadre-type fields on the record,
     * rebuilds all rows and fills each row's stored value and display text from the record. It
     * then applies the visibility and greying rules and replaces the adapter's data with the
     * visible rows. Does nothing when committee is null.
     */
    private void initOnGetRecordAfter()
    {
        if (committee != null)
        {
            // Defaults a missing type to "1" so the equals checks below cannot fail on null.
            if (committee.getCadresType() == null)
            {
                committee.setCadresType("1");
            }

            // The subsidy amount is cleared whenever subsidyWay is empty or "1".
            if(CharSeqUtil.isNullOrEmpty(committee.getSubsidyWay()) || committee.getSubsidyWay().equals("1"))
            {
                committee.setSubsidy("");
            }

            // Types "2" and "3" always carry positionLevel "4"; corrAndNull also greys that row.
            if(committee.getCadresType().equals("2") || committee.getCadresType().equals("3"))
            {
                committee.setPositionLevel("4");
            }

            // Derives the main type from the first filled slot, checked in order 1 to 6, or uses
            // "1" when none is filled. Example: cadresType2 "2" and cadresType5 "5" give "2".
            List<String> types = new ArrayList<>();
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType1()))
            {
                types.add(committee.getCadresType1());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType2()))
            {
                types.add(committee.getCadresType2());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType3()))
            {
                types.add(committee.getCadresType3());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType4()))
            {
                types.add(committee.getCadresType4());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType5()))
            {
                types.add(committee.getCadresType5());
            }
            if (!CharSeqUtil.isNullOrEmpty(committee.getCadresType6()))
            {
                types.add(committee.getCadresType6());
            }
            committee.setCadresType(types.size()==0?"1":types.get(0));

            // A chosen or initial type overrides that derivation; with endCadresType "5", the
            // example above shows "5".
            if(!CharSeqUtil.isNullOrEmpty(endCadresType))
            {
                committee.setCadresType(endCadresType);
            }

            // Resets the hidden set to its full list before corrAndNull removes what the current
            // type shows. Without the reset, rows revealed for an earlier type would stay visible.
            setUnableDisCode();
            // Used for date rows other than jobDate and inOfficeTime, whose values are shown as
            // stored.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            if (daoSession == null) {
                BasicDaoMaster daoMaster = DaoFactory.getBasicDaoMaster(this);
                daoSession = daoMaster.newSession();
            }

            final CdpfDictDao dictDao = daoSession.getCdpfDictDao();
            UnitDao unitDao = daoSession.getUnitDao();

            final Class<?> aClass = committee.getClass();
            // Fresh ViewData objects replace the old ones, so every row's text comes from the
            // record and not from earlier setSelName calls.
            datas.clear();
            initViewData();

            for (ViewData viewData : datas) {
                try {


                    // Age is computed rather than read from the record. The configured year, or
                    // the current year when none is configured, is passed to IdentNum together
                    // with the ID number. The row stays empty when no ID number is stored, and a
                    // non-numeric configured year throws and is printed.
                    if (viewData.getCode().equals("age"))
                    {
                        if (!CharSeqUtil.isNullOrEmpty(committee.getIdentNum()))
                        {
                            int nowYear = AppApplication.getConfigYear() != null ? Integer.parseInt(AppApplication.getConfigYear()) : Calendar.getInstance().get(Calendar.YEAR);
                            int age = new IdentNum(nowYear, committee.getIdentNum()).getAge();
                            viewData.setSelName(age+"");
                            viewData.setSelValue(age+"");
                        }
                        continue;
                    }

                    // Reads the field named after the row code; a missing field throws, the
                    // exception is printed, and that row keeps its default text.
                    Field field = aClass.getDeclaredField(viewData.getCode());
                    field.setAccessible(true);
                    Object selValue = field.get(committee);

                    Object o = null;
                    // A null field shows as empty text, while String.valueOf below stores selValue
                    // as the text "null".
                    if (selValue == null) {
                        o = "";
                    } else if ("date".equals(viewData.getType()))
                    {
                        // jobDate and inOfficeTime are shown as stored, since the date editor
                        // writes yyyy-MM-dd text into String fields.
                        if (viewData.getCode().equals("jobDate") || viewData.getCode().equals("inOfficeTime")) {
                            o = selValue;
                        } else {
                            o = dateFormat.format(field.get(committee));
                        }
                    } else if ("chk".equals(viewData.getType())) {
                        // Decodes the $value$|$value$ text written by the chk editor. Example:
                        // "$1$|$3$" splits into "$1$" and "$3$"; each is stripped to a value and
                        // looked up by dictType, and the names are joined as "A,B". An empty
                        // stored string skips the row entirely.
                        String temp = selValue.toString();
                        if (CharSeqUtil.isNullOrEmpty(temp))
                        {
                            continue;
                        }
                        StringBuffer temps = new StringBuffer();
                        String[] codeArr = temp.split("\\|");
                        List<CdpfDict> list = new ArrayList<>();
                        for (String code : codeArr)
                        {
                            String mTemp = code.replace("$", "");
                            Query<CdpfDict> dictQuery = dictDao.queryBuilder()
                                    .where(CdpfDictDao.Properties.DataType.eq(viewData.getDictType()),
                                            CdpfDictDao.Properties.DataValue.in(mTemp)).build();
                            // unique returns the single match or null. A null entry makes the name
                            // loop below throw; the exception is printed and that row keeps its
                            // default text.
                            CdpfDict cd = dictQuery.unique();
                            list.add(cd);
                        }
                        for (CdpfDict dict : list)
                        {
                            // contains is a substring test against the raw stored text.
                            if (temp.contains(dict.getDataValue()))
                            {
                                temps.append(dict.getDataName() + ",");
                            }
                        }
                        if (temps.length() > 0)
                            temps.deleteCharAt(temps.length() - 1);
                        o = temps;
                    } else if ("rad".equals(viewData.getType())) {

                        // Flag rows store "true"/"false", which are mapped to the dictionary
                        // values "1"/"0" for the lookup.
                        if (viewData.getCode().equals("committeeFlag") || viewData.getCode().equals("jobFlag"))
                        {
                            if (selValue == null)
                            {
                                selValue = "1";
                            }
                            else
                            {
                                if (selValue.toString().equals("true"))
                                {
                                    selValue = "1";
                                }
                                else
                                {
                                    selValue = "0";
                                }
                            }
                        }

                        // Looks up the option name for the stored value; a value with no entry
                        // shows as empty.
                        Query<CdpfDict> dictQuery = dictDao.queryBuilder()
                                .where(CdpfDictDao.Properties.DataType.eq(viewData.getDictType()),
                                        CdpfDictDao.Properties.DataValue.eq(selValue)).build();
                        CdpfDict dict = dictQuery.unique();
                        o = dict == null ? "" : dict.getDataName();
                    } else if ("inp".equals(viewData.getType())) {
                        o = selValue == null ? "" : selValue;
                        // Sex is stored as a number and shown by parity: even shows 女 and odd
                        // shows 男, matching the "2"/"1" written by IdentNumChangeEvent.
                        if (viewData.getCode().equals("sex") && !CharSeqUtil.isNullOrEmpty(selValue.toString()))
                        {
                            o = Integer.parseInt(selValue.toString()) % 2 == 0 ? "女" : "男";
                        }
                    } else if ("tree".equals(viewData.getType())) {
                        // Unit rows store a unit code and show the unit's name from the unit
                        // table, or empty text if it is not found.
                        Query<Unit> unitQuery = unitDao.queryBuilder().where(UnitDao.Properties.UnitCode.eq(selValue)).build();
                        Unit unit = unitQuery.unique();
                        o = unit == null ? "" : unit.getUnitName();
                    }
                    viewData.setSelValue(String.valueOf(selValue));
                    viewData.setSelName(String.valueOf(o));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // The code list is rebuilt from the rows that survive the filtering below.
            fieldsBuiler = new StringBuilder();

            // Must run before the filtering: it removes codes from UnableDisCode for the current
            // type and refills UnableItem, which the adapter reads while drawing.
            corrAndNull();



            List<ViewData> mDatas = new ArrayList<>();
            for (ViewData viewData : datas)
            {

                if (!UnableDisCode.contains(viewData.getCode()))
                {
                    mDatas.add(viewData);
                    if (!viewData.getCode().equals("cpMember") && !viewData.getCode().equals("npcMember") && !viewData.getCode().equals("cppcCMember") && !viewData.getCode().equals("age"))
                    {
                        fieldsBuiler.append(viewData.getCode() + "|");
                    }
                }
            }
            // The adapter is given the filtered rows and redrawn.
            adapter.clearDatas();
            adapter.addDatas(mDatas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the full set of type-specific rows, which start out hidden. Rows not listed here, such
     * as cadresType, unitCode, name and identNum, are shown for every type. Adding to a HashSet
     * ignores duplicates, so repeated calls do not grow it.
     */
    private void setUnableDisCode() {
        UnableDisCode.add("workLevel");
        UnableDisCode.add("categoryType");
        UnableDisCode.add("unitType");
        UnableDisCode.add("association");
        UnableDisCode.add("position1");
        UnableDisCode.add("positionLevel4");
        UnableDisCode.add("modelLevel");
        UnableDisCode.add("disableBehalf");
        UnableDisCode.add("jobType1");
        UnableDisCode.add("jobType2");
        UnableDisCode.add("inOfficeTime");
        UnableDisCode.add("fulorPartTime");
        UnableDisCode.add("specialSubsidy");
        UnableDisCode.add("jobFlag");
        UnableDisCode.add("perCategory");
        UnableDisCode.add("positionLevel");
        UnableDisCode.add("techLevel");
        UnableDisCode.add("phone");
        UnableDisCode.add("workUnit");
        UnableDisCode.add("position");

    }


    /**
     * Applies per-record display rules after the rows are filled. It refills UnableItem with the
     * greyed codes and removes from UnableDisCode the rows the current cadresType shows. It also
     * clears disableLevel when no disability kind is set, and forces positionLevel for types "2"
     * and "3". cadresType must be non-null, which the caller guarantees.
     */
    private void corrAndNull()
    {
        if (committee != null)
        {
            UnableItem.clear();

            // No disability kind (empty or "0") greys disableLevel and clears its value on the
            // record.
            if(CharSeqUtil.isNullOrEmpty(committee.getDisableKind()) || committee.getDisableKind().equals("0"))
            {
                UnableItem.add("disableLevel");
                committee.setDisableLevel("");
            }

            // The ID number is editable only while creating; for an existing record it is greyed.
            if (CharSeqUtil.isNullOrEmpty(funcModule))
            {
                UnableItem.add("identNum");
            }
            // These three are derived from the ID number and are never edited directly.
            UnableItem.add("birthDay");
            UnableItem.add("sex");
            UnableItem.add("age");


            // Type "1" shows ten extra rows, among them workLevel, categoryType, techLevel,
            // workUnit and phone.
            if (committee.getCadresType().equals("1"))
            {
                UnableDisCode.remove("workLevel");
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("perCategory");
                UnableDisCode.remove("categoryType");
                UnableDisCode.remove("unitType");
                UnableDisCode.remove("positionLevel");
                UnableDisCode.remove("techLevel");
                UnableDisCode.remove("workUnit");
                UnableDisCode.remove("position");
                UnableDisCode.remove("phone");
            }

            // Types "2" and "3" differ only in jobType1 versus jobType2. Both fix positionLevel at
            // "4" and grey it.
            if (committee.getCadresType().equals("2"))
            {
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("jobType1");
                UnableDisCode.remove("fulorPartTime");
                UnableDisCode.remove("jobFlag");
                UnableDisCode.remove("specialSubsidy");
                UnableDisCode.remove("phone");
                committee.setPositionLevel("4");
                UnableItem.add("positionLevel");
            }

            if (committee.getCadresType().equals("3"))
            {
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("jobType2");
                UnableDisCode.remove("fulorPartTime");
                UnableDisCode.remove("jobFlag");
                UnableDisCode.remove("specialSubsidy");
                UnableDisCode.remove("phone");
                committee.setPositionLevel("4");
                UnableItem.add("positionLevel");
            }

            // Type "4" shows the association rows and its own level row, positionLevel4.
            if (committee.getCadresType().equals("4"))
            {
                UnableDisCode.remove("association");
                UnableDisCode.remove("position1");
                UnableDisCode.remove("inOfficeTime");
                UnableDisCode.remove("positionLevel4");
            }

            // Type "5" shows modelLevel and disableBehalf plus workUnit and position.
            if (committee.getCadresType().equals("5"))
            {
                UnableDisCode.remove("modelLevel");
                UnableDisCode.remove("disableBehalf");
                UnableDisCode.remove("workUnit");
                UnableDisCode.remove("position");
            }

            // Type "6" shows only workUnit and position beyond the common rows.
            if (committee.getCadresType().equals("6"))
            {
                UnableDisCode.remove("workUnit");
                UnableDisCode.remove("position");
            }
        }
    }

    /**
     * Shows a short toast saying the cadre type already exists.
     */
    private void showToast()
    {
        Toast.makeText(this, "干部类型已经存在！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Derives sex and birth date from an ID number and writes them to the record; the caller
     * redraws afterwards. The year passed to IdentNum is the configured year when set, otherwise a
     * fixed default. Odd sex values store "1" and even values store "2"; for example, 7 stores
     * "1", which the redraw shows as 男. Leaves everything unchanged when committee is null.
     */
    private void IdentNumChangeEvent(String value)
    {
        AppApplication application = (AppApplication) getApplication();
        int nowYear = 2021;
        if (AppApplication.getConfigYear() != null)
            nowYear = Integer.parseInt(AppApplication.getConfigYear());
        IdentNum identNum = new IdentNum(nowYear, value);
        int sex = identNum.getSex();
        String bithdateStr = identNum.getBithdateStr();
        if (committee != null)
        {
            committee.setSex(sex % 2 == 0 ? "2" : "1");
            committee.setBirthDay(bithdateStr);
        }
    }
}
