/*
 * Shows one assistive-device aid application and lets the user fill in or review whichever stage
 * the `editCode` extra selects. The flow runs in a fixed order: `initView` reads the intent
 * extras, `requestData` asks the view model for the record, and `onRecordLoaded` parses it into
 * `aidModel`, fills every card, decides which stage's controls are editable, and only then
 * attaches the listeners. Radio groups, dictionary pickers, input dialogs and date pickers write
 * straight into `aidModel.aidApply`. Photos picked through the image selector are kept in
 * `photoFiles` keyed by photo flag. `saveApply` sends the applicant record, the user and those
 * files together.
 */
package net.welrevex.zhlf.ui.activity.dis

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.imageselector.utils.ImageSelector
import com.jeremyliao.liveeventbus.LiveEventBus as EventBus
import com.donkingliang.imageselector.entry.Image
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.AppSettings
import ext.DateUtils
import format.LabelFormatter
import ext.ViewExt
import kotlinx.coroutines.launch
import net.welrevex.zhlf.R
import net.welrevex.zhlf.adapter.AidPhotoAdapter
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.AidModel
import net.welrevex.zhlf.model.bean.AidPhoto
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.daobean.Dict
import net.welrevex.zhlf.ui.activity.staff.PreviewImageActivity
import com.welrevex.mvi.view.RegexEditText
import utils.CommonUtils
import utils.ToastUtil as DialogUtils
import utils.JsonHelper
import utils.AesUtils
import java.io.File
import java.util.Date

/**
 * Also acts as the single `RadioGroup` listener for all five review stages, telling them apart by
 * group id in `onCheckedChanged`.
 */
class AidApplyInfo2Activity : BaseVmCommonActivity(), RadioGroup.OnCheckedChangeListener {
    /**
     * Dismissed by the verification-code observer just before `saveApply` runs, and only while
     * `smsPending` is set.
     */
    lateinit var smsDialog: per.goweii.anylayer.Layer
    /**
     * Gates the verify-code observer: a successful verification result triggers a save only while
     * this is true.
     */
    private var smsPending: Boolean = false

    /**
     * Stays null until `onRecordLoaded` parses a non-empty payload; every click handler checks
     * `aidApply` before acting, so taps before loading do nothing.
     */
    private var aidModel: AidModel? = null
    private var applyId: String = ""
    /**
     * Copied into `aidApply.code` when the loaded record has no code of its own, and sent as the
     * `selCode` request parameter.
     */
    private var selCode: String = ""
    /**
     * Comes from the intent, or from the logged-in user when the intent has none; it is used to
     * build the `whereSQL` filter.
     */
    private var disableId: String = ""
    /**
     * Set again by `initView` from the intent, falling back to an empty string. It picks the
     * header title, the request `menuKey`, and which stage is editable.
     */
    private var editCode: String = "Aid_Apply"
    /**
     * Remembers which photo slot opened the selector, because `onActivityResult` receives only the
     * chosen path and not the slot.
     */
    private var currentPhotoFlag: String = "111"
    /**
     * Holds only files picked on this device, keyed by photo flag; a repeat pick for the same flag
     * replaces the earlier file. The whole map is handed to `saveData` in `saveApply`.
     */
    private val photoFiles = mutableMapOf<String, File>()
    /**
     * Preview images keyed by photo flag, filled first from server attachments at load time and
     * then overwritten by local picks, so a preview always shows the newest image for a slot.
     */
    private val photoImages = mutableMapOf<String, Image>()

    /**
     * Created lazily, so the click listeners are attached the first time `onRecordLoaded` assigns
     * the adapter to the RecyclerView. A tap picks a photo for that slot; a long press previews
     * it.
     */
    private val mPhotoAdapter: AidPhotoAdapter by lazy {
        AidPhotoAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                pickPhoto((adapter.data[position] as AidPhoto).photoFlag)
            }
            setOnItemLongClickListener { adapter, _, position ->
                previewPhoto((adapter.data[position] as AidPhoto).photoFlag)
                // Returning true consumes the long press, so a normal click does not fire as well.
                true
            }
        }
    }

    /**
     * Records the slot first, so even a tap that opens nothing changes `currentPhotoFlag`.
     */
    private fun pickPhoto(photoFlag: String) {
        currentPhotoFlag = photoFlag
        val communityFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.communityFlag, -1)
        val countyFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.countyFlag, -1)
        // The selector opens in only three cases: an add or apply before any community flag
        // exists, an `Aid_Org` session before any county flag exists, or any `Aid_Publicity`
        // session. Example: `Aid_Apply` with `communityFlag` "1" parses to 1, not -1, so nothing
        // opens.
        if (((editCode == "Aid_Add" || editCode == "Aid_Apply") && communityFlag == -1)
            || (editCode == "Aid_Org" && countyFlag == -1) || editCode == "Aid_Publicity"
        ) {
            // configures the image selector and opens it for a result
            val builder = ImageSelector.builder()
            builder.useCamera(true)
            builder.setSingle(true)
            builder.canPreview(true)
            // Request code 596 is the value `onActivityResult` checks to recognise this selector's
            // result.
            builder.start(this, 596)
        }
    }

    /**
     * Does nothing for a slot that has neither a server attachment nor a local pick yet.
     */
    private fun previewPhoto(photoFlag: String) {
        val image = photoImages[photoFlag] ?: return
        val images = arrayListOf(image)
        PreviewImageActivity.start(this, images, ArrayList(), false, images.size, 0)
    }

    override fun getLayoutId(): Int = R.layout.activity_aid_apply_info

    /**
     * Only reads the extras and sets the title; the data request happens separately in
     * `requestData`.
     */
    override fun initView() {
        statusView = findViewById(R.id.multipleStatusView)
        statusView?.e()

        applyId = intent.getStringExtra("applyID") ?: ""
        // A missing extra leaves `editCode` empty. The title then falls to the else branch, and
        // none of the stage checks below match.
        editCode = intent.getStringExtra("editCode") ?: ""
        selCode = intent.getStringExtra("selCode") ?: ""
        disableId = intent.getStringExtra("disableID") ?: ""
        // The logged-in user's id is the fallback, so an applicant can open their own record
        // without passing an id.
        if (disableId.isEmpty()) {
            disableId = CommonUtils.getUser()?.disableId ?: ""
        }

        // title
        findViewById<TextView>(R.id.tvHeaderTitle).text = when (editCode) {
            "Aid_County" -> "辅具审批"
            "Aid_Community" -> "辅具初审"
            "Aid_Town" -> "辅具审核"
            "Aid_Org" -> "辅具机构审核"
            else -> "辅具申请"
        }
    }

    /**
     * Builds on the base class's `params` map. The request is identified by `param`
     * "Get_Aid_Apply" plus the stage in `menuKey`.
     */
    override fun requestData() {
        super.requestData()
        params["menuKey"] = editCode
        // Single quotes in the id are doubled before the clause is encrypted. For example, an id
        // of O'x becomes ID = 'O''x'.
        params["whereSQL"] = AesUtils.encrypt("ID = '" + disableId.replace("'", "''") + "'")
        // A new application has no id yet, so `ApplyID` is left out only for `Aid_Add`.
        if (editCode != "Aid_Add") {
            params["ApplyID"] = applyId
        }
        params["selCode"] = selCode
        params["param"] = "Get_Aid_Apply"
        getViewModel().loadData(params)
    }

    /**
     * Hooks up three result streams: loading passes into the base `handleGetData`, saving shows a
     * result dialog, and verification may trigger a save.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().apply {
            loadDataResult.observe(this@AidApplyInfo2Activity, Observer {
                handleGetData(it)
            })
            // The result dialog appears only when the base `dialog` exists. A success also posts
            // true on the `refresh_aid_apply_list` bus channel, so listeners on that channel can
            // reload the list.
            saveDataResult.observe(this@AidApplyInfo2Activity, Observer { data ->
                dialog?.let { dialog ->
                    if (data.isSuccess) {
                        DialogUtils.showResultDialog(this@AidApplyInfo2Activity, 1, data.message, dialog)
                        EventBus.get("refresh_aid_apply_list", Boolean::class.javaObjectType).post(true)
                    } else {
                        DialogUtils.showResultDialog(this@AidApplyInfo2Activity, 0, data.message, dialog)
                    }
                }
            })
            // A non-null result always shows a toast. Only a successful result while `smsPending`
            // is true closes the SMS dialog and saves.
            verifyCodeResult.observe(this@AidApplyInfo2Activity, Observer {
                if (it != null) {
                    DialogUtils.showToast(it.message)
                    if (smsPending && it.isSuccess) {
                        smsDialog.dismiss(true)
                        saveApply()
                    }
                }
            })
        }
    }

    /**
     * An empty payload leaves `aidModel` null, and none of the views or listeners below get set
     * up.
     */
    override fun onRecordLoaded(data: GetData) {
        if (data.data.length > 0) {
            aidModel = JsonHelper.fromJson(data.data, AidModel::class.java)
            // `takeIf` returns null when a code already exists, so the assignment is skipped and
            // server values are never overwritten.
            aidModel?.aidApply?.takeIf { it.code.isNullOrEmpty() }?.code = selCode
            // Likewise fills `disableID` from the person record only when the application lacks
            // one.
            aidModel?.aidApply?.takeIf { it.disableID.isNullOrEmpty() }?.disableID = aidModel?.disBase?.id
            // `lifecycleScope` runs this block on the main thread, so the view updates below are
            // allowed. It is cancelled if the activity is destroyed.
            lifecycleScope.launch {
                // 残疾人资料
                aidModel?.disBase?.let { info ->
                    val name = info.name + "  "
                    // The identity number feeds both the formatted display and the age
                    // calculation.
                    val idNum = CommonUtils.formatIdNum(info.identNum) + " "
                    val age = CommonUtils.getAge(info.identNum) + "岁 "
                    // Disability kind and level are looked up in dictionaries "1" and "2", and
                    // shown joined by a vertical bar.
                    val kindLevel =
                        CommonUtils.getDictName("1", info.disableKind) + " | " + CommonUtils.getDictName("2", info.disableLevel)
                    val address = "家庭地址 : " + info.address
                    // The person summary is one line of name, id, age and kind/level, with the
                    // address on a second line.
                    val content = "$name$idNum$age$kindLevel\n$address"
                    findViewById<TextView>(R.id.disable_info).apply {
                        text = content
                        setLineSpacing(0f, 1.2f)
                    }
                }
                // 辅具信息
                aidModel?.aidCode?.let { info ->
                    findViewById<CardView>(R.id.cdOrg).visibility =
                        if ((info.orgAudit ?: "0") == "1") View.VISIBLE else View.GONE

                    val sb = StringBuilder()
                    sb.append("辅具名称 : ").append(info.name).append("\n")
                    // A `productCustom` value of "1" picks the first label; any other value,
                    // including null, picks the second.
                    sb.append("成品定制类型 : ").append(if (info.productCustom == "1") "成品" else "定制")
                        .append("\n")
                    sb.append("功能说明 : ").append(info.nameTip).append("\n")
                    sb.append("适用对象 : ").append(info.suitableObject).append("\n")
                    sb.append("使用年限 : ").append(info.durableYears).append(" (年)\n")
                    sb.append("补贴标准 : ").append(info.subsidyMoney).append(" (元)")

                    findViewById<AppCompatTextView>(R.id.item_details).apply {
                        text = sb.toString()
                        setLineSpacing(0f, 1.2f)
                    }

                    // The buy-the-way row is hidden for any product whose `productCustom` is not
                    // "1".
                    if (info.productCustom != "1") {
                        findViewById<LinearLayoutCompat>(R.id.llBuyTheWay).visibility = View.GONE
                    }
                }
                // 申请信息
                aidModel?.aidApply?.let { info ->
                    findViewById<TextView>(R.id.tvIncomeType).text =
                        CommonUtils.getDictName("74", info.incomeType ?: "")
                    findViewById<TextView>(R.id.tvBuyTheWay).text =
                        CommonUtils.getDictName("75", info.buyTheWay ?: "")
                    findViewById<TextView>(R.id.tvReceivePhone).text = info.receivePhone
                    findViewById<TextView>(R.id.tvRemark).text = info.remark
                    val ts = info.applyTime
                    // Only timestamps longer than 10 characters are cut to their first 10. Shorter
                    // or null values leave the view unchanged.
                    if (ts != null && ts.length > 10) {
                        findViewById<TextView>(R.id.tvApplyTime).text = ts.substring(0, 10)
                    }
                    // The check box mirrors whether a buy-the-way label was found. An unknown
                    // dictionary value leaves it unchecked.
                    findViewById<CheckBox>(R.id.cb).isChecked = !findViewById<TextView>(R.id.tvBuyTheWay).text.isNullOrEmpty()
                }
                // 社区审批信息
                aidModel?.aidApply?.let { info ->
                    val flag = "1"
                    // A flag of -1 means empty or unparsed. Every stage below treats it as not yet
                    // reviewed.
                    val hasReview = LabelFormatter.toIntOrDefault(info.communityFlag, -1) != -1

                    val userJson = CommonUtils.getUser()
                    val unitCode = userJson?.unit?.unitCode ?: ""
                    val roleGroup = userJson?.role?.roleGroup ?: ""

                    // 社区干部
                    val showFlagForCommunity = roleGroup == flag && unitCode.length == 35
                    // The community card shows for users with role group "1" whose unit code is
                    // exactly 35 characters long, or whenever a community result already exists.
                    if (showFlagForCommunity || hasReview) {
                        findViewById<CardView>(R.id.cdCommunity).visibility = View.VISIBLE
                    } else {
                        findViewById<CardView>(R.id.cdCommunity).visibility = View.GONE
                    }
                    // 审批结果及说明
                    val flagInt = LabelFormatter.toIntOrDefault(info.communityFlag, -1)
                    // These programmatic checks run before the radio listeners are attached
                    // further down, so restoring saved results does not write flags back into the
                    // model.
                    if (flagInt == 1) findViewById<RadioButton>(R.id.rb_community_pass).isChecked =
                        true
                    if (flagInt == 0) findViewById<RadioButton>(R.id.rb_community_fail).isChecked =
                        true
                    findViewById<RegexEditText>(R.id.tv_community_manager).setText(info.communityManager)
                    findViewById<RegexEditText>(R.id.tv_community_idea).setText(info.communityIdea)
                }
                // 乡镇审批信息
                aidModel?.aidApply?.let { info ->
                    val flag = "1"
                    // The town card follows the same pattern: role group "1" with a 29-character
                    // unit code, but only after the community stage passed (flag 1), or whenever a
                    // town result exists.
                    val hasReview = LabelFormatter.toIntOrDefault(info.townFlag, -1) != -1

                    val userJson = CommonUtils.getUser()
                    val unitCode = userJson?.unit?.unitCode ?: ""
                    val roleGroup = userJson?.role?.roleGroup ?: ""

                    val communityFlagInt = LabelFormatter.toIntOrDefault(info.communityFlag, -1)
                    // 乡镇干部
                    val showFlagForCommunity = roleGroup == flag && (unitCode.length == 29 && communityFlagInt == 1)
                    if (showFlagForCommunity || hasReview) {
                        findViewById<CardView>(R.id.cdTown).visibility = View.VISIBLE
                    } else {
                        findViewById<CardView>(R.id.cdTown).visibility = View.GONE
                    }
                    // 审批结果及说明
                    val flagInt = LabelFormatter.toIntOrDefault(info.townFlag, -1)
                    if (flagInt == 1) findViewById<RadioButton>(R.id.rb_town_pass).isChecked = true
                    if (flagInt == 0) findViewById<RadioButton>(R.id.rb_town_fail).isChecked = true
                    findViewById<RegexEditText>(R.id.tv_town_manager).setText(info.townManager)
                    findViewById<RegexEditText>(R.id.tv_town_idea).setText(info.townIdea)
                }
                // 机构审批信息
                aidModel?.aidApply?.let { info ->
                    val hasReview = LabelFormatter.toIntOrDefault(info.orgFlag, -1) != -1

                    val userJson = CommonUtils.getUser()
                    val roleGroup = userJson?.role?.roleGroup ?: ""
                    val orgAudit = aidModel?.aidCode?.orgAudit ?: ""

                    // 机构干部
                    val townFlagInt = LabelFormatter.toIntOrDefault(info.townFlag, -1)
                    // The org card needs role group "5", a product whose `orgAudit` is "1", and a
                    // passed town stage; an existing org result also shows it.
                    val showFlagForOrg = roleGroup == "5" && (orgAudit == "1" && townFlagInt == 1)
                    if (showFlagForOrg || hasReview) {
                        findViewById<CardView>(R.id.cdOrg).visibility = View.VISIBLE
                    } else {
                        findViewById<CardView>(R.id.cdOrg).visibility = View.GONE
                    }
                    // 审批结果及说明
                    val flagInt = LabelFormatter.toIntOrDefault(info.orgFlag, -1)
                    if (flagInt == 1) findViewById<RadioButton>(R.id.rb_org_pass).isChecked = true
                    if (flagInt == 0) findViewById<RadioButton>(R.id.rb_org_fail).isChecked = true
                    findViewById<RegexEditText>(R.id.tv_org_manager).setText(info.orgManager)
                    findViewById<RegexEditText>(R.id.tv_org_idea).setText(info.orgIdea)
                    // 评估方式
                    findViewById<RegexEditText>(R.id.tv_org_way).setText(info.orgAssessWay)
                    findViewById<AppCompatTextView>(R.id.tv_org_date).text = info.orgAssessDate
                    findViewById<RegexEditText>(R.id.tv_org_address).setText(info.orgAssessAddress)
                }
                // 县级审批信息
                if (!aidModel?.aidApply?.townFlag.isNullOrEmpty()) {
                    findViewById<CardView>(R.id.cdCounty).visibility = View.VISIBLE
                } else {
                    findViewById<CardView>(R.id.cdCounty).visibility = View.GONE
                }
                aidModel?.aidApply?.let { info ->
                    val audit = aidModel?.aidCode?.orgAudit ?: ""

                    val orgFlagInt = LabelFormatter.toIntOrDefault(info.orgFlag, -1)
                    val townFlagInt = LabelFormatter.toIntOrDefault(info.townFlag, -1)
                    val countyFlagInt = LabelFormatter.toIntOrDefault(info.countyFlag, -1)

                    // The card is hidden first, and the branches below alone decide its final
                    // visibility. With org audit it appears after an org pass; without org audit
                    // it appears after a town pass. An existing county result shows it in either
                    // case.
                    findViewById<CardView>(R.id.cdCounty).visibility = View.GONE
                    if (audit == "1") {
                        if (orgFlagInt == 1 || countyFlagInt != -1) {
                            findViewById<CardView>(R.id.cdCounty).visibility = View.VISIBLE
                        }
                    } else {
                        if (townFlagInt == 1 || countyFlagInt != -1) {
                            findViewById<CardView>(R.id.cdCounty).visibility = View.VISIBLE
                        }
                    }
                    // 审批结果及说明
                    if (countyFlagInt == 1) findViewById<RadioButton>(R.id.rb_county_pass).isChecked =
                        true
                    if (countyFlagInt == 0) findViewById<RadioButton>(R.id.rb_county_fail).isChecked =
                        true
                    findViewById<RegexEditText>(R.id.tv_county_manager).setText(info.countyManager)
                    findViewById<RegexEditText>(R.id.tv_county_idea).setText(info.countyIdea)
                    // 补贴标准
                    findViewById<RegexEditText>(R.id.tv_subsidy_add).setText(info.subsidyAdd)
                    findViewById<RegexEditText>(R.id.tv_subsidy_all).setText(info.subsidyAll)
                }
                // 公示信息
                val audit = aidModel?.aidCode?.orgAudit ?: "0"
                // Despite its name, `hasReview` is true when the last stage has no result yet, and
                // that hides the publicity card. Example: `orgAudit` "1" with both org and county
                // flags empty gives GONE; `orgAudit` "0" with `countyFlag` "1" gives VISIBLE.
                val hasReview = if (audit == "1") {
                    aidModel?.aidApply?.orgFlag.isNullOrEmpty() && aidModel?.aidApply?.countyFlag.isNullOrEmpty()
                } else {
                    aidModel?.aidApply?.countyFlag.isNullOrEmpty()
                }
                findViewById<CardView>(R.id.cdPublicity).visibility =
                    if (hasReview)
                        View.GONE
                    else
                        View.VISIBLE
                aidModel?.aidApply?.let { info ->
                    // 审批结果及说明
                    val flagInt = LabelFormatter.toIntOrDefault(info.publicityFlag, -1)
                    if (flagInt == 1) findViewById<RadioButton>(R.id.rb_publicity_pass).isChecked =
                        true
                    if (flagInt == 0) findViewById<RadioButton>(R.id.rb_publicity_fail).isChecked =
                        true
                    findViewById<RegexEditText>(R.id.tv_publicity_manager).setText(info.publicityManager)
                    findViewById<RegexEditText>(R.id.tv_publicity_idea).setText(info.publicityIdea)
                }
                // 附件信息
                aidModel?.aidFile?.let { files ->
                    files.forEach { file ->
                        val path = AppSettings.baseFileUrl + file.url
                        // The key is the photo flag, so with two server files for the same flag,
                        // the later one wins for previews.
                        photoImages[file.photoFlag] =
                            Image(path, Date().time, "", "", Uri.parse(path))
                    }
                }
                // RecyclerView
                findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mPhotoAdapter
                // The fixed slot list always includes the face photo and both household-register
                // pages. The two income slots are added only when `incomeComparisonFlag` is not
                // "1".
                val photos = mutableListOf<AidPhoto>()
                photos.add(AidPhoto(null, "111", "本人人脸照", true))
                val incomeComparisonFlag = aidModel?.aidApply?.incomeComparisonFlag
                if (incomeComparisonFlag != "1") {
                    photos.add(AidPhoto(null, "112", "收入证明资料1", true))
                    photos.add(AidPhoto(null, "113", "收入证明资料2", true))
                }
                photos.add(AidPhoto(null, "115", "户口本首页", true))
                photos.add(AidPhoto(null, "116", "户口本本人页", true))

                // Each slot takes the URL of the first server file whose flag matches; slots
                // without a match keep a null URL.
                photos.forEach { photo ->
                    val file = aidModel?.aidFile?.filter { file ->
                        file.photoFlag == photo.photoFlag
                    }?.toMutableList()
                    if (!file.isNullOrEmpty()) photo.url = AppSettings.baseFileUrl + file[0].url
                }
                mPhotoAdapter.setList(photos)

                // A new application has nothing to audit, so the whole audit section is hidden.
                if (editCode == "Aid_Add") {
                    findViewById<View>(R.id.layout_audit).visibility = View.GONE
                }

                // These flags are read once more so the editability rules below all work on the
                // same parsed integers.
                val communityFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.communityFlag, -1)
                val townFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.townFlag, -1)
                val orgFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.orgFlag, -1)
                val countyFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.countyFlag, -1)
                val publicityFlag = LabelFormatter.toIntOrDefault(aidModel?.aidApply?.publicityFlag, -1)
                val orgAudit = LabelFormatter.toIntOrDefault(aidModel?.aidCode?.orgAudit, -1)

                // Applicant fields are editable when adding, or when applying before the community
                // stage has any result.
                val readyApply = editCode == "Aid_Add" || (editCode == "Aid_Apply" && communityFlag == -1)
                findViewById<LinearLayoutCompat>(R.id.llIncomeType).isEnabled = readyApply
                findViewById<LinearLayoutCompat>(R.id.llBuyTheWay).isEnabled = readyApply
                findViewById<LinearLayoutCompat>(R.id.llReceivePhone).isEnabled = readyApply
                findViewById<LinearLayoutCompat>(R.id.llRemark).isEnabled = readyApply
                findViewById<CheckBox>(R.id.cb).isClickable = readyApply
                // During `Aid_Apply` the receive-phone row stays locked even when the other
                // applicant rows are editable.
                if (editCode == "Aid_Apply") {
                    findViewById<LinearLayoutCompat>(R.id.llReceivePhone).isEnabled = false
                }
                // The community reviewer can still change their decision until the town stage
                // records a result.
                val readyCommunity = editCode == "Aid_Community" && townFlag == -1
                findViewById<RegexEditText>(R.id.tv_community_manager).isEnabled = readyCommunity
                findViewById<RadioButton>(R.id.rb_community_pass).isClickable = readyCommunity
                findViewById<RadioButton>(R.id.rb_community_fail).isClickable = readyCommunity
                findViewById<RegexEditText>(R.id.tv_community_idea).isEnabled = readyCommunity

                // The town reviewer needs a passed community stage plus an open next stage. That
                // next stage is org when `orgAudit` is 1 and county otherwise. Example: `orgAudit`
                // 0, `communityFlag` 1, `countyFlag` -1 gives true.
                val readyTown = (editCode == "Aid_Town") &&
                        (orgAudit == 1 && orgFlag == -1 && communityFlag == 1
                                || (orgAudit != 1 && countyFlag == -1 && communityFlag == 1))
                findViewById<RegexEditText>(R.id.tv_town_manager).isEnabled = readyTown
                findViewById<RadioButton>(R.id.rb_town_pass).isClickable = readyTown
                findViewById<RadioButton>(R.id.rb_town_fail).isClickable = readyTown
                findViewById<RegexEditText>(R.id.tv_town_idea).isEnabled = readyTown

                // The org reviewer acts only after a town pass and before any county result.
                val readyOrg = (editCode == "Aid_Org" && countyFlag == -1 && townFlag == 1)
                findViewById<RegexEditText>(R.id.tv_org_manager).isEnabled = readyOrg
                findViewById<RadioButton>(R.id.rb_org_pass).isClickable = readyOrg
                findViewById<RadioButton>(R.id.rb_org_fail).isClickable = readyOrg
                findViewById<RegexEditText>(R.id.tv_org_idea).isEnabled = readyOrg
                findViewById<RegexEditText>(R.id.tv_org_way).isEnabled = readyOrg
                findViewById<RegexEditText>(R.id.tv_org_address).isEnabled = readyOrg

                // The county stage opens after an org pass when `orgAudit` is 1, otherwise after a
                // town pass, and only while no county result exists.
                val readyCounty = editCode == "Aid_County" &&
                        ((orgAudit == 1 && orgFlag == 1 && countyFlag == -1)
                                || (orgAudit != 1 && townFlag == 1 && countyFlag == -1))
                findViewById<RegexEditText>(R.id.tv_county_manager).isEnabled = readyCounty
                findViewById<RadioButton>(R.id.rb_county_pass).isClickable = readyCounty
                findViewById<RadioButton>(R.id.rb_county_fail).isClickable = readyCounty
                findViewById<RegexEditText>(R.id.tv_county_idea).isEnabled = readyCounty
                // The additional-subsidy field is always read-only here, whatever the stage.
                findViewById<RegexEditText>(R.id.tv_subsidy_add).isEnabled = false

                // A missing county time is passed as an empty string. Its outcome depends on
                // `DateUtils.isOverDate`.
                val overDate = DateUtils.isOverDate(aidModel?.aidApply?.countyTime ?: "")
                // Publicity can be recorded only after a county pass, before any publicity result,
                // and when `overDate` is true.
                val readyPublicity =
                    editCode == "Aid_Publicity" && countyFlag == 1 && publicityFlag == -1 && overDate
                findViewById<RegexEditText>(R.id.tv_publicity_manager).isEnabled = readyPublicity
                findViewById<RadioButton>(R.id.rb_publicity_pass).isClickable = readyPublicity
                findViewById<RadioButton>(R.id.rb_publicity_fail).isClickable = readyPublicity
                findViewById<RegexEditText>(R.id.tv_publicity_idea).isEnabled = readyPublicity
                findViewById<AppCompatTextView>(R.id.tv_publicity_data_star).isEnabled =
                    readyPublicity
                findViewById<AppCompatTextView>(R.id.tv_publicity_data_end).isEnabled =
                    readyPublicity
                findViewById<RegexEditText>(R.id.tv_publicity_address).isEnabled = readyPublicity
                // The submit button appears when at least one stage is editable for this
                // `editCode`.
                findViewById<AppCompatButton>(R.id.btn_commit).visibility =
                    if (readyApply || readyCommunity || readyTown || readyOrg || readyCounty || readyPublicity) View.VISIBLE else View.GONE

                // Each row opens its editor only when an application object exists, because the
                // editors write into it.
                findViewById<LinearLayoutCompat>(R.id.llIncomeType).setOnClickListener {
                    if (aidModel?.aidApply != null) {
                        showDictSelector("74")
                    }
                }
                findViewById<LinearLayoutCompat>(R.id.llBuyTheWay).setOnClickListener {
                    if (aidModel?.aidApply != null) {
                        showDictSelector("75")
                    }
                }
                findViewById<LinearLayoutCompat>(R.id.llReceivePhone).setOnClickListener {
                    if (aidModel?.aidApply != null) {
                        showInputDialog("phone", "联系电话", "请输入联系电话")
                    }
                }
                findViewById<LinearLayoutCompat>(R.id.llRemark).setOnClickListener {
                    if (aidModel?.aidApply != null) {
                        showInputDialog("remark", "备注", "请输入备注")
                    }
                }
                // Submitting skips SMS verification and calls `saveApply` directly.
                findViewById<AppCompatButton>(R.id.btn_commit).setOnClickListener {
                    if (aidModel?.aidApply != null) {
                        saveApply()
                    }
                }
                // Listeners are attached only now, after the saved results were restored above.
                findViewById<RadioGroup>(R.id.rg_community_flag).setOnCheckedChangeListener(this@AidApplyInfo2Activity)
                findViewById<RadioGroup>(R.id.rg_town_flag).setOnCheckedChangeListener(this@AidApplyInfo2Activity)
                findViewById<RadioGroup>(R.id.rg_org_flag).setOnCheckedChangeListener(this@AidApplyInfo2Activity)
                findViewById<RadioGroup>(R.id.rg_county_flag).setOnCheckedChangeListener(this@AidApplyInfo2Activity)
                findViewById<RadioGroup>(R.id.rg_publicity_flag).setOnCheckedChangeListener(this@AidApplyInfo2Activity)
                // Each picker starts at the stored date with today as the second argument. A
                // non-null pick updates both the label and the model field.
                findViewById<AppCompatTextView>(R.id.tv_org_date).setOnClickListener {
                    DialogUtils.showDatePicker(aidModel?.aidApply?.orgAssessDate, DateUtils.getNowDate())
                        .observe(this@AidApplyInfo2Activity, Observer { strings ->
                            if (strings != null) {
                                (it as TextView).text = strings[0]
                                aidModel?.aidApply?.orgAssessDate = strings[0]
                            }
                        })
                }
                findViewById<AppCompatTextView>(R.id.tv_publicity_data_star).setOnClickListener {
                    DialogUtils.showDatePicker(aidModel?.aidApply?.publicityDateStart, DateUtils.getNowDate())
                        .observe(this@AidApplyInfo2Activity, Observer { strings ->
                            if (strings != null) {
                                (it as TextView).text = strings[0]
                                aidModel?.aidApply?.publicityDateStart = strings[0]
                            }
                        })
                }
                findViewById<AppCompatTextView>(R.id.tv_publicity_data_end).setOnClickListener {
                    DialogUtils.showDatePicker(aidModel?.aidApply?.publicityDateEnd, DateUtils.getNowDate())
                        .observe(this@AidApplyInfo2Activity, Observer { strings ->
                            if (strings != null) {
                                (it as TextView).text = strings[0]
                                aidModel?.aidApply?.publicityDateEnd = strings[0]
                            }
                        })
                }
                // These three slots are not in the adapter list, so a pick only stores the file
                // for upload and the preview image; no list row changes.
                findViewById<AppCompatImageView>(R.id.ivOrgPhoto1).setOnClickListener {
                    pickPhoto("132")
                }
                findViewById<AppCompatImageView>(R.id.ivOrgPhoto2).setOnClickListener {
                    pickPhoto("133")
                }
                findViewById<AppCompatImageView>(R.id.ivPublicityPhoto).setOnClickListener {
                    pickPhoto("148")
                }

                // Runs last, after the model is filled, because the tip reads the parsed flags.
                showAuditTip(this@AidApplyInfo2Activity)
            }
        }
    }

    /**
     * Expects the selector's "select_result" list and uses only its first path. The file replaces
     * any earlier pick for the remembered slot.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 596 matches the request code used in `pickPhoto`; other results are passed to the base
        // class only.
        if (requestCode == 596 && data != null) {
            val path = data.getStringArrayListExtra("select_result")!![0]
            val file = File(path)
            // Storing the file under the remembered flag is what makes it part of the next save.
            photoFiles[currentPhotoFlag] = file
            val image = Image(file.absolutePath, Date().time, "", "", Uri.parse(file.absolutePath))
            photoImages[currentPhotoFlag] = image
            // Slots in the list with the same flag show the new local path. The flags "132", "133"
            // and "148" match no list item.
            mPhotoAdapter.data.filterIsInstance<AidPhoto>().forEach { photo ->
                if (photo.photoFlag == currentPhotoFlag) photo.url = file.absolutePath
            }
            // A full refresh is used because the changed rows are not tracked by position.
            mPhotoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Writes "1" when the group's pass button is checked and "0" for any other checked id. A group
     * not in the list changes nothing.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Hides any open keyboard from a review text field when a decision is tapped.
        group?.let { ViewExt.hideKeyboard(it) }
        aidModel?.aidApply?.let {
            when (group?.id) {
                R.id.rg_community_flag -> {
                    it.communityFlag = if (checkedId == R.id.rb_community_pass) "1" else "0"
                }
                R.id.rg_town_flag -> {
                    it.townFlag = if (checkedId == R.id.rb_town_pass) "1" else "0"
                }
                R.id.rg_org_flag -> {
                    it.orgFlag = if (checkedId == R.id.rb_org_pass) "1" else "0"
                }
                R.id.rg_county_flag -> {
                    it.countyFlag = if (checkedId == R.id.rb_county_pass) "1" else "0"
                }
                R.id.rg_publicity_flag -> {
                    it.publicityFlag = if (checkedId == R.id.rb_publicity_pass) "1" else "0"
                }
            }
        }
    }

    /**
     * Dictionary "74" edits `incomeType`; any other id edits `buyTheWay`. The dialog title comes
     * from the first dictionary entry, and the current model value is passed as the preselection.
     */
    private fun showDictSelector(dataTypeId: String) {
        val dictList = CommonUtils.getDictList(dataTypeId)
        DialogUtils.showSelectDialog(
            dictList[0]?.dataTypeName,
            if (dataTypeId == "74") aidModel?.aidApply?.incomeType else aidModel?.aidApply?.buyTheWay,
            dictList
        ) { it: Dict ->
            if (dataTypeId == "74") {
                aidModel?.aidApply?.incomeType = it.dataValue
            } else {
                aidModel?.aidApply?.buyTheWay = it.dataValue
            }
            // The label shows the entry's display name, while the model stores its `dataValue`.
            findViewById<TextView>(if (dataTypeId == "74") R.id.tvIncomeType else R.id.tvBuyTheWay).text = it.dataName
        }
    }

    /**
     * The text-change callback and the confirm callback both capture `inputLayout` and
     * `bottomView`. Those are assigned only after the dialog is built, so callbacks fired before
     * that are skipped by the safe calls.
     */
    private fun showInputDialog(key: String, title: String, hint: String) {
        var inputLayout: TextInputLayout? = null
        var bottomView: TextView? = null
        val selectDialog = DialogUtils.showInputDialog(
            title, hint,
            { text: String ->
                if (key == "phone") {
                    // For the phone only, an empty entry turns on the error state of the input
                    // layout.
                    inputLayout?.isErrorEnabled = text.isEmpty()
                }
                // Confirm stays disabled while the text is empty, so an empty value is never saved
                // through this dialog.
                bottomView?.isEnabled = text.isNotEmpty()
            },
            { text: String ->
                if (key == "phone") {
                    // The confirmed text is stored in the model and shown in the matching row,
                    // keyed by "phone" or "remark".
                    aidModel?.aidApply?.receivePhone = text
                    findViewById<TextView>(R.id.tvReceivePhone).text = text
                }
                if (key == "remark") {
                    aidModel?.aidApply?.remark = text
                    findViewById<TextView>(R.id.tvRemark).text = text
                }
            }
        )
        // The dialog's own views are looked up by id so this code can drive the error state and
        // the confirm button.
        inputLayout = selectDialog.getView<View>(R.id.selnameTIL) as TextInputLayout
        val input = selectDialog.getView<View>(R.id.selName) as TextInputEditText
        bottomView = selectDialog.getView<View>(R.id.confirm) as TextView

        // Phone entry is limited to digits and at most 11 characters.
        if (key == "phone") {
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        }
    }

    /**
     * Hides the keyboard and waits 500 ms before building the request. That pause lets the
     * keyboard close before the loading view appears.
     */
    fun saveApply() {
        val decorView = window.decorView
        ViewExt.hideKeyboard(decorView)
        // The posted runnable runs on the main thread, and the model is read at that moment, so
        // edits made during the delay are included.
        decorView.postDelayed(object : Runnable {
            override fun run() {
                showLoading()
                val paramMap = mutableMapOf<String, String>()
                paramMap["userJson"] = JsonHelper.toJson(CommonUtils.getUser())
                // Only `aidApply` is sent, not the whole model. A null application becomes
                // whatever `JsonHelper` produces for null.
                paramMap["aidApplyJson"] = JsonHelper.toJson(aidModel?.aidApply)
                paramMap["mobileVerCode"] = JsonHelper.toJson(CommonUtils.getMobileVerCode())
                paramMap["editCode"] = editCode
                paramMap["param"] = "Save_Aid_Apply"
                // Files go alongside the form, so only photos picked in this session are uploaded.
                getViewModel().saveData(paramMap, photoFiles)
            }

        }, 500L)
    }

    /**
     * Holds the audit-tip helper, which reads the activity's private state through the instance it
     * is given.
     */
    companion object {

        /**
         * Shows a wait notice in `tvMessage` when the stage before the current `editCode` has no
         * result (-1). `Aid_Apply` and any unlisted codes show nothing.
         */
        private fun showAuditTip(activity: AidApplyInfo2Activity) {
            val communityFlag =
                LabelFormatter.toIntOrDefault(activity.aidModel?.aidApply?.communityFlag, -1)
            val townFlag = LabelFormatter.toIntOrDefault(activity.aidModel?.aidApply?.townFlag, -1)
            val orgFlag = LabelFormatter.toIntOrDefault(activity.aidModel?.aidApply?.orgFlag, -1)
            val orgAudit = LabelFormatter.toIntOrDefault(activity.aidModel?.aidCode?.orgAudit, -1)
            val countyFlag = LabelFormatter.toIntOrDefault(activity.aidModel?.aidApply?.countyFlag, -1)
            val publicityFlag =
                LabelFormatter.toIntOrDefault(activity.aidModel?.aidApply?.publicityFlag, -1)
            // Each stage waits on the stage just before it: town on community, org on town,
            // publicity on county, and county on either org or town.
            when (activity.editCode) {
                "Aid_Apply" -> {
                }
                "Aid_Town" -> {
                    if (communityFlag == -1) {
                        ViewExt.showText(
                            activity.findViewById<AppCompatTextView>(R.id.tvMessage),
                            "* 请等待初审后再操作！"
                        )
                    }
                }
                "Aid_Org" -> {
                    if (townFlag == -1) {
                        ViewExt.showText(
                            activity.findViewById<AppCompatTextView>(R.id.tvMessage),
                            "* 请等待审核后再操作！"
                        )
                    }
                }
                "Aid_County" -> {
                    // With org audit on, county waits for the org result; otherwise it waits for
                    // the town result. This matches the `readyCounty` rule.
                    if (orgAudit == 1) {
                        if (orgFlag == -1) {
                            ViewExt.showText(
                                activity.findViewById<AppCompatTextView>(R.id.tvMessage),
                                "* 请等待机构审核后再操作！"
                            )
                        }
                    } else {
                        if (townFlag == -1) {
                            ViewExt.showText(
                                activity.findViewById<AppCompatTextView>(R.id.tvMessage),
                                "* 请等待审核后再操作！"
                            )
                        }
                    }
                }
                "Aid_Publicity" -> {
                    if (countyFlag == -1) {
                        ViewExt.showText(
                            activity.findViewById<AppCompatTextView>(R.id.tvMessage),
                            "* 请等待审批后再操作！"
                        )
                    }
                }
            }
        }
    }

}
