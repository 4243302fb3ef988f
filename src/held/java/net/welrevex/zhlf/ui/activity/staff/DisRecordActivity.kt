/*
 * Shows one disabled person's record as five tabbed fragments and lets staff check, submit,
 * refresh or delete it. The record is found by the identNum extra. If the session qualifies (or
 * the screen was opened from sync), it is built from the local greenDAO tables. Otherwise it is
 * requested from the view model, and onDataLoaded builds the pager when the answer arrives. The
 * shared `record` object is handed to every fragment. It is replaced whenever MessageBus posts a
 * new one, and it is the object sent on save. Server answers for save, delete, state flag and
 * refresh arrive through the observers registered in observeViewModel, which update dialogs,
 * buttons and the local tables.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jaredrummler.materialspinner.MaterialSpinner
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.SimpleFragmentPagerAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.dao.BaseSurveyDao
import net.welrevex.zhlf.dao.DisBaseDao
import net.welrevex.zhlf.dao.DisDetailDao
import net.welrevex.zhlf.dao.SerCodeDao
import net.welrevex.zhlf.dao.SerMonthFundDao
import net.welrevex.zhlf.dao.SitCodeDao
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.Disabled
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.BaseSurvey
import net.welrevex.zhlf.model.daobean.DisDetail
import net.welrevex.zhlf.model.daobean.SerMonthFund
import net.welrevex.zhlf.ui.fragment.DisBaseFragment
import net.welrevex.zhlf.ui.fragment.DisIndFragment
import net.welrevex.zhlf.ui.fragment.DisReqFragment
import net.welrevex.zhlf.ui.fragment.DisSerDetailFragment
import net.welrevex.zhlf.ui.fragment.DisSitFragment
import org.greenrobot.greendao.query.WhereCondition
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import x4.DialogCancelClickListener
import x4.DialogCloseClickListener
import x4.DialogDeleteClickListener
import x4.DialogRefreshClickListener
import x4.DialogRetryClickListener
import x4.SurveyConfirmClickListener
import x4.SurveyItemSelectListener
import utils.AesUtils
import utils.ActivityNavigator
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession
import e2.MessageBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import dialog.DialogFactory
import format.LabelFormatter
import r4.SurveyChecker

class DisRecordActivity : BaseVmCommonActivity() {

    /**
     * Header title, taken from the "param_name" extra and shown unchanged.
     */
    private lateinit var name: String
    /**
     * Key used for every lookup of this record, both local (DisBase.IdentNum) and remote (the
     * encrypted whereSQL).
     */
    private lateinit var identNum: String
    /**
     * When true, loadRecord reads from the local tables even without a logged-in session that has
     * a policy code.
     */
    private var fromSync: Boolean = false

    /**
     * Aggregate of DisBase, SerMonthFund, DisDetail and BaseSurvey. It is passed to the fragments
     * and reassigned by the MessageBus observer, so always read the field rather than caching it.
     */
    private lateinit var record: Disabled
    private var currentUser: User? = null
    private lateinit var fragments: List<Fragment>
    override val layoutId: Int get() = R.layout.activity_dis_record

    /**
     * Reads the extras and wires the two header buttons. If the intent, name or identNum is
     * missing, it returns early and no listeners are set.
     */
    override fun readIntentExtras() {
        val bundle = intent ?: return

        name = bundle.getStringExtra("param_name") ?: return
        identNum = bundle.getStringExtra("param_identNum") ?: return
        fromSync = bundle.getBooleanExtra("param_isSync", false)
        currentUser = UserSession.getUser()
        findViewById<TextView>(R.id.tvHeaderTitle).text = name
        findViewById<TextView>(R.id.tv1).text = "提交"
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            // Assumes setupViewPager already ran: index 0 of `fragments` is the DisBaseFragment
            // that holds the codes still awaiting a check.
            val curFragment = fragments[0] as DisBaseFragment
            val pendingCodes = curFragment.pendingCodes
            // A failed result carries a viewCode and a message. A viewCode starting with "sitCode"
            // points into the second tab. Any other failure is shown on the base tab.
            val genResult = SurveyChecker.check(pendingCodes, record.disBase, record.baseSurvey)
            if (!genResult.isPass){
                val curIndex = findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition
                if (genResult.viewCode.startsWith("sitCode")){
                    findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)?.select()
                    val msg ="${genResult.message}，点击确定去完成。"
                    // The viewCode has the form "sitCode&<target>", and the part after the first
                    // "&" is passed to the sit fragment to open the matching entry. A viewCode
                    // without "&" would make index 1 throw.
                    val target = genResult.viewCode.split("&")[1]
                    alert(msg, "信息提示"){
                         yesButton { (fragments[1] as DisSitFragment).openSitOneActivity(target) }
                         noButton { }
                    }.show()
                } else if (curIndex != 0 ){
                    findViewById<TabLayout>(R.id.mTabLayout).getTabAt(0)?.select()
                    // After switching back to tab 0, the result is applied 200 ms later so the
                    // base fragment's page is on screen first.
                    Handler().postDelayed({ curFragment.applyCheckResult(genResult) }, 200)
                }else{
                    curFragment.applyCheckResult(genResult)
                }

            }else{
                // Card status is parsed to an int, and -1 when missing or not numeric. Only status
                // 1 with a non-empty card time can trigger the renewal prompt.
                val status = LabelFormatter.toIntOr(record.disBase?.cardStatus,-1)
                val cardDate = record.disBase?.cardTime ?: ""
                // a card is due for renewal when it expires ten years after issue, on or before the cut-off date
                val needRecheck = if (status == 1 && cardDate.isNotEmpty()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
                    val date = sdf.parse(cardDate)
                    val calendar = Calendar.getInstance()
                    calendar.setTime(date)

                    // Calendar index 1 is YEAR, 2 is the zero-based MONTH (hence +1) and 5 is
                    // DAY_OF_MONTH. The rebuilt string is therefore the issue date moved ten years
                    // later, reparsed with the same pattern.
                    val futureDate = sdf.parse("${calendar[1]+10}-${calendar[2]+1}-${calendar[5]}")
                    val comparisonDate = sdf.parse("2024-09-30")

                    // Date.equals compares milliseconds. Both dates are parsed at midnight from
                    // "yyyy-MM-dd", so an expiry on the cut-off day counts.
                    futureDate.before(comparisonDate) || futureDate == comparisonDate
                }else{
                    false
                }
                if (needRecheck){
                    // When renewal is due, saveRecord is not called here. The "是" and "否" buttons
                    // are bound to DialogCloseClickListener and DialogCancelClickListener, with
                    // this activity passed in.
                    val dialog = DialogFactory.createDialog()
                    dialog.contentView(R.layout.dialog_msg)
                    dialog.backgroundDimDefault()
                    dialog.config.avoidStatusBar = true
                    dialog.onClick(DialogCancelClickListener(this),R.id.cancel)
                    dialog.onClick(DialogCloseClickListener(this),R.id.confirm)
                    dialog.show()
                    dialog.getView<TextView>(R.id.title)?.isGone = true
                    dialog.getView<TextView>(R.id.cancel)?.text = "否"
                    dialog.getView<TextView>(R.id.confirm)?.text = "是"
                    dialog.getView<TextView>(R.id.content)?.text = "是否已提醒调查对象到期换证?"
                }else{
                    saveRecord()
                }
            }

        }
        findViewById<TextView>(R.id.tv2).text = "核查"
        // The check button is only shown when surveying is enabled for the session.
        // updateTabVisibility and the state-flag observer can change the submit button's
        // visibility later.
        findViewById<TextView>(R.id.tv2).visibility = if (UserSession.isSurveyEnabled()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv2).setOnClickListener {
            showSurveyDialog(this)
        }
    }


    /**
     * Chooses the local or remote source. The local branch builds the pager right away, while the
     * remote branch waits for onDataLoaded.
     */
    override fun loadRecord() {
        super.loadRecord()

        if ((UserSession.isLoggedIn() && UserSession.hasPolicyCode()) || fromSync
        ) {
            // A fresh aggregate is created even when no DisBase row matches. In that case its
            // parts stay null, setupViewPager still runs, and it then skips the state-flag
            // request.
            record = Disabled()
            val disBaseDao = UserSession.getDisBaseDao()
            val serMonthFundDao = UserSession.getSerMonthFundDao()
            val disDetailDao = UserSession.getDisDetailDao()
            val baseSurveyDao = UserSession.getBaseSurveyDao()
            val queryBuilder = disBaseDao.queryBuilder()
            queryBuilder.where(DisBaseDao.Properties.IdentNum.eq(identNum))
            // unique() returns null for no match and throws if more than one DisBase row shares
            // the identNum.
            val disBase = queryBuilder.build().unique()
            if (disBase != null) {
                // Only the in-memory entity is flagged. Nothing here writes it back to the table.
                disBase.synchFlag = "1"
                record.disBase = disBase
                val fundQuery = serMonthFundDao.queryBuilder()
                fundQuery.where(SerMonthFundDao.Properties.DisId.eq(disBase.id))
                val serMonthFund = fundQuery.build().unique()
                // A missing monthly-fund row is replaced by a new one keyed by the DisBase id,
                // with the base's updateTime used for both time arguments. It is not inserted into
                // the table here.
                record.serMonthFund =
                    serMonthFund ?: SerMonthFund(
                        record.disBase?.id,
                        record.disBase?.updateTime,
                        record.disBase?.updateTime
                    )
                val detailQuery = disDetailDao.queryBuilder()
                detailQuery.where(DisDetailDao.Properties.DisId.eq(disBase.id))
                val disDetail = detailQuery.build().unique()
                record.disDetail =
                    disDetail ?: DisDetail(
                        record.disBase?.id,
                        record.disBase?.updateTime,
                        record.disBase?.updateTime
                    )
                val surveyQuery = baseSurveyDao.queryBuilder()
                surveyQuery.where(BaseSurveyDao.Properties.DisableID.eq(disBase.id))
                val baseSurvey = surveyQuery.build().unique()
                // A missing survey gets a random UUID as its own id and is linked to the base
                // through its second argument.
                record.baseSurvey = baseSurvey ?: BaseSurvey(
                    UUID.randomUUID().toString(),
                    record.disBase?.id
                )
            }
            setupViewPager()
        } else {
            // Quotes in identNum are doubled before the clause is encrypted, so "a'b" becomes
            // "a''b" and stays inside the literal.
            paramMap["whereSQL"] = AesUtils.encrypt("identNum = '${escapeSqlLiteral(identNum)}'")
            paramMap["param"] = "Get_Disable_Record"
            viewModel.loadRecord(paramMap)
        }
    }

    /**
     * Called with the remote record. It fills in missing parts the same way the local path does,
     * builds the pager, and then asks for the level flag.
     */
    override fun onDataLoaded(getData: GetData) {
        record = JsonHelper.fromJson(
            getData.data,
            Disabled::class.java
        )!!
        if(record.baseSurvey == null) {
            record.baseSurvey = BaseSurvey(UUID.randomUUID().toString(), record.disBase?.id)
        }
        if(record.disDetail == null) {
            record.disDetail =
                DisDetail(record.disBase?.id, record.disBase?.updateTime, record.disBase?.updateTime)
        }
        if(record.serMonthFund == null) {
            record.serMonthFund =
                SerMonthFund(record.disBase?.id, record.disBase?.updateTime, record.disBase?.updateTime)
        }
        setupViewPager()
        val mParams = LinkedHashMap<String, String>()
        // Missing identNum or disableNum is sent as an encrypted empty string rather than being
        // left out.
        mParams["identNum"] = AesUtils.encrypt(record.disBase?.identNum ?: "")
        mParams["disableNum"] = AesUtils.encrypt(record.disBase?.disableNum ?: "")
        mParams["param"] = "Get_Level_Flag"
        viewModel.checkLevel(mParams)
        // When the user's unit code is exactly 35 characters long and differs from the record's
        // unit code, deleting the local copy is offered. The reason text matches one of the save
        // errors handled in observeViewModel.
        if (currentUser?.unit?.unitCode?.length ==35 && record.disBase?.unitCode != currentUser?.unit?.unitCode){
            showDeleteDialog(record.disBase?.id,"残疾人已迁出")
        }
    }

    /**
     * Rebuilds all five pages from the current `record`. The fragment list and the title list must
     * stay in the same order, because the adapter pairs them by position.
     */
    private fun setupViewPager() {
        fragments = listOf(
            DisBaseFragment.newInstance(record,false),
            DisSitFragment.newInstance(record),
            DisReqFragment.newInstance(record),
            DisIndFragment().apply {
                // DisIndFragment is the only page that receives the record through a Bundle
                // instead of a newInstance factory.
                arguments = Bundle().apply { putParcelable("param_disabled", record) }
            },
            DisSerDetailFragment.newInstance(record.disBase?.id ?: "")
        )

        val titles = listOf(
            getString(R.string.jcxx),
            getString(R.string.zkxx),
            getString(R.string.xqxx),
            getString(R.string.lsxx),
            getString(R.string.fwxx)
        )
        val mAdapter = SimpleFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        // A limit equal to the page count keeps every page alive, so the casts of fragments[0] and
        // fragments[1] in the submit handler reach live fragments.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        statusView?.b()
        updateTabVisibility()
        val mParams = LinkedHashMap<String, String>()
        // Without an identNum the method returns here, skipping the state-flag request. The pager
        // and buttons are already set up at this point.
        mParams["IdentNum"] = record.disBase?.identNum ?: return
        mParams["param"] = "Get_State_Flag"
        viewModel.checkStateFlag(mParams)
    }


    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.apply {
            loadResult.observe(this@DisRecordActivity, ::handleData)

            // Every branch only acts when the inherited dialog is non-null, so a result arriving
            // with no dialog open is ignored.
            saveResult.observe(
                this@DisRecordActivity,
                object : Observer<Any> {
                    override fun onChanged(t: Any) {
                        val result = t as GetData
                        if (result.isSuccess) {
                            dialog?.let {
                                ToastUtil.showDialogMessage(
                                    this@DisRecordActivity,
                                    1,
                                    result.message,
                                    it
                                )
                                // After a successful save, the record is fetched again so the
                                // local tables pick up the server's version.
                                requestRecordRefresh(this@DisRecordActivity)
                            }
                        }else{
                            dialog?.let { layer ->
                                val msg = result.message
                                when {
                                    // An empty message is taken as no connection. The ensure
                                    // button then retries with the same result object.
                                    msg.isEmpty() -> {
                                        ToastUtil.showDialogMessage(
                                            this@DisRecordActivity,
                                            0, "连接资源不可用\n数据保存在本地",
                                            layer
                                        )
                                        dialog?.getView<Button>(R.id.btn_ensure)?.setOnClickListener(DialogRetryClickListener(layer,this,result))
                                    }
                                    // Any message containing "更新" relabels the ensure button to
                                    // refresh and binds the refresh listener.
                                    msg.indexOf("更新") >-1 -> {
                                        ToastUtil.showDialogMessage(
                                            this@DisRecordActivity,
                                            0,
                                            result.message,
                                            layer
                                        )
                                        dialog?.getView<Button>(R.id.btn_ensure)?.let {
                                            it.text = "刷新数据"
                                            it.setOnClickListener(DialogRefreshClickListener(layer,this,result))
                                        }
                                    }
                                    else ->{
                                        ToastUtil.showDialogMessage(
                                            this@DisRecordActivity,
                                            0,
                                            result.message,
                                            layer
                                        )
                                        // Only these two exact messages turn the ensure button
                                        // into a delete action. Every other message just shows the
                                        // text.
                                        when(msg) {
                                            "单位编码不在限制范围内!", "残疾人已迁出" -> {
                                                dialog?.getView<Button>(R.id.btn_ensure)?.let {
                                                    it.text = "删除数据"
                                                    it.setOnClickListener(DialogDeleteClickListener(layer,msg,this,result))
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                })

            // The message style is 1 on success and 0 on failure. A successful delete triggers the
            // same refresh as a successful save.
            deleteResult.observe(this@DisRecordActivity) { result ->
                dialog?.let {
                    ToastUtil.showDialogMessage(
                        this@DisRecordActivity,
                        if (result.isSuccess) 1 else 0,
                        result.message,
                        it
                    )
                    if (result.isSuccess) {
                        requestRecordRefresh(this@DisRecordActivity)
                    }
                }
            }

            // Only acts when the answer succeeded and surveying is enabled.
            stateFlag.observe(this@DisRecordActivity){
                if(it.isSuccess && UserSession.isSurveyEnabled()){
                    // For data "4" or "8", both header buttons are hidden. For any other value, a
                    // record without a survey status opens the check dialog straight away.
                    when(it.data){
                        "4","8" ->{
                            ToastUtil.showToast("今年已删除!")
                            findViewById<TextView>(R.id.tv1).visibility = View.GONE
                            findViewById<TextView>(R.id.tv2).visibility = View.GONE
                        }
                        else ->{
                            if(record.disBase?.surveyStatus.isNullOrEmpty()){
                                ToastUtil.showToast("请先核查数据!")
                                showSurveyDialog(this@DisRecordActivity)
                            }

                        }
                    }

                }
            }

            // Merges the refreshed record part by part. Only non-null parts replace the in-memory
            // ones and are written with insertOrReplace. Parts the server leaves out keep their
            // current values.
            recordResult.observe(this@DisRecordActivity) { result ->
                if (result.isSuccess) {
                    val mRecord = JsonHelper.fromJson(
                        result.data, Disabled::class.java
                    )
                    if (mRecord != null) {
                        if (mRecord.disBase != null) {
                            record.disBase = mRecord.disBase
                            UserSession.getDisBaseDao().insertOrReplace(mRecord.disBase)
                        }
                        if (mRecord.baseSurvey != null) {
                            record.baseSurvey = mRecord.baseSurvey
                            UserSession.getBaseSurveyDao().insertOrReplace(mRecord.baseSurvey)
                        }

                        if (mRecord.serMonthFund != null) {
                            record.serMonthFund = mRecord.serMonthFund
                            UserSession.getSerMonthFundDao().insertOrReplace(
                                mRecord.serMonthFund
                            )
                        }
                        if (mRecord.disDetail != null) {
                            record.disDetail = mRecord.disDetail
                            UserSession.getDisDetailDao().insertOrReplace(mRecord.disDetail)
                        }

                        // Posting the merged record lets the fragments listening on this key
                        // update. The activity's own observer below receives it too.
                        MessageBus.with("param_disabled", Disabled::class.java).post(record)
                        updateTabVisibility()
                    }
                }
            }
        }
        // Keeps `record` pointing at whatever object was last posted on this key, including posts
        // made by the fragments.
        MessageBus.with("param_disabled", Disabled::class.java).observe(
            this@DisRecordActivity
        ) { t ->
            record = t
        }
    }


    /**
     * Rewrites one of three code strings on DisBase, keeping only codes still present in the local
     * code tables. Type 0 writes sitCode, 1 writes serReq and 2 writes serInd.
     */
    private fun filterAndSaveCodes(codeDescMap: HashMap<String, String>, type: Int) {
        try{
            // The loop iterates the original map and removes from this copy, so removal does not
            // disturb the iteration. The resulting order is the iteration order of the HashMap
            // passed in.
            val sourceCodes: LinkedHashMap<String, String> = LinkedHashMap()
            sourceCodes.putAll(codeDescMap)

            // drop codes that no longer exist in the local code tables
            for ((key, _) in codeDescMap) {
                // Rows of type "section" never count. Type 1 requires ReqIndeed "2" and type 2
                // requires ReqIndeed "1". For example, with codes A and B where only A has a
                // matching SerCode row with ReqIndeed "2", type 1 writes back only A.
                val size: Long = when (type) {
                    0 -> UserSession.getSitCodeDao().queryBuilder()
                        .where(
                            SitCodeDao.Properties.Code.eq(key), SitCodeDao.Properties.Type
                                .notEq("section")
                        )
                        .buildCount().count()
                    1 -> UserSession.getSerCodeDao().queryBuilder()
                        .where(
                            SerCodeDao.Properties.Code.eq(key), SerCodeDao.Properties.ReqIndeed
                                .eq("2"), SerCodeDao.Properties.Type
                                .notEq("section")
                        )
                        .buildCount().count()
                    2 -> UserSession.getSerCodeDao().queryBuilder().where(
                        SerCodeDao.Properties.Code.eq(
                            key
                        ), SerCodeDao.Properties.ReqIndeed.eq(
                            "1"
                        ), SerCodeDao.Properties.Type.notEq("section")
                    )
                        .buildCount().count()
                    else -> 0
                }
                if (size == 0L) {
                    sourceCodes.remove(key)
                }
            }
            when (type) {
                0 -> record.disBase?.sitCode = UserSession.codesToString(sourceCodes)
                1 -> record.disBase?.serReq = UserSession.codesToString(sourceCodes)
                2 -> record.disBase?.serInd = UserSession.codesToString(sourceCodes)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Called from the submit handler and also public for other callers. The save starts 200 ms
     * later, posted on the window's decor view.
     */
    fun saveRecord() {
        window.decorView.postDelayed(
            { handleSaveRecord() },
            200L
        )
    }

    /**
     * The three code strings are pruned before serialisation, so the server receives only codes
     * that exist locally.
     */
    private fun handleSaveRecord() {
        dismissLoading()
        filterAndSaveCodes(UserSession.stringToCodes(record.disBase?.sitCode), 0)
        filterAndSaveCodes(UserSession.stringToCodes(record.disBase?.serReq), 1)
        filterAndSaveCodes(UserSession.stringToCodes(record.disBase?.serInd), 2)
        val mParams = LinkedHashMap<String, String>()
        mParams["userJson"] = JsonHelper.toJson(currentUser)
        mParams["recordJson"] = JsonHelper.toJson(record)
        // The verification code is JSON-encoded like the other values rather than sent as raw
        // text.
        mParams["mobileVerCode"] = JsonHelper.toJson(UserSession.mobileVerCode())
        mParams["param"] = "Save_Disable_Record"
        viewModel.save(mParams)
    }

    /**
     * Despite working on the header, this only toggles the submit button. It is visible only when
     * surveying is enabled and the survey status is exactly "6".
     */
    fun updateTabVisibility() {
        val show = UserSession.isSurveyEnabled()
        if (show) {
            findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            if (record.disBase?.surveyStatus != "6") {
                findViewById<TextView>(R.id.tv1).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv1).visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Builds the check dialog. It preselects the current survey status and fills the flag
         * spinner to match. The confirm listener gets the activity, both spinners and the dialog.
         */
        fun showSurveyDialog(activity: DisRecordActivity) {
            val surveyStatus = activity.record.disBase?.surveyStatus
            val dialog = DialogFactory.createDialog()
            dialog.contentView(R.layout.dialog_survey_staus)
            dialog.backgroundDimDefault()
            dialog.onClickToDismiss(R.id.cancel)
            dialog.show()
            dialog.getView<TextView>(R.id.tv_desc)?.text = "注：核查为正常后请填写基础信息。"
            val spinner = dialog.getView<MaterialSpinner>(R.id.spinner)!!
            val surveyFlag = dialog.getView<MaterialSpinner>(R.id.surveyFlag)!!
            val emptyFlagList = mutableListOf("未选择")
            val flagList: MutableList<String> = mutableListOf("未选择", "入户调查", "电话调查")
            val statusNames = mutableListOf("正常", "查无此人", "已搬迁", "空挂户", "外出")
            spinner.setItems(statusNames)
            spinner.selectedIndex = 0
            // Index 0 ("正常") is never compared, so it is the default. On a match, the index is the
            // code value from table "53" parsed as an int, not the loop position. A non-numeric
            // value would throw NumberFormatException.
            for (index in 1 until statusNames.size) {
                if (surveyStatus == UserSession.codeValue("53", statusNames[index])) {
                    spinner.selectedIndex = UserSession.codeValue("53", statusNames[index]).toInt()
                }
            }
            spinner.setOnItemSelectedListener(
                SurveyItemSelectListener(
                    spinner,
                    surveyStatus,
                    surveyFlag,
                    emptyFlagList,
                    flagList
                )
            )
            // With status 0 the flag spinner offers only the "未选择" entry. Otherwise it offers the
            // visit types. Later changes are left to SurveyItemSelectListener, which gets both
            // lists.
            if (spinner.selectedIndex == 0){
                surveyFlag.setItems(emptyFlagList)
            }else{
                surveyFlag.setItems(flagList)
            }

            surveyFlag.selectedIndex = 0
            dialog.getView<TextView>(R.id.confirm)?.setOnClickListener(SurveyConfirmClickListener(activity,spinner, surveyFlag,dialog))
        }

        /**
         * Sends the base's updateTime as all four time references. The encrypted whereSQL limits
         * the lookup to unit codes starting with the user's unit code.
         */
        fun requestRecordRefresh(activity: DisRecordActivity) {
            val param = mapOf(
                "identNum" to (activity.record.disBase?.identNum ?: ""),
                "baseUpdateTime" to JsonHelper.toJson(activity.record.disBase?.updateTime),
                "detailUpdateTime" to JsonHelper.toJson(activity.record.disBase?.updateTime),
                "monthFundUpdateTime" to JsonHelper.toJson(activity.record.disBase?.updateTime),
                "monthNumUpdateTime" to JsonHelper.toJson(activity.record.disBase?.updateTime)
            )
            val refer = linkedMapOf("refer" to JsonHelper.toJson(param),"whereSQL" to AesUtils.encrypt("unitCode LIKE '${escapeSqlLiteral("${activity.currentUser?.unit?.unitCode}")}%'"),"param" to "TakeNew_Disable_Record")
            activity.viewModel.refreshData(refer)
        }

        /**
         * Doubles each single quote, so the value can sit inside a quoted SQL literal.
         */
        private fun escapeSqlLiteral(value: String): String = value.replace("'", "''")

    }

    /**
     * After confirmation, deletes the DisBase row with the given id, then every row in the four
     * child tables whose link no longer matches a DisBase id. Finally it reports result 1005 with
     * an empty map and closes the screen.
     */
    fun showDeleteDialog(id:String?,reason: String) {
        ToastUtil.showConfirmDialog(
            Html.fromHtml(
                "<strong><font color=\"#EF5362\">$reason</font> </strong>,点击 “确定” 将删除本地数据！"
            )
        ) { layer, _ ->
            layer.dismiss(true)
            val disBaseQuery = UserSession.getDisBaseDao().queryBuilder()
            disBaseQuery.where(
                WhereCondition.StringCondition("id = ?", id)
            )
            // The base row has to go first, because the NOT IN subqueries below only see it as
            // orphaned after this delete. Cached entity objects are not detached from the DAO
            // session.
            disBaseQuery.buildDelete().executeDeleteWithoutDetachingEntities()

            // remove rows left without a DisBase record
            val disDetailQuery = UserSession.getDisDetailDao().queryBuilder()
            disDetailQuery.where(
                WhereCondition.StringCondition("disId NOT IN (SELECT id FROM DisBase) ")
            )
            disDetailQuery.buildDelete().executeDeleteWithoutDetachingEntities()

            val serMonthFundQuery = UserSession.getSerMonthFundDao().queryBuilder()
            serMonthFundQuery.where(
                WhereCondition.StringCondition("disId NOT IN (SELECT id FROM DisBase) ")
            )
            serMonthFundQuery.buildDelete().executeDeleteWithoutDetachingEntities()

            val serMonthNumQuery = DaoFactory.getInstance().serMonthNumDao.queryBuilder()
            serMonthNumQuery.where(
                WhereCondition.StringCondition("disId NOT IN (SELECT id FROM DisBase) ")
            )
            serMonthNumQuery.buildDelete().executeDeleteWithoutDetachingEntities()

            val baseSurveyQuery = UserSession.getBaseSurveyDao().queryBuilder()
            // BaseSurvey links through disableID, while the other child tables use disId.
            baseSurveyQuery.where(
                WhereCondition.StringCondition("disableID NOT IN (SELECT id FROM DisBase) ")
            )
            baseSurveyQuery.buildDelete().executeDeleteWithoutDetachingEntities()
            ActivityNavigator.sendResult(1005, emptyMap<String, Any>())
            finish()
        }
    }

}
