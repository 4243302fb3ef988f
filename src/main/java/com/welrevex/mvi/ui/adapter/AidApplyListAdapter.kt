/*
 * Binds each aid-application record, given as a string-keyed map, into one list row and lets the
 * user go on to buy an approved item. convert reads the map's fields, fills the name line and
 * three detail lines, then derives one status label and background colour; which labels and which
 * status ladder are used depends on AppUtils.isAuditMode(). In audit mode, rows whose publicity
 * ended without objection get purchase buttons whose clicks show a LoadingDialog and call
 * goToJdShop or goToSuNingShop. Those two methods run a GET request in the constructor's
 * lifecycleScope, dismiss the dialog on success or failure, and open WebLauncher with the returned
 * address.
 */
package com.welrevex.mvi.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemDisBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.SnResponse
import com.welrevex.mvi.ext.colorSpan
import com.welrevex.mvi.ext.getColorValue
import com.welrevex.mvi.ext.maskIdCard
import com.welrevex.mvi.ext.setShapeColor
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.ui.activity.WebLauncher
import com.welrevex.mvi.ui.dialog.LoadingDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.MaterialDialogUtil
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * 申请列表信息
 */
class AidApplyListAdapter(val lifecycleScope: LifecycleCoroutineScope) :
    BaseQuickAdapter<Map<String, String>, BaseDataBindingHolder<ItemDisBinding>>(R.layout.item_dis),
    LoadMoreModule {

    /**
     * Called for every bound row, including recycled ones; everything it shows comes from the map,
     * and a missing key simply yields null for that field.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemDisBinding>, item: Map<String, String>) {
        // With no data binding attached the row is left untouched, since every view below is
        // reached through binding.
        val binding = holder.dataBinding ?: return
        val map = item

        binding.apply {
            try {
                // Only age gets a fallback, so a missing Age shows 0; the other fields in the name
                // line are inserted as they are, and a missing one appears as the text null.
                val age = map["Age"] ?: "0" //年龄
                tvName.text = "${map["Name"]} ${map["Sex"]} ${age}岁 ${map["DisableKind"]}|${map["DisableLevel"]}"
                val code = map["Code"] //条码
                val communityFlag = map["CommunityFlag"] //初审状态
                val townFlag = map["TownFlag"] //乡镇状态
                val orgFlag = map["OrgFlag"] //评估状态
                val countyFlag = map["CountyFlag"] //县审状态
                val publicityManager = map["PublicityManager"] //公示状态
                val publicityFlag = map["PublicityFlag"] //公示有异
                val subsidyUseFlag = map["SubsidyUseFlag"] //补贴使用状态
                val orgAudit = map["OrgAudit"]
                val productCustom = map["ProductCustom"]
                // BuyTheWay falls back to empty so the later comparisons with the offline value
                // work on a non-null string.
                val buyTheWay = map["BuyTheWay"] ?: ""

                // The tag is hidden when ProductCustom is null or empty; custom and finished
                // products each get their own shape colour and any other value gets white.
                btnStateTag.visibility = if (productCustom.isNullOrEmpty()) View.GONE else View.VISIBLE
                btnStateTag.text = productCustom
                when (productCustom) {
                    "定制" -> btnStateTag.setShapeColor("#f1a532")
                    "成品" -> btnStateTag.setShapeColor("#18b566")
                    else -> btnStateTag.setShapeColor("#ffffff")
                }

                // Both modes fill auditMsg and color; color starts as the default, which only the
                // pending-review branches keep.
                var auditMsg = ""
                var color = context.getColorValue(R.color.aid_default_color)

                // Audit mode shows project, purchase method and subsidy with a short status
                // ladder; the other mode shows masked ID numbers and a per-stage ladder.
                if (AppUtils.isAuditMode()) {

                    tvValue1.text = colorSpan((map["aidName"] ?: ""),
                        Color.parseColor("#6d849f"))
                        .insert(0, "申请项目:")
                    // Purchase method prefers BuyTheWay, then ProductCustom, then empty; for
                    // example BuyTheWay null and ProductCustom 成品 shows 成品.
                    tvValue2.text = colorSpan((map["BuyTheWay"] ?: map["ProductCustom"] ?: ""),
                        Color.parseColor("#6d849f"))
                        .insert(0, "购买方式:")
                    // The subsidy line is shown only when SubsidyAll has text, and then 元 is
                    // appended after the red amount.
                    tvValue3.visibility = if (map["SubsidyAll"].isNullOrEmpty()) View.GONE else View.VISIBLE
                    tvValue3.text = colorSpan((map["SubsidyAll"] ?: ""),
                        Color.parseColor("#ff0000")).append("元")
                        .insert(0, "补贴金额: ")

                    // Branches are checked top-down and the first match wins, so a used subsidy
                    // outranks everything: SubsidyUseFlag 1 with PublicityFlag 无异议 still shows
                    // 已使用. A rejection at community, town or county outranks in-review, and any
                    // other non-null CommunityFlag counts as in review.
                    when {
                        subsidyUseFlag == "1" -> {
                            auditMsg = "已使用"
                            color = context.getColorValue(R.color.aid_fail)
                        }

                        publicityFlag == "无异议" -> {
                            auditMsg = "可购买"
                            color = context.getColorValue(R.color.aid_county_pass)
                        }

                        communityFlag == "未通过" || townFlag == "未通过" || countyFlag == "未通过" -> {
                            auditMsg = "未通过"
                            color = context.getColorValue(R.color.aid_fail)
                        }

                        communityFlag != null -> {
                            auditMsg = "审核中"
                            color = context.getColorValue(R.color.aid_publicity_pass)
                        }

                        else -> {
                            // No community flag at all means pending, shown on the default colour.
                            auditMsg = "待审核"
                        }
                    }

                    tvAudit.visibility = View.VISIBLE
                    tvAudit.setText(auditMsg)
                    tvAudit.colorBackground = color

                    // Purchase entry points appear only after publicity ended without objection.
                    if (publicityFlag == "无异议") {
                        val isCustom = productCustom == "定制"
                        val isManuFacture = productCustom == "成品"
                        tvValue4.apply {
                            if (isCustom) {
                                visibility = View.VISIBLE
                                text = "定制辅具购买："
                            }
                            // Finished products bought offline get neither the purchase label nor
                            // the online-shop button.
                            if (isManuFacture && buyTheWay != "线下") {
                                visibility = View.VISIBLE
                                text = "选择商城购买："
                            }

                        }
                        if (isCustom) {
                            btnDz.visibility = View.VISIBLE
                            btnDz.setOnClickListener {
                                // The dialog is shown before the request starts and is handed to
                                // the request method, which is responsible for dismissing it.
                                LoadingDialog(context).setMessage("正在获取订单...").also { it.show() }.let { dialog ->
                                    goToSuNingShop(code ?: "", dialog, context)
                                }
                            }
                        }
                        //成品判断跳商城
                        if (isManuFacture && buyTheWay != "线下") {
                            btnSuning.visibility = View.VISIBLE
                            btnSuning.setOnClickListener {
                                val content = listOf("立即前往", "取消")
                                // Only the first choice starts the request; picking the other
                                // option does nothing.
                                MaterialDialogUtil(context).singleChose(content, "") { _, _, index ->
                                    if (index == 0) { //立即前往
                                        //打开京东
                                        LoadingDialog(context).setMessage("正在请求订单...").also { it.show() }.let { dialog ->
                                            goToJdShop(AppUtils.getUser()?.userName ?: "", code ?: "", dialog, context)
                                        }
                                    }
                                }
                            }
                            btnJd.setOnClickListener {
                                LoadingDialog(context).setMessage("正在获取订单...").also { it.show() }.let { dialog ->
                                    goToSuNingShop(map["Code"] ?: "", dialog, context)
                                }
                            }
                        }

                    }

                } else {

                    //项目名称
                    tvValue1.text = colorSpan((map["aidName"] ?: ""),
                        Color.parseColor("#6d849f"))
                        .insert(0, "项目名称:")
                    //身份证号
                    tvValue2.text = colorSpan(map["IdentNum"].maskIdCard(),
                        Color.parseColor("#6d849f"))
                        .insert(0, "身份证号:")
                    // Both ID numbers go through maskIdCard before display.
                    tvValue3.text = colorSpan(map["DisableNum"].maskIdCard(),
                        Color.parseColor("#6d849f"))
                        .insert(0, "残疾证号:")

                    // In this mode the tag set earlier from ProductCustom is replaced by OrgAudit,
                    // always on the red shape, and hidden when OrgAudit is empty.
                    btnStateTag.visibility = if (orgAudit.isNullOrEmpty()) View.GONE else View.VISIBLE
                    btnStateTag.text = orgAudit
                    btnStateTag.setShapeColor("#f56c6c")

                    tvAudit.visibility = View.VISIBLE

                    // The latest stage present wins: publicity, then county, org, town and
                    // community. For example CommunityFlag 通过, TownFlag 未通过 and all later flags
                    // null reaches the town branch and shows 审核未过 in the fail colour.
                    when {
                        publicityManager != null -> {
                            // Once publicity has a manager, any PublicityFlag other than the two
                            // known values, null included, reads as still in publicity.
                            when (publicityFlag) {
                                "有异议" -> {
                                    auditMsg = "公示有异"
                                    color = context.getColorValue(R.color.aid_fail)
                                }

                                "无异议" -> {
                                    auditMsg = "公示完成"
                                    color = context.getColorValue(R.color.aid_publicity_pass)
                                }

                                else -> {
                                    auditMsg = "公示中.."
                                    color = context.getColorValue(R.color.aid_publicity_pass)
                                }
                            }
                        }

                        countyFlag != null -> {
                            // Inside each stage only the exact value 通过 counts as passed; any
                            // other non-null value is shown as failed.
                            when (countyFlag) {
                                "通过" -> {
                                    auditMsg = "审批通过"
                                    color = context.getColorValue(R.color.aid_county_pass)
                                }

                                else -> {
                                    auditMsg = "审批未过"
                                    color = context.getColorValue(R.color.aid_fail)
                                }
                            }
                        }

                        orgFlag != null -> {
                            when (orgFlag) {
                                "通过" -> {
                                    auditMsg = "评估通过"
                                    color = context.getColorValue(R.color.aid_org_pass)
                                }

                                else -> {
                                    auditMsg = "评估未过"
                                    color = context.getColorValue(R.color.aid_fail)
                                }
                            }
                        }

                        townFlag != null -> {
                            when (townFlag) {
                                "通过" -> {
                                    auditMsg = "审核通过"
                                    color = context.getColorValue(R.color.aid_town_pass)
                                }

                                else -> {
                                    auditMsg = "审核未过"
                                    color = context.getColorValue(R.color.aid_fail)
                                }
                            }
                        }

                        communityFlag != null -> {
                            when (communityFlag) {
                                "通过" -> {
                                    auditMsg = "初审通过"
                                    color = context.getColorValue(R.color.aid_community_pass)
                                }

                                else -> {
                                    auditMsg = "初审未过"
                                    color = context.getColorValue(R.color.aid_fail)
                                }
                            }
                        }

                        else -> {
                            auditMsg = "待审核"
                        }
                    }

                    tvAudit.visibility = View.VISIBLE
                    tvAudit.setText(auditMsg)
                    tvAudit.colorBackground = color

                }

            } catch (ex: Exception) {
                // Any exception while binding is only printed, so the row keeps whatever views
                // were set before the failure.
                ex.printStackTrace()
            }
        }
    }

    /**
     * 请求jd订单
     */
    fun goToJdShop(userName: String, code: String, loading: LoadingDialog, context: Context) {
        // Runs in the scope passed to the constructor, so the request is tied to that owner's
        // lifecycle.
        lifecycleScope.launch {
            // Sends the user name as ID and the row's code along with the JingDongJump param, and
            // parses the reply as GetData.
            val request = RxHttp.get("Mobile/Ashx/MobiSource.ashx?")
                .add("ID", userName)
                .add("Code", code)
                .add("param", "JingDongJump")
                .toAwait<GetData>()
            // Awaiting inside runCatching turns network and parse errors into onFailure instead of
            // letting them escape the coroutine.
            runCatching { request.await() }
                .onSuccess {
                    loading.dismiss()
                    // An empty data string opens nothing and shows no message.
                    if (it.data.isNotEmpty()) {
                        //跳转京东H5
                        WebLauncher.start(context, "京东商城", it.data)
                    }
                }.onFailure {
                    // Failures only close the dialog; unlike goToSuNingShop, no message is shown.
                    loading.dismiss()
                }
        }
    }

    /**
     * 请求苏宁订单
     */
    fun goToSuNingShop(disId: String, loading: LoadingDialog, context: Context) {
        lifecycleScope.launch {
            // Here the row code is sent as ID with param SuningJump and no user name, and the
            // reply is parsed as SnResponse.
            val request = RxHttp.get("Mobile/Ashx/MobiSource.ashx?")
                .add("ID", disId)
                .add("param", "SuningJump")
                .toAwait<SnResponse>()
            runCatching { request.await() }
                .onSuccess {
                    loading.dismiss()
                    // A non-null error object is reported with its error code, and no page is
                    // opened.
                    if (it.snResponsecontent?.snError != null) {
                        toastMessage("请求失败:${it.snResponsecontent?.snError?.errorCode}")
                    } else {
                        // The redirect address is read through a chain of nullable fields, so any
                        // missing level just gives null.
                        val url = it.snResponsecontent?.snBody?.addUnionlogin?.redirectUrl
                        // A null or empty address ends silently once the dialog is closed.
                        if (!url.isNullOrEmpty()) {
                            WebLauncher.start(context, "苏宁商城", url)
                        }
                    }
                }.onFailure {
                    loading.dismiss()
                    // Request or parse failures close the dialog and show a generic failure toast.
                    toastMessage("请求失败")
                }
        }
    }

}
