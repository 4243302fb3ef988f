/*
 * Shows a list of village survey items for one community record, lets a staff user answer each
 * item, and uploads the answers. initViews reads the intent extras and fills the list from the
 * village table on a background thread. loadRecord asks the view model for the record;
 * onRecordLoaded decodes its communityCode into codeMap, drops keys that match no village code,
 * works out which sub-items are locked, and hands all three to the adapter. onItemClick opens a
 * date, text or radio dialog by item type. Clicking tv1 validates in two passes, and only on
 * success encodes codeMap back into the record and calls saveData.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import util.CommitteeFieldHelper
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_list.*
import m5.h_2
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.VillageInfoAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.DictDao
import net.welrevex.zhlf.dao.VillageDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.CheckObj
import net.welrevex.zhlf.model.bean.Coummunity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.Village
import net.welrevex.zhlf.ui.common.CommonViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import format.LabelFormatter
import per.goweii.anylayer.dialog.DialogLayer
import x4.DatePickerListener
import x4.InputCancelListener
import x4.InputConfirmListener
import x4.PhoneIconListener
import x4.RadioConfirmListener

/**
 * Also acts as the adapter's item click listener, registered when mAdapter is first built.
 */
class VillageInfoActivity : BaseVmCommonActivity<CommonViewModel>(), OnItemClickListener {

    companion object {

        const val defaultPosition = 0

    }

    lateinit var selnameTIL: TextInputLayout

    lateinit var input: TextInputEditText

    lateinit var ivPhone: ImageView

    lateinit var confirm: TextView

    /**
     * Answers keyed by item code plus a suffix: X holds a yes and Y a no, as the radio
     * preselection reads them, so "3CX" means 3C was answered yes. In this class it is assigned
     * only in onRecordLoaded.
     */
    lateinit var codeMap: HashMap<String, String>
    /**
     * The record being edited. Its communityCode carries the encoded codeMap, and its other fields
     * are read by name through CommitteeFieldHelper.
     */
    lateinit var record: Coummunity

    lateinit var user: User
    lateinit var id: String
    lateinit var unitName: String
    lateinit var unitCode: String

    /**
     * Sub-item codes locked by their parent's answer. onItemClick ignores taps on them, and the
     * adapter receives the same set as selectedCodes.
     */
    var unableDisCodes: MutableSet<String> = mutableSetOf()

    /**
     * Filled once from the village table. It feeds the list and turns a failing code into its
     * display name.
     */
    val villages: MutableList<Village> = arrayListOf()

    val mAdapter: VillageInfoAdapter by lazy { VillageInfoAdapter().apply { setOnItemClickListener(this@VillageInfoActivity) } }

    override fun setListeners() {
        tv1.setOnClickListener {
            val user = this.user
            val checkObj = CheckObj()
            val sb = StringBuilder()
            //验证必填的选项
            if (checkObj.isPass) {
                // First pass, type Code: each listed item needs an X or Y answer in codeMap. 3C
                // and 3D sub-items join the list only when the parent is answered yes. For
                // example, with 3CX present the list is
                // 2A|2B|2C|2D|2E|3A|3B|3C|3CA|3CB|3CC|3CD|3D.
                sb.setLength(0)
                checkObj.type = "Code"
                sb.append("2A").append("|")
                sb.append("2B").append("|")
                sb.append("2C").append("|")
                sb.append("2D").append("|")
                sb.append("2E").append("|")
                sb.append("3A").append("|")//3A 必选3A
                sb.append("3B").append("|")//3B 必选3B

                sb.append("3C")

                if (this.codeMap.containsKey("3CX")) {
                    sb.append("|3CA")//3CA
                    sb.append("|3CB")//3CB
                    sb.append("|3CC")//3CC
                    sb.append("|3CD")//3CD
                }
                sb.append("|3D")
                if (this.codeMap.containsKey("3DX")) {
                    sb.append("|3DA")//3DA
                    sb.append("|3DB")//3DB
                    sb.append("|3DC")//3DC
                }
                // Passing null makes validateFields check codeMap keys instead of record fields,
                // and it stops at the first missing code.
                validateFields(sb.toString(), null, checkObj)
            }
            if (checkObj.isPass) {
                //验证规范的填写项
                sb.setLength(0)
                // The second pass runs only if the first passed. It checks named record fields for
                // a non-empty value, so the toast never reports more than one problem.
                checkObj.type = "viewCode"
                sb.append("cxCode").append("|")
                sb.append("principal").append("|")
                sb.append("recorder").append("|")
                sb.append("recorderPhone").append("|")
                sb.append("completeTime")

                validateFields(sb.toString(), record, checkObj)
            }

            if (!checkObj.isPass) {
                var str = ""
                // A Code failure means neither suffix key exists, so the name is looked up in
                // villages. If no village matches, viewName keeps the raw code set by
                // validateFields.
                if ("Code" == checkObj.type) {
                    if (!this.codeMap.containsKey(checkObj.viewCode + "X") && !this.codeMap.containsKey(checkObj.viewCode + "Y")) {
                        for (item in villages) {
                            if (checkObj.viewCode == item.code) {
                                checkObj.viewName = item.name
                                break
                            }
                        }
                        str = checkObj.viewName
                    }
                } else if ("viewCode" == checkObj.type) {
                    //以下才是真正未填写
                    if (checkObj.viewCode != null && checkObj.viewCode?.isNotEmpty() == true) {
                        // Field names are also looked up among village codes. A field that matches
                        // none is shown by its field name.
                        villages.firstOrNull {
                            it.code == checkObj.viewCode
                        }?.let {
                            checkObj.viewName = it.name
                        }
                    }
                    str = checkObj.viewName
                }
                // Example: a missing 2B answer toasts the 2B item's name followed by the
                // required-field message.
                str += checkObj.message
                ToastUtil.show(str)
            }
            if (checkObj.isPass) {
                //如果验证通过，则明细数据全部转为字符串，保到主表中再上传

                record.communityCode = UserSession.encodeCodeMap(codeMap)
                // communityCode is re-encoded just before record is serialised, so the uploaded
                // JSON carries the current answers. user is read here but is assigned only in
                // loadRecord.
                params["userJson"] = JsonHelper.toJson(user)
                this.params["coummunity"] = JsonHelper.toJson(record)
                this.params["param"] = "Save_Coummunity_Record"
                // The loading indicator starts here. The saveResult observer reports the outcome.
                showLoading()
                getViewModel().saveData(this.params)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun initViews() {
        // Missing extras fall back to an empty id and unit code and a default title. This unitCode
        // later fills a loaded record whose own unitCode is empty.
        id = intent?.getStringExtra("param_id") ?: run { "" }
        unitName = intent?.getStringExtra("param_unitName") ?: run { "村社信息" }
        unitCode = intent?.getStringExtra("param_unitCode") ?: run { "" }

        statusView = multipleStatusView
        statusView?.e()

        tvHeaderTitle.text = unitName
        mRecyclerView.adapter = this.mAdapter

        // The village table is read on a worker thread, and setList runs in uiThread only after
        // villages has been fully filled.
        doAsync {
            val villageDao = DaoFactory.getBaseSurveyDao().getBasicDaoSeesion().villageDao
            val result = h_2(villageDao).b().c()
            for (item in result) {
                villages.add(item)
            }
            uiThread {
                this@VillageInfoActivity.mAdapter.setList(villages)
            }
        }
    }
    override fun loadRecord() {
        super.loadRecord()
        // Without a current user nothing is requested, so user and the record stay unset.
        val user = UserSession.currentUser()
        if (user != null) {
            this.user = user
            this.params["id"] = id
            this.params["param"] = "Get_Coummunity_Record"
            getViewModel().loadData(this.params)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().run {
            loadResult.observe(this@VillageInfoActivity) { result: GetData ->
                handleResult(result)
            }
            saveResult.observe(this@VillageInfoActivity) { result: GetData ->
                //处理上传完成后的结果
                val layer: DialogLayer? = dialogLayer
                // The save outcome is shown only when dialogLayer is non-null: flag 1 on success,
                // 0 otherwise, each with the server message.
                if (layer != null) {
                    if (result.isSuccess) {
                        ToastUtil.showDialog(this@VillageInfoActivity, 1, result.message, layer)
                    } else {
                        ToastUtil.showDialog(this@VillageInfoActivity, 0, result.message, layer)
                    }
                }
            }
        }
    }

    /**
     * 绘制外层主表的信息
     */
    override fun onRecordLoaded(data: GetData) {
        // If parsing yields null, the block is skipped and no state changes.
        JsonHelper.fromJson(data.data, Coummunity::class.java)?.run {
            record = this
            codeMap = UserSession.decodeCodeMap(record.communityCode)
            //遍历数组，删掉其中多余的项
            val mapTemp = linkedMapOf<String, String>()
            mapTemp.putAll(codeMap)
            for (codeEntry in mapTemp.entries) {
                val code = codeEntry.key.substring(0, codeEntry.key.length - 1)
                val villageDao: VillageDao = DaoFactory.getBaseSurveyDao().getBasicDaoSeesion().villageDao
                val builder: h_2<Village> = h_2(villageDao)
                builder.g(VillageDao.Properties.Code.a(code))
                if (builder.c().c() == 0L) {
                    codeMap.remove(codeEntry.key)
                }
            }

            // tv1 is shown only for a current user whose role group is "1" and whose unit code has
            // 23 to 35 characters. For example, 23 characters shows it, while 22 or 36 hides it;
            // no current user also hides it.
            tv1.visibility = if (true == UserSession.currentUser()?.run {
                    if ("1" == role?.roleGroup) {
                        val len = unit?.unitCode!!.length
                        len in 23..35
                    } else {
                        false
                    }
                }) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (record.unitCode.isEmpty()) {
                record.unitCode = this@VillageInfoActivity.unitCode
            }
            // This runs before the adapter receives codeMap, because it deletes sub-item answers
            // whose parent is not answered yes.
            updateUnableCodes()
            mAdapter.run {
                this.community = record
                this.answers = codeMap
                this.selectedCodes = unableDisCodes
                notifyDataSetChanged()
            }
            return
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: Village? = mAdapter.getItem(position)
        item?.let {
            // 不可编辑的项直接返回
            if (unableDisCodes.contains(it.code)) {
                return
            }
            when (it.type) {
                "date" -> ToastUtil.showDatePicker(this, DatePickerListener(this))
                "inp" -> {
                    val code = it.code
                    val title = it.name
                    val text = ""
                    // The dialog starts with empty text, which is replaced below by the record's
                    // current value. Both listeners are given the item code.
                    val b = ToastUtil.showInputDialog(title, text, InputConfirmListener(this, code), InputCancelListener(this, code))
                    // The dialog's views go into this activity's lateinit fields. Those fields are
                    // assigned only here, so they hold values only after a text dialog has opened.
                    val tilView: View? = b.getView(R.id.selnameTIL)
                    selnameTIL = tilView!! as TextInputLayout
                    val inputView: View? = b.getView(R.id.selName)
                    input = inputView!! as TextInputEditText
                    val phoneView: View? = b.getView(R.id.selPhone)
                    ivPhone = phoneView!! as ImageView
                    val confirmView: View? = b.getView(R.id.confirm)
                    confirm = confirmView!! as TextView
                    val oneselfView: View? = b.getView(R.id.tv_oneself)
                    val selMyselfView = oneselfView!! as TextView
                    when (code) {
                        "recorderPhone" -> {
                            val value = CommitteeFieldHelper.getFieldValue(code, record)
                            input.setText(value)
                            // The phone icon appears only when the prefilled text passes
                            // LabelFormatter.isPhoneNumber.
                            ivPhone.visibility = if (LabelFormatter.isPhoneNumber(input.text.toString())) View.VISIBLE else View.GONE
                            ivPhone.setOnClickListener(PhoneIconListener(this))
                            // recorderPhone accepts digits only, up to 11 characters.
                            input.inputType = InputType.TYPE_CLASS_NUMBER
                            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                        }
                        else -> {
                            val value = CommitteeFieldHelper.getFieldValue(code, record)
                            input.setText(value)
                            ivPhone.visibility = if (LabelFormatter.isPhoneNumber(input.text.toString())) View.VISIBLE else View.GONE
                            ivPhone.setOnClickListener(PhoneIconListener(this))
                        }
                    }
                }
                "rad" -> {
                    // The code is wrapped in a Ref.ObjectRef holder before it is passed to
                    // RadioConfirmListener.
                    val code = Ref.ObjectRef<String>()
                    code.element = it.code
                    var result = ""
                    val title = it.name
                    // Preselection: for dictionary types 70 and 71, an X answer maps to "1", a Y
                    // answer to "0", and neither to empty. Type 72 uses record.cxCode, and other
                    // types start empty.
                    when (it.dictType) {
                        // 1 有 0 无
                        "70", "71" -> result = if (codeMap.containsKey(code.element + "X")) "1" else if (codeMap.containsKey(code.element + "Y")) "0" else ""
                        "72" -> record.cxCode?.let { cxCode -> result = cxCode }
                    }
                    val dao = DaoFactory.getBaseSurveyDao().dictDao
                    val builder = h_2(dao)
                    // The radio options are dictionary rows whose DataType equals the item's
                    // dictType.
                    builder.g(DictDao.Properties.DataType.a(it.dictType))
                    val titems = builder.b().c()
                    ToastUtil.showRadioDialog(title, result, titems, RadioConfirmListener(this, code))
                }
            }
        }
    }

    fun validateFields(fieldStr: String, obj: Coummunity?, checkObj: CheckObj): CheckObj {
        // Checks the pipe-separated fields in order and returns at the first failure, with
        // viewCode and viewName set to that field and the required-field message. With obj
        // non-null, it reads the field by name from obj; with obj null, it requires fieldItem+"X"
        // or fieldItem+"Y" in codeMap. An exception for one field is printed and that field is
        // skipped, so it counts as passed. If nothing fails, checkObj is returned unchanged.
        val fields: Array<String> = fieldStr.split("|").toTypedArray()
        for (fieldItem in fields) {
            try {
                obj?.run {
                    val value = CommitteeFieldHelper.getFieldValue(fieldItem, this)
                    if (value.isNullOrEmpty()) {
                        checkObj.isPass = false
                        checkObj.viewCode = fieldItem
                        checkObj.viewName = fieldItem
                        checkObj.message = "为必填项"
                        return checkObj
                    }
                } ?: run {
                    if (this.codeMap.containsKey(fieldItem + "X") || this.codeMap.containsKey(fieldItem + "Y")) {
                    } else {
                        checkObj.isPass = false
                        checkObj.viewCode = fieldItem
                        checkObj.viewName = fieldItem
                        checkObj.message = "为必填项"
                        return checkObj
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return checkObj
    }

    fun updateUnableCodes() {
        // A Y answer on 3C, or no answer at all, removes every 3CA to 3CD answer and locks those
        // items.
        if (codeMap.containsKey("3CY")) {
            codeMap.remove("3CAX") //3CA
            codeMap.remove("3CAY")
            codeMap.remove("3CBX") //3CB
            codeMap.remove("3CBY")
            codeMap.remove("3CCX") //3CC
            codeMap.remove("3CCY")
            codeMap.remove("3CDX") //3CD
            codeMap.remove("3CDY")
            unableDisCodes.add("3CA")
            unableDisCodes.add("3CB")
            unableDisCodes.add("3CC")
            unableDisCodes.add("3CD")
        } else if (codeMap.containsKey("3CX") || codeMap.containsKey("3CY")) {
            unableDisCodes.remove("3CA")
            unableDisCodes.remove("3CB")
            unableDisCodes.remove("3CC")
            unableDisCodes.remove("3CD")
        } else {
            codeMap.remove("3CAX") //3CA
            codeMap.remove("3CAY")
            codeMap.remove("3CBX") //3CB
            codeMap.remove("3CBY")
            codeMap.remove("3CCX") //3CC
            codeMap.remove("3CCY")
            codeMap.remove("3CDX") //3CD
            codeMap.remove("3CDY")
            unableDisCodes.add("3CA")
            unableDisCodes.add("3CB")
            unableDisCodes.add("3CC")
            unableDisCodes.add("3CD")
        }
        // 3D follows the same rule for 3DA to 3DC: a Y answer or no answer clears and locks them,
        // and an X answer unlocks them.
        if (codeMap.containsKey("3DY")) {
            codeMap.remove("3DAX") //3DA
            codeMap.remove("3DAY")
            codeMap.remove("3DBX") //3DB
            codeMap.remove("3DBY")
            codeMap.remove("3DCX") //3DC
            codeMap.remove("3DCY")
            unableDisCodes.add("3DA")
            unableDisCodes.add("3DB")
            unableDisCodes.add("3DC")
        } else if (codeMap.containsKey("3DX")) {
            unableDisCodes.remove("3DA")
            unableDisCodes.remove("3DB")
            unableDisCodes.remove("3DC")
        } else if (codeMap.containsKey("3DY")) {
            unableDisCodes.remove("3DA")
            unableDisCodes.remove("3DB")
            unableDisCodes.remove("3DC")
        } else {
            codeMap.remove("3DAX") //3DA
            codeMap.remove("3DAY")
            codeMap.remove("3DBX") //3DB
            codeMap.remove("3DBY")
            codeMap.remove("3DCX") //3DC
            codeMap.remove("3DCY")
            unableDisCodes.add("3DA")
            unableDisCodes.add("3DB")
            unableDisCodes.add("3DC")
        }
    }
}
