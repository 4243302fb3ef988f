/*
 * Shows one committee (cadre team) record as a list of form rows and lets the user edit, save and
 * delete it through a shared view model. The record comes either from a new Committee with default
 * values or from a "Get_Committee_Record" request whose JSON result is parsed in onRecordLoaded.
 * After either path, initOnGetRecordAfter rebuilds the rows on a background thread from the local
 * CdpfCode table. It hides or locks rows according to the committee's cadres type and other field
 * values, then hands the rows to the adapter on the UI thread. Row clicks open input, radio,
 * check-list, tree or date pickers that write into committee and usually trigger another rebuild.
 * save checks required and type-specific fields before sending both JSON payloads.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import dialog.DialogFactory

import helper.ClickHandlers
import helper.CodeInputWatcher
import helper.DictCallbackWrapper
import helper.DictPickerHelper
import util.ResultCallback
import helper.ResultListener

import java.text.SimpleDateFormat
import java.util.UUID

import kotlinx.android.synthetic.main.activity_list.*

import listener.ConfirmClickListener
import listener.DictSelectListener

import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.ChkListAdapter
import net.welrevex.zhlf.adapter.ViewDataAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.CdpfDictDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.CheckObj
import com.welrevex.mvi.entity.Committee
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.ViewData
import net.welrevex.zhlf.model.daobean.CdpfCode
import net.welrevex.zhlf.model.daobean.CdpfDict
import net.welrevex.zhlf.model.daobean.Dict
import com.welrevex.mvi.view.MaxHeightRecyclerView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import util.ChkConfirmListener
import util.ChkItemClickListener
import util.CommitteeFieldHelper
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession

import validate.FormValidator

/**
 * Acts as its own row click listener so each ViewData row type can open its matching editor.
 */
class PreciseTeamRecordActivity : BaseVmCommonActivity(), OnItemClickListener {

    private lateinit var user: User
    lateinit var committee: Committee
    /**
     * Every row built from the code table for the current committee. The list also serves as the
     * lock for mDatas, hiddenCodes and unableCodes, which the background rebuild replaces while
     * the UI thread reads them.
     */
    val allDatas = mutableListOf<ViewData>()
    /**
     * Rows left visible after hiddenCodes is applied. The list stays uninitialized until the first
     * rebuild finishes its locked block, and save returns early until then.
     */
    lateinit var mDatas: MutableList<ViewData>

    /**
     * Id of the record to load; an empty value means a new record is being created.
     */
    private var identNum = ""
    /**
     * Cadres type passed in by the intent; it only seeds a new record.
     */
    private var cadresType = ""
    /**
     * When non-empty, this value overrides whatever cadres type the committee's eight type slots
     * yield on each rebuild.
     */
    private var forcedCadresType = ""
    /**
     * Codes of rows left out of mDatas; each rebuild refills the set and then removes the codes
     * the current cadres type shows.
     */
    var hiddenCodes = mutableSetOf<String>()
    /**
     * Codes of rows that stay visible but are read-only. Clicks on these rows are ignored, and
     * save does not require their values.
     */
    var unableCodes = mutableSetOf<String>()
    /**
     * Once true, rebuilds add "cadresType" to unableCodes so the type row cannot be changed.
     */
    var cadresTypeFixed = false
    /**
     * Dictionary value of the row whose radio dialog was opened last, exposed through getSelValue.
     */
    private var selValue = ""

    /**
     * Lazy, so the adapter is created with this activity as its click listener the first time it
     * is used.
     */
    private val mAdapter by lazy {
        ViewDataAdapter().apply {
            setOnItemClickListener(this@PreciseTeamRecordActivity)
        }
    }

    fun getSelValue(): String = selValue

    /**
     * True when the session is not limited; in that case the save and delete buttons are hidden
     * and row clicks do nothing.
     */
    private val isAbl by lazy { !UserSession.isLimited() }

    override fun getLayoutId() = R.layout.activity_list

    /**
     * All setup runs only when a current user exists. Without one, user stays uninitialized and
     * later uses of it throw.
     */
    override fun initViews() {
        UserSession.currentUser()?.let {
            user = it
            identNum = intent?.getStringExtra("param_identNum") ?: ""
            cadresType = intent?.getStringExtra("param_cadresType") ?: ""
            tvHeaderTitle.text = getString(R.string.precise_team_management)
            // tv1 (save) appears only when editing is allowed. tv2 (delete) also needs an existing
            // record, since a new one has no id on the server yet.
            tv1.visibility = if (isAbl) View.GONE else View.VISIBLE
            tv2.visibility = if (isAbl || identNum.isEmpty()) View.GONE else View.VISIBLE
            mRecyclerView.adapter = mAdapter
            statusView = multipleStatusView
        }
    }

    override fun initListeners() {

        tv1.setOnClickListener { save() }

        tv2.setOnClickListener { delete() }

        // Both buttons start disabled and are enabled only after a record is built or loaded.
        setButtonsEnabled(false)
    }

    /**
     * A new record is built locally with default dictionary values. An existing one is requested
     * and arrives later through the getData observer.
     */
    override fun initData() {
        super.initData()
        if (identNum.isEmpty() == true) {
            // The new record gets a random UUID as its id, and its unit code comes from the
            // logged-in user's unit.
            committee = Committee().apply {
                id = UUID.randomUUID().toString()
                this.cadresType = this@PreciseTeamRecordActivity.cadresType
                unitCode = this@PreciseTeamRecordActivity.user.unit?.unitCode
                subsidyWay = "1"
                nation = "1"
                disableKind = "0"
                political = "13"
                education = "2"
                // Only the slot that matches the passed type is filled. For "3", for example, only
                // cadresType3 is set, while a value outside "1".."8" leaves all eight slots empty.
                // initOnGetRecordAfter reads these slots back to pick the type.
                if (this@PreciseTeamRecordActivity.cadresType == "1") cadresType1 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "2") cadresType2 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "3") cadresType3 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "4") cadresType4 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "5") cadresType5 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "6") cadresType6 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "7") cadresType7 =
                    this@PreciseTeamRecordActivity.cadresType
                if (this@PreciseTeamRecordActivity.cadresType == "8") cadresType8 =
                    this@PreciseTeamRecordActivity.cadresType
            }
            // Pins the passed type so the slot scan in initOnGetRecordAfter cannot replace it.
            forcedCadresType = cadresType
            initOnGetRecordAfter()
            cadresTypeFixed = true
            setButtonsEnabled(true)
            statusView?.b()
        } else {
            // For an existing record, the base class's params map carries the id and the request
            // name to the view model.
            params["id"] = identNum
            params["param"] = "Get_Committee_Record"
            viewModel.getData(params)
        }
    }

    /**
     * Connects the view model's three results to this screen: loading goes through the base
     * handleGetData, while saving and deleting use the local callbacks.
     */
    override fun observeModel() {
        super.observeModel()
        viewModel.apply {
            getDataResult.observe(this@PreciseTeamRecordActivity, Observer {
                handleGetData(it)
            })
            saveDataResult.observe(this@PreciseTeamRecordActivity, Observer {
                onSaveDataSuccess(it)
            })
            deleteDataResult.observe(this@PreciseTeamRecordActivity, Observer {
                onDeleteDataSuccess(it)
            })
        }
    }

    /**
     * Receives the loaded record as JSON in data.data. The !! makes a null parse throw here
     * instead of leaving committee uninitialized.
     */
    override fun onRecordLoaded(data: GetData) {
        setButtonsEnabled(true)
        committee = JsonHelper.fromJson(data.data, Committee::class.java)!!
        initOnGetRecordAfter()
    }

    /**
     * Validates in stages, where each later check runs only while isPass is still true. The first
     * failure builds a toast from the row name and message. Only a full pass sends the user and
     * committee as JSON with "Save_Committee_Record".
     */
    private fun save() {
        var user = this.user
        // Nothing has been built yet, so there are no rows to validate.
        if (synchronized(allDatas) { !::mDatas.isInitialized }) return
        val checkObj = CheckObj().apply {
            isPass = true
            type = "viewCode"
            // every shown field is required unless it is disabled or one of the optional member fields
            synchronized(allDatas) {
            // Scans only visible rows, in list order, and stops at the first empty required value.
            // Read-only rows and the four optional codes are skipped, so an empty value on those
            // never blocks saving.
            for (data in mDatas) {
                val value = CommitteeFieldHelper.getValue(data.code, committee)
                val isOptional = data.code == "cpMember" || data.code == "npcMember" ||
                        data.code == "cppcCMember" || data.code == "otherGoodTypeRemark"
                if (value.isEmpty() && !unableCodes.contains(data.code) && !isOptional) {
                    isPass = false
                    viewCode = data.code
                    viewName = data.name!!
                    message = "\u4e3a\u5fc5\u586b\u9879"
                    break
                }
            }
            }
            // Types starting with "7" require the unit code to be exactly 29 characters; a null or
            // different length fails through FormValidator.setResult on the check object.
            if (isPass && !committee.cadresType.isNullOrEmpty() && committee.cadresType!!.startsWith("7")) {
                val unitCode = committee.unitCode
                if (unitCode == null || unitCode.length != 29) {
                    FormValidator.setResult(
                        this, false, "unitCode",
                        "\u8bf7\u9009\u62e9\u5355\u4f4d\u5230\u4e61\u9547\uff01"
                    )
                }
            }
            // Types starting with "8" apply the same rule, but with a length of exactly 35.
            if (isPass && !committee.cadresType.isNullOrEmpty() && committee.cadresType!!.startsWith("8")) {
                val unitCode = committee.unitCode
                if (unitCode == null || unitCode.length != 35) {
                    FormValidator.setResult(
                        this, false, "unitCode",
                        "\u8bf7\u9009\u62e9\u5355\u4f4d\u5230\u6751\u793e\uff01"
                    )
                }
            }
            // Types starting with "3" accept only job type 2 values "2" or "5", matching the
            // choices the radio dialog offers for that type.
            if (isPass && !committee.cadresType.isNullOrEmpty() && committee.cadresType!!.startsWith("3")) {
                if ("2" != committee.jobType2 && "5" != committee.jobType2) {
                    FormValidator.setResult(
                        this, false, "jobType2",
                        "\u804c\u52a1\u7c7b\u522b\u53ea\u80fd\u9009\u6b8b\u534f\u4e3b\u5e2d\u3001\u526f\u4e3b\u5e2d\uff01"
                    )
                }
            }
            // Types "5" and "6" skip the date check; for the other types an empty inOfficeTime
            // also passes here.
            if (committee.cadresType != "5" && committee.cadresType != "6" && isPass) {
                if (!committee.inOfficeTime.isNullOrEmpty()) {
                    val inOfficeTime = committee.inOfficeTime ?: ""
                    // the date is valid only if it survives a parse/format round trip unchanged
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    // SimpleDateFormat is lenient by default, so "2020-02-30" parses to March 1
                    // and formats back as "2020-03-01", which fails the comparison. "2020-2-5"
                    // fails as well, because it comes back as "2020-02-05". A parse exception also
                    // counts as invalid.
                    val isValid = try {
                        inOfficeTime == format.format(format.parse(inOfficeTime))
                    } catch (e: Exception) {
                        false
                    }
                    if (!isValid) {
                        FormValidator.setResult(this, false, "inOfficeTime", "\u8bf7\u8f93\u5165\u6709\u6548\u65f6\u95f4")
                    }
                }
            }
        }
        // For field failures, the row name is looked up again in allDatas by viewCode, so the
        // toast also names rows that are hidden from mDatas.
        if (!checkObj.isPass) {
            var sb = StringBuilder()
            if (checkObj.type == "viewCode") {
                if (checkObj.viewCode.isNotEmpty()) {
                    synchronized(allDatas) { allDatas.forEach {
                        if (it.code == checkObj.viewCode) checkObj.viewName = it.name!!
                    } }
                }
                sb.append(checkObj.viewName)
            }
            sb.append(checkObj.message)
            ToastUtil.showToast(sb.toString())
        }
        // A failed check stops here, after the toast and before anything is sent.
        if (!checkObj.isPass) return
        showProgressDialog()
        // Clears the params left over from the load request so that its id and param entries are
        // not sent with the save.
        params.clear()
        params["userJson"] = JsonHelper.toJson(user)
        params["committeeJson"] = JsonHelper.toJson(committee)
        params["param"] = "Save_Committee_Record"
        viewModel.saveData(params)
    }

    /**
     * The result is shown only when a loading dialog exists; with no dialog, the response is
     * dropped without any message.
     */
    private fun onSaveDataSuccess(data: GetData) {
        loadingDialog?.let {
            if (data.isSuccess) {
                ToastUtil.showResult(this, 1, data.message, it)
            } else {
                ToastUtil.showResult(this, 0, data.message, it)
            }
        }
    }

    /**
     * Sends the committee id (empty if the id is null) with the user JSON. The loading dialog is
     * opened here and reused by onDeleteDataSuccess to show the outcome.
     */
    private fun delete() {
        var user = this.user
        params.clear()
        params["userJson"] = JsonHelper.toJson(user)
        params["id"] = committee.id ?: ""
        params["param"] = "Delete_Committee_Record"
        loadingDialog = ToastUtil.showLoading(this, "\u64cd\u4f5c\u6267\u884c\u4e2d...", null)
        viewModel.deleteData(params)
    }

    private fun onDeleteDataSuccess(data: GetData) {
        loadingDialog?.let {
            if (data.isSuccess) {
                ToastUtil.showResult(this, 1, data.message, it)
                // After a successful delete, the dialog's ensure button is given a
                // ConfirmClickListener built around that dialog.
                val btnEnsure = it.getView(R.id.btn_ensure) as Button?
                btnEnsure?.setOnClickListener(ConfirmClickListener(it))

            } else {
                ToastUtil.showResult(this, 0, data.message, it)
            }
        }
    }

    /**
     * Opens the editor that matches the row type. Each editor writes the chosen value into
     * committee through CommitteeFieldHelper or DictPickerHelper and then refreshes the rows.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isAbl) return
        var viewData = mAdapter.getItem(position) as ViewData
        // Read-only rows ignore clicks; the set is read under the same lock the background rebuild
        // uses to replace it.
        if (synchronized(allDatas) { unableCodes!!.contains(viewData.code) }) return

        viewData.type?.also {
            when (it) {
                "inp" -> {
                    // Stores the typed text in the committee and on the row before the identNum
                    // check. A matching identity number also fills birthDay and sex and rebuilds
                    // the rows, while any other text only refreshes the adapter.
                    val handler =
                        object : ResultCallback<Any?> {
                            override fun onResult(result: Any?) {
                                val string = result as String
                                CommitteeFieldHelper.setValue(viewData.code, string, committee)
                                viewData.selName = string
                                if (viewData.code == "identNum" && string.length >= 17 &&
                                    string.substring(6, 14).all { it in '0'..'9' } && string[16] in '0'..'9'
                                ) {

                                    // Runs only for at least 17 characters, with digits at
                                    // positions 6 to 13 (birthday as yyyyMMdd) and at position 16.
                                    // Other input is stored without deriving birthDay and sex.
                                    val birthday = string.substring(6, 14)
                                    val type = string.substring(17)
                                    val year = birthday.substring(0, 4)
                                    val month = birthday.substring(4, 6)
                                    val day = birthday.substring(6, 8)
                                    val y = year.toInt()
                                    val m = month.toInt()
                                    val d = day.toInt()
                                    // Example: for "AAAAAA19900307BB3", the birthday digits are
                                    // "19900307" and the digit at index 16 is 3.
                                    val sexValue = string.substring(16, 17)

                                    val i = sexValue.toInt()

                                    committee.identNum = string
                                    // An even digit gives sex "2" and an odd one "1", so the
                                    // example above becomes sex "1" with birthDay "1990-03-07".
                                    committee.sex = if (i % 2 == 0) "2" else "1"
                                    committee.birthDay = "$year-$month-$day"
                                    initOnGetRecordAfter()
                                }
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    // The watcher is built from the row code and the dialog returns its text
                    // through ResultListener to the handler above.
                    var codeWatcher = CodeInputWatcher(viewData.code)
                    var resultListener = ResultListener(handler)
                    var anyLayer = ToastUtil.showInputDialog(
                        viewData.name,
                        viewData.selName,
                        codeWatcher,
                        resultListener
                    )
                    // Hands the dialog's views to DictPickerHelper and adjusts the keyboard type
                    // and length limit per field code. Codes not listed keep the dialog's
                    // defaults.
                    DictPickerHelper.apply {
                        inputLayout = anyLayer.getView<TextInputLayout>(R.id.selnameTIL) as TextInputLayout
                        input = anyLayer.getView<TextInputEditText>(R.id.selName) as TextInputEditText
                        ivPhone = anyLayer.getView<ImageView>(R.id.iv_phone) as ImageView
                        tvHint = anyLayer.getView<TextView>(R.id.tv_hint) as TextView
                        val tvOneself = anyLayer.getView<TextView>(R.id.tv_oneself) as TextView
                        when (viewData.code) {
                            "trainTime" -> {
                                input.inputType = InputType.TYPE_CLASS_PHONE
                                input.filters = arrayOf(InputFilter.LengthFilter(4))
                            }

                            "phone" -> input.filters = arrayOf(InputFilter.LengthFilter(12))

                            "mobilePhone" -> {
                                input.inputType = InputType.TYPE_CLASS_NUMBER
                                input.filters = arrayOf(InputFilter.LengthFilter(11))
                            }

                            "subsidy" -> {
                                input.inputType = InputType.TYPE_CLASS_NUMBER
                                input.filters = arrayOf(InputFilter.LengthFilter(7))
                            }

                            "associationSubsidy" -> {
                                input.inputType = InputType.TYPE_CLASS_NUMBER
                                input.filters = arrayOf(InputFilter.LengthFilter(5))
                            }

                            "specialSubsidy" -> {
                                input.inputType = InputType.TYPE_CLASS_NUMBER
                                input.filters = arrayOf(InputFilter.LengthFilter(5))
                            }

                            "disableNum" -> {
                                input.inputType =
                                    InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                            }
                        }
                        DictPickerHelper.bindInput(input.text)
                        ivPhone.setOnClickListener(ClickHandlers.ivPhoneClick)
                    }


                }

                "rad" -> {
                    // Remembers the current value before the dialog opens so it can be read
                    // through getSelValue.
                    selValue = viewData.selValue ?: ""
                    val list = DaoFactory.instant.getCdpfDictDao()
                        .queryBuilder().where(
                            CdpfDictDao.Properties.DataType.eq(viewData.dictType)
                        ).list() as List<CdpfDict>
                    var new: MutableList<CdpfDict>
                    // Starts from every dictionary entry of the row's type, except that education
                    // drops value "1". The checks below then replace the list for specific type
                    // and job-type pairs.
                    if (viewData.code == "education") {
                        new = mutableListOf<CdpfDict>()
                        list.forEach {
                            if (it.dataValue != "1") new.add(it)
                        }
                    } else {
                        new = list as MutableList<CdpfDict>
                    }
                    // Type "2" may choose only job type 1 value "1", and type "7" only "3";
                    // rebuilds also lock jobType1 to these values.
                    if (committee.cadresType == "2" && viewData.code == "jobType1") {
                        new = mutableListOf<CdpfDict>()
                        list.forEach {
                            if (it.dataValue == "1") new.add(it)
                        }
                    }
                    if (committee.cadresType == "7" && viewData.code == "jobType1") {
                        new = mutableListOf<CdpfDict>()
                        list.forEach {
                            if (it.dataValue == "3") new.add(it)
                        }
                    }
                    // Type "3" may choose job type 2 value "2" or "5", and type "8" only "4".
                    if (committee.cadresType == "3" && viewData.code == "jobType2") {
                        new = mutableListOf<CdpfDict>()
                        list.forEach {
                            if (it.dataValue == "2" || it.dataValue == "5") new.add(it)
                        }
                    }
                    if (committee.cadresType == "8" && viewData.code == "jobType2") {
                        new = mutableListOf<CdpfDict>()
                        list.forEach {
                            if (it.dataValue == "4") new.add(it)
                        }
                    }
                    // DictSelectListener receives both the activity and the row, so the chosen
                    // entry can be written back to this screen.
                    ToastUtil.showRadioDialog(
                        viewData.name,
                        viewData.selValue,
                        new,
                        DictSelectListener(this, viewData)
                    )
                }

                "chk" -> {
                    // Writes the confirmed selection into committee and rebuilds, so the row's
                    // display names are derived again from the stored value.
                    val handler = object : ResultCallback<Any?> {
                        override fun onResult(result: Any?) {
                            val string = result as String
                            CommitteeFieldHelper.setValue(viewData.code, string, committee)
                            initOnGetRecordAfter()
                        }
                    }
                    // Loads every entry of the row's dictionary type as the options of a
                    // bottom-anchored check list.
                    val dictList = DaoFactory.instant.getCdpfDictDao().queryBuilder()
                        .where(CdpfDictDao.Properties.DataType.eq(viewData.dictType)).list() as List<Dict>
                    val name = viewData.name
                    val selName = viewData.selName ?: ""
                    val callback = DictCallbackWrapper(handler)
                    val layer = DialogFactory.create()
                    layer.contentView(R.layout.dialog_rad_list)
                    layer.backgroundDimDefault()
                    layer.gravity(80)
                    layer.swipeDismiss(8)
                    layer.onClickToDismiss(R.id.flFork)
                    layer.show()
                    // items already chosen, matched by their names in the comma separated selection
                    val selected = mutableSetOf<Dict>()
                    // For example, the selection "Alpha,Beta" marks the entries named Alpha and
                    // Beta, while entries whose names are not in the list start unchecked.
                    val selNames = selName.split(",")
                    for (dict in dictList) {
                        if (selNames.contains(dict.dataName)) selected.add(dict)
                    }
                    // The adapter, the item listener and the confirm listener share one selected
                    // set, so toggles made in the list are what confirm passes to the callback.
                    val chkAdapter = ChkListAdapter(selected)
                    chkAdapter.setOnItemClickListener(ChkItemClickListener(chkAdapter, selected))
                    val tvTitle = layer.getView(R.id.title) as TextView?
                    tvTitle?.text = name ?: ""
                    val recyclerView = layer.getView(2131296637) as MaxHeightRecyclerView?
                    if (recyclerView != null) {
                        // Caps the list at half of the screen height.
                        recyclerView.maxHeight = UserSession.displayMetrics().heightPixels * 1 / 2
                        recyclerView.adapter = chkAdapter
                        chkAdapter.setList(dictList)
                    }
                    val llConfirm = layer.getView(R.id.ll_dialog_confirm) as LinearLayout?
                    llConfirm?.isGone = false
                    val tvConfirm = layer.getView(2131296946) as TextView?
                    tvConfirm?.setOnClickListener(ChkConfirmListener(selected, layer, callback))
                }

                "tree" -> DictPickerHelper.showTreePicker(mAdapter, viewData, committee)
                "date" -> DictPickerHelper.showDatePicker(mAdapter, viewData, committee, false)
            }
        }
    }

    /**
     * Normalizes committee fields, settles the cadres type and then rebuilds every row off the UI
     * thread. The try only catches failures before doAsync returns, not failures on the background
     * thread.
     */
    fun initOnGetRecordAfter() {
        try {
            // A null type becomes "1", but the slot scan below decides the final value anyway.
            if (committee.cadresType == null) committee.cadresType = "1"
            // The subsidy amount is cleared whenever the subsidy way is empty or "1".
            if (committee.subsidyWay.isNullOrEmpty() || committee?.subsidyWay == "1") {
                committee.subsidy = ""
            }
            if (committee.cadresType == "2" || committee.cadresType == "3") {
                committee.positionLevel = "4"
            }
            // Takes the first non-empty type slot in order 1 to 8. For example, slots 1 and 2
            // empty and slot 3 "3" give "3", while all slots empty give "1". A non-empty
            // forcedCadresType then wins over both.
            val array = arrayListOf<CharSequence>()
            var cadresTypeArr = arrayOf(
                committee.cadresType1, committee.cadresType2, committee.cadresType3,
                committee.cadresType4, committee.cadresType5, committee.cadresType6,
                committee.cadresType7, committee.cadresType8
            )
            cadresTypeArr.forEach {
                if (!it.isNullOrEmpty()) {
                    array.add(it)
                }
            }
            committee.cadresType = if (array.size == 0) "1" else array[0].toString()
            if (forcedCadresType.isNotEmpty()) {
                committee.cadresType = forcedCadresType
            }
            // Everything that touches allDatas, mDatas, hiddenCodes and unableCodes runs inside
            // one lock. Only copies of the resulting sets and lists go to uiThread, so the adapter
            // never sees a half-built list.
            doAsync {
                val (shownCodes, shownDatas) = synchronized(allDatas) {
                allDatas.clear()
                // Puts back the full hidden set first, because earlier rebuilds removed codes from
                // it and it is never cleared.
                initHiddenCodes()

                val cdpfCodeDao = DaoFactory.instant.getCdpfCodeDao()
                val codes =
                    cdpfCodeDao.queryBuilder().list() as ArrayList<CdpfCode>

                // Read-only codes are recomputed from scratch on each rebuild. With no disability
                // kind, or kind "0", the level is locked and cleared.
                unableCodes.clear()
                if (committee.disableKind.isNullOrEmpty() || "0" == committee.disableKind) {
                    unableCodes.add("disableLevel")
                    committee.disableLevel = ""
                }
                // An existing record's identity number cannot be edited, and birthDay, sex and age
                // are always read-only because the identity number input derives them.
                if (identNum.isNotEmpty()) {
                    unableCodes.add("identNum")
                }
                if (cadresTypeFixed) {
                    unableCodes.add("cadresType")
                }
                unableCodes.add("birthDay")
                unableCodes.add("sex")
                unableCodes.add("age")
                val gylx = "workLevel"
                val zylx = "inOfficeTime|perCategory|categoryType|unitType|positionLevel|techLevel|workUnit" +
                        "|position|phone|tcpmPosition|administrative|teamMembers|businessScope"
                val sdzylx = "association|position1|inOfficeTime|unitCode1"
                val zsl = "modelLevel|disableBehalf|workUnit|position"
                val jd =
                    "workUnit|position|authoStreType|businessType|entrepreneur|otherGoodTypeRemark"
                val qzqd = "positionLevel6"
                // codes listed here are shown for the current cadres type
                var strs = ""
                // The pipe-separated codes gathered here are removed from hiddenCodes below. A
                // leading "|" produces an empty code, and removing it changes nothing.
                if (committee.cadresType == "1") {
                    strs += gylx + "|" + zylx
                }
                if (committee.cadresType == "2" || committee.cadresType == "7") {
                    strs += "inOfficeTime" + "|jobType1|fulorPartTime" +
                            "|jobFlag|phone|specialSubsidy|monthNum"
                    // For type "2", or for type "7" with job type 1 value "1", the special subsidy
                    // and month count are locked and cleared.
                    if ("1" == committee.jobType1 || committee.cadresType == "2") {
                        unableCodes.add("specialSubsidy")
                        unableCodes.add("monthNum")
                        committee.specialSubsidy = ""
                        committee.monthNum = ""
                    }
                }
                if (committee.cadresType == "3" || committee.cadresType == "8") {
                    strs += "inOfficeTime" + "|jobType2|fulorPartTime" +
                            "|jobFlag|phone|specialSubsidy|monthNum"
                    // Job type 2 values "2" and "5" lock and clear the special subsidy and month
                    // count.
                    if ("2" == committee.jobType2 || "5" == committee.jobType2) {
                        unableCodes.add("specialSubsidy")
                        unableCodes.add("monthNum")
                        committee.specialSubsidy = ""
                        committee.monthNum = ""
                    }
                }
                // Each filled unit code reveals the next association group. For example, if
                // unitCode1 and unitCode2 are set, groups 2 and 3 appear, while group 4 waits for
                // unitCode3.
                if (committee.cadresType == "4") {
                    strs += sdzylx
                    if (!committee.unitCode1.isNullOrEmpty()) {
                        strs += "|association2|position2" +
                                "|unitCode2"
                    }
                    if (!committee.unitCode2.isNullOrEmpty()) {
                        strs += "|association3|position3" +
                                "|unitCode3"
                    }
                    if (!committee.unitCode3.isNullOrEmpty()) {
                        strs += "|association4|position4" +
                                "|unitCode4"
                    }
                    if (!committee.unitCode4.isNullOrEmpty()) {
                        strs += "|association5|position5" + "|unitCode5"
                    }
                }
                if (committee.cadresType == "5") {
                    strs += "|" + zsl
                }
                if (committee.cadresType == "6") {
                    strs += "|" + jd
                    // Both authoStreType values "1" and "2" reveal positionLevel6; any other value
                    // keeps it hidden.
                    if ("1" == committee.authoStreType) {
                        strs += "|" + qzqd
                    } else if ("2" == committee.authoStreType) {
                        strs += "|" + qzqd
                    }
                }
                var items = strs.split("|")
                items?.forEach { hiddenCodes.remove(it) }
                // These assignments run after the visible codes are chosen. They lock the job type
                // row for types "2", "7" and "8", force its value, and clear a type "3" job type 2
                // that is not "2" or "5".
                if (committee.cadresType == "2") {
                    unableCodes.add("jobType1")
                    committee.jobType1 = "1"
                }
                if (committee.cadresType == "7") {
                    unableCodes.add("jobType1")
                    committee.jobType1 = "3"
                }
                if (committee.cadresType == "3" && "2" != committee.jobType2 && "5" != committee.jobType2) {
                    committee.jobType2 = ""
                }
                if (committee.cadresType == "8") {
                    unableCodes.add("jobType2")
                    committee.jobType2 = "4"
                }

                // Builds one row per CdpfCode entry, in table order, and fills its displayed name
                // and value from the committee according to the row type.
                for (i in codes!!.indices) {
                    val code = codes[i]
                    val viewData = ViewData()
                    viewData.apply {
                        this.code = code.code
                        name = code.name
                        type = code.type
                        dictType = code.dictType ?: ""
                    }
                    viewData.type?.also {
                        when (it) {
                            "inp" -> {
                                DictPickerHelper.initInpData(viewData, committee)
                            }

                            "rad" -> {
                                var selfValue = CommitteeFieldHelper.getValue(
                                    viewData.code,
                                    committee
                                )
                                if (selfValue.isNotEmpty()) {
                                    // These two fields hold "true" or "false", and they are mapped
                                    // to "1" or "0" before the dictionary lookup. When no entry
                                    // matches, the row shows null.
                                    if (viewData.code == "committeeFlag" || viewData.code == "jobFlag") {
                                        selfValue = if (selfValue == "true") "1" else "0"
                                    }
                                    val dict = DaoFactory.instant
                                        .getCdpfDictDao().queryBuilder()
                                        .where(
                                            CdpfDictDao.Properties.DataType.eq(
                                                viewData.dictType
                                            ),
                                            CdpfDictDao.Properties.DataValue.eq(selfValue)
                                        ).unique()
                                    viewData.apply {
                                        selName = dict?.dataName
                                        selValue = dict?.dataValue
                                    }
                                } else {
                                    viewData.apply {
                                        selName = ""
                                        selValue = ""
                                    }
                                }
                            }

                            "tree" -> {
                                DictPickerHelper.initTreeData(viewData, committee)
                            }

                            "date" -> DictPickerHelper.initDateData(viewData, committee)
                            "chk" -> {
                                // The stored value lists dictionary values separated by "|", and
                                // "$" signs are removed from each part. For example, "$1$|$3$"
                                // looks up "1" and "3" and shows their names joined by a comma.
                                // Values with no match are dropped.
                                var selfValue = CommitteeFieldHelper.getValue(viewData.code, committee)
                                selfValue = if (selfValue.isNullOrEmpty()) {
                                    ""
                                } else {
                                    selfValue
                                }
                                val split = selfValue.split("|")
                                val selDatas = mutableListOf<CdpfDict>()
                                val sb = StringBuffer()
                                for (value in split) {
                                    val replace = value.replace("$", "")
                                    val dict = DaoFactory.instant.getCdpfDictDao()
                                        .queryBuilder().where(
                                            CdpfDictDao.Properties.DataType.eq(viewData.dictType),
                                            CdpfDictDao.Properties.DataValue.`in`(replace)
                                        )
                                        .unique()
                                    dict?.let { selDatas.add(it) }
                                }
                                for (item in selDatas) {
                                    sb.append(item.dataName + ",")
                                }
                                if (sb.isNotEmpty()) {
                                    sb.deleteCharAt(sb.length - 1)
                                }
                                viewData.selName = sb.toString()
                            }
                        }
                    }
                    allDatas.add(viewData)
                }
                // Recreated on each rebuild, so the pair below carries the new list while the
                // previous one is left as it was.
                mDatas = ArrayList()
                for (data in allDatas) {
                    if (!hiddenCodes.contains(data.code)) mDatas.add(data)
                }
                // Returns a copy of unableCodes so that the adapter's set does not change when the
                // next rebuild clears the original.
                Pair(unableCodes.toMutableSet(), mDatas)
                }

                // Adapter updates must run on the UI thread. A copy of unableCodes is passed first so
                // disabled rows render as such.
                uiThread {
                    mAdapter.selectedCodes = shownCodes
                    mAdapter.setList(shownDatas)
                    statusView?.b()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * tv1 is the save button and tv2 the delete button.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        tv1.isEnabled = enabled
        tv2.isEnabled = enabled
    }

    /**
     * Lists every code that starts hidden. Codes not listed here, or removed again by the
     * type-specific strings, remain visible.
     */
    private fun initHiddenCodes() {
        hiddenCodes.add("workLevel")
        hiddenCodes.add("categoryType")
        hiddenCodes.add("unitType")
        hiddenCodes.add("association")
        hiddenCodes.add("position1")
        hiddenCodes.add("positionLevel4")
        hiddenCodes.add("modelLevel")
        hiddenCodes.add("disableBehalf")
        hiddenCodes.add("jobType1")
        hiddenCodes.add("jobType2")
        hiddenCodes.add("inOfficeTime")
        hiddenCodes.add("fulorPartTime")
        hiddenCodes.add("specialSubsidy")
        hiddenCodes.add("jobFlag")
        hiddenCodes.add("perCategory")
        hiddenCodes.add("positionLevel")
        hiddenCodes.add("techLevel")
        hiddenCodes.add("phone")
        hiddenCodes.add("workUnit")
        hiddenCodes.add("position")
        hiddenCodes.add("tcpmPosition")
        hiddenCodes.add("administrative")
        hiddenCodes.add("teamMembers")
        hiddenCodes.add("businessScope")
        hiddenCodes.add("authoStreType")
        hiddenCodes.add("businessType")
        hiddenCodes.add("entrepreneur")
        hiddenCodes.add("monthNum")
        hiddenCodes.add("unitCode1")
        hiddenCodes.add("association2")
        hiddenCodes.add("position2")
        hiddenCodes.add("unitCode2")
        hiddenCodes.add("association3")
        hiddenCodes.add("position3")
        hiddenCodes.add("unitCode3")
        hiddenCodes.add("association4")
        hiddenCodes.add("position4")
        hiddenCodes.add("unitCode4")
        hiddenCodes.add("association5")
        hiddenCodes.add("position5")
        hiddenCodes.add("unitCode5")
        hiddenCodes.add("positionLevel6")
        hiddenCodes.add("otherGoodTypeRemark")
    }

    /**
     * Takes effect on the next call to initOnGetRecordAfter, where this value replaces the type
     * derived from the committee's slots.
     */
    fun setForcedCadresType(type: String) {
        forcedCadresType = type
    }
}
