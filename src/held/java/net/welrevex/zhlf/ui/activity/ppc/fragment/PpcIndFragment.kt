/*
 * Shows the indicator codes for one service record as a sectioned node list and saves values
 * edited in it. initView reads the record from the arguments and builds the adapter; its
 * saveIndicators override stores the edit in fields and calls viewModel.saveData. retryLoad
 * queries the code table on a background thread, keeps linked codes with their parent headers,
 * builds title, root and item nodes, and then asks the view model for data. observeViewModel
 * toggles "1CO" in ableCodes on that reply. On a successful save it merges the stored edit into
 * the record's JSON maps and reloads. The inner adapter reads disBase, ppcService and departName
 * when it is created, so initView must assign them first.
 */
package net.welrevex.zhlf.ui.activity.ppc.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import checker.RequirementChecker
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import format.LabelFormatter
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import net.welrevex.zhlf.adapter.section.node.RootNode
import net.welrevex.zhlf.adapter.section.node.TitleNode
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.model.bean.PpcService
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.relation.GetTip
import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import per.goweii.anylayer.Layer
import provider.FullSpanProvider
import provider.PpcIndNodeProvider
import provider.TitleNodeProvider
import utils.AesUtils
import util.CommitteeFieldHelper
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession
import java.text.SimpleDateFormat
import java.util.Date

class PpcIndFragment : BaseVmCommonFragment() {

    /**
     * Set from the layer passed with the latest save call.
     */
    private var layer: Layer? = null
    private lateinit var user: User
    /**
     * Indicator code of the latest save; the save observer merges serValues into the record under
     * this key, and only when it is not null or empty.
     */
    private var code: String? = null
    /**
     * Replaced on every save, sent as dataJson, and written back as the whole of ppcSerBase.serInd
     * after a successful save.
     */
    private var indMap = hashMapOf<String, String>()  //保存当前修改后的指标值，以备再次编辑
    /**
     * retryLoad adds codes here without clearing first, and the data observer adds or removes
     * "1CO". The same set instance is handed to RequirementChecker and to the item provider.
     */
    private val ableCodes = hashSetOf<String>()
    /**
     * Field map from the latest save; the save observer copies only the keys it recognises into
     * the record.
     */
    private var serValues: Map<String, String> = mutableMapOf()

    /**
     * Set in initView from the arguments, before the adapter is built, because the adapter's init
     * reads it.
     */
    private lateinit var departName: String
    private lateinit var mAdapter: PpcDisIndSectionAdapter

    private lateinit var ppcService: PpcService
    private lateinit var disBase: DisBase

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView() {
        // Without a current user, initView returns at once, so no adapter is built and no
        // arguments are read.
        this.user = UserSession.currentUser() ?: return
        requireView().findViewById<TextView>(R.id.description).visibility = View.VISIBLE
        arguments?.let {
            // This return sits inside an inline let, so it leaves initView: a missing parcelable
            // means no adapter is created.
            ppcService =
                it.getParcelable("param_ppcservice") ?: return
            disBase = it.getParcelable("disBase") ?: return
            departName = it.getString("departName") ?: ""
            // The anonymous subclass supplies saveIndicators, which the item provider's onSave
            // calls.
            mAdapter = object : PpcDisIndSectionAdapter() {
                override fun saveIndicators(
                    map: Map<String, String>,
                    layer: Layer?,
                    indMap: HashMap<String, String>,
                    code: String?,
                    flag: Boolean
                ) {
                    // Stores the edit in fields so the saveResult observer can merge it once the
                    // server answers.
                    serValues = map
                    this@PpcIndFragment.layer = layer
                    this@PpcIndFragment.code = code
                    // Runs the dialog on the main thread, whatever thread the callback arrives on.
                    requireActivity().runOnUiThread {
                        showLoadingDialog()
                    }
                    this@PpcIndFragment.indMap = indMap
                    // Runs the check on the edited map before it is serialised into dataJson.
                    RequirementChecker(disBase, this@PpcIndFragment.indMap, ableCodes, null).check()
                    val params = mutableMapOf<String, String>()
                    params["strFlag"] = ""
                    // When flag is false, the fund fields are sent and strFlag is "Fund". When
                    // flag is true, only id, userJson, dataJson and param are sent, with strFlag
                    // left "".
                    if (!flag) {
                        params["code"] = code ?: ""
                        params["Fund"] = map["serIndFund"] ?: ""
                        params["Fund_NoDPF"] = map["serFund_NoDPF"] ?: ""
                        params["SerResult"] = map["serResult"] ?: ""
                        params["SerRemark"] = map["serRemark"] ?: ""
                        params["SerTime"] = map["serTime"] ?: ""
                        params["SerDepart"] = map["serDepart"] ?: ""
                        params["strFlag"] = "Fund"
                        params["serFundSource"] = map["serFundSource"] ?: ""
                    }
                    params["id"] = disBase.id
                    params["userJson"] = JsonHelper.toJson(UserSession.currentUser())
                    params["dataJson"] = JsonHelper.toJson(this@PpcIndFragment.indMap)
                    params["param"] = "Save_PPc_Service"
                    viewModel.saveData(params)
                }
            }

            val mRecyclerView: RecyclerView = requireView().findViewById(R.id.mRecyclerView)
            mRecyclerView.adapter = mAdapter
        }
    }

    /**
     * 因每次修改后要重新载入指标数据，故写出该函数，以方便下面加载数据
     */
    override fun retryLoad() {
        // Rebuilds the whole list from the local code table; it runs again after each successful
        // save.
        super.retryLoad()

        doAsync {
            // Builds a raw SQL WHERE string for greenDAO instead of typed properties.
            val serCodes = UserSession.serCodeDao().queryBuilder().run {
                val codeBuilder = StringBuffer().apply {
                    append("(code = '1' ")  //获取规划自评的一级指标
                    append("OR code LIKE '1_%' ")  //获取专项自评的一级指标
                    //获取市县自评主指标的一级指标
                    val unitCode:String? = if (disBase.unitCode.isNullOrEmpty()) {
                        user.unit?.unitCode
                    } else if ((disBase.unitCode?.length ?: 0) >= 17) {
                        disBase.unitCode
                    } else {
                        user.unit?.unitCode
                    }

                    // 单位码拼入 SQL 前转义单引号
                    if (unitCode != null && unitCode.length >= 17) {
                        //市级单位二级指标，表头——市级
                        this.append("OR (code = '3' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 17).replace("'", "''")}')) ")
                        this.append("OR (code LIKE '3%' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 17).replace("'", "''")}')) ")
                    }
                    // A code with 23 or more characters meets both checks, so it adds the city
                    // clauses and the county clauses (code 4…).
                    if (unitCode != null && unitCode.length >= 23) {
                        //县级单位二级指标，表头——县级
                        this.append("OR (code = '4' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 23).replace("'", "''")}')) ")
                        this.append("OR (code LIKE '4%' AND (unitScope='0' OR unitScope = '${unitCode.substring(0, 23).replace("'", "''")}'))")
                    }
                }
                // Closes the parenthesis opened before "code = '1'", so reqIndeed = '1' applies to
                // the whole OR group: (code='1' OR … ) AND reqIndeed='1'.
                codeBuilder.append(")")
                codeBuilder.append(" AND reqIndeed = '1' ")

                where(WhereCondition.StringCondition(codeBuilder.toString()))
            }.build().list()

            // Stored indicator values of the record, decoded from the serInd JSON.
            val map = UserSession.jsonToMap(ppcService.ppcSerBase?.serInd)  //获取指标字段
            for (code in serCodes) {
                // Codes of type "section" are headers and never become selectable codes.
                if ("section" != code.type) ableCodes.add(code.code)
            }
            RequirementChecker(disBase, map, ableCodes, null).check()

            //根据数据确定级联关系，即只有满足条件的一级指标才显示
            var preOneCode = ""
            var preTwoCode = ""
            val tempCodes = mutableListOf<SerCode>()
            for (code in serCodes) {
                var isLinked = false
                // The link flag is chosen by the length of the user's unit code: 11 means
                // province, 17 city and 23 county. Any other length leaves isLinked false, so no
                // code is shown.
                when(user.unit?.unitCode?.length) {
                    //省级级联关系,通过字段获取
                    11 -> {
                        isLinked = code.provinceFlag == "1"
                    }
                    //市级级联关系
                    17 -> {
                        isLinked = code.cityFlag == "1"
                    }
                    //县级级联关系
                    23 -> {
                        isLinked = code.countyFlag == "1"
                    }
                }
                if (ableCodes.contains(code.code) && isLinked) {
                    //获取一级指标码,并判断是否应该显示
                    val oneLevelCode = code.code.substring(0, 2)
                    if (preOneCode != oneLevelCode) {
                        UserSession.findSerCode(oneLevelCode, "1")?.let { tempCodes.add(it) }
                        preOneCode = oneLevelCode
                    }
                    //获取二级指标码,并判断是否应该显示
                    val twoLevelCode = code.code.substring(0, code.code.length - 1)
                    if (preTwoCode != twoLevelCode && twoLevelCode.length > 2) {
                        UserSession.findSerCode(twoLevelCode, "1")?.let { tempCodes.add(it) }
                        preTwoCode = twoLevelCode
                    }

                    tempCodes.add(code)
                }
            }

            val nodes = mutableListOf<BaseNode>()
            for (code in tempCodes) {
                // Length 1 becomes a title and length 2 becomes a root. Longer codes appear only
                // as children of the root whose code they start with, and this includes
                // second-level headers found through findSerCode.
                when(code.code.length) {
                    1 -> {
                        nodes.add(TitleNode(title = code.name))
                    }
                    2 -> {
                        val linkList = arrayListOf<BaseNode>()
                        for (c in tempCodes) {
                            if (c.code.length > 2 && c.code.startsWith(code.code)) {
                                val serTip = c.serTip
                                // The guidance text is only built when serTip is present;
                                // otherwise the remark is "".
                                val remark1 = if (serTip.isNullOrEmpty()) {
                                    ""
                                } else {
                                    "落实导航：\n\u3000\u3000${c.serTip}\n"
                                }
                                val canInput = UserSession.canInput(c.type, c.code, disBase.identNum)
                                val node = ItemIndNode(c.name, c.code, GetTip.getTip(c, GetTip.Tip.SERTIP), remark1, canInput, type = c.type)
                                // Fund limits are parsed from valCondition and valType, falling
                                // back to 0, and only for inputs the user can edit.
                                if (canInput) {
                                    node.fundMin = LabelFormatter.parseNumber(c.valCondition, 0)
                                    node.fundMax = LabelFormatter.parseNumber(c.valType, 0)
                                }
                                linkList.add(node)
                            }
                        }
                        nodes.add(RootNode(linkList, code.name))
                    }
                }
            }
            // Builds the list first, then asks whether indicators were filled; that reply adjusts
            // "1CO" in the observer.
            uiThread {
                mAdapter.setList(nodes)

                // 再次调用查询，更新是否填写过指标

                paramMap.put("dientNum", AesUtils.encrypt(disBase.identNum))
                paramMap["param"] = "Get_MeddleBy_IdentNum"
                viewModel.getData(paramMap)
            }
        }
    }

    override fun observeViewModel() {
        // A successful reply enables code "1CO" and a failed one disables it, then every row is
        // redrawn.
        viewModel.dataResult.observe(viewLifecycleOwner, {
            if (it.isSuccess) {
                ableCodes.add("1CO")
            } else {
                ableCodes.remove("1CO")
            }
            mAdapter.updateAbleCodes(ableCodes)
        })

        //监听保存
        viewModel.saveResult.observe(viewLifecycleOwner, {
            // Falls back to "保存失败！" when the server message is empty.
            ToastUtil.showResult(requireContext(), it.isSuccess, it.message.ifEmpty { "保存失败！" }, loadingDialog!!)
            if (it.isSuccess) {
                // The merge runs only when code is not null or empty. Each recognised key in
                // serValues is put into the matching JSON map of the detail under code c, and
                // other keys are ignored.
                if (!code.isNullOrEmpty()) {
                    val c = code!!
                    ppcService.ppcSerDetail?.let { detail ->
                        for (entry in serValues) {
                            when(entry.key) {
                                "serRemark" -> CommitteeFieldHelper.setFieldValue("serRemark", UserSession.mapToJson(UserSession.jsonToMap(detail.serRemark).apply { put(c, entry.value) }), detail)
                                "serResult" -> CommitteeFieldHelper.setFieldValue("serResult", UserSession.mapToJson(UserSession.jsonToMap(detail.serResult).apply { put(c, entry.value) }), detail)
                                "serDepart" -> CommitteeFieldHelper.setFieldValue("serDepart", UserSession.mapToJson(UserSession.jsonToMap(detail.serDepart).apply { put(c, entry.value) }), detail)
                                "serTime" -> CommitteeFieldHelper.setFieldValue("serTime", UserSession.mapToJson(UserSession.jsonToMap(detail.serTime).apply { put(c, entry.value) }), detail)
                                "serFundSource" -> CommitteeFieldHelper.setFieldValue("serFundSource", UserSession.mapToJson(UserSession.jsonToMap(detail.serFundSource).apply { put(c, entry.value) }), detail)
                            }
                        }
                        // Stamps the update time for code c using the device clock, in yyyy-MM-dd
                        // HH:mm:ss.
                        CommitteeFieldHelper.setFieldValue("serUpdateTime", UserSession.mapToJson(UserSession.jsonToMap(detail.serUpdateTime).apply { put(c, SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())) }), detail)
                    }

                    ppcService.ppcSerBase?.let { base ->
                        for (entry in serValues) {
                            when(entry.key) {
                                "serIndFund" -> CommitteeFieldHelper.setFieldValue("serIndeed_Sum", UserSession.mapToJson(UserSession.jsonToMap(base.serIndeed_Sum).apply { put(c, entry.value) }), base)
                                "serFund_NoDPF" -> CommitteeFieldHelper.setFieldValue("serFund_NoDPF", UserSession.mapToJson(UserSession.jsonToMap(base.serFund_NoDPF).apply { put(c, entry.value) }), base)
                            }
                        }
                    }
                    // Replaces serInd with the edited map, then pushes the updated record to the
                    // item provider.
                    ppcService.ppcSerBase?.serInd = UserSession.mapToJson(indMap)
                    mAdapter.updatePpcService(ppcService)
                }
                loadingDialog?.getView<Button>(R.id.btn_ensure)?.setOnClickListener(ConfirmClickListener(this))
                // Reloads so the list reflects the saved values and the recomputed ableCodes.
                retryLoad()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class, so its providers can read the fragment's disBase, ppcService and departName
     * during init.
     */
    @SuppressLint("NotifyDataSetChanged")
    abstract inner class PpcDisIndSectionAdapter : BaseNodeAdapter() {
        init {
            addFullSpanNodeProvider(FullSpanProvider())
            // The provider receives the record when the adapter is constructed; updatePpcService
            // replaces it later.
            addNodeProvider(object : PpcIndNodeProvider(disBase.surveyFlag, ppcService, departName) {
                override fun onSave(
                    map: Map<String, String>,
                    layer: Layer?,
                    indMap: HashMap<String, String>,
                    code: String?,
                    flag: Boolean
                ) {
                    // Forwards the provider's save to the fragment's override.
                    this@PpcDisIndSectionAdapter.saveIndicators(
                        map,
                        layer,
                        indMap,
                        code,
                        flag
                    )
                }
            })
            addNodeProvider(TitleNodeProvider())
        }

        /**
         * RootNode maps to 0, ItemIndNode to 1 and TitleNode to 2. updateAbleCodes and
         * updatePpcService cast the type 1 provider to PpcIndNodeProvider, so that provider must
         * serve type 1.
         */
        override fun getItemType(
            data: List<BaseNode>,
            position: Int
        ): Int {
            return when (data[position]) {
                is RootNode -> 0
                is ItemIndNode -> 1
                is TitleNode -> 2
                else -> -1
            }
        }

        /**
         * Hands over the fragment's own set instance, then redraws every row, because any item may
         * change whether it is enabled.
         */
        fun updateAbleCodes(ableCodes: HashSet<String>) {
            (getItemProvider(1) as PpcIndNodeProvider).ableCodes = ableCodes
            mAdapter.notifyDataSetChanged()
        }

        fun updatePpcService(ppcService: PpcService) {
            (getItemProvider(1) as PpcIndNodeProvider).ppcService = ppcService
            mAdapter.notifyDataSetChanged()
        }

        abstract fun saveIndicators(
            map: Map<String, String>,
            layer: Layer?,
            indMap: HashMap<String, String>,
            code: String?,
            flag: Boolean,
        )
    }

    companion object
}
