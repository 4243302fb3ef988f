/*
 * Shows one assistive-device aid application for a disabled person and lets the current user edit
 * only the section that their role and the record's approval stage allow. initView reads the
 * intent extras, and initData sends the load request. onDataLoaded parses the response into
 * aidModel, fills every section, and builds the photo grid. It can then replace editCode based on
 * the user's role and unit code length, enable at most one section, and show the commit button
 * only in that case. Dialogs, radio groups and date pickers write straight into aidModel.aidApply
 * or the views, and buildSaveParams serializes the result. Views are found once through
 * findViewCached and then reused from viewCache.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.classic.common.MultipleStatusView
import com.donkingliang.imageselector.entry.Image
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import config.AppConfig

import ext.handleChecked
import ext.ofInt
import ext.subsidyListNullNo

import java.io.File
import java.util.Date

import kotlinx.android.synthetic.main.item_photo.view.*

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.AidModel
import net.welrevex.zhlf.model.bean.AidPhoto
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.ui.activity.staff.PreviewImageActivity
import net.welrevex.zhlf.view.RegexEditText

import utils.AppUtils
import utils.DialogUtils
import utils.EncodeUtils
import utils.GsonUtils

/**
 * Registers itself as the listener for all five audit radio groups, so every pass/fail choice
 * arrives in onCheckedChanged.
 */
class AidApplyInfoActivity: BaseVmCommonActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * Flag of the photo slot whose picker was opened most recently. onActivityResult files the
     * chosen image under this flag, so it must be set before the picker starts. The default "111"
     * matches the first slot.
     */
    private var photoFlag: String = "111"
    /**
     * 申请ID
     */
    private var applyId: String = ""
    /**
     * Forwarded unchanged as the selCode request parameter in initData.
     */
    private var selCode:String =""
    /**
     * Taken from the intent. If it is missing, initView falls back to the logged-in user's value,
     * and initData filters the load query by it.
     */
    private var disableId:String =""// 残疾人ID
    /**
     * Stage key. initView sets it from the intent, and onDataLoaded may overwrite it from the
     * user's role. It decides the menuKey sent, which photo slots respond to taps, which section
     * becomes editable, and which fields buildSaveParams copies back.
     */
    private var editCode: String = "Aid_Apply"//录入状态

    /**
     * Stays null until onDataLoaded parses a non-empty response. Every handler reaches it through
     * ?., so taps made before then change nothing.
     */
    private var aidModel: AidModel? = null
    /**
     * Local image files picked by the user, keyed by photo flag. A second pick for the same flag
     * replaces the first.
     */
    private val photoFiles: MutableMap<String, File> = mutableMapOf()
    /**
     * Preview images keyed by photo flag. onDataLoaded seeds it from server files, and
     * onActivityResult overwrites entries with local picks. The long-press preview reads it.
     */
    private var photoImages: MutableMap<String, Image> = mutableMapOf()

    /**
     * Dismissed by the smsResult observer when a code request succeeds while smsPending is true.
     */
    private lateinit var smsDialog: per.goweii.anylayer.Layer

    /**
     * Created lazily on first use in onDataLoaded. A tap opens a single-image picker with camera
     * and preview, under request code 596. Which slots respond depends on editCode: Aid_Add and
     * Aid_Apply accept only photos whose type is not "org", and Aid_Org accepts only "org" photos.
     */
    private val photoAdapter by lazy {
        AidPhotoAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val photo = adapter.data[position] as AidPhoto

                // Any other stage, such as Aid_Community, Aid_Town or Aid_County, has no branch
                // here, so taps do nothing for those reviewers.
                when (editCode) {
                    "Aid_Add" ->{//新增，仅非机构照片可选
                        if (photo.type != "org") {
                            photoFlag = photo.photoFlag

                            // photoFlag is assigned just before this so that onActivityResult
                            // stores the result in the tapped slot.
                            ImageSelector.builder().apply {
                                useCamera(true)
                                setSingle(true)
                                canPreview(true)
                            }.start(this@AidApplyInfoActivity,596)
                        }
                    }
                    "Aid_Apply" ->{//申请，仅非机构照片可选
                        if (photo.type != "org") {
                            photoFlag = photo.photoFlag

                            ImageSelector.builder().apply {
                                useCamera(true)
                                setSingle(true)
                                canPreview(true)
                            }.start(this@AidApplyInfoActivity,596)
                        }
                    }
                    "Aid_Org" ->{//机构审核，仅机构照片可选
                        if (photo.type == "org") {
                            photoFlag = photo.photoFlag
                            ImageSelector.builder().apply {
                                useCamera(true)
                                setSingle(true)
                                canPreview(true)
                            }.start(this@AidApplyInfoActivity,596)
                        }
                    }
                }


            }
            // Opens a one-image preview only when photoImages has an entry for the slot, from
            // either the server or a local pick. Empty slots ignore the long press. It returns
            // true so the long press counts as handled.
            setOnItemLongClickListener { adapter, _, position ->
                val photo = adapter.data[position] as AidPhoto
                val image = photoImages[photo.photoFlag]
                if (image != null) {
                    val list = ArrayList<Image>()
                    list.add(image)
                    PreviewImageActivity.start(this@AidApplyInfoActivity, list, ArrayList<Image>(), false, list.size,0)
                }
                true
            }
        }
    }
    /**
     * Built lazily on its first access in onDataLoaded, after aidModel is parsed. Later changes to
     * aidModel do not rebuild it, and onActivityResult edits these same objects. The two
     * income-proof slots (112, 113) are left out when incomeComparisonFlag is "1", which gives 3
     * slots instead of 5.
     */
    private val photoList by lazy {
        val list = ArrayList<AidPhoto>().apply {
            add(AidPhoto(photoFlag = "111", photoName = "本人人脸照", requiredFlag = true))

            if (aidModel?.aidApply?.incomeComparisonFlag != "1") {
                add(AidPhoto(photoFlag = "112", photoName = "收入证明资料1", requiredFlag = true))
                add(AidPhoto(photoFlag = "113", photoName = "收入证明资料2", requiredFlag = true))
            }

            add(AidPhoto(photoFlag = "115", photoName = "户口本首页", requiredFlag = true))
            add(AidPhoto(photoFlag = "116", photoName = "户口本本人页", requiredFlag = true))
        }
        // For each slot, the first aidFile entry with the same flag supplies the URL, prefixed
        // with AppConfig.URL. Later duplicates are ignored, and slots with no match keep their
        // empty URL, which the adapter shows as the add icon.
        for (photo in list) {
            aidModel?.aidFile?.takeIf { it.isNotEmpty() }?.let { aidFileList ->

                val photoList = aidFileList.filter { it.photoFlag == photo.photoFlag }

                if (photoList.isNotEmpty()) {
                    photo.url= AppConfig.URL + photoList[0].url
                }
            }
        }
        list
    }

    /**
     * Each missing extra becomes "". The title depends on editCode as it was passed in, and the
     * role-based override in onDataLoaded does not change the title.
     */
    override fun initView() {
        statusView = findViewCached<MultipleStatusView>(R.id.multipleStatusView)
        statusView?.e()

        applyId = intent.getStringExtra("applyID") ?: ""
        editCode = intent.getStringExtra("editCode") ?: ""
        selCode = intent.getStringExtra("selCode") ?: ""
        disableId = intent.getStringExtra("disableID") ?: ""

        if (disableId.isEmpty()) {//未传递时取登录人的残疾人id
            disableId = AppUtils.getUser()?.disableId ?: ""
        }

        // For example, "Aid_Add", "Aid_Publicity" and "" are not listed, so all three fall to else
        // and show the application title.
        val labelTool = when (editCode) {
            "Aid_Apply" -> "辅具申请"
            "Aid_Community" -> "辅具初审"
            "Aid_Town" -> "辅具审核"
            "Aid_Org" -> "辅具机构审核"
            "Aid_County" -> "辅具审批"
            else -> "辅具申请"
        }
        findViewCached<TextView>(R.id.tvHeaderTitle).text = labelTool
    }

    /**
     * The reply arrives through the dataResult observer. "Get_Aid_Apply" names the server action,
     * and menuKey carries the stage passed in.
     */
    override fun initData() {
        super.initData()

        params["menuKey"] = editCode
        // The disabled person's ID is quoted into the filter text with its quotes doubled, and the
        // whole filter is then encoded by EncodeUtils.
        params["whereSQL"] = EncodeUtils.encode("ID = \'${sqlLiteral(disableId)}\'")// 根据残疾人id

        // A new record has no application ID yet, so ApplyID is sent only for existing ones.
        if (editCode != "Aid_Add") {
            params["ApplyID"] = applyId
        }

        params["selCode"] = selCode

        params["param"] = "Get_Aid_Apply"
        viewModel().getData(params)
    }

    /**
     * Doubles each single quote so the value stays inside the quoted literal. For example, O'Neil
     * becomes O''Neil.
     */
    private fun sqlLiteral(value: String): String {
        return value.replace("'", "''")
    }

    /**
     * Wires the three results of the view model: loaded data, save outcome and SMS-code outcome.
     */
    override fun createObserver() {
        super.createObserver()

        viewModel().dataResult.observe(this, Observer {
            checkResult(it)
        })

        //保存申请信息
        viewModel().saveResult.observe(this, Observer { result ->
            dialogLayer?.let { layer ->
                if (result.isSuccess) {
                    // Result dialog type 1 is used for success and 0 for failure. Neither is shown
                    // when dialogLayer is null.
                    DialogUtils.resultDialog(this@AidApplyInfoActivity, 1, result.message, layer)
                    //通知刷新申请列表
                    e2.a_2.a("refresh_aid_apply_list", Boolean::class.javaObjectType).a(true)
                } else {
                    DialogUtils.resultDialog(this@AidApplyInfoActivity, 0, result.message, layer)
                }
            }
        })

        //　获取验证码
        viewModel().smsResult.observe(this, Observer { result ->
            result?.let {
                // The message is shown as a toast for every result, whether it succeeded or
                // failed.
                DialogUtils.toast(result.message)

                // The dialog is closed only when a code was requested through it (smsPending) and
                // the server reported success. onSmsShown then runs 1000 ms later.
                if (smsPending && result.isSuccess) {
                    smsDialog.dismiss(true)
                    window.decorView.postDelayed({ onSmsShown() }, 1000)
                }
            }
        })
    }

    /**
     * Read only by the smsResult observer, where it gates dismissing smsDialog.
     */
    var smsPending = false

    private fun onSmsShown() {
    }

    /**
     * A blank data string skips the whole body, leaving the screen unfilled and nothing editable.
     * Otherwise the order matters: fields are filled before the radio listeners are attached, and
     * aidModel is assigned before photoList is first built.
     */
    override fun onDataLoaded(result: GetData) {
        result.data.takeIf { it.isNotEmpty() }?.let {
            aidModel = GsonUtils.fromJson(it, AidModel::class.java)

            aidModel?.disBase?.let {//残疾人信息

                // For example, it gives "name  sex 45岁 kind | level", followed by the address on a
                // second line. Sex and age come from identNum through AppUtils, and kind and level
                // are dictionary names.
                val sb = StringBuilder()
                    .append(it.name + "  ")
                    .append(AppUtils.getSex(it.identNum) + " ")
                    .append(AppUtils.getAge(it.identNum) + "岁 ")
                    .append(AppUtils.getDictName("1", it.disableKind) + " | " + (AppUtils.getDictName("2", it.disableLevel))).append("\n")
                    .append("家庭地址 : " + it.address)

                findViewCached<TextView>(R.id.disable_info).run {
                    text = sb
                    setLineSpacing(0f, 1.2f)
                }
            }

            aidModel?.aidCode?.let { aidCode ->//辅具基本信息

                findViewCached<CardView>(R.id.cdOrg).run {
                    // The organization review card is shown only when the device type requires org
                    // audit ("1").
                    visibility = if (aidCode.orgAudit == "1") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // A productCustom value of "1" reads as finished product (成品), and any other value
                // reads as custom (定制).
                val b = StringBuilder()
                    .append("辅具名称 : ").append(aidCode.name).append("\n")
                    .append("成品定制类型 : ").append(if (aidCode.productCustom == "1") "成品" else "定制").append("\n")
                    .append("功能说明 : ").append(aidCode.nameTip).append("\n")
                    .append("适用对象 : ").append(aidCode.suitableObject).append("\n")
                    .append("使用年限 : ").append(aidCode.durableYears).append(" (年)\n")
                    .append("补贴标准 : ").append(aidCode.subsidyMoney).append(" (元)")

                findViewCached<AppCompatTextView>(R.id.item_details).run {
                    text = b
                    setLineSpacing(0f, 1.2f)
                }
            }

            aidModel?.aidApply?.let {//辅具申请信息
                findViewCached<TextView>(R.id.tvIncomeType).run {
                    // A null code is replaced by "" before the dictionary lookup. The same applies
                    // to buyTheWay below.
                    text = AppUtils.getDictName("74", it.incomeType ?: "")
                }
                findViewCached<TextView>(R.id.tvBuyTheWay).run {
                    text = AppUtils.getDictName("75", it.buyTheWay ?: "")
                }
                findViewCached<TextView>(R.id.tvReceivePhone).run {
                    text = it.receivePhone
                }
                findViewCached<TextView>(R.id.tvRemark).run {
                    text = it.remark
                }
                // Only values longer than 10 characters are shown, cut to their first 10. For
                // example, yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. Shorter values leave the view
                // untouched.
                if (it.applyTime != null && it.applyTime!!.length > 10) {
                    findViewCached<TextView>(R.id.tvApplyTime).run {
                        text = it.applyTime?.substring(0, 10)
                    }
                }

                // Must run after tvBuyTheWay is filled above: the box is checked exactly when a
                // purchase method was shown.
                findViewCached<CheckBox>(R.id.cb).run {
                    isChecked =
                        !(findViewCached<TextView>(R.id.tvBuyTheWay).text.isNullOrEmpty())
                }
                // A flag of 1 checks pass and 0 checks fail. Any other value, including the -1
                // fallback given to ofInt, leaves both buttons unchecked. The same pattern repeats
                // for town, org, county and publicity.
                val community = it.communityFlag.ofInt(-1)

                if (community == 1) {
                    findViewCached<RadioButton>(R.id.rb_community_pass).isChecked = true
                }
                if (community == 0) {
                    findViewCached<RadioButton>(R.id.rb_community_fail).isChecked = true
                }

                findViewCached<RegexEditText>(R.id.tv_community_manager).setText(it.communityManager)
                findViewCached<RegexEditText>(R.id.tv_community_idea).setText(it.communityIdea)
            

                val town = it.townFlag.ofInt(-1)

                if (town == 1) {
                    findViewCached<RadioButton>(R.id.rb_town_pass).isChecked = true
                }
                if (town == 0) {
                    findViewCached<RadioButton>(R.id.rb_town_fail).isChecked = true
                }
                findViewCached<RegexEditText>(R.id.tv_town_manager).setText(it.townManager)
                findViewCached<RegexEditText>(R.id.tv_town_idea).setText(it.townIdea)


                val org = it.orgFlag.ofInt(-1)

                if (org == 1) {
                    findViewCached<RadioButton>(R.id.rb_org_pass).isChecked = true
                }
                if (org == 0) {
                    findViewCached<RadioButton>(R.id.rb_org_fail).isChecked = true
                }
                findViewCached<RegexEditText>(R.id.tv_org_manager).setText(it.orgManager)
                findViewCached<RegexEditText>(R.id.tv_org_idea).setText(it.orgIdea)
                findViewCached<RegexEditText>(R.id.tv_org_way).setText(it.orgAssessWay)
                findViewCached<AppCompatTextView>(R.id.tv_org_date).text = it.orgAssessDate
                findViewCached<RegexEditText>(R.id.tv_org_address).setText(it.orgAssessAddress)

                val county = it.countyFlag.ofInt(-1)

                if (county == 1) {
                    findViewCached<RadioButton>(R.id.rb_county_pass).isChecked = true
                }
                if (county == 0) {
                    findViewCached<RadioButton>(R.id.rb_county_fail).isChecked = true
                }
                findViewCached<RegexEditText>(R.id.tv_county_manager).setText(it.countyManager)
                findViewCached<RegexEditText>(R.id.tv_county_idea).setText(it.countyIdea)

                findViewCached<RegexEditText>(R.id.tv_subsidy_add).setText(it.subsidyAdd)
                findViewCached<RegexEditText>(R.id.tv_subsidy_all).setText(it.subsidyAll)

                val publicity = it.publicityFlag.ofInt(-1)

                if (publicity == 1) {
                    findViewCached<RadioButton>(R.id.rb_publicity_pass).isChecked = true
                }
                if (publicity == 0) {
                    findViewCached<RadioButton>(R.id.rb_publicity_fail).isChecked = true
                }

                findViewCached<RegexEditText>(R.id.tv_publicity_manager).setText(it.publicityManager)
                findViewCached<RegexEditText>(R.id.tv_publicity_idea).setText(it.publicityIdea)

                if (aidModel?.aidCode?.productCustom != "1") {//辅具是定制的，就不显示购买方式
                    findViewCached<LinearLayoutCompat>(R.id.llBuyTheWay).visibility = View.GONE
                }
                
                
            }

            // Every server file goes into photoImages under its flag. When two files share a flag,
            // the later one wins here, while photoList keeps the first.
            aidModel?.aidFile?.takeIf { it.isNotEmpty() }?.let { aidFileList ->

                aidFileList.map {
                    val image = Image("${AppConfig.URL}${it.url}", Date().time, "", "", Uri.parse("${AppConfig.URL}${it.url}"))
                    photoImages[it.photoFlag] = image
                }
            }

            findViewCached<RecyclerView>(R.id.mRecyclerView).run {
                adapter = photoAdapter
            }
            // This is the first access to photoList, so its slots are built now from the freshly
            // parsed aidModel.
            photoAdapter.setList(photoList)

            // This check runs before the role override below, so a new application keeps the audit
            // section hidden even if editCode changes afterwards.
            if (editCode == "Aid_Add"){
                findViewCached<View>(R.id.layout_audit).run {//新增也不显示审核信息
                    visibility = View.GONE
                }
            }

            //审核信息
            val communityFlag: Int = aidModel?.aidApply?.communityFlag.ofInt(-1)
            val townFlag: Int = aidModel?.aidApply?.townFlag.ofInt(-1)
            val orgFlag: Int = aidModel?.aidApply?.orgFlag.ofInt(-1)
            val countyFlag: Int = aidModel?.aidApply?.countyFlag.ofInt(-1)
            val publicityFlag: Int = aidModel?.aidApply?.publicityFlag.ofInt(-1)
            val orgAudit: Int? = aidModel?.aidCode?.orgAudit.ofInt(-1)

            // The role can replace the stage from the intent. Role group "15" always gets Aid_Org.
            // Role group "1" is split by unit code length, and other lengths and other roles keep
            // the intent's editCode.
            val user = AppUtils.getUser()
            user?.let {
                when (user.role?.roleGroup) {
                    "1" -> {
                        when (user.unit?.unitCode?.length) {
                            23 -> {//区县管理员
                                editCode = "Aid_County"
                            }
                            29 -> {//街道与镇管理员
                                editCode = "Aid_Town"
                            }
                            35 -> {//村（居）委会与社区管理员
                                // For example, a community user sees a record with countyFlag 1
                                // and publicityFlag -1. If subsidyListNullNo holds for the county
                                // manager text, they get the publicity stage. Otherwise they stay
                                // on community review.
                                editCode = if (countyFlag == 1 && publicityFlag == -1) {
                                    if (aidModel?.aidApply?.countyManager.orEmpty().subsidyListNullNo())
                                        "Aid_Publicity"
                                    else
                                        "Aid_Community"
                                } else {
                                    "Aid_Community"
                                }
                            }
                        }

                    }
                    "15" -> {
                        editCode = "Aid_Org"//机构
                    }
                }
            }

            // All sections are disabled first, so that at most one of the branches below turns a
            // section back on.
            setApplyEditable(false)
            setCommunityEditable(false)
            setTownEditable(false)
            setOrgEditable(false)
            setCountyEditable(false)
            setPublicityEditable(false)

            var editable = false

            // Each stage can edit only while its own decision is open and the earlier step it
            // depends on has passed (1). The button becomes visible only when one of these
            // conditions matches.
            when (editCode) {//根据当前审核标识，管理角色，选择可以被编辑的信息内容
                "Aid_Apply" -> {//申请

                    //社区未填写意见前可编辑
                    if (aidModel?.aidApply?.communityIdea == null || aidModel?.aidApply?.communityIdea!!.isEmpty()) {
                        editable = true
                        setApplyEditable(true)

                    }
                }
                "Aid_Add" -> {//新增
                    editable = true
                    setApplyEditable(true)
                }
                "Aid_Community" -> {//社区初审
                    // Community review stays open until the town level has decided.
                    if (townFlag == -1) {
                        editable = true
                        setCommunityEditable(true)
                    }
                }
                "Aid_Town" -> {//街镇审核
                    // For example, with orgAudit 1, communityFlag 1 and orgFlag -1, the town
                    // section opens. Without org audit, the town section stays open until the
                    // county level decides instead.
                    if (orgAudit == 1) {
                        if (orgFlag == -1 && communityFlag == 1) {
                            editable = true
                            setTownEditable(true)
                        }
                    } else {
                        if (countyFlag == -1 && communityFlag == 1) {
                            editable = true
                            setTownEditable(true)
                        }
                    }
                }
                "Aid_Org" -> {//机构评估
                    // The organization assesses only after the town has passed and before the
                    // county has decided.
                    if (countyFlag == -1 && townFlag == 1) {
                        editable = true
                        setOrgEditable(true)
                    }
                }
                "Aid_County" -> {//区县审批
                    // County approval needs the organization's pass when org audit applies, and
                    // otherwise the town's pass. In both cases the county decision must still be
                    // open.
                    if (orgAudit == 1) {
                        if (orgFlag == 1 && countyFlag == -1) {
                            editable = true
                            setCountyEditable(true)
                        }
                    } else {
                        if (townFlag == 1 && countyFlag == -1) {
                            editable = true
                            setCountyEditable(true)
                        }
                    }
                }
                "Aid_Publicity" -> {//公示
                    // Publicity opens after a county pass only when subsidyListNullNo holds for
                    // the county time and no publicity decision exists yet.
                    if (aidModel?.aidApply?.countyTime.orEmpty().subsidyListNullNo()) {
                        if (countyFlag == 1 && publicityFlag == -1) {
                            editable = true
                            setPublicityEditable(true)
                        }
                    }
                }
            }
            this.findViewCached<AppCompatButton>(R.id.btn_commit).run {
                visibility = if (editable) View.VISIBLE else View.GONE
            }

            // These rows get listeners unconditionally, but setApplyEditable may have disabled
            // them, and a disabled view does not fire its click listener.
            this.findViewCached<LinearLayoutCompat>(R.id.llIncomeType).setOnClickListener {
                showDictPicker(dataType = "74")
            }
            this.findViewCached<LinearLayoutCompat>(R.id.llBuyTheWay).setOnClickListener {
                showDictPicker(dataType = "75")
            }
            this.findViewCached<LinearLayoutCompat>(R.id.llReceivePhone).setOnClickListener {
                showInputDialog(
                    columnCode = "phone",
                    title = "联系电话",
                    hint = "请输入联系电话"
                )
            }
            this.findViewCached<LinearLayoutCompat>(R.id.llRemark).setOnClickListener {
                showInputDialog(
                    columnCode = "remark",
                    title = "备注",
                    hint = "请输入备注"
                )
            }
            // Sends the stage's fields through buildSaveParams, and the outcome comes back through
            // the saveResult observer.
            this.findViewCached<AppCompatButton>(R.id.btn_commit).setOnClickListener {
                viewModel().saveData(buildSaveParams())
            }

            //社区初审
            this.findViewCached<RadioGroup>(R.id.rg_community_flag).setOnCheckedChangeListener(this)
            //街镇审核
            this.findViewCached<RadioGroup>(R.id.rg_town_flag).setOnCheckedChangeListener(this)
            //机构审核
            this.findViewCached<RadioGroup>(R.id.rg_org_flag).setOnCheckedChangeListener(this)
            //区县审批
            this.findViewCached<RadioGroup>(R.id.rg_county_flag).setOnCheckedChangeListener(this)
            //公示
            this.findViewCached<RadioGroup>(R.id.rg_publicity_flag).setOnCheckedChangeListener(this)


            // The picker opens at the current text, and the chosen value, the lambda's receiver,
            // is written back to the same view. buildSaveParams reads this org date.
            this.findViewCached<AppCompatTextView>(R.id.tv_org_date).setOnClickListener {
                var tv = it as TextView
                DialogUtils.datePicker(tv.text) {
                    tv.text = this
                }
            }

            this.findViewCached<AppCompatTextView>(R.id.tv_publicity_data_star).setOnClickListener {
                var tv = it as TextView
                DialogUtils.datePicker(tv.text) {
                   tv.text = this
                }
            }

            this.findViewCached<AppCompatTextView>(R.id.tv_publicity_data_end).setOnClickListener {
                var tv = it as TextView
                DialogUtils.datePicker(tv.text) {
                    tv.text = this
                }
            }
        }

    }

    /**
     * The rows are toggled through isEnabled, which also stops their click dialogs. The checkbox
     * is only made unclickable, so it keeps its enabled look.
     */
    fun setApplyEditable(boolean: Boolean) {
        this.findViewCached<ViewGroup>(R.id.llIncomeType).isEnabled = boolean
        this.findViewCached<ViewGroup>(R.id.llBuyTheWay).isEnabled = boolean
        this.findViewCached<ViewGroup>(R.id.llReceivePhone).isEnabled = boolean
        this.findViewCached<ViewGroup>(R.id.llRemark).isEnabled = boolean
        this.findViewCached<CheckBox>(R.id.cb).isClickable = boolean
    }

    /**
     * The radio buttons are made unclickable instead of disabled. Their checked state still shows,
     * but they cannot be changed.
     */
    fun setCommunityEditable(boolean: Boolean) {
        this.findViewCached<EditText>(R.id.tv_community_manager).isEnabled = boolean
        this.findViewCached<RadioButton>(R.id.rb_community_fail).isClickable = boolean
        this.findViewCached<RadioButton>(R.id.rb_community_pass).isClickable = boolean
        this.findViewCached<EditText>(R.id.tv_community_idea).isEnabled = boolean
    }

    /**
     * tv_subsidy_add is disabled whatever the argument is. tv_subsidy_all is not toggled here.
     */
    fun setCountyEditable(boolean: Boolean) {
        this.findViewCached<EditText>(R.id.tv_county_manager).isEnabled = boolean
        this.findViewCached<RadioButton>(R.id.rb_county_fail).isClickable = boolean
        this.findViewCached<RadioButton>(R.id.rb_county_pass).isClickable = boolean
        this.findViewCached<EditText>(R.id.tv_county_idea).isEnabled = boolean
        this.findViewCached<EditText>(R.id.tv_subsidy_add).isEnabled = false
    }

    /**
     * Covers the organization's manager, opinion, assessment method and address. The assessment
     * date view is not toggled here.
     */
    fun setOrgEditable(boolean: Boolean) {
        this.findViewCached<EditText>(R.id.tv_org_manager).isEnabled = boolean
        this.findViewCached<RadioButton>(R.id.rb_org_fail).isClickable = boolean
        this.findViewCached<RadioButton>(R.id.rb_org_pass).isClickable = boolean
        this.findViewCached<EditText>(R.id.tv_org_idea).isEnabled = boolean
        this.findViewCached<EditText>(R.id.tv_org_way).isEnabled = boolean
        this.findViewCached<EditText>(R.id.tv_org_address).isEnabled = boolean
    }

    /**
     * Besides the manager and opinion, this also toggles the two publicity date views and the
     * address field.
     */
    fun setPublicityEditable(boolean: Boolean) {
        this.findViewCached<EditText>(R.id.tv_publicity_manager).isEnabled = boolean
        this.findViewCached<RadioButton>(R.id.rb_publicity_fail).isClickable = boolean
        this.findViewCached<RadioButton>(R.id.rb_publicity_pass).isClickable = boolean
        this.findViewCached<EditText>(R.id.tv_publicity_idea).isEnabled = boolean
        this.findViewCached<TextView>(R.id.tv_publicity_data_star).isEnabled = boolean
        this.findViewCached<TextView>(R.id.tv_publicity_data_end).isEnabled = boolean
        this.findViewCached<EditText>(R.id.tv_publicity_address).isEnabled = boolean
    }

    fun setTownEditable(boolean: Boolean) {
        this.findViewCached<EditText>(R.id.tv_town_manager).isEnabled = boolean
        this.findViewCached<RadioButton>(R.id.rb_town_fail).isClickable = boolean
        this.findViewCached<RadioButton>(R.id.rb_town_pass).isClickable = boolean
        this.findViewCached<EditText>(R.id.tv_town_idea).isEnabled = boolean
    }

    /**
     * Copies only the current stage's typed text into aidApply, then serializes the whole
     * aidApply. Radio flags, dictionary picks, phone and remark were already written into aidApply
     * by their own handlers. That is why Aid_Apply and Aid_Add have no branch here.
     */
    fun buildSaveParams(): Map<String, String> {
        val p = mutableMapOf<String, String>()

        aidModel?.aidApply?.let {
            when (editCode) {
                "Aid_Community" -> {
                    it.communityManager = findViewCached<EditText>(R.id.tv_community_manager).text.toString()
                    it.communityIdea = findViewCached<EditText>(R.id.tv_community_idea).text.toString()
                }
                "Aid_Town" -> {
                    it.townManager = findViewCached<EditText>(R.id.tv_town_manager).text.toString()
                    it.townIdea = findViewCached<EditText>(R.id.tv_town_idea).text.toString()
                }
                "Aid_Org" -> {
                    it.orgManager = findViewCached<EditText>(R.id.tv_org_manager).text.toString()
                    it.orgIdea = findViewCached<EditText>(R.id.tv_org_idea).text.toString()
                    it.orgAssessWay = findViewCached<EditText>(R.id.tv_org_way).text.toString()
                    it.orgAssessDate = findViewCached<TextView>(R.id.tv_org_date).text.toString()
                    it.orgAssessAddress = findViewCached<EditText>(R.id.tv_org_address).text.toString()
                }
                "Aid_County" -> {
                    it.countyManager = findViewCached<EditText>(R.id.tv_county_manager).text.toString()
                    it.countyIdea = findViewCached<EditText>(R.id.tv_county_idea).text.toString()
                    it.subsidyAll = findViewCached<EditText>(R.id.tv_subsidy_all).text.toString()
                }
                "Aid_Publicity" -> {
                    it.publicityManager = findViewCached<EditText>(R.id.tv_publicity_manager).text.toString()
                    it.publicityIdea = findViewCached<EditText>(R.id.tv_publicity_idea).text.toString()
                }
            }
        }

        // The logged-in user and the mobile verification code are sent as JSON alongside the
        // application.
        p["userJson"] = GsonUtils.toJson(AppUtils.getUser())
        p["aidApplyJson"] = GsonUtils.toJson(aidModel?.aidApply)
        p["mobileVerCode"] = GsonUtils.toJson(AppUtils.getMobileVerCode())
        p["editCode"] = editCode
        p["param"] = "Save_Aid_Apply"
        return p
    }


    /**
     * Only request code 596 with data is handled. The first path in select_result is used for the
     * slot recorded in photoFlag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 596 && data != null) {
            val selectImages = data.getStringArrayListExtra("select_result")
            val file = File(selectImages!![0])
            // The pick is stored in both maps under the same flag, so the long-press preview shows
            // the new image instead of the server one.
            photoFiles[photoFlag] = file
            val image = Image(file.absolutePath, Date().time, "", "", Uri.parse(file.absolutePath))
            photoImages[photoFlag] = image

            // Sets the URL on the matching slot to the local path. Because that path does not
            // start with "http", the adapter loads it as a File.
            photoList.map {
                if (it.photoFlag == photoFlag) {
                    it.url = file.absolutePath
                }
            }

            // Redraws every slot, because the changed slot's position is not tracked.
            photoAdapter.notifyDataSetChanged()

        }

    }

    /**
     * Opens a text dialog whose confirm callback writes either the phone ("phone") or the remark
     * (any other column) into aidApply and onto the screen.
     */
    private fun showInputDialog(columnCode: String, title: String, hint: String) {

        // These are captured by the validation lambda before the dialog exists, and they are
        // assigned after it is built. Until then, ?. skips them.
        var et: TextInputLayout? = null
        var tv: TextView? = null

        // An empty input shows the hint as the error text and disables confirm. Any non-empty
        // input clears the error and enables it.
        val layer = DialogUtils.inputDialog(title, hint, { input: String ->
            et?.error = if (input.isEmpty()) hint else null
            tv?.isEnabled = input.isNotEmpty()
        }, { input: String ->
            aidModel?.aidApply?.let {
                if (columnCode == "phone") {
                    it.receivePhone = input
                    findViewCached<TextView>(R.id.tvReceivePhone).text = input
                } else {
                    it.remark = input
                    findViewCached<TextView>(R.id.tvRemark).text = input
                }
            }
        })
        et = layer.getView(R.id.selnameTIL)!! as TextInputLayout
        val selectionEt = layer.getView(R.id.selName)!! as TextInputEditText
        tv = layer.getView(R.id.confirm)!! as TextView

        // Only the phone column is restricted, to digits and at most 11 characters. The remark
        // keeps the default input type.
        when (columnCode) {
            "phone" -> {
                selectionEt.inputType = InputType.TYPE_CLASS_NUMBER
                selectionEt.filters = arrayOf(InputFilter.LengthFilter(11))
            }
        }
    }

    /**
     * The dialog title comes from the first dictionary entry's type name. Type "74" preselects
     * incomeType, and any other type preselects buyTheWay. On pick, the code is stored and its
     * dictionary name is shown.
     */
    private fun showDictPicker(dataType: String) {
        val subList = AppUtils.getDictList(dataType)
        val dict = subList[0]

        DialogUtils.dictDialog(dict?.dataTypeName, when (dataType) {
            "74" -> aidModel?.aidApply?.incomeType
            else -> aidModel?.aidApply?.buyTheWay
        }, subList) { code: String ->
            aidModel?.aidApply?.let {
                if (dataType == "74") {
                    it.incomeType = code
                    findViewCached<TextView>(R.id.tvIncomeType).text = AppUtils.getDictName(dataType, code)
                } else {
                    it.buyTheWay = code
                    findViewCached<TextView>(R.id.tvBuyTheWay).text = AppUtils.getDictName(dataType, code)
                }
            }
        }
    }

    /**
     * Maps view IDs to views found earlier, and is filled only by findViewCached.
     */
    var viewCache = hashMapOf<Int, View>()

    override fun layoutId(): Int {
        return R.layout.activity_aid_apply_info
    }

    /**
     * handleChecked runs first for any non-null group. The matching flag becomes "1" only for the
     * pass button. Any other checkedId, including the -1 a cleared group reports, stores "0".
     * Nothing is stored before aidModel has loaded.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        group?.let { handleChecked(it) }

        val aidApply = aidModel?.aidApply
        aidApply?.apply {
            when (group?.id) {
                R.id.rg_community_flag -> {
                    communityFlag = if (checkedId == R.id.rb_community_pass) "1" else "0"
                }

                R.id.rg_town_flag -> {
                    townFlag = if (checkedId == R.id.rb_town_pass) "1" else "0"
                }

                R.id.rg_org_flag -> {
                    orgFlag = if (checkedId == R.id.rb_org_pass) "1" else "0"
                }

                R.id.rg_county_flag -> {
                    countyFlag = if (checkedId == R.id.rb_county_pass) "1" else "0"
                }

                R.id.rg_publicity_flag -> {
                    publicityFlag = if (checkedId == R.id.rb_publicity_pass) "1" else "0"
                }
            }
        }
    }

    /**
     * Returns the cached view, or looks it up once and caches it by ID. The cast is unchecked, so
     * calls may ask for any view type (for example ViewGroup or LinearLayoutCompat) that the view
     * actually has.
     */
    private fun <T : View> Activity.findViewCached(id: Int): T {
        var view = viewCache[id]?.let { it } ?: findViewById<T>(id).also {
            viewCache[id] = it
        }
        return view as T
    }


    /**
     * Items are held as Any and cast to AidPhoto in convert. An empty URL shows the add icon, a
     * URL starting with "http" loads from the network, and anything else is read as a local file
     * path.
     */
    class AidPhotoAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_photo) {
        override fun convert(
            holder: BaseViewHolder, item: Any) =
            with(holder.itemView) {
                var ivPhotoUrl = this.ivPhotoUrl

                val photo = item as AidPhoto

                val url = photo.url
                if (url.isNullOrEmpty()) {
                    ivPhotoUrl.load(R.mipmap.image_add_sel)
                } else if (url.startsWith("http")) {
                    ivPhotoUrl.load(url)
                } else {
                    ivPhotoUrl.load(File(url))
                }

                tvPhotoTitle.text = photo.photoName
                // Required slots get a star at the end of the title. Other slots clear the
                // drawable explicitly, because a recycled holder may still carry a star.
                if (photo.requiredFlag) {
                    val drawable =
                        ContextCompat.getDrawable(context, R.drawable.ic_star)

                    this.tvPhotoTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        drawable,
                        null
                    )
                } else {
                    this.tvPhotoTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
    }

}
