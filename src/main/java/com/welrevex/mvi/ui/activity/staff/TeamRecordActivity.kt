/*
 * Shows one team member record as a list of editable rows and sends changes back through a click
 * listener. With no identNum extra it builds a new Committee with default values; otherwise it
 * requests the record by id, and onDataLoaded parses the reply from JSON. initOnGetRecordAfter is
 * the hub: it normalises the record, settles the effective cadresType, rebuilds changedFields, and
 * refills dataList through addDataItems from that type's field list before handing it to the
 * adapter. Every row edit writes the value into committee by reflection and then runs
 * initOnGetRecordAfter again, so derived fields and the set of rows follow each change. Submit
 * checks name and ID number before passing on; delete passes straight on.
 */
package com.welrevex.mvi.ui.activity.staff

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.Dict
import com.welrevex.mvi.databinding.ActivityDisListBinding
import com.welrevex.mvi.entity.Committee
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fillDateSelection
import com.welrevex.mvi.ext.fillSelectionByCode
import com.welrevex.mvi.ext.fillNameSelection
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.IdCardUtil
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.view.ViewDataLayout
import common.wrapWithStateContainer
import reflect.getFieldString
import timer.DelayUtils
import util.setPrivateField
import com.welrevex.mvi.http.DataRequest
import kotlinx.coroutines.launch
import java.util.UUID

class TeamRecordActivity : BaseCommonVmActivity<ActivityDisListBinding>() {
    /**
     * Rows currently shown. initOnGetRecordAfter clears this list on every pass, addDataItems
     * appends to it, and the adapter then receives it through setList.
     */
    private val dataList: ArrayList<ViewData> = ArrayList()
    /**
     * Field codes marked during the current pass, such as birthDay, sex and age, which are added
     * every time. The set is passed to each row's bindNameItem. It is cleared and refilled on each
     * rebuild, keeps insertion order and ignores duplicates.
     */
    val changedFields = linkedSetOf<String>()
    /**
     * Row definitions (code, name, type, dictType) loaded from the DAO on first use. Their order
     * decides the order of rows, whatever order a field list names them in.
     */
    private val listData by lazy { DaoProvider.getCdpfCodeDao2().getCdpfCodeList() }
    val mAdapter by lazy { TeamRecordAdapter() }
    /**
     * Record being edited. It stays null until loaded or created, and becomes null if parsing the
     * server reply fails. initOnGetRecordAfter and toSubmit do nothing while it is null.
     */
    var committee: Committee? = null
    /**
     * lateinit, so any read before initView assigns it throws. A missing intent extra leaves an
     * empty string.
     */
    private lateinit var cadresType: String
    /**
     * An empty value means a new record is being created. A non-empty value is sent as the request
     * id and causes identNum to be added to changedFields.
     */
    private lateinit var identNum: String
    /**
     * Set only in the new-record branch of loadInitialData. While true, every rebuild adds
     * cadresType to changedFields.
     */
    var newRecord: Boolean = false
    /**
     * An empty string means no override. Once the cadresType row sets it, it beats the
     * cadresType1..8 slots on every later rebuild.
     */
    private var overrideCadresType = ""

    override fun initView() {
        // A missing extra becomes "" rather than null, so the isEmpty check in loadInitialData
        // chooses between creating a record and loading one.
        identNum = intent?.getStringExtra("identNum") ?: ""
        cadresType = intent?.getStringExtra("cadresType") ?: ""
    }

    override fun initListeners() {
        binding.headerTitle.text = getString(R.string.precise_team_management)
        val recyclerView = binding.recyclerView
        // The state container wraps the RecyclerView and is kept in the base class field
        // stateContainer.
        stateContainer = wrapWithStateContainer(recyclerView)
        recyclerView.adapter = mAdapter

        binding.deleteText.run {
            setOnClickListener { deleteRecord() }
        }

        binding.submitText.run {
            setOnClickListener { toSubmit() }
        }
    }

    /***
     * 初始化获取数据接口请求的键和值
     */
    override fun loadInitialData() {
        // New-record branch: the committee is built locally and nothing is requested from the
        // server.
        if (identNum.isEmpty()) {
            newRecord = true
            val committee = Committee()
            // A new record gets a random UUID as its id, so it has one before it is first sent.
            committee.id = UUID.randomUUID().toString()
            committee.cadresType = cadresType
            committee.unitCode = user?.unit?.unitCode
            // Fixed default codes stored as strings. Each one becomes the initial selection of its
            // row after the dictionary lookup in addDataItems.
            committee.subsidyWay = "1"
            committee.nation = "1"
            committee.disableKind = "0"
            committee.political = "13"
            committee.education = "2"
            // The type is copied into its numbered slot because initOnGetRecordAfter rebuilds
            // cadresType from the first non-empty slot. For example, cadresType "4" sets
            // cadresType4 = "4", so cTypes is ["4"] and the type stays "4". A value outside
            // "1".."8" leaves every slot empty, and the type then falls back to "1".
            if (committee.cadresType == "1") {
                committee.cadresType1 = committee.cadresType
            }
            if (committee.cadresType == "2") {
                committee.cadresType2 = committee.cadresType
            }
            if (committee.cadresType == "3") {
                committee.cadresType3 = committee.cadresType
            }
            if (committee.cadresType == "4") {
                committee.cadresType4 = committee.cadresType
            }
            if (committee.cadresType == "5") {
                committee.cadresType5 = committee.cadresType
            }
            if (committee.cadresType == "6") {
                committee.cadresType6 = committee.cadresType
            }
            if (committee.cadresType == "7") {
                committee.cadresType7 = committee.cadresType
            }
            if (committee.cadresType == "8") {
                committee.cadresType8 = committee.cadresType
            }

            // The field must be set before initOnGetRecordAfter runs, because that method reads
            // this.committee rather than the local value.
            this.committee = committee
            initOnGetRecordAfter()

            // Asks for one more full redraw of the rows one second later, on top of the setList
            // done inside initOnGetRecordAfter.
            DelayUtils.postDelayed(this, { mAdapter.notifyDataSetChanged() }, 1000)

            // An unsaved record cannot be deleted, so only submit is shown.
            binding.deleteText.visibility = View.GONE
            binding.submitText.visibility = View.VISIBLE
        } else {
            // The extras map holds the request keys. onDataLoaded parses the data of the reply
            // into committee.
            extras["id"] = identNum
            extras["param"] = "Get_Committee_Record"
            DataRequest.getData(extras, false, viewModel)
        }
    }


    /***
     * 数据加载完成操作UI
     * @param getData 服务器返回的结果
     */
    override fun onDataLoaded(result: GetData) {
        val resultData = result.data
        // 解析 data 并填充 recyclerView
        val listType = object : com.google.gson.reflect.TypeToken<Committee?>() {}.type
        // A parse error is printed and committee becomes null. initOnGetRecordAfter then skips
        // everything, including the clearing of dataList, so the rows already shown stay in place.
        committee = try {
            JsonUtil.gson.fromJson(resultData, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        initOnGetRecordAfter()
        // Both buttons are shown only when AppUtils.canEdit() is true; otherwise both are hidden.
        binding.deleteText.visibility = if (com.welrevex.mvi.util.AppUtils.canEdit()) View.VISIBLE else View.GONE
        binding.submitText.visibility = if (com.welrevex.mvi.util.AppUtils.canEdit()) View.VISIBLE else View.GONE
    }

    /**
     * Adds one row per listData entry whose code occurs in fields. Rows follow listData's order,
     * not the order of the names in fields. Each code is matched as a whole name between "|"
     * delimiters, so a code contained inside a longer listed code does not match.
     */
    private fun addDataItems(fields: String) {
        listData.forEach { c ->
            if ("$fields|".indexOf("|" + c.code + "|", 0, false) >= 0) {
                val data = ViewData()
                data.code = c.code
                data.name = c.name
                data.type = c.type
                // A null dictType is stored as "", so later dictionary lookups always receive a
                // String.
                data.dictType = c.dictType ?: ""
                when (data.type) {
                    "inp" -> {
                        // Text rows take their current value from the committee through the shared
                        // extension.
                        fillSelectionByCode(data, committee)
                    }
                    "rad" -> {
                        // Radio rows read the field as text by reflection and look up the
                        // dictionary entry that has that value. An exception is logged with the
                        // row code and swallowed, and the row is still added.
                        try {
                            val currentCdpfValue =
                                getFieldString(committee, data.code)
                            if (currentCdpfValue.isNotEmpty()) {
                                val results: String
                                results =
                                    when (data.code) {
                                        "committeeFlag", "jobFlag" -> {
                                            // These two flags are stored as "true"/"false", but
                                            // their dictionary values are "1"/"0". "true" maps to
                                            // "1" and anything else maps to "0". The edit listener
                                            // in the adapter does the reverse.
                                            if (currentCdpfValue == "true") {
                                                "1"
                                            } else "0"
                                        }

                                        else -> {
                                            currentCdpfValue
                                        }
                                    }
                                val cdpfCode =
                                    DaoProvider.getCdpfDictDao2()
                                        .getDictFromDataValue(data.dictType!!, results)
                                ;
                                // With no matching dictionary entry, selName becomes "" and
                                // selValue becomes null.
                                data.selName = cdpfCode?.dataName ?: ""
                                data.selValue = cdpfCode?.dataValue
                            } else {
                                // An empty stored value clears both the shown name and the
                                // selected value.
                                data.selName = ""
                                data.selValue = ""
                            }
                        } catch (e: Exception) {
                            Log.i("code",data.code)
                            e.printStackTrace()
                        }
                    }
                    "date" -> {
                        fillDateSelection(data, committee)
                    }
                    "chk" -> {
                        // Multi-choice rows store several values joined by "|". A null committee
                        // leaves the row's selection untouched.
                        committee?.let { curr ->
                            val cdpfCodeValue =
                                getFieldString(curr, data.code)
                            if (cdpfCodeValue.isNotEmpty()) {
                                val cdpfCodeValues = cdpfCodeValue.split("|")
                                val cdpfCodes = ArrayList<Dict>()
                                val cdpfCodeNameValue = StringBuffer()
                                for (cdpfCodeValueItem in cdpfCodeValues) {
                                    // Every "$" is stripped from each part before lookup. For
                                    // example, "1|$3" looks up "1" and "3".
                                    val cdpfCode =
                                        cdpfCodeValueItem.replace(
                                            "$",
                                            "",
                                        )
                                    // Parts with no dictionary entry are skipped through continue,
                                    // so they add nothing to the shown names.
                                    cdpfCodes.add(
                                        DaoProvider.getCdpfDictDao2()
                                            .getDictFromDataValue(data.dictType, cdpfCode) ?: continue,
                                    )
                                }
                                for (cdpfCoded in cdpfCodes) {
                                    cdpfCodeNameValue.append(cdpfCoded.dataName + ",")
                                }
                                // Removes the trailing comma. If no part matched, the builder is
                                // empty and selName becomes "".
                                if (cdpfCodeNameValue.isNotEmpty()) {
                                    cdpfCodeNameValue.deleteCharAt(cdpfCodeNameValue.length - 1)
                                }
                                data.selName = cdpfCodeNameValue.toString()
                                // selValue keeps the raw stored string, including any "$"
                                // characters, and not only the matched values.
                                data.selValue = cdpfCodeValue
                            }
                        }
                    }
                    "tree" -> {
                        fillNameSelection(data, committee)
                    }
                    else -> {}
                }
                // Every matching definition becomes a row, even one whose type fits none of the
                // branches above.
                dataList.add(data)
            }
        }
    }

    /**
     * 列表适配器
     */
    inner class TeamRecordAdapter :
        BaseQuickAdapter<ViewData, BaseViewHolder>(
            R.layout.item_data_view,
        ) {
        /***
         * item  UI布局 事件处理
         * @param holder 缓存
         * @param item 列表选项
         */
        override fun convert(
            holder: BaseViewHolder,
            item: ViewData,
        ) {
            val data = item
            // Each item view is expected to be a ViewDataLayout. The row is bound with the current
            // changedFields, so marks made by the last rebuild show on every row.
            val layout = holder.itemView as ViewDataLayout
            layout.bindNameItem(data, changedFields)

            val unitType = com.welrevex.mvi.util.AppUtils.currentUnitCode()
            // The unit picker is given the toolbar and the current unit code for every bound row.
            layout.setUnitPicker(binding.toolbar, unitType)

            // Handles an edited value: convert it for certain codes, write it into the committee
            // field whose name equals the row code, then rebuild all rows so derived fields and
            // the row set follow the change.
            layout.onChangeListener = onChangeListener@{ value ->
                var code = value
                when (data.code) {
                    "committeeFlag",
                    "jobFlag",
                    -> {
                        // Reverse of the mapping in addDataItems: "1" becomes "true", and any
                        // other value becomes "false".
                        code =
                            if (code == "1") {
                                "true"
                            } else {
                                "false"
                            }
                    }
                    "identNum" -> {
                        // Sex and birthday are derived from the ID number. A gender of "F" gives
                        // "2" and anything else gives "1". The rebuild then shows the new values
                        // in their rows.
                        val gender = IdCardUtil.getGender(code.toString())
                        val birthday = IdCardUtil.getBirthDay(code.toString())
                        committee?.sex = if (gender == "F") "2" else "1"
                        committee?.birthDay = birthday
                    }
                    "inOfficeTime" -> {
                        // Only the first ten characters of the picked value are stored.
                        code = code.toString().substring(0, 10)
                    }
                    "cadresType" -> {
                        val value = code.toString()
                        // An empty type is rejected with a toast, and the method returns before
                        // the write and the rebuild, so the record keeps its previous type.
                        if (value.isEmpty()) {
                            toastMessage("队伍类型不能为空")
                            return@onChangeListener
                        }
                        // Stores the override so that the next rebuild uses it ahead of the
                        // cadresTypeN slots.
                        setOverrideCadresType(value)
                    }
                }
                // With no committee the value is dropped, but the rebuild and redraw below still
                // run.
                committee?.let { setPrivateField(data.code, code, it) }
                initOnGetRecordAfter()
                // lifecycleScope starts on the immediate main dispatcher, so when called from the
                // main thread the rebuild has already run when this redraw happens.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    fun getOverrideCadresType() = overrideCadresType

    fun setOverrideCadresType(value: String) {
        overrideCadresType = value
    }

    /**
     * Normalises the committee, then rebuilds changedFields and dataList for the effective
     * cadresType and passes the rows to the adapter. Callers are loadInitialData, onDataLoaded and
     * every row edit, so it must stay safe to run repeatedly on the same record.
     */
    private fun initOnGetRecordAfter() {
        lifecycleScope.launch {
            committee?.let { curr ->
                if (curr.subsidyWay.isNullOrEmpty() || curr.subsidyWay == "1") {
                    curr.subsidy = ""
                }
                // Types "2" and "3" always force positionLevel to "4".
                if (curr.cadresType == "2" || curr.cadresType == "3") {
                    curr.positionLevel = "4"
                }
                // Collects the non-empty slots in order 1..8, and the first one becomes
                // cadresType. For example, slots 3 = "3" and 5 = "5" give "3". No filled slot
                // gives "1".
                val cTypes = ArrayList<String>()
                if (curr.cadresType1?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType1!!)
                }
                if (curr.cadresType2?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType2!!)
                }
                if (curr.cadresType3?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType3!!)
                }
                if (curr.cadresType4?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType4!!)
                }
                if (curr.cadresType5?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType5!!)
                }
                if (curr.cadresType6?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType6!!)
                }
                if (curr.cadresType7?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType7!!)
                }
                if (curr.cadresType8?.isNotEmpty() == true) {
                    cTypes.add(curr.cadresType8!!)
                }
                curr.cadresType = if (cTypes.size == 0) "1" else cTypes[0]
                if (overrideCadresType.isNotEmpty()) {
                    curr.cadresType = overrideCadresType
                }
                // Both assignments above store a String, so the !! cannot fail here.
                val cadresType = curr.cadresType!!
                // Both collections are cleared so that repeated passes neither duplicate rows nor
                // keep stale marks.
                dataList.clear()
                changedFields.clear()
                // With no disability kind, or kind "0", the level is cleared and marked.
                if (curr.disableKind.isNullOrEmpty() || curr.disableKind == "0") {
                    changedFields.add("disableLevel")
                    curr.disableLevel = ""
                }
                if (identNum.isNotEmpty()) {
                    changedFields.add("identNum")
                }
                if (newRecord) {
                    changedFields.add("cadresType")
                }
                // Per-type forced values: type 2 sets jobType1 to "1", type 7 sets it to "3", and
                // type 8 sets jobType2 to "4". Each forced field is marked in changedFields.
                if (curr.cadresType == "2") {
                    changedFields.add("jobType1")
                    curr.jobType1 = "1"
                }
                if (curr.cadresType == "7") {
                    changedFields.add("jobType1")
                    curr.jobType1 = "3"
                }
                // For type 3, jobType2 survives only if it is "2" or "5"; any other value is
                // cleared.
                if (curr.cadresType == "3" && !"2".equals(curr.jobType2) && !"5".equals(curr.jobType2)) {
                    curr.jobType2 = ""
                }
                if (curr.cadresType == "8") {
                    changedFields.add("jobType2")
                    curr.jobType2 = "4"
                }
                changedFields.add("birthDay")
                changedFields.add("sex")
                changedFields.add("age")
                // Picks the field list for the effective type. A type outside "1".."8" adds no
                // rows, so the list ends up empty.
                when (cadresType) {
                    "1" ->
                        addDataItems(
                            "|" +
                                "cadresType|" +
                                "unitCode|" +
                                "workLevel|" +
                                "categoryType|" +
                                "unitType|" +
                                "name|" +
                                "identNum|" +
                                "birthDay|" +
                                "sex|" +
                                "age|" +
                                "nation|" +
                                "political|" +
                                "education|" +
                                "disableKind|" +
                                "disableLevel|" +
                                "workUnit|" +
                                "position|" +
                                "inOfficeTime|" +
                                "perCategory|" +
                                "positionLevel|" +
                                "techLevel|" +
                                "tcpmPosition|" +
                                "administrative|" +
                                "teamMembers|" +
                                "businessScope|" +
                                "phone|" +
                                "mobilePhone|" +
                                "cpMember|" +
                                "npcMember|" +
                                "cppcCMember",
                        )

                    "2" ->
                        run {
                            // jobType1 was forced to "1" above for type 2, so here specialSubsidy
                            // and monthNum are always cleared and marked.
                            if (curr.jobType1 == "1") {
                                changedFields.add("specialSubsidy")
                                changedFields.add("monthNum")
                                curr.specialSubsidy = ""
                                curr.monthNum = ""
                            }
                            addDataItems(
                                "|" +
                                    "cadresType|" +
                                    "unitCode|" +
                                    "jobType1|" +
                                    "name|" +
                                    "identNum|" +
                                    "birthDay|" +
                                    "sex|" +
                                    "age|" +
                                    "nation|" +
                                    "political|" +
                                    "education|" +
                                    "disableKind|" +
                                    "disableLevel|" +
                                    "inOfficeTime|" +
                                    "fulorPartTime|" +
                                    "specialSubsidy|" +
                                    "monthNum|" +
                                    "jobFlag|" +
                                    "phone|" +
                                    "mobilePhone|" +
                                    "cpMember|" +
                                    "npcMember|" +
                                    "cppcCMember",
                            )
                        }
                    "3" ->
                        run {
                            // At this point jobType2 is "", "2" or "5". The last two clear and
                            // mark the subsidy fields.
                            if (curr.jobType2 == "2" || curr.jobType2 == "5") {
                                changedFields.add("specialSubsidy")
                                changedFields.add("monthNum")
                                curr.specialSubsidy = ""
                                curr.monthNum = ""
                            }
                            addDataItems(
                                "|" +
                                    "cadresType|" +
                                    "unitCode|" +
                                    "jobType2|" +
                                    "name|" +
                                    "identNum|" +
                                    "birthDay|" +
                                    "sex|" +
                                    "age|" +
                                    "nation|" +
                                    "political|" +
                                    "education|" +
                                    "disableKind|" +
                                    "disableLevel|" +
                                    "inOfficeTime|" +
                                    "fulorPartTime|" +
                                    "specialSubsidy|" +
                                    "monthNum|" +
                                    "jobFlag|" +
                                    "phone|" +
                                    "mobilePhone|" +
                                    "cpMember|" +
                                    "npcMember|" +
                                    "cppcCMember",
                            )
                        }
                    "4" ->
                        run {
                            // var, because extra association groups may be appended below. The
                            // appended parts start with "|", which matches the lack of a trailing
                            // "|" here.
                            var info = "|" +
                                "cadresType|" +
                                "unitCode|" +
                                "association|" +
                                "position1|" +
                                "unitCode1|" +
                                "name|" +
                                "identNum|" +
                                "birthDay|" +
                                "sex|" +
                                "age|" +
                                "nation|" +
                                "political|" +
                                "education|" +
                                "disableKind|" +
                                "disableLevel|" +
                                "inOfficeTime|" +
                                "mobilePhone|" +
                                "cpMember|" +
                                "npcMember|" +
                                "cppcCMember"
                            // Each further group is added when the unit code of the previous group
                            // is filled. Every check is independent. For example, unitCode1 and
                            // unitCode2 set add groups 2 and 3, while only unitCode3 set adds
                            // group 4 alone.
                            if (!(curr.unitCode1.isNullOrEmpty())) {
                                info += "|association2|position2|unitCode2"
                            }
                            if (!(curr.unitCode2.isNullOrEmpty())) {
                                info += "|association3|position3|unitCode3"
                            }
                            if (!(curr.unitCode3.isNullOrEmpty())) {
                                info += "|association4|position4|unitCode4"
                            }
                            if (!(curr.unitCode4.isNullOrEmpty())) {
                                info += "|association5|position5|unitCode5"
                            }
                            addDataItems(info)
                        }
                    "5" ->
                        addDataItems(
                            "|" +
                                "cadresType|" +
                                "unitCode|" +
                                "modelLevel|" +
                                "disableBehalf|" +
                                "name|" +
                                "identNum|" +
                                "birthDay|" +
                                "sex|" +
                                "age|" +
                                "nation|" +
                                "political|" +
                                "education|" +
                                "disableKind|" +
                                "disableLevel|" +
                                "workUnit|" +
                                "position|" +
                                "mobilePhone|" +
                                "cpMember|" +
                                "npcMember|" +
                                "cppcCMember",
                        )
                    "6" ->
                        addDataItems(
                            "|" +
                                "cadresType|" +
                                "unitCode|" +
                                "name|" +
                                "identNum|" +
                                "birthDay|" +
                                "sex|" +
                                "age|" +
                                "nation|" +
                                "political|" +
                                "education|" +
                                "disableKind|" +
                                "disableLevel|" +
                                "workUnit|" +
                                "position|" +
                                "authoStreType|" +
                                "businessType|" +
                                "entrepreneur|" +
                                "mobilePhone|" +
                                "cpMember|" +
                                "npcMember|" +
                                "cppcCMember|" +
                                "otherGoodTypeRemark",
                        )
                    "7" ->
                        run {
                            // Same subsidy clearing as type 2, but applied only when jobType1 is
                            // "1".
                            if (curr.jobType1 == "1") {
                                changedFields.add("specialSubsidy")
                                changedFields.add("monthNum")
                                curr.specialSubsidy = ""
                                curr.monthNum = ""
                            }
                            addDataItems(
                                "|" +
                                    "cadresType|" +
                                    "unitCode|" +
                                    "jobType1|" +
                                    "name|" +
                                    "identNum|" +
                                    "birthDay|" +
                                    "sex|" +
                                    "age|" +
                                    "nation|" +
                                    "political|" +
                                    "education|" +
                                    "disableKind|" +
                                    "disableLevel|" +
                                    "inOfficeTime|" +
                                    "fulorPartTime|" +
                                    "specialSubsidy|" +
                                    "monthNum|" +
                                    "jobFlag|" +
                                    "phone|" +
                                    "mobilePhone|" +
                                    "cpMember|" +
                                    "npcMember|" +
                                    "cppcCMember",
                            )
                        }
                    "8" ->
                        run {
                            // Same subsidy clearing as type 3, applied when jobType2 is "2" or
                            // "5".
                            if (curr.jobType2 == "2" || curr.jobType2 == "5") {
                                changedFields.add("specialSubsidy")
                                changedFields.add("monthNum")
                                curr.specialSubsidy = ""
                                curr.monthNum = ""
                            }
                            addDataItems(
                                "|" +
                                    "cadresType|" +
                                    "unitCode|" +
                                    "jobType2|" +
                                    "name|" +
                                    "identNum|" +
                                    "birthDay|" +
                                    "sex|" +
                                    "age|" +
                                    "nation|" +
                                    "political|" +
                                    "education|" +
                                    "disableKind|" +
                                    "disableLevel|" +
                                    "inOfficeTime|" +
                                    "fulorPartTime|" +
                                    "specialSubsidy|" +
                                    "monthNum|" +
                                    "jobFlag|" +
                                    "phone|" +
                                    "mobilePhone|" +
                                    "cpMember|" +
                                    "npcMember|" +
                                    "cppcCMember",
                            )
                        }
                    else -> {}
                }
                // The adapter first gets an empty list and then dataList, so the freshly built
                // rows replace whatever it showed before.
                mAdapter.setList(ArrayList())
                mAdapter.setList(dataList)
            }
        }
    }

    private fun deleteRecord() {
        // Mode 0 is passed together with this activity; the click on the delete view is handled by
        // the listener.
        TeamRecordClickListener(this, 0).onClick(binding.deleteText)
    }

    /***
     * 更新数据源
     */
    private fun toSubmit() {
        // Nothing is sent while no record is loaded or created.
        committee?.let { curr ->
            when {
                // Checks run in order, and only the first failure is reported. A null identNum is
                // checked as the text "null".
                curr.name.isNullOrEmpty() -> toastMessage("姓名不能为空！")

                !IdCardUtil.isIdCard(curr.identNum.toString()) -> toastMessage("请输入正确的身份证号！")
                else -> {
                    // An empty categoryType is filled from workLevel before the record is passed
                    // on.
                    if (curr.categoryType.isNullOrEmpty()) {
                        curr.categoryType = curr.workLevel
                    }
                    // The listener checks the rows and sends the record (added or saved).
                    TeamRecordClickListener(this, 1).onClick(binding.submitText)
                }
            }
        }
    }
}
