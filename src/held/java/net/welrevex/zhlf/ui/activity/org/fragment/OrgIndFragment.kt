/*
 * Shows the service codes a case may apply for as a two-level list, and saves what the user enters
 * against them. initView takes the user, service, organisation and case from the arguments and
 * builds the node adapter. lazyLoadData then works off the main thread: it queries the codes,
 * keeps the ones the case may apply for, and groups them under their two-character roots. It hands
 * these nodes to the adapter and then posts a record query. A save in the node provider reaches
 * onSaveNodes, and the saveResult observer writes the saved values back into orgService and
 * redraws. ableCodes, serMap, indMap and code carry state between these steps.
 */
package net.welrevex.zhlf.ui.activity.org.fragment

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import utils.AesUtils
import util.CommitteeFieldHelper
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import java.text.SimpleDateFormat
import java.util.Date
import k4.FullSpanProvider
import k4.OrgIndNodeProvider
import m5.h_2
import m5.j_2
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.section.node.ItemIndNode
import net.welrevex.zhlf.adapter.section.node.RootNode
import net.welrevex.zhlf.base.BaseVmCommonFragment
import net.welrevex.zhlf.dao.SerCodeDao
import net.welrevex.zhlf.model.bean.OrgInfo
import net.welrevex.zhlf.model.bean.OrgService
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.DisBase
import net.welrevex.zhlf.model.daobean.SerCode
import net.welrevex.zhlf.relation.GetTip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import format.LabelFormatter
import per.goweii.anylayer.Layer
import r4.RequirementChecker

class OrgIndFragment : BaseVmCommonFragment() {
    lateinit var user: User

    lateinit var mAdapter: OrgDisIndSectionAdapter

    lateinit var orgService: OrgService
    lateinit var orgInfo: OrgInfo

    lateinit var disBase: DisBase
    private var dialogLayer: Layer? = null
    private var code: String? = null
    /**
     * Codes the case may apply for. lazyLoadData fills it from non-section rows on a background
     * thread, and the checkResult observer adds or removes "1CO". The whole set is then handed to
     * the item provider.
     */
    private var ableCodes = hashSetOf<String>()
    /**
     * Fields entered in the most recent save, keyed by names such as serIndFund or serRemark. The
     * saveResult observer replays them into orgService.
     */
    var serMap: Map<String, String> = mutableMapOf()
    var indMap = hashMapOf<String, String>()
    override fun getLayoutId(): Int = R.layout.fragment_list
    /**
     * The adapter and the lateinit fields are set only when there is a current user and all three
     * parcelables are present. lazyLoadData and the observers read those fields without checks, so
     * they rely on this.
     */
    override fun initView() {
        var userobj = UserSession.currentUser()
        if (userobj != null) {
            user = userobj
            val tvTips: TextView = requireView().findViewById(R.id.description)
            tvTips.visibility = View.VISIBLE
            arguments?.run {
                //参数传递
                getParcelable<OrgService>("param_orgservice")?.run {
                    orgService = this

                    getParcelable<OrgInfo>("param_orginfo")?.run {
                        orgInfo = this

                        // disBase, orgService and orgInfo are all assigned before the adapter is
                        // built, because the adapter's init block reads them to configure its node
                        // provider.
                        getParcelable<DisBase>("disBase")?.run {
                            disBase = this

                            //recyclerview
                            mAdapter = object : OrgDisIndSectionAdapter() {
                                override fun onSaveNodes(
                                    map: Map<String, String>,
                                    dialogLayer: Layer?,
                                    indMap: HashMap<String, String>,
                                    code: String?
                                ) {
                                    // The inputs are kept in fields so the saveResult observer,
                                    // which runs later, knows which code and values to write back.
                                    this@OrgIndFragment.serMap = map
                                    this@OrgIndFragment.dialogLayer = dialogLayer
                                    this@OrgIndFragment.code = code
                                    // runOnUiThread lets the loading dialog be shown whichever
                                    // thread calls this callback.
                                    requireActivity().runOnUiThread {
                                        showLoadingDialog()
                                    }

                                    this@OrgIndFragment.indMap=indMap


                                    // strFlag stays empty unless a code is given. With a code, the
                                    // fund fields are copied under the server's key names and
                                    // strFlag becomes "Fund". For example, map["serIndFund"]="500"
                                    // becomes dataMap["Fund"]="500".
                                    var dataMap = mutableMapOf<String, String>()
                                    dataMap["strFlag"] = ""
                                    if (code != null && code.isNotEmpty()) {
                                        dataMap["code"] = code ?: ""
                                        dataMap["Fund"] = map["serIndFund"] ?: ""
                                        dataMap["Fund_NoDPF"] = map["serFund_NoDPF"] ?: ""
                                        dataMap["SerResult"] = map["serResult"] ?: ""
                                        dataMap["SerRemark"] = map["serRemark"] ?: ""
                                        dataMap["SerTime"] = map["serTime"] ?: ""
                                        dataMap["SerDepart"] = map["serDepart"] ?: ""
                                        dataMap["strFlag"] = "Fund"
                                    }
                                    // The request always carries the case id, the current user and
                                    // the whole indMap as JSON, whether or not a code was given.
                                    dataMap["id"] = disBase.id
                                    dataMap["userJson"] = JsonHelper.toJson(UserSession.currentUser())
                                    dataMap["dataJson"] = JsonHelper.toJson(this@OrgIndFragment.indMap)
                                    dataMap["param"] = "Save_Org_Service"
                                    viewModel.postSave(dataMap)
                                }

                            }
                            var recyclerview = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
                            recyclerview.adapter = mAdapter
                        }
                    }
                }

            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        doAsync {

            // Runs in doAsync, so it must not touch views directly; the results are handed over in
            // uiThread at the end.
            var serCodeDao = UserSession.serCodeDao()
            var unitCode = disBase.unitCode

            // When the case has no unit code, the current user's unit code is used instead.
            if (unitCode.isNullOrEmpty()) {
                unitCode = user.unit?.unitCode
            }


            // Builds an OR of code prefixes from the comma-separated serType. For "01,02", the
            // loop gives "or code like '01%'or code like '02%'". Deleting the first two characters
            // removes the leading "or". The wrapping then gives "( code like '01%'or code like
            // '02%') AND reqIndeed = '1' ". Single quotes inside an entry are doubled. An empty
            // serType splits into one empty entry, which gives code like '%'.
            val serType = orgInfo.serType.orEmpty().split(",")
            var sbserType = StringBuffer()
            serType?.forEach {
                sbserType.append("or code like '${it.replace("'", "''")}%'")
            }
            if (sbserType.isNotEmpty()) {
                sbserType.delete(0, 2)
            }
            sbserType
                .insert(0, "(")
                .append(")")
                .append(" AND reqIndeed = '1' ")

            // The prefix filter and a UnitScope condition made from "0" and the resolved unit code
            // are handed to h_2 over the SerCode DAO. The SerCode rows that come back drive
            // everything below.
            var serCodes = h_2<SerCode>(serCodeDao).apply {
                g(
                    j_2.c_2("(${sbserType})"),
                    SerCodeDao.Properties.UnitScope.c("0",unitCode)
                )

            }.b().c()

            // serReq comes from the service's base record. It is passed, with the case and the
            // ableCodes set, to RequirementChecker; the return value of check() is not used.
            var serReq = UserSession.parseMap(orgService.orgSerBase?.serReq)
            (serCodes).forEach {
                //只显示可以求助的 code
                if (it.type != "section") {
                    ableCodes.add(it.code)
                }

            }


            //判断 救助条件
            RequirementChecker(disBase, serReq, ableCodes, null).check()


            // For each applicable item whose orgFlag is "1", its two-character root is fetched
            // first, then its parent (the code minus its last character) if that parent is longer
            // than two characters, and finally the item itself. For "01203", this adds "01", then
            // "0120", then "01203".
            val list = ArrayList<SerCode>()
            //按 orgFlag 收集可求助节点及其上级节点
            var prevCode2 = ""
            // prevCode2 and prevCode5 only compare against the previous item. A root or parent is
            // therefore skipped only when items that share it come one after another in serCodes.
            var prevCode5 = ""
            serCodes.forEach {
                var code = it.code
                if (ableCodes.contains(code)) {
                    if (it.orgFlag.isNotEmpty() && it.orgFlag == "1") {
                        if (prevCode2 != code.substring(0, 2)) {
                            UserSession.findSerCode(code.substring(0, 2), "1")?.run {
                                list.add(this)
                            }
                            prevCode2 = code.substring(0, 2)
                        }

                        if (prevCode5 != code.substring(0, code.length - 1) && code.substring(
                                0,
                                code.length - 1
                            ).length > 2
                        ) {
                            UserSession.findSerCode(
                                code.substring(
                                    0,
                                    code.length - 1
                                ), "1"
                            )?.run {
                                list.add(this)
                            }
                            prevCode5 = code.substring(0, code.length - 1)
                        }
                        list.add(it)
                    }
                }
            }

            // Every two-character code in list becomes a RootNode. Its children are all longer
            // codes in list that start with it, including the fetched parents. For example, "0120"
            // and "01203" both go under "01".
            val nodeList = java.util.ArrayList<RootNode>()
            for (item in list) {
                item.code.run {
                    if (this.length == 2) {
                        var secondLevelChild = java.util.ArrayList<ItemIndNode>()
                        for (i in 0 until list.size) {
                            var child1 = list[i]
                            if (child1.code.length > 2 && child1.code.startsWith(
                                    this
                                )) {
                                // The tip is read from child1.serTip after the GetTip call. When
                                // the tip is non-empty it is prefixed with a heading and indented.
                                GetTip.get(child1, GetTip.Tip.SERTIP).run {
                                    val serTip = child1.serTip
                                    val sb = StringBuilder()
                                    if (!serTip.isNullOrEmpty()) {
                                        sb.append("落实导航：\n　　").append(child1.serTip).append('\n')
                                    }
                                    var isFunded=UserSession.isIndFunded(
                                        child1.type,
                                        child1.code,
                                        disBase.identNum
                                    )
                                    //是否已获得救助，如获得，查看救助条件是否达到要求
                                    var sectionNode =
                                        ItemIndNode(child1.name, child1.code, this,
                                            sb.toString(),isFunded, type = child1.type)
                                    // Only funded items get limits: fundMin from valCondition and
                                    // fundMax from valType, each parsed with 0 as the fallback.
                                    if(isFunded){
                                        sectionNode.fundMin=LabelFormatter.toInt(child1.valCondition, 0)
                                        sectionNode.fundMax=LabelFormatter.toInt(child1.valType, 0)
                                    }

                                    secondLevelChild.add(
                                        sectionNode

                                    )
                                }
                            }
                        }
                        nodeList.add(RootNode(secondLevelChild, item.name))
                    }

                }
            }


            // The nodes are added on the UI thread. Only then is the record query for the
            // encrypted identity number posted, so ableCodes is already filled when its result may
            // arrive.
            uiThread {
                mAdapter.addData(nodeList)
                paramMap["dientNum"] = AesUtils.encrypt(disBase.identNum)
                paramMap["param"] = "Get_MeddleBy_IdentNum"
                //查询该证件号救助记录
                viewModel.postQuery(paramMap)

            }
        }
    }

    /**
     * An inner class, so its init block reads the fragment's disBase, orgService and orgInfo; it
     * must only be built after these are set. The provider's onSave is forwarded to onSaveNodes,
     * which the fragment implements.
     */
    abstract inner class OrgDisIndSectionAdapter : BaseNodeAdapter() {
        init {
            addFullSpanNodeProvider(FullSpanProvider())
            addNodeProvider(object : OrgIndNodeProvider(
                disBase.surveyFlag,
                orgService,
                orgInfo.orgName
            ) {
                override fun onSave(
                    map: Map<String, String>,
                    dialogLayer: Layer?,
                    indMap: HashMap<String, String>,
                    code: String?
                ) {
                    onSaveNodes(map, dialogLayer, indMap, code)
                }
            })
        }

        /**
         * RootNode maps to type 0 and ItemIndNode to type 1. The observers cast the provider for
         * type 1 to OrgIndNodeProvider, so changing these numbers affects them.
         */
        override fun getItemType(data: List<BaseNode>, position: Int): Int {
            val node = data[position]
            return when (node) {
                is RootNode -> 0
                is ItemIndNode -> 1
                else -> -1
            }
        }

        abstract fun onSaveNodes(
            map: Map<String, String>,
            dialogLayer: Layer?,
            indMap: HashMap<String, String>,
            code: String?
        )
    }

    override fun observeViewModel() {
        viewModel.run {

            // A successful check adds "1CO" to ableCodes and a failed one removes it. The same set
            // object is then given to the item provider, and the list is redrawn.
            checkResult.observe(viewLifecycleOwner, Observer {
                if (it.isSuccess) {
                    ableCodes.add("1CO")
                } else {
                    ableCodes.remove("1CO")
                }
                //设置申请节点的ablecode集合
                (mAdapter.getItemProvider(1) as OrgIndNodeProvider).ableCodes = ableCodes
                mAdapter.notifyDataSetChanged()
            })

            saveResult.observe(viewLifecycleOwner, Observer {
                // An empty server message is replaced by a fixed save-failed text.
                ToastUtil.show(
                    requireContext(),
                    it.isSuccess,
                    it.message.run {
                        if (this.isEmpty())
                            "保存失败！"
                        else
                            this
                    },
                    loadingDialog!!
                )
                if (it.isSuccess) {
                    // Runs only for a save that carried a code. Each known key in serMap updates
                    // the entry for that code inside the matching field of orgSerDetail, and other
                    // keys are ignored. For example, a serRemark holding "0120"→"old" with
                    // serMap["serRemark"]="new" and code "0120" ends up holding "0120"→"new".
                    if (code != null && code?.isNotEmpty() == true) {
                        //更新
                        val serviceCode = code!!
                        val orgSerDetail = orgService.orgSerDetail
                        if (orgSerDetail != null) {
                            for ((key, value) in serMap) {
                                when (key) {
                                    "serDepart" -> {
                                        val map = UserSession.parseMap(orgSerDetail.serDepart)
                                        map[serviceCode] = value
                                        CommitteeFieldHelper.setValue("serDepart", UserSession.mapToJson(map), orgSerDetail)
                                    }
                                    "serRemark" -> {
                                        val map = UserSession.parseMap(orgSerDetail.serRemark)
                                        map[serviceCode] = value
                                        CommitteeFieldHelper.setValue("serRemark", UserSession.mapToJson(map), orgSerDetail)
                                    }
                                    "serResult" -> {
                                        val map = UserSession.parseMap(orgSerDetail.serResult)
                                        map[serviceCode] = value
                                        CommitteeFieldHelper.setValue("serResult", UserSession.mapToJson(map), orgSerDetail)
                                    }
                                    "serTime" -> {
                                        val map = UserSession.parseMap(orgSerDetail.serTime)
                                        map[serviceCode] = value
                                        CommitteeFieldHelper.setValue("serTime", UserSession.mapToJson(map), orgSerDetail)
                                    }
                                }
                            }
                            // The code's update time is stamped with the local time as yyyy-MM-dd
                            // HH:mm:ss, but only when orgSerDetail exists.
                            val map = UserSession.parseMap(orgSerDetail.serUpdateTime)
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            map[serviceCode] = dateFormat.format(Date())
                            CommitteeFieldHelper.setValue("serUpdateTime", UserSession.mapToJson(map), orgSerDetail)
                        }
                        // The fund fields go to the monthly fund record rather than the detail
                        // record, using the same per-code update.
                        val orgSerMonthFund = orgService.orgSerMonthFund
                        if (orgSerMonthFund != null) {
                            for ((key, value) in serMap) {
                                when (key) {
                                    "serIndFund" -> {
                                        val map = UserSession.parseMap(orgSerMonthFund.serIndFund)
                                        map[serviceCode] = value
                                        CommitteeFieldHelper.setValue("serIndFund", UserSession.mapToJson(map), orgSerMonthFund)
                                    }
                                    "serFund_NoDPF" -> {
                                        val map = UserSession.parseMap(orgSerMonthFund.serFund_NoDPF)
                                        map[serviceCode] = value
                                        CommitteeFieldHelper.setValue("serFund_NoDPF", UserSession.mapToJson(map), orgSerMonthFund)
                                    }
                                }
                            }
                        }
                    }

                    // Whether or not a code was given, serInd is replaced by the saved indMap. The
                    // provider then gets the updated orgService, so the redrawn list shows the new
                    // values.
                    orgService.orgSerBase?.serInd=UserSession.mapToJson(indMap)

                    (mAdapter.getItemProvider(1) as OrgIndNodeProvider).orgService=orgService
                    mAdapter.notifyDataSetChanged()

                    // After a successful save, the loading dialog's ensure button is wired to
                    // EnsureClickListener for this fragment.
                    loadingDialog?.getView<Button>(R.id.btn_ensure)?.run {
                        setOnClickListener(
                            EnsureClickListener(
                                this@OrgIndFragment
                            )
                        )
                    }
                }
            })
        }
    }

    companion object

}
