package com.welrevex.mvi.ui.activity.staff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.BaseSurvey
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.dao.bean.DisDetail
import com.welrevex.mvi.dao.bean.SerMonthFund
import com.welrevex.mvi.databinding.ActivityDisRecordBinding
import com.welrevex.mvi.entity.CheckObj
import com.welrevex.mvi.entity.Disabled
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.isValidPhone
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.showEmptyState
import com.welrevex.mvi.http.GetOtherData
import com.welrevex.mvi.http.CheckState
import com.welrevex.mvi.http.NetworkViewState
import com.welrevex.mvi.http.observeResult
import com.welrevex.mvi.ui.adapter.SimpleFragmentPagerAdapter
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.ui.dialog.DialogClickListener3
import com.welrevex.mvi.ui.dialog.QueryConditionDialog
import com.welrevex.mvi.ui.dialog.SurveyStatusSpinnerListener
import com.welrevex.mvi.ui.fragment.DisBaseFragment
import com.welrevex.mvi.ui.fragment.DisDetailFragment
import com.welrevex.mvi.ui.fragment.DisDetailFragmentFactory
import com.welrevex.mvi.ui.fragment.DisIndFragment
import com.welrevex.mvi.ui.fragment.DisReqFragment
import com.welrevex.mvi.ui.fragment.DisSitFragment
import com.welrevex.mvi.util.DaoProvider
import com.welrevex.mvi.util.IdCardUtil
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.AppUtils
import common.aesEncrypt
import reflect.getFieldString
import common.wrapWithStateContainer
import app.disability.rule.ValidationUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

class DisRecordActivity : BaseCommonVmActivity<ActivityDisRecordBinding>() {
    var disabled: Disabled? = null
    lateinit var name: String
    lateinit var identNum: String
    var isAdd: Boolean = false
    var isLoadOffLine = false
    lateinit var fragments: List<BaseCommonFragment<*>>
    val params = LinkedHashMap<String, String>()
    override fun loadInitialData() {
        if (isLoadOffLine || isAdd) {
            try {
                if (isAdd) {
                    val disabled = Disabled()
                    val disBase = DisBase(UUID.randomUUID().toString(), identNum)
                    disBase.cardStatus = "3"
                    disBase.fromSource = "11"
                    disBase.sitCode = ""
                    disBase.birthdate=IdCardUtil.getBirthByIdCard(disBase.identNum)
                    val sex=IdCardUtil.getSex(disBase.identNum)
                    when(sex)
                    {
                        "M"->{ disBase.sex="1"}
                        "F"->{disBase.sex="2"}
                        else->{disBase.sex=""}
                    }
                    disabled.disBase = disBase
                    disabled.baseSurvey = BaseSurvey(UUID.randomUUID().toString(),disabled.disBase?.id?:"")
                    this.disabled=disabled
                    postDelayed(
                        RecordActionRunnable(this,  0), 1000
                    )
                } else {
                    val disabled = Disabled()
                    val disBase = DaoProvider.getDisBaseDao2().getDisBaseByIdentNum(identNum)
                    if (disBase != null) {
                        disBase.synchFlag="1"
                        disabled.disBase = disBase
                        disabled.serMonthFund =
                            DaoProvider.getSerMonthFundDao2().getSerMonthFundByDisId(disBase.id)
                                ?: SerMonthFund(disBase.id)
                        disabled.disDetail =
                            DaoProvider.getDisDetailDao2().getDisDetailByDisId(disBase.id)
                                ?: DisDetail(disBase.id)
                        disabled.baseSurvey = DaoProvider.getBaseSurveyDao2().getDisBaseSurveyByDisId(
                            disBase.id
                        ) ?: BaseSurvey(UUID.randomUUID().toString(),disBase.id)
                    }
                    this.disabled=disabled
                    postDelayed(
                        RecordActionRunnable(this,  1), 1000
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val param = extras
            // 单引号转义，避免身份证号中的引号破坏查询条件
            param["whereSQL"] = aesEncrypt("  identNum = '" + identNum.replace("'", "''") + "' ")
            param["param"] = "Get_Disable_Record"
            DataRequest.getData(param, false, viewModel)
        }

    }

    override fun initView() {
        name = intent.getStringExtra("name") ?: ""
        identNum = intent.getStringExtra("identNum") ?: ""
        isLoadOffLine = intent.getBooleanExtra("isLoadOffLine", AppUtils.isLoginOffline() && AppUtils.isEditable())
        isAdd = intent.getBooleanExtra("isAdd", false)


    }

    override fun initListeners() {
        binding.toolbar.tvHeaderTitle.text = name
        stateContainer = binding.content.wrapWithStateContainer()
        LiveEventBus.get("disabled", Disabled::class.java).observe(this) {

            disabled = it
        }

    }

    // region 请求结果处理

    override fun onSaveFailed(data: GetData) {
        dialog?.apply {
            if (data.message == "当前无网络，请检查你的网络设置") {
                showError("连接资源不可用\n数据保存在本地") {

                    disabled?.let {
                        it.disBase?.synchFlag = "2"
                        it.disBase?.let { it1 -> DaoProvider.getDisBaseDao2().insert(it1) }
                        it.baseSurvey?.let { it1 -> DaoProvider.getBaseSurveyDao2().insert(it1) }
                        it.serMonthFund?.let { it1 -> DaoProvider.getSerMonthFundDao2().insert(it1) }
                        it.disDetail?.let { it1 -> DaoProvider.getDisDetailDao2().insert(it1) }
                    }
                }
            } else if (data.message.indexOf("更新") > -1) {//服务的数据有更新
                showError(
                    "服务的数据有更新请刷新数据"
                ) {
                    requestRecordUpdate()
                }
            } else if (data.message == "单位编码不在限制范围内!" || data.message == "残疾人已迁出") {
                val msg = "${data.message}该数据将被删除"
                showError(msg) {
                    disabled?.let {
                        it.disBase?.let { it1 -> DaoProvider.getDisBaseDao2().delete(it1) }
                        it.baseSurvey?.let { it1 -> DaoProvider.getBaseSurveyDao2().delete(it1) }
                        it.serMonthFund?.let { it1 -> DaoProvider.getSerMonthFundDao2().delete(it1) }
                        it.disDetail?.let { it1 -> DaoProvider.getDisDetailDao2().delete(it1) }
                    }
                }
            } else {
                showError(data.message, null)
            }
            LiveEventBus.get("refresh_sync_data_badge_view", Boolean::class.java).post(true)
            // the base dismissed the dialog before calling here: show it again with this outcome
            show()
        }
    }

    override fun onSaveSuccess(data: GetData) {
        if (isAdd) {
            LiveEventBus.get("Add_Dis_Data_Success", Boolean::class.java).post(true)
            finish()
        }else{
            requestRecordUpdate()
        }
    }

    override fun onOtherData(data: GetData) {

        if (data.isSuccess) {
            disabled = try {
                JsonUtil.gson.fromJson<Disabled?>(data.data, object :
                    TypeToken<Disabled?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            disabled?.let { ad->
                ad.disBase?.let { DaoProvider.getDisBaseDao2().insert(it) }
                ad.baseSurvey?.let { DaoProvider.getBaseSurveyDao2().insert(it) }
                ad.serMonthFund?.let { DaoProvider.getSerMonthFundDao2().insert(it) }
                ad.disDetail?.let { DaoProvider.getDisDetailDao2().insert(it) }
            }

            LiveEventBus.get("disabled", Disabled::class.java).post(disabled)
        }
    }

    override fun onDataLoaded(data: GetData) {
        disabled = try {
            JsonUtil.gson.fromJson<Disabled?>(data.data, object : TypeToken<Disabled?>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        disabled?.let { ad->
            if (ad.baseSurvey == null) {
                val disBase=ad.disBase
                ad.baseSurvey = BaseSurvey(UUID.randomUUID().toString(),disBase?.id!!)
            }
            if (ad.disDetail == null) {
                val disBase=ad.disBase
                ad.disDetail = DisDetail(disBase?.id!!)
            }
            if (ad.serMonthFund == null) {
                val disBase=ad.disBase
                ad.serMonthFund = SerMonthFund(disBase?.id!!)
            }
        }
        setupTabs()
    }

    fun normalizeSitCodes() {
        filterAndSaveCodes(AppUtils.strToMap(disabled?.disBase?.sitCode), 0)
        filterAndSaveCodes(AppUtils.strToMap(disabled?.disBase?.serReq), 1)
        filterAndSaveCodes(AppUtils.strToMap(disabled?.disBase?.serInd), 2)
    }
    // endregion
    // region 保存与提交

    fun requestRecordUpdate() {
        disabled?.let { ad ->
            val jsonObject = LinkedHashMap<String, String>()
            jsonObject["identNum"] = ad.disBase?.identNum ?: ""
            jsonObject["baseUpdateTime"] = JsonUtil.toJson2(ad.disBase?.updateTime)
            jsonObject["detailUpdateTime"] = JsonUtil.toJson2(ad.disBase?.updateTime)
            jsonObject["monthFundUpdateTime"] = JsonUtil.toJson2(ad.disBase?.updateTime)
            jsonObject["monthNumUpdateTime"] = JsonUtil.toJson2(ad.disBase?.updateTime)
            val request = LinkedHashMap<String, String>()
            request["refer"] = JsonUtil.toJson2(jsonObject)
            request["whereSQL"] = aesEncrypt("unitCode LIKE '${user?.unit?.unitCode}%'")
            request["param"] = "TakeNew_Disable_Record"
            viewModel.dispatch(GetOtherData(request))
        }
    }
    // endregion
    // region 辅助方法

    fun filterAndSaveCodes(codes: HashMap<String, String>?, type: Int) {
        try {
            val filtered = LinkedHashMap<String, String>()
            filtered.putAll(codes ?: return)


            for ((key, _) in codes) {
                val count = when (type) {
                    0 -> DaoProvider.getSitCodeDao2().getCount(key)
                    1 -> DaoProvider.getSerCodeDao2().getCount(key, "2")
                    2 -> DaoProvider.getSerCodeDao2().getCount(key, "1")
                    else -> 0
                }
                if (count == 0) filtered.remove(key)
            }
            when (type) {
                0 -> disabled?.disBase?.sitCode = AppUtils.mapToStr(filtered)
                1 -> disabled?.disBase?.serReq = AppUtils.mapToStr(filtered)
                2 -> disabled?.disBase?.serInd = AppUtils.mapToStr(filtered)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun validateAndSave(binding: ActivityDisRecordBinding) {
        disabled?.let { ad->
            val basicInfoFragment = fragments[0] as DisBaseFragment
            val selectedCodes = basicInfoFragment.getSelectedValues()
            val disabledInfoData = ad.disBase
            val disabledSurveyInfoData = ad.baseSurvey
            val result = CheckObj()
            result.isPass = true
            disabledInfoData?.let { dbi->
                for (code in DaoProvider.getDisCodeDao2().getDisCodeList()) {
                    if (selectedCodes.contains(code.code)) {
                        val codeValue = when (code.code) {
                            "inquirer" -> getFieldString(disabledSurveyInfoData, "surveyPerson")
                            "surveyPhone" -> getFieldString(disabledSurveyInfoData, "surveyPhone")
                            else -> getFieldString(dbi, code.code)
                        }
                        if (codeValue.isEmpty()) {
                            result.isPass = false
                            result.viewCode = code.code
                            result.viewName = code.name
                            result.message = "${code.name}为必填项"
                            break
                        }
                    }
                }

                val disableKind = AppUtils.parseIntOr(dbi.disableKind, -1)
                val age = IdCardUtil.ageByIdCard(dbi.identNum)

                if (result.isPass && !dbi.telephone.isNullOrEmpty() && !isValidPhone(dbi.telephone)) {
                    result.isPass = false
                    result.viewCode = "telephone"
                    result.message = "是无效的手机号码！"
                }
                val sitCode = dbi.sitCode ?: ""
                val ssfg = sitCode.contains("1GBA\$")
                val live = AppUtils.parseIntOr(dbi.live, -1)
                val education = AppUtils.parseIntOr(dbi.education, -1)
                val schoolString = dbi.school
                val school = AppUtils.parseIntOr(schoolString, -1)
                val notSchoolString=dbi.notSchool
                val notSchool = AppUtils.parseIntOr(notSchoolString, -1)
                val notSchoolReasonString=dbi.notSchoolReason
                val notSchoolReason = AppUtils.parseIntOr(notSchoolReasonString, -1)
                if (result.isPass ) {
                    if( age > 17 && disableKind != 5
                        && disableKind != 6
                        && disableKind != 7){
                        if(!dbi.guardianName.isNullOrEmpty()){
                            result.isPass = false
                            result.viewCode = "guardianName"
                            result.message =
                                "17岁以上或者非智力、精神、多重残疾人不允许填写联系人姓名"
                        }
                    }else{
                        if(dbi.guardianName.isNullOrEmpty()){
                            result.isPass = false
                            result.viewCode = "guardianName"
                            result.message =
                                "17岁及以下或者智力、精神、多重残疾人须填写联系人姓名"
                        }
                    }

                }
                if (result.isPass ) {
                    val marriageString=dbi.marriage
                    val marriage = AppUtils.parseIntOr(marriageString, -1)
                    if (age >= 20 && marriage == -1) {
                        result.isPass = false
                        result.viewCode = "marriage"
                        result.message =
                            "20岁及以上须选择婚姻状况"
                    }
                }
                if (result.isPass && education!= -1 && school != -1) {
                    if (education > 6) {
                        if (school != 6) {
                            result.isPass = false
                        }
                    } else if (education == 6) {
                        if (school != 5) {
                            result.isPass = false
                        }
                    } else if (education != school) {
                        result.isPass = false
                    }
                    if (!result.isPass) {
                        result.viewCode = "education"
                        result.message = "受教育程度和就读学校不一致"
                    }

                }

                if (result.isPass && ssfg && education == 1) {
                    result.isPass = false
                    result.viewCode = "sitCode&1G"
                    result.message =
                        "教育程度选择从未上过学 ，未就业原因不能选择在校学习"
                }

                if (result.isPass &&  3<=age && age < 19 && school == -1 && notSchool == -1) {
                    result.isPass = false
                    result.viewCode = "notSchool"
                    result.message = "3-18岁,就读学校 和 未入学必填其一!"
                }

                if (result.isPass && dbi.familySize!! == 0) {
                    result.isPass = false
                    result.viewCode = "familySize"
                    result.message = "家庭人数不能为0"
                }

                if (result.isPass) {
                    val size = dbi.disableSize
                    if (size!! < 1 || size > dbi.familySize!!) {
                        result.isPass = false
                        result.viewCode = "disableSize"
                        result.message = "家庭残疾人数不能小于1，且不大于最大允许值10"
                    }
                }

                if (result.isPass && notSchool == 2 && notSchoolReason == -1) {
                    result.isPass = false
                    result.viewCode = "notSchoolReason"
                    result.message = "选择未入学就必须选择未入学原因"
                }

                if (result.isPass && notSchool != -1 && school != -1) {
                    result.isPass = false
                    result.viewCode = "school"
                    result.message = "未入学与就读学校只能选填一项"
                }

                if (result.isPass && dbi.unitCode.isNullOrEmpty()
                    || result.isPass && TextUtils.getTrimmedLength(dbi.unitCode) < 35
                ) {
                    result.isPass = false
                    result.viewCode = "unitCode"
                    result.message = "请选择到社区"
                }

                if (result.isPass && ssfg && school == -1) {
                    result.isPass = false
                    result.viewCode = "school"
                    result.message = "勾选状况在校学习必须对就读学校做选择"
                }
                if (result.isPass  && live!= 1 && !ValidationUtil.matchesPattern(sitCode, "1BA|1BB|1BC|1BD|1BE|1BF|1BG")) {
                    result.isPass = false
                    result.viewCode = "sitCode&1B"
                    result.message = "【家庭住房状况】必填。"
                }

                if (result.isPass &&age >= 16 &&
                    ("男" == dbi.sex && age <= 59 || "女" == dbi.sex && age <= 54)
                    && live!= 1&&
                    !ValidationUtil.matchesPattern(sitCode, "1FA")
                    && !ValidationUtil.matchesPattern(sitCode, "1GA")
                ) {
                    result.isPass = false
                    result.viewCode = "sitCode&1F"
                    result.message = "【就业状况】和【未就业状况】在满足条件的情况下必选其一"
                }
                if (result.isPass && sitCode.contains("1FA\$")
                    && !(ValidationUtil.matchesPattern(
                        sitCode,
                        "1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED"
                    ))
                ) {
                    result.isPass = false
                    result.viewCode = "sitCode&1F"
                    result.message = "勾选【就业】时，需要勾选【就业状况】里面的其他选项并且至少勾选一项。"
                }

                if (result.isPass && sitCode.contains("1GA\$") && (((!ValidationUtil.matchesPattern(
                        sitCode, "1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG"
                    ) || !ValidationUtil.matchesPattern(sitCode, "1GCB|1GCC|1GCD|1GCE")
                            || !ValidationUtil.matchesPattern(sitCode, "1GDA|1GDB"))))
                ) {
                    result.isPass = false
                    result.viewCode = "sitCode&1G"
                    result.message =
                        "勾选【未就业】时，必须勾选未就业【主要原因】、【未就业主要生活来源】、【就业需求】。"
                }

                if (result.isPass) {
                    val lsB = ValidationUtil.matchesPattern(sitCode, "1FA")
                    val lsA = ValidationUtil.matchesPattern(sitCode, "1LAAA")
                    val lsC =ValidationUtil.matchesPattern(sitCode, "1LBA|1LBB|1LBC|1LBD|1LBE")
                    if (lsB&&lsA&&!lsC) {
                        result.isPass = false
                        result.viewCode = "sitCode&1L"
                        result.message =
                            "【集中安置点残疾人就业】必选。"
                    }
                }


                if (result.isPass &&
                    ValidationUtil.matchesPattern(sitCode, "1KE") && !ValidationUtil.matchesPattern(
                        sitCode,
                        "1KHA|1KHB|1KHC|1KHD|1KHE|1KHF|1KHH"
                    )
                ) {
                    result.isPass = false
                    result.viewCode = "sitCode&1K"
                    result.message = "勾选了【过去一年内您家是否进行过家庭无障碍改造】时，小项必选!"
                }
                if (result.isPass) {
                    val ljA = ValidationUtil.matchesPattern(sitCode, "1JA|1JB")
                    val ljB=ValidationUtil.matchesPattern(sitCode, "1JC|1JD")
                    if(ljA&&!ljB){
                        result.isPass = false
                        result.viewCode = "sitCode&1J"
                        result.message =
                            "【以老养残家庭基本情况】中勾选了1或者2的，必须勾选3或者4。"
                    }
                }

            }


            if (result.isPass) {
                val cardStatus = AppUtils.parseIntOr(disabled?.disBase?.cardStatus, -1)
                val cardTime = disabled?.disBase?.cardTime
                // 发证日期加十年不晚于 2024-09-30 时，先确认是否已提醒换证
                if (cardStatus == 1 && !cardTime.isNullOrEmpty()) {
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
                    val c = Calendar.getInstance()
                    c.time = format.parse(cardTime)!!
                    val dateStr =
                        "${c.get(Calendar.YEAR) + 10}-${(c.get(Calendar.MONTH) + 1)}-${c.get(Calendar.DAY_OF_MONTH)}"
                    val date1 = format.parse(dateStr)
                    val date2 = format.parse("2024-09-30")
                    if (date1.before(date2) || date1 == date2) {

                        ConfirmDialog(this).apply {
                            setNegativeText("否")
                            negativeButton?.text = "是"
                            setMessage("是否已提醒调查对象到期换证?")
                            setOnConfirm {
                                finishAfterDelay()
                            }
                            setOnCancel {
                                finishAfterDelay()
                            }
                            show()
                        }
                        return

                    }
                }
                finishAfterDelay()
            } else {
                val tabLayout = binding.tabLayout
                val currentTabIndex = tabLayout.selectedTabPosition

                if (result.viewCode.startsWith("sitCode")) {
                    tabLayout.getTabAt(1)?.select()

                    val codes = result.viewCode.split("&")
                    val code = codes[1]
                    ConfirmDialog(this).apply {
                        setTitle("提示")
                        setMessage("${result.message}点击确定去完成。")
                        setOnConfirm {
                            val sitFragment = fragments[1] as DisSitFragment
                            val sitName = DaoProvider.getSitCodeDao2()
                                .getSitCodeByCode(code).name
                            DisSitOneActivity.startDisSitActivity(
                                sitFragment.requireActivity(), sitFragment.disabled,
                                sitName, code
                            )
                        }
                        show()
                    }

                } else {
                    if (currentTabIndex != 0) {
                        tabLayout.getTabAt(0)?.select()
                        postDelayed(StaffTask(1,basicInfoFragment,result),200)
                    } else {
                        basicInfoFragment.scrollToViewCode(result)
                    }
                }
            }
        }

    }
    fun setupTabs() {
        binding.apply {
            toolbar.tvDelete.apply {
                text = "核查"
                if (AppUtils.isEditable() && !isAdd)
                    visibility = View.VISIBLE
                else visibility = View.GONE
                setOnClickListener(ActionClickListener(this@DisRecordActivity,1))
            }
            toolbar.tvSubmit.apply {
                visibility = if (AppUtils.isEditable()) View.VISIBLE
                else View.GONE
                if (disabled?.disBase?.surveyStatus != "6") visibility = View.GONE

                setOnClickListener(RecordClickListener(this@DisRecordActivity,binding,0) )

            }
            val baseFragment = DisBaseFragment()
            baseFragment.arguments = Bundle().apply { putParcelable("disabled", disabled) }
            val sitFragment = DisSitFragment()
            sitFragment.arguments = Bundle().apply { putParcelable("disabled", disabled) }
            val reqFragment = DisReqFragment()
            reqFragment.arguments = Bundle().apply { putParcelable("disabled", disabled) }
            val indFragment = DisIndFragment()
            indFragment.arguments = Bundle().apply { putParcelable("disabled", disabled) }
            fragments = listOf(
                baseFragment,
                sitFragment,
                reqFragment,
                indFragment,
                DisDetailFragmentFactory.newInstance(disabled?.disBase?.id ?: "")
            )

            val mTitles = listOf(
                getString(R.string.jcxx),
                getString(R.string.zkxx),
                getString(R.string.xqxx),
                getString(R.string.lsxx),
                getString(R.string.fwxx)
            )

            val fragmentAdapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments, mTitles)
            viewPager.apply {
                adapter = fragmentAdapter
                offscreenPageLimit = fragments.size
            }

            tabLayout.setupWithViewPager(viewPager)
            disabled?.let {
                val param = LinkedHashMap<String, String>()
                param["IdentNum"] = it.disBase?.identNum ?: return
                param["param"] = "Get_State_Flag"
                viewModel.dispatch(CheckState(param))
            }
            viewModel.viewState
                .observeResult(this@DisRecordActivity, NetworkViewState::saveCheckState)
             { data ->
                    data ?: return@observeResult
                    if (data.isSuccess) {
                        dialog?.showSuccess("核查数据保存成功！")
                       requestRecordUpdate() //更新数据
                    } else {
                        val msg = data.message.ifEmpty { "核查数据保存失败!" }
                        dialog?.showError(msg, null)
                    }
                }
            viewModel.viewState.observeResult(this@DisRecordActivity, NetworkViewState::checkState){ data ->
                data ?: return@observeResult

                if (data.isSuccess && AppUtils.isEditable()) {
                    val msg=data.data
                    if(msg=="4"||msg=="8")
                    {
                        stateContainer?.showEmptyState { it.setEmptyMsg("今年已删除!") }
                        binding.toolbar.tvSubmit.visibility=View.GONE
                        binding.toolbar.tvDelete.visibility=View.GONE
                    }else if (disabled?.disBase?.surveyStatus.isNullOrEmpty()) {
                        stateContainer?.showEmptyState { it.setEmptyMsg("请先核查数据!") }
                        showSurveyStatusDialog()
                    }

                }
            }
        }
    }

    fun showSurveyStatusDialog() {
        QueryConditionDialog(this).apply queryDialog@{
            remark = disabled?.disBase?.surveyStatus.orEmpty()
            try {
                statusSpinner?.apply {
                    setItems(mutableListOf("未选择", "查无此人", "已搬迁", "空挂户", "外出", "正常"))
                    var status = AppUtils.parseIntOr(remark, 0)
                    if (status == 6) {
                        surveyLayout?.visibility = View.GONE
                        status = 5
                    }
                    selectedIndex = status
                    setOnItemSelectedListener(SurveyStatusSpinnerListener(this,this@queryDialog))
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            try {
                surveySpinner?.apply {
                    setItems(mutableListOf("未选择", "入户调查", "电话调查"))
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            val callback: (String, String) -> Unit = { status, survey ->
                disabled?.disBase?.surveyStatus = status
                disabled?.disBase?.surveyFlag = survey
                this@DisRecordActivity.window.decorView.postDelayed(
                    RecordActionRunnable(this@DisRecordActivity, 2), 200
                )
            }
            confirmView?.setOnClickListener(DialogClickListener3(6,this,callback))
            val closeAction={

            }
            closeView?.setOnClickListener(DialogClickListener3(5,closeAction,this))
            show()
        }
    }

fun finishAfterDelay(){
    window.decorView.postDelayed(RecordActionRunnable(this, 3), 200)
}


    companion object {
        /**
         * 启动残疾人记录活动
         *
         * @param context Android活动实例
         * @param name 残疾人姓名
         * @param identNum 残疾人身份证号码
         * @param isLoadOffLine 是否加载离线数据，默认为true
         * @param isAdd 是否为新增，默认为false
         */
        fun startDisRecord(
            context: Activity,
            name: String?,
            identNum: String?,
            isLoadOffLine: Boolean = true,
            isAdd: Boolean = false,
        ) {
            val map = mapOf(
                Pair("name", name),
                Pair("identNum", identNum),
                Pair("isLoadOffLine", isLoadOffLine),
                Pair("isAdd", isAdd)
            )
            val intent = Intent(context, DisRecordActivity::class.java)
            // Only non-null values are put into the intent
            for ((key, value) in map) {
                if (value != null) {
                    intent.putPairExtras(Pair(key, value))
                }
            }
            context.startActivity(intent)
        }
    }

}
