/*
 * Shows one assistive-device application and lets the current reviewer edit their stage of it.
 * loadInitialData sends a GetData request built from the intent extras. onDataLoaded parses the
 * reply into aidModel and fills the person summary, the device description and the applicant
 * fields. It then handles five review blocks (community, town, org, county, publicity) in turn:
 * each one parses its status flags with -1 as the fallback, decides whether it is visible and
 * editable, and gets an addAudit callback that writes edits back into aidApply. Photos are kept by
 * photo flag in photoImages, which setPhotoViews, onActivityResult, onOtherData and previewImage
 * all share. buildAudits and buildPhotos read aidModel, so they only return filled lists once
 * onDataLoaded has parsed it.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.net.Uri
import android.view.View
import callback.PhotoSelectCallback
import com.donkingliang.imageselector.entry.Image
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.dao.bean.DisCode
import com.welrevex.mvi.databinding.ActivityAidApplyBinding
import com.welrevex.mvi.entity.AidAudit
import com.welrevex.mvi.entity.AidFile
import com.welrevex.mvi.entity.AidModel
import com.welrevex.mvi.entity.AidPhoto
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.ext.showSuccessState
import com.welrevex.mvi.ui.activity.dis.SetAgentNameAction
import com.welrevex.mvi.ui.activity.dis.SetAgentPhoneAction
import com.welrevex.mvi.ui.activity.dis.SetApplyPersonTypeAction
import com.welrevex.mvi.ui.activity.dis.SetBuyTheWayAction
import com.welrevex.mvi.ui.activity.dis.SetIncomeTypeAction
import com.welrevex.mvi.ui.activity.dis.SetReceivePhoneAction
import com.welrevex.mvi.ui.activity.dis.SetRemarkAction
import com.welrevex.mvi.ui.adapter.AidPhotoAdapter
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.ui.dialog.SelectItemDialog
import com.welrevex.mvi.ui.dialog.SmsDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.IdCardUtil
import com.welrevex.mvi.util.ImageLoader
import com.welrevex.mvi.util.JsonUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import common.aesEncrypt
import common.wrapWithStateContainer
import app.config.AppConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AidApplyInfoActivity : BaseCommonVmActivity<ActivityAidApplyBinding>() {

    /**
     * Set to true only in onOtherData, when the server returned earlier application files and the
     * reuse dialog is about to be shown.
     */
    @JvmField var hasPreviousPhotos = false

    @JvmField var selectDialog: SelectItemDialog? = null
    @JvmField var inputDialog: SmsDialog? = null

    /**
     * Holds the "add" photo rows that setPhotoViews passes to the adapter. Reading it before
     * onDataLoaded has run throws UninitializedPropertyAccessException.
     */
    lateinit var mPhotoData: ArrayList<AidPhoto>
    /**
     * Stays null until onDataLoaded parses a reply, and stays null if parsing fails. buildAudits
     * and buildPhotos then fall back to an empty audit list and to photos with no URLs.
     */
    @JvmField var aidModel: AidModel? = null

    /**
     * initView assigns disableID, applyID, editCode and selCode from the intent. loadInitialData
     * and every block that tests editCode read them, so reading any of them before initView has
     * assigned it throws.
     */
    lateinit var disableID: String
    lateinit var applyID: String
    lateinit var editCode: String
    lateinit var selCode: String
    /**
     * Copied from aidApply.receivePhone in onDataLoaded. It is not updated when the receive-phone
     * row is edited in this class.
     */
    @JvmField var receivePhone: String? = null
    /**
     * Photo flag of the picture being picked. selectPhoto overwrites it before opening the
     * gallery, and onActivityResult reads it to decide which row or review view gets the picked
     * file.
     */
    @JvmField var currentPhotoFlag: String? = "111"

    /**
     * Files picked on this device, keyed by photo flag. Picking again for the same flag replaces
     * the earlier file, and the map keeps the order in which flags were first added.
     */
    @JvmField val photoFiles = LinkedHashMap<String, File>()
    /**
     * Image for each photo flag, from either a server URL or a local file. The key can be null
     * because AidFile.photoFlag may be null. A later put for the same flag replaces the earlier
     * image, and previewImage finds its image here.
     */
    @JvmField val photoImages = LinkedHashMap<String?, Image>()

    /**
     * Created on first access, so the long-click listener is attached exactly once no matter how
     * many times setPhotoViews binds the adapter.
     */
    val mPhotoAdapter: AidPhotoAdapter by lazy {
        AidPhotoAdapter().apply {
            setOnItemLongClickListener(AidPhotoItemListener(this@AidApplyInfoActivity))
        }
    }

    /**
     * Adds the request keys to the shared extras map, turns every value into a string and
     * dispatches a single GetData request. The ID filter is quote-escaped and then passed through
     * aesEncrypt. ApplyID is sent only when editing an existing application, not for "Aid_Add". A
     * new application also posts AidApplyInfoRunnable with mode 1 on the decor view after 500 ms.
     */
    override fun loadInitialData() {
        val params = extras
        params.put("menuKey", editCode)
        params.put("whereSQL", aesEncrypt("ID = '${quoteSqlLiteral(disableID)}'"))
        if (editCode != "Aid_Add") {
            params.put("ApplyID", applyID)
        }
        params.put("selCode", selCode)
        params.put("param", "Get_Aid_Apply")
        viewModel.dispatch(com.welrevex.mvi.http.GetData(params.mapValues { it.value.toString() }, false))
        if (editCode == "Aid_Add") {
            window.decorView.postDelayed(
                AidApplyInfoRunnable(this, 1),
                500L,
            )
        }
    }

    /**
     * Doubles each single quote so the ID stays inside the SQL string literal. For example, a'b
     * becomes a''b, and the filter becomes ID = 'a''b'.
     */
    private fun quoteSqlLiteral(value: String): String = value.replace("'", "''")

    override fun initView() {
        applyID = intent.getStringExtra("applyID").orEmpty()
        editCode = intent.getStringExtra("editCode").orEmpty()
        selCode = intent.getStringExtra("selCode").orEmpty()
        // An explicit intent extra takes priority. Without it the logged-in user's disableId is
        // used, and if that is also missing the value is an empty string.
        disableID = intent.getStringExtra("disableID") ?: user?.disableId.orEmpty()
    }

    override fun initListeners() {
        binding.apply {
            // Any editCode not listed, including "Aid_Add" and "Aid_Apply", falls through to the
            // default application title.
            myToolbar.tvHeaderTitle.text = when (editCode) {
                "Aid_Community" -> "辅具初审"
                "Aid_Town" -> "辅具审核"
                "Aid_Org" -> "辅具机构审核"
                "Aid_County" -> "辅具审批"
                "Aid_Publicity" -> "辅具公示"
                else -> "辅具申请"
            }
            // The content is wrapped in a state container and shows the loading state until
            // onDataLoaded calls showSuccessState at its end.
            stateContainer = contentLayout.wrapWithStateContainer()
            stateContainer?.showLoadingState()
        }
    }

    /**
     * A malformed reply is logged and leaves aidModel null. Every block below is guarded by
     * aidModel?.aidApply, so it is skipped, but the success state is still shown.
     */
    override fun onDataLoaded(result: GetData) {
        aidModel = try {
            JsonUtil.gson.fromJson<AidModel>(result.data, object : TypeToken<AidModel?>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // takeIf gives null when the field already has a value, so only a blank code is filled
        // from selCode, and only a blank disableID from disBase.id.
        aidModel?.aidApply?.takeIf { it.code.isNullOrEmpty() }?.code = selCode
        aidModel?.aidApply?.takeIf { it.disableID.isNullOrEmpty() }?.disableID = aidModel?.disBase?.id
        aidModel?.aidApply?.let { receivePhone = it.receivePhone }

        binding.run {
            disableInfo.run {
                aidModel?.disBase?.let {
                    text = buildString {
                        append(it.name + "  ")
                        // The sex shown comes from the ID number: "M" and "F" get a label, and any
                        // other result gives an empty string.
                        append(when (IdCardUtil.getSex(it.identNum)) {
                            "M" -> "男"
                            "F" -> "女"
                            else -> ""
                        } + " ")
                        append("${IdCardUtil.getAge(it.identNum)}岁 ")
                        // Kind and level are turned into display names through
                        // AppUtils.getCodeName, using code groups "1" and "2".
                        append(AppUtils.getCodeName("1", it.disableKind) + " | " + AppUtils.getCodeName("2", it.disableLevel))
                        append("\n")
                        append("家庭地址 : " + it.address)
                    }
                    setLineSpacing(0.0f, 1.2f)
                }
            }

            // setAidCodeInfo runs before setAidApplyInfo, so the buy-the-way row it hides stays
            // hidden; setAidApplyInfo only changes that row's editable state.
            setAidCodeInfo(this)
            setAidApplyInfo(this)
            // Community stage. Its fields can be edited only by an "Aid_Community" user before the
            // town stage has recorded any result (townFlag still -1) and when oldFlag is not 1.
            // For example, townFlag "1" locks the block even if communityFlag is still empty.
            aidModel?.aidApply?.let { aidApply ->
                val communityFlag = AppUtils.parseInt(
                    aidApply.communityFlag,
                    -1
                )
                val townFlag = AppUtils.parseInt(
                    aidApply.townFlag,
                    -1
                )
                val oldFlag = AppUtils.parseInt(
                    aidApply.oldFlag,
                    -1
                )
                val editable =
                    editCode == "Aid_Community" && townFlag == -1 && oldFlag != 1
                // buildAudits returns new objects on every call, so the editable marks set here
                // apply only to this block's list.
                val communityAudits = buildAudits().filter { it.editCode == "community" }
                if (editable) {
                    commitButton.visibility = View.VISIBLE
                    for (audit in communityAudits) {
                        audit.editable = true
                    }
                }
                // The community block is visible to its own reviewer, or to anyone once a
                // community result exists, unless oldFlag is 1.
                val isShow = (editCode == "Aid_Community" || communityFlag != -1) && oldFlag != 1
                avCommunity.run {
                    visibility = if (isShow) View.VISIBLE else View.GONE
                    showAuditList(communityAudits)
                    // Each edited value is written into the matching aidApply field by audit code;
                    // codes not listed are ignored.
                    addAudit { code, value ->
                        when (code) {
                            "communityManager" -> { aidApply.communityManager = value }
                            "communityFlag" -> { aidApply.communityFlag = value }
                            "communityIdea" -> { aidApply.communityIdea = value }
                        }
                    }
                }
            }
            // Town stage. It opens only after the community stage passed (flag 1) and while the
            // next stage is still open: the org stage when the device code has orgAudit 1,
            // otherwise the county stage. For example, orgAudit 1 with orgFlag -1 is editable,
            // while orgAudit 0 with countyFlag 2 is locked.
            aidModel?.aidApply?.let { aidApply ->
                val communityFlag = AppUtils.parseInt(
                    aidApply.communityFlag,
                    -1
                )
                val townFlag = AppUtils.parseInt(
                    aidApply.townFlag,
                    -1
                )
                val orgFlag = AppUtils.parseInt(
                    aidApply.orgFlag,
                    -1
                )
                val orgAudit = AppUtils.parseInt(
                    aidModel?.aidCode?.orgAudit,
                    -1
                )
                val countyFlag = AppUtils.parseInt(
                    aidApply.countyFlag,
                    -1
                )
                val editable =
                    editCode == "Aid_Town" && communityFlag == 1 && ((orgAudit == 1 && orgFlag == -1) || (orgAudit != 1 && countyFlag == -1))
                val townAudits = buildAudits().filter { it.editCode == "town" }
                if (editable) {
                    commitButton.visibility = View.VISIBLE
                    for (audit in townAudits) {
                        audit.editable = true
                    }
                }
                // Visible to a town reviewer once the community stage has passed, or to any viewer
                // once a town result exists.
                val isShow = (editCode == "Aid_Town" && communityFlag == 1) || townFlag != -1
                avTown.run {
                    visibility = if (isShow) View.VISIBLE else View.GONE
                    showAuditList(townAudits)
                    addAudit { code, value ->
                        when (code) {
                            "townManager" -> { aidApply.townManager = value }
                            "townFlag" -> { aidApply.townFlag = value }
                            "townIdea" -> { aidApply.townIdea = value }
                        }
                    }
                }
            }
            // Org stage. Its fields and photo picking are enabled for an "Aid_Org" user after the
            // town stage passed and before any county result exists.
            aidModel?.aidApply?.let { aidApply ->
                val townFlag = AppUtils.parseInt(
                    aidApply.townFlag,
                    -1
                )
                val orgFlag = AppUtils.parseInt(
                    aidApply.orgFlag,
                    -1
                )
                val orgAudit = AppUtils.parseInt(
                    aidModel?.aidCode?.orgAudit,
                    -1
                )
                val countyFlag = AppUtils.parseInt(
                    aidApply.countyFlag,
                    -1
                )
                val orgAudits = buildAudits().filter { it.editCode == "org" }
                if (editCode == "Aid_Org" && townFlag == 1 && countyFlag == -1) {
                    commitButton.visibility = View.VISIBLE
                    // Photo picking is wired only while editable. The preview listener below is
                    // set in every case, so read-only viewers can still enlarge the org photos.
                    avOrg.setSelectPhoto { selectPhoto(it.photoFlag) }
                    for (audit in orgAudits) {
                        audit.editable = true
                    }
                }
                // Shown once an org result exists, or to an org reviewer when the device code
                // requires org assessment and the town stage has passed.
                val isShow = orgFlag != -1 || (editCode == "Aid_Org" && orgAudit == 1 && townFlag == 1)
                avOrg.run {
                    visibility = if (isShow) View.VISIBLE else View.GONE
                    showAuditList(orgAudits)
                    bigPictureListener = { previewImage(this@AidApplyInfoActivity, it.photoFlag) }
                    addAudit { code, value ->
                        when (code) {
                            "orgManager" -> { aidApply.orgManager = value }
                            "orgFlag" -> { aidApply.orgFlag = value }
                            "orgIdea" -> { aidApply.orgIdea = value }
                            "orgAssessWay" -> { aidApply.orgAssessWay = value }
                            "orgAssessDate" -> { aidApply.orgAssessDate = value }
                            "orgAssessAddress" -> { aidApply.orgAssessAddress = value }
                            "orgAssessContent" -> { aidApply.orgAssessContent = value }
                        }
                    }
                }
            }
            // County stage. It is editable by an "Aid_County" user until a publicity result
            // exists, provided the stage before it passed: the org stage when orgAudit is 1,
            // otherwise the town stage.
            aidModel?.aidApply?.let { aidApply ->
                val publicityFlag = AppUtils.parseInt(
                    aidApply.publicityFlag,
                    -1
                )
                val townFlag = AppUtils.parseInt(
                    aidApply.townFlag,
                    -1
                )
                val orgFlag = AppUtils.parseInt(
                    aidApply.orgFlag,
                    -1
                )
                val orgAudit = AppUtils.parseInt(
                    aidModel?.aidCode?.orgAudit,
                    -1
                )
                val countyFlag = AppUtils.parseInt(
                    aidApply.countyFlag,
                    -1
                )
                val editable =
                    editCode == "Aid_County" && publicityFlag == -1 && ((orgAudit == 1 && orgFlag == 1) || (orgAudit != 1 && townFlag == 1))
                val countyAudits = buildAudits().filter { it.editCode == "county" }
                if (editable) {
                    commitButton.visibility = View.VISIBLE
                    for (audit in countyAudits) {
                        audit.editable = true
                    }
                }
                // The stage that must have passed before a county reviewer sees the block depends
                // on orgAudit. Once a county result exists the block shows for every viewer.
                val isShow = if (orgAudit == 1) {
                    (orgFlag == 1 && editCode == "Aid_County") || countyFlag != -1
                } else {
                    (townFlag == 1 && editCode == "Aid_County") || countyFlag != -1
                }
                avCounty.run {
                    setVisibility(if (isShow) View.VISIBLE else View.GONE)
                    // The subsidy standard from the device code is handed to the county view
                    // through setAuditText.
                    setAuditText(aidModel?.aidCode?.subsidyMoney)
                    showAuditList(countyAudits)
                    addAudit { code, value ->
                        when (code) {
                            "countyManager" -> { aidApply.countyManager = value }
                            "countyFlag" -> { aidApply.countyFlag = value }
                            "countyIdea" -> { aidApply.countyIdea = value }
                            "subsidyAll" -> { aidApply.subsidyAll = value }
                        }
                        // The county list is redrawn from the same audit objects after every edit.
                        avCounty.showAuditList(countyAudits)
                    }
                }
            }
            // Publicity stage. It is editable by an "Aid_Publicity" user after the county stage
            // passed (flag 1) and as long as publicityFlag is not 1, so a flag of 2 can still be
            // changed.
            aidModel?.aidApply?.let { aidApply ->
                val countyFlag = AppUtils.parseInt(
                    aidApply.countyFlag,
                    -1
                )
                val publicityFlag = AppUtils.parseInt(
                    aidApply.publicityFlag,
                    -1
                )
                val publicityAudits = buildAudits().filter { it.editCode == "publicity" }
                val publicityDateStart = aidModel?.aidApply?.publicityDateStart ?: ""
                // The start date is only parsed here; the result is not used.
                try {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).parse(publicityDateStart)?.time
                } catch (e: Exception) {
                }
                val isEnable =
                    editCode == "Aid_Publicity" && countyFlag == 1 && publicityFlag != 1
                if (isEnable) {
                    commitButton.visibility = View.VISIBLE
                    avPublicity.setSelectPhoto { selectPhoto(it.photoFlag) }
                    for (audit in publicityAudits) {
                        audit.editable = true
                        // Both publicity date rows stay read-only even when the rest of the block
                        // is editable.
                        if (audit.code == "publicityDateStart" || audit.code == "publicityDateEnd") {
                            audit.editable = false
                        }
                    }
                }
                val isShow = (countyFlag == 1 && editCode == "Aid_Publicity") || publicityFlag != -1
                avPublicity.run {
                    setVisibility(if (isShow) View.VISIBLE else View.GONE)
                    showAuditList(publicityAudits)
                    bigPictureListener = { previewImage(this@AidApplyInfoActivity, it.photoFlag) }
                    // showNotice is called on the publicity view whether the block is editable or
                    // not.
                    showNotice()
                    addAudit { code, value ->
                        when (code) {
                            "publicityManager" -> { aidApply.publicityManager = value }
                            "publicityFlag" -> { aidApply.publicityFlag = value }
                            "publicityIdea" -> { aidApply.publicityIdea = value }
                            "publicityDateStart" -> { aidApply.publicityDateStart = value }
                            "publicityDateEnd" -> { aidApply.publicityDateEnd = value }
                            "publicityAddress" -> { aidApply.publicityAddress = value }
                        }
                    }
                }
            }
            // setPhotoViews uses buildPhotos, which reads aidModel, so it has to run after the
            // parse above.
            setPhotoViews(this)
            // The commit button, the delete action and the replace-item button all use
            // AidApplyClickListener with modes 0, 1 and 2.
            commitButton.setOnClickListener(AidApplyClickListener(this@AidApplyInfoActivity, 0))
            val communityFlag = AppUtils.parseInt(
                aidModel?.aidApply?.communityFlag,
                -1
            )
            val oldFlag = AppUtils.parseInt(
                aidModel?.aidApply?.oldFlag,
                -1
            )
            // Delete and replace are offered only to the applicant ("Aid_Apply") before the
            // community stage has recorded a result and when oldFlag is not 1.
            if (editCode == "Aid_Apply" && communityFlag == -1 && oldFlag != 1) {
                myToolbar.tvDelete.visibility = View.VISIBLE
                myToolbar.tvDelete.setOnClickListener(AidApplyClickListener(this@AidApplyInfoActivity, 1))
                replaceItemButton.visibility = View.VISIBLE
                replaceItemButton.setOnClickListener(AidApplyClickListener(this@AidApplyInfoActivity, 2))
            }
            stateContainer?.showSuccessState()
        }
    }

    /**
     * Posts true on "refresh_aid_code_list" so its observers reload, then runs
     * AidApplyInfoRunnable with mode 0 after 300 ms. After a county save the commit button is
     * disabled and hidden, so the same approval cannot be submitted again from this screen.
     */
    override fun onSaveSuccess(result: GetData) {
        LiveEventBus.get(
            "refresh_aid_code_list",
            Boolean::class.javaObjectType
        ).post(true)
        AppUtils.postDelayed(this, AidApplyInfoRunnable(this, 0), 300L)
        if (editCode == "Aid_County") {
            binding.commitButton.isEnabled = false
            binding.commitButton.visibility = View.GONE
        }
    }

    /**
     * Parses the earlier application files. A parse failure gives an empty list, and with an empty
     * list no dialog is shown and nothing changes.
     */
    override fun onOtherData(result: GetData) {
        val previousApplyData = try {
            JsonUtil.gson
                .fromJson<List<AidFile>>(
                    result.data,
                    object : TypeToken<List<AidFile>>() {}.type
                )
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList<AidFile>()
        }
        // When the user confirms, each earlier file's URL gets the AppConfig.aidApplyUrl prefix
        // and is stored in photoImages and in every adapter row with the same flag. Files are
        // handled in list order, so if two share a flag the later one wins. photoFiles is not
        // touched here.
        if (previousApplyData.isNotEmpty()) {
            hasPreviousPhotos = true
            ConfirmDialog(this).apply {
                setTitle("提示")
                setMessage("检查到您已申请过辅具，是否使用之前的申请照片？")
                setConfirmListener {
                    for (file in previousApplyData) {
                        val path =
                            AppConfig.aidApplyUrl + file.url
                        val image = Image(
                            path,
                            Date().time,
                            "",
                            "",
                            Uri.parse(path)
                        )
                        photoImages[file.photoFlag] = image
                        mPhotoAdapter.data.filter { it.photoFlag == file.photoFlag }.forEach { it.url = path }
                    }
                    // the save sends the earlier photos from aidFile (AidApplyInfoRunnable): the one shown of each kind
                    aidModel?.aidFile = previousApplyData.associateBy { it.photoFlag }.values.toList()
                    mPhotoAdapter.notifyDataSetChanged()
                }
                show()
            }
        }
    }

    /**
     * Handles result code 1001 only when data is present, and takes just the first path in
     * "select_result". A null currentPhotoFlag is stored under the empty-string key.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && data != null) {
            val selectList = data.getStringArrayListExtra("select_result")
            val compressFile =
                File(selectList!![0])
            val currentPhotoFlag = currentPhotoFlag.orEmpty()
            photoFiles[currentPhotoFlag] = compressFile
            val image = Image(
                compressFile.absolutePath,
                Date().time,
                "",
                "",
                Uri.parse(compressFile.absolutePath)
            )
            photoImages[currentPhotoFlag] = image
            // Flags "211" and "212" update the org view, "311" updates the publicity view, and any
            // other flag updates the matching adapter rows, after which the whole list is
            // refreshed.
            when (currentPhotoFlag) {
                "211" -> binding.avOrg.updatePhotoUrl(
                    currentPhotoFlag,
                    compressFile.absolutePath
                )

                "212" -> binding.avOrg.updatePhotoUrl(
                    currentPhotoFlag,
                    compressFile.absolutePath
                )

                "311" -> binding.avPublicity.updatePhotoUrl(
                    currentPhotoFlag,
                    compressFile.absolutePath
                )

                else -> {
                    val adapter = mPhotoAdapter
                    for (photo in adapter.data) {
                        if (photo.photoFlag == currentPhotoFlag) {
                            photo.url = compressFile.absolutePath
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Registers every server file in photoImages, then binds three groups taken from buildPhotos:
     * "add" rows go to the adapter, "org" rows to avOrg and "publicity" rows to avPublicity.
     */
    fun setPhotoViews(binding: ActivityAidApplyBinding) {
        aidModel?.aidFile?.let { aidFiles ->
            for (aidFile in aidFiles) {
                val aidFileUrl = AppConfig.aidApplyUrl + aidFile.url
                val image = Image(
                    aidFileUrl,
                    Date().time,
                    "",
                    "",
                    Uri.parse(aidFileUrl)
                )
                photoImages[aidFile.photoFlag] = image
            }
        }
        binding.recyclerView.adapter = mPhotoAdapter
        // buildPhotos builds a new list on each call, so only the "add" rows are kept in
        // mPhotoData for later use by the adapter.
        mPhotoData = buildPhotos().filter { it.type == "add" }.toCollection(ArrayList<AidPhoto>())
        mPhotoAdapter.setList(mPhotoData)
        binding.apply {
            val url211 = photoImages["211"]?.path
            val url212 = photoImages["212"]?.path
            val orgPhotos = buildPhotos().filter { it.type == "org" }.toCollection(ArrayList())
            orgPhotos.forEach {
                // The org rows are only "211" and "212", so any row that is not "211" takes the
                // "212" image path. A path is null when no image exists for that flag.
                it.url = if (it.photoFlag == "211") url211 else url212
            }
            avOrg.setPhotos(orgPhotos)
            val url311 = photoImages["311"]?.path
            val publicityPhotos =
                buildPhotos().filter {
                    it.type == "publicity"
                }.toCollection(ArrayList())
            publicityPhotos.forEach {
                // The only publicity row is "311", so every publicity row takes that flag's image
                // path.
                it.url = url311
            }
            avPublicity.setPhotos(publicityPhotos)
        }
    }

    /**
     * Remembers the flag first, because onActivityResult reads currentPhotoFlag to route the
     * picked file. The gallery allows one image, and the result goes to PhotoSelectCallback
     * together with the same flag.
     */
    fun selectPhoto(photoFlag: String?) {
        currentPhotoFlag = photoFlag
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageLoader())
            .setMaxSelectNum(1)
            .forResult(PhotoSelectCallback(4, this, photoFlag))
    }

    /**
     * Builds every review field from the current aidApply values: 3 community, 3 town, 7 org, 4
     * county and 6 publicity, 23 in all. Each stage block filters this list by its group name.
     * Each AidAudit gets a label, a field code that matches the addAudit branches, a widget kind
     * ("inp", "chk", "rad" or "date"), the current value and a group, plus a sixth true argument
     * on some entries. If aidApply is null the list is empty.
     */
    fun buildAudits(): ArrayList<AidAudit> {
        val audits = ArrayList<AidAudit>()
        aidModel?.aidApply?.let { aidApply ->
            audits.add(
                AidAudit(
                    "初审人",
                    "communityManager",
                    "inp",
                    aidApply.communityManager,
                    "community",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "初审结果",
                    "communityFlag",
                    "chk",
                    aidApply.communityFlag,
                    "community",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "初审意见",
                    "communityIdea",
                    "inp",
                    aidApply.communityIdea,
                    "community",
                ),
            )
            audits.add(
                AidAudit(
                    "审核人",
                    "townManager",
                    "inp",
                    aidApply.townManager,
                    "town",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "审核结果",
                    "townFlag",
                    "chk",
                    aidApply.townFlag,
                    "town",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "审核意见",
                    "townIdea",
                    "inp",
                    aidApply.townIdea,
                    "town",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评估人",
                    "orgManager",
                    "inp",
                    aidApply.orgManager,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评估结果",
                    "orgFlag",
                    "chk",
                    aidApply.orgFlag,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评价结果说明",
                    "orgIdea",
                    "inp",
                    aidApply.orgIdea,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评估方式",
                    "orgAssessWay",
                    "rad",
                    aidApply.orgAssessWay,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评估日期",
                    "orgAssessDate",
                    "date",
                    aidApply.orgAssessDate,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评估地点",
                    "orgAssessAddress",
                    "inp",
                    aidApply.orgAssessAddress,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "机构评估内容过程",
                    "orgAssessContent",
                    "inp",
                    aidApply.orgAssessContent,
                    "org",
                ),
            )
            audits.add(
                AidAudit(
                    "审批人",
                    "countyManager",
                    "inp",
                    aidApply.countyManager,
                    "county",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "审批结果",
                    "countyFlag",
                    "chk",
                    aidApply.countyFlag,
                    "county",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "审批意见",
                    "countyIdea",
                    "inp",
                    aidApply.countyIdea,
                    "county",
                ),
            )
            audits.add(
                AidAudit(
                    "实际补贴金额(元)",
                    "subsidyAll",
                    "inp",
                    aidApply.subsidyAll,
                    "county",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "公示单位",
                    "publicityManager",
                    "inp",
                    aidApply.publicityManager,
                    "publicity",
                    true,
                ),
            )
            audits.add(
                AidAudit(
                    "公示结果",
                    "publicityFlag",
                    "chk",
                    aidApply.publicityFlag,
                    "publicity",
                ),
            )
            audits.add(
                AidAudit(
                    "公示结果说明",
                    "publicityIdea",
                    "inp",
                    aidApply.publicityIdea,
                    "publicity",
                ),
            )
            audits.add(
                AidAudit(
                    "公示开始日期",
                    "publicityDateStart",
                    "date",
                    aidApply.publicityDateStart,
                    "publicity",
                ),
            )
            audits.add(
                AidAudit(
                    "公示结束日期",
                    "publicityDateEnd",
                    "date",
                    aidApply.publicityDateEnd,
                    "publicity",
                ),
            )
            audits.add(
                AidAudit(
                    "公示地点",
                    "publicityAddress",
                    "inp",
                    aidApply.publicityAddress,
                    "publicity",
                    true,
                ),
            )
        }
        return audits
    }

    /**
     * Lists the photo slots in a fixed order. There are three required "add" slots, plus two
     * optional income slots unless incomeComparisonFlag is "1" (a null flag still adds them), then
     * two "org" slots and one "publicity" slot: 8 slots, or 6 without the income slots.
     */
    fun buildPhotos(): ArrayList<AidPhoto> {
        val photos = ArrayList<AidPhoto>()
        photos.add(
            AidPhoto(
                photoFlag = "111",
                photoName = "本人人脸照",
                requiredFlag = true,
                type = "add",
            ),
        )
        photos.add(
            AidPhoto(
                photoFlag = "115",
                photoName = "户口本首页",
                requiredFlag = true,
                type = "add",
            ),
        )
        photos.add(
            AidPhoto(
                photoFlag = "116",
                photoName = "户口本本人页",
                requiredFlag = true,
                type = "add",
            ),
        )
        if (aidModel?.aidApply?.incomeComparisonFlag != "1") {
            photos.add(
                AidPhoto(
                    photoFlag = "112",
                    photoName = "收入证明资料1",
                    requiredFlag = false,
                    type = "add",
                ),
            )
            photos.add(
                AidPhoto(
                    photoFlag = "113",
                    photoName = "收入证明资料2",
                    requiredFlag = false,
                    type = "add",
                ),
            )
        }
        photos.add(
            AidPhoto(
                photoFlag = "211",
                photoName = "机构评估资料",
                requiredFlag = true,
                type = "org",
            ),
        )
        photos.add(
            AidPhoto(
                photoFlag = "212",
                photoName = "机构评估现场照片",
                requiredFlag = true,
                type = "org",
            ),
        )
        photos.add(
            AidPhoto(
                photoFlag = "311",
                photoName = "公示照片",
                requiredFlag = true,
                type = "publicity",
            ),
        )
        // Each slot takes the first server file with the same flag and adds the
        // AppConfig.aidApplyUrl prefix. A slot with no matching file keeps a null URL.
        for (photo in photos) {
            val aidFiles =
                aidModel?.aidFile?.filter {
                    it.photoFlag == photo.photoFlag
                }
            if (!aidFiles.isNullOrEmpty()) {
                photo.url = AppConfig.aidApplyUrl + aidFiles[0].url
            }
        }
        return photos
    }

    /**
     * Fills the applicant rows from aidApply and returns at once when aidApply is missing. Each
     * row gets a display value, a DisCode (field key, label, widget kind, code group, current
     * value) and an action that is given the same aidApply object.
     */
    fun setAidApplyInfo(binding: ActivityAidApplyBinding) {
        val applyModel = aidModel?.aidApply ?: return
        val communityFlag = AppUtils.parseInt(aidModel?.aidApply?.communityFlag, -1)
        val incomeTypeSpinner =
            DisCode(
                "incomeType",
                "家庭经济情况",
                "rad",
                "74",
                applyModel.incomeType,
            )
        binding.apply {
            aidIncomeType.run {
                setValue(AppUtils.getCodeName("74", applyModel.incomeType))
                disCode = incomeTypeSpinner
                listener = SetIncomeTypeAction(applyModel, this@AidApplyInfoActivity, binding)
            }
            val buyTheWaySpinner =
                DisCode(
                    "buyTheWay",
                    "购买方式",
                    "rad",
                    "75",
                    applyModel.buyTheWay,
                )
            aidBuyTheWay.run {
                setValue(AppUtils.getCodeName("75", applyModel.buyTheWay))
                showCheckBox()
                setDesc("*选择线上购买，残疾人只付补贴之外的金额。选择线下购买，则需要先自行垫付全部金额，然后去残联报销补贴以内的金额。")
                disCode = buyTheWaySpinner
                listener = SetBuyTheWayAction(applyModel, this@AidApplyInfoActivity, binding)
            }
            val mobileItem = DisCode(
                "mobilephone",
                "收货人手机",
                "inp",
                "",
                applyModel.receivePhone
            )
            val phone = applyModel.receivePhone
            aidReceivePhone.run {
                setValue(phone)
                setDesc("*手机号码将用于购物时接收验证码，是使用补贴的唯一依据。")
                disCode = mobileItem
                listener = SetReceivePhoneAction(applyModel, this@AidApplyInfoActivity, binding)
            }
            val remarkItem =
                DisCode(
                    "remark",
                    "申请备注",
                    "inp",
                    "",
                    applyModel.remark,
                )
            val text = applyModel.remark
            aidRemark.run {
                setValue(text)
                disCode = remarkItem
                listener = SetRemarkAction(applyModel, this@AidApplyInfoActivity, binding)
            }
            val apt = AppUtils.getCodeName("81", applyModel.applyPersonType)
            val personType = DisCode(
                "applyPersonType",
                "申请人属性",
                "rad",
                "81",
                applyModel.applyPersonType
            )
            aidApplyPersonType.run {
                setValue(apt)
                disCode = personType
                listener = SetApplyPersonTypeAction(applyModel, binding, this@AidApplyInfoActivity)
            }
            val agentNameItem = DisCode(
                "agentName",
                "代申请人姓名",
                "inp",
                "",
                applyModel.agentName
            )
            val agentName = applyModel.agentName
            aidAgentName.run {
                setValue(agentName)
                disCode = agentNameItem
                listener = SetAgentNameAction(applyModel, this@AidApplyInfoActivity, binding)
            }
            val agentPhoneItem = DisCode(
                "agentPhone",
                "代申请人手机号码",
                "inp",
                "",
                applyModel.agentPhone
            )
            val agentPhone = applyModel.agentPhone
            aidAgentPhone.run {
                setValue(agentPhone)
                disCode = agentPhoneItem
                listener = SetAgentPhoneAction(applyModel, this@AidApplyInfoActivity, binding)
            }
            val splitDate = applyModel.applyTime

            val applyTime = splitDate?.length ?: 0
            aidApplyTime.run {
                // Only the first ten characters of applyTime are shown. A value that is null or
                // shorter than ten characters leaves the row unset.
                if (applyTime >= 10) setValue(splitDate!!.substring(0, 10))
            }
            val oldFlag = AppUtils.parseInt(aidModel?.aidApply?.oldFlag, -1)
            // Applicant fields can be edited only for "Aid_Add" or "Aid_Apply" before the
            // community stage has recorded a result and when oldFlag is not 1. The income type is
            // also locked when incomeComparisonFlag is "1", the same condition that drops the
            // income photo slots in buildPhotos.
            val isCanModify = communityFlag == -1 && (oldFlag != 1)
            val editable =
                (editCode == "Aid_Add" || editCode == "Aid_Apply") && isCanModify
            aidReceivePhone.setEditable(editable)
            aidRemark.setEditable(editable)
            aidBuyTheWay.setEditable(editable)
            aidIncomeType.setEditable(editable && applyModel.incomeComparisonFlag != "1")
            aidApplyPersonType.setEditable(editable)
            aidAgentPhone.setEditable(editable)
            aidAgentName.setEditable(editable)
            aidApplyTime.setEditable(false)
            val type = applyModel.applyPersonType
            // The agent rows are hidden and locked unless applyPersonType is "2". When it is "2"
            // they are marked required, and they stay editable only under the rule above.
            if (type != "2") {
                aidAgentPhone.setEditable(false)
                aidAgentPhone.visibility = View.GONE
                aidAgentName.setEditable(false)
                aidAgentName.visibility = View.GONE
            }
            if (type == "2") {
                aidAgentPhone.setRequired(true)
                aidAgentName.setRequired(true)
            }
            // Photo taps are wired only when the applicant can edit. The long-press listener on
            // the adapter is always attached.
            if (editable) {
                commitButton.visibility = View.VISIBLE
                mPhotoAdapter.setOnItemClickListener(AidPhotoItemListener(this@AidApplyInfoActivity))
            }
        }
    }

    /**
     * Writes the device code details as multi-line text and returns when aidCode is missing.
     * productCustom "1" selects the first product-type label and any other value selects the
     * second. Buy-the-way is shown only when productCustom is "1".
     */
    fun setAidCodeInfo(binding: ActivityAidApplyBinding) {
        val code = aidModel?.aidCode ?: return
        binding.apply {
            itemDetails.run {
                val builder = StringBuilder("辅具名称 : ").append(code.name).append("\n")
                    .append("成品定制类型 : ")
                    .append(if (code.productCustom == "1") "成品" else "定制")
                    .append("\n")
                    .append("功能说明 : ")
                    .append(code.nameTip)
                    .append("\n")
                    .append("适用对象 : ")
                    .append(code.suitableObject)
                    .append("\n")
                    .append("使用年限 : ")
                    .append(code.durableYears)
                    .append(" (年)\n")
                    .append("补贴标准 : ")
                    .append(code.subsidyMoney)
                    .append(" (元)")
                text = builder
                setLineSpacing(0.0f, 1.2f)
            }
            if (code.productCustom != "1") {
                aidBuyTheWay.visibility = View.GONE
            }
        }
    }

    /**
     * Static so that the photo listeners can preview with only an activity reference and a photo
     * flag.
     */
    companion object {

        @JvmStatic
        fun previewImage(activity: AidApplyInfoActivity, photoFlag: String?) {
            // Nothing happens when photoImages has no image for the flag.
            val image = activity.photoImages[photoFlag] ?: return
            val list = ArrayList<LocalMedia>()
            val path = image.path
            val media = LocalMedia()
            media.path = path
            // The MIME type comes from the file extension after lowercasing, so "A.JPG" gives
            // "image/jpeg". An empty path or an unknown extension leaves the type null.
            val mimeType = if (!path.isNullOrEmpty()) {
                val lowerPath = path.lowercase(Locale.getDefault())
                when {
                    lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") -> "image/jpeg"
                    lowerPath.endsWith(".png") -> "image/png"
                    lowerPath.endsWith(".gif") -> "image/gif"
                    lowerPath.endsWith(".webp") -> "image/webp"
                    lowerPath.endsWith(".bmp") -> "image/bmp"
                    lowerPath.endsWith(".mp4") -> "video/mp4"
                    lowerPath.endsWith(".avi") -> "video/avi"
                    lowerPath.endsWith(".mp3") -> "audio/mpeg"
                    lowerPath.endsWith(".amr") -> "audio/amr"
                    lowerPath.endsWith(".m4a") -> "audio/mpeg"
                    else -> null
                }
            } else {
                null
            }
            media.mimeType = mimeType
            list.add(media)
            // Opens the preview at index 0 of a list holding just this one item.
            PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(ImageLoader())
                .startActivityPreview(0, false, list)
        }
    }
}
