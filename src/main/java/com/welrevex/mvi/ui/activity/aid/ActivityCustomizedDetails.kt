/*
 * Shows the details of one customized service item chosen by an ID passed in the intent, and lets
 * the user apply for it. The request parameters are put into the shared extras map and sent
 * through DataRequest with the view model. onDataLoaded parses the reply, takes the first record
 * and binds it to text fields and up to four images. Its submit button opens a bottom sheet that
 * sends an SMS code through the view model and then posts the form with saveData. saveData reports
 * the result on the activity's dialog.
 */
package com.welrevex.mvi.ui.activity.aid

import android.view.View
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityCustomizedDetailsBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.http.DataRequest
import com.welrevex.mvi.http.SmsCodeArgs
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil
import app.config.AppConfig
import common.wrapWithStateContainer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class ActivityCustomizedDetails : BaseCommonVmActivity<ActivityCustomizedDetailsBinding>() {

    companion object {
        /**
         * Builds the submit button's click handler. Each click opens the apply bottom sheet with
         * the activity's dialog and user, the record, the parsed allowance and the extra string.
         * It also passes the SMS and submit callbacks built below.
         */
        private fun CustomizedApplyClickListener(
            details: Map<String, String?>,
            allowance: Int,
            activity: ActivityCustomizedDetails,
            extra: String
        ): View.OnClickListener {
            return View.OnClickListener {
                CustomizedApplyBottomSheetDialog.show(
                    activity,
                    activity.dialog,
                    details,
                    allowance,
                    extra,
                    activity.user,
                    SendSmsAction(activity),
                    SubmitAction(activity)
                )
            }
        }

        /**
         * The bottom sheet passes its values as Any, so the cast to a string map is unchecked. A
         * map of any other type fails here with a ClassCastException.
         */
        fun SubmitAction(details: ActivityCustomizedDetails): (Any) -> Unit {
            return { values: Any ->
                @Suppress("UNCHECKED_CAST")
                val params = values as MutableMap<String, String>
                details.showDialog()
                // saveData runs in lifecycleScope, so leaving the activity cancels the pending
                // post.
                details.lifecycleScope.launch {
                    details.saveData(params)
                }
            }
        }

        /**
         * Asks the view model for an SMS code. The request carries the current user as JSON, the
         * phone number as text and the app_send_sms action.
         */
        fun SendSmsAction(details: ActivityCustomizedDetails): (Any) -> Unit {
            return { phoneNumber: Any ->
                details.viewModel.dispatch(
                    SmsCodeArgs(
                        linkedMapOf(
                            "userJson" to JsonUtil.toJson2(details.user),
                            "PhoneNumber" to phoneNumber.toString(),
                            "param" to "app_send_sms"
                        )
                    )
                )
            }
        }
    }

    lateinit var id: String

    override fun initView() {
        // A missing extra leaves the ID empty rather than uninitialized, so loadInitialData can
        // always read it.
        id = intent?.getStringExtra("ID") ?: ""
    }

    override fun initListeners() {
        binding.toolbarLayout.tvHeaderTitle.text = "定制服务详情"
        stateContainer = wrapWithStateContainer(binding.scrollView)
    }

    override fun loadInitialData() {
        // The map gets three entries: the item ID, the user's DisableID (empty when there is no
        // user or no value) and the get_customizedDetails action.
        extras.apply {
            put("id", id)
            val user = AppUtils.getUser()
            val disableId = user?.disableId ?: ""
            put("DisableID", disableId)
            put("param", "get_customizedDetails")
        }.run {
            DataRequest.getData(extras, false, viewModel)
        }
    }

    /**
     * data.data holds a JSON object. Only when its success flag is true does its data string,
     * itself a JSON list of records, get parsed.
     */
    public override fun onDataLoaded(data: GetData) {
        try {
            val json = JSONObject(data.data)
            if (json.getBoolean("success")) {
                val msgStr = json.getString("data")
                if (!msgStr.isNullOrEmpty()) {
                    // A bad list falls back to an empty list. An empty list makes msgList[0] throw
                    // into the outer catch, which only logs it, so nothing is bound.
                    val msgList: List<Map<String, String?>> = try {
                        val typeToken = StringMapListToken().type
                        JsonUtil.gson.fromJson<List<Map<String, String?>>>(msgStr, typeToken)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emptyList<Map<String, String?>>()
                    }
                    // Only the first record is shown. data.extra is passed unchanged to the apply
                    // bottom sheet.
                    bindDetails(data.extra, msgList[0])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindDetails(extra: String, details: Map<String, String?>) {
        binding.apply {
            // 加载图片
            if (!details["file_1_0"].isNullOrEmpty()) {
                // Image paths are relative. Each one is appended to the configured base URL, e.g.
                // base URL plus a path like upload/a.jpg. Empty or missing paths leave the view
                // untouched.
                Coil.imageLoader(imageView1.context).enqueue(
                    ImageRequest.Builder(imageView1.context).let {
                        it.data(AppConfig.instance.baseUrl + details["file_1_0"])
                        it.target(imageView1)
                        it.build()
                    }
                )
            }

            // 基本信息
            accCategory.text = details["AccCategory"]
            // A missing SubsidyMoney shows just the currency sign.
            settingBar1.setRightText("￥" + (details["SubsidyMoney"] ?: ""))
            // Allowance is parsed with 0 as the fallback. The same number is shown here and passed
            // to the bottom sheet.
            val allowance = AppUtils.parseInt(details["Allowance"], 0)
            settingBar7.setRightText("￥$allowance")
            // In a string template a missing CusCycle renders as the text null.
            settingBar2.setRightText("${details["CusCycle"]}（工作日）")
            val orgName = details["OrgName"]
            settingBar3.setRightText(orgName)
            val address = details["Address"]
            settingBar4.getRightView().apply {
                text = address
                isSingleLine = false // 设置为多行模式
            }
            val cusResPerson = details["CusResPerson"]
            settingBar5.setRightText(cusResPerson)
            val cusPhone = details["ConPhone"]
            settingBar6.setRightText(cusPhone)
            // nameTip字段绑定到对应的UI组件
            nameTip.text = details["NameTip"]
            // 定制对象字段绑定到对应的UI组件
            suitableObject.text = details["SuitableObject"]
            // 服务简介字段绑定到对应的UI组件
            serIntroduction.text = details["SerIntroduction"]

            // 加载相关图片
            if (!details["file_2_1"].isNullOrEmpty()) {
                Coil.imageLoader(imageView2.context).enqueue(
                    ImageRequest.Builder(imageView2.context).let {
                        it.data(AppConfig.instance.baseUrl + details["file_2_1"])
                        it.target(imageView2)
                        it.build()
                    }
                )
            }
            if (!details["file_2_2"].isNullOrEmpty()) {
                Coil.imageLoader(imageView3.context).enqueue(
                    ImageRequest.Builder(imageView3.context).let {
                        it.data(AppConfig.instance.baseUrl + details["file_2_2"])
                        it.target(imageView3)
                        it.build()
                    }
                )
            }
            if (!details["file_2_3"].isNullOrEmpty()) {
                Coil.imageLoader(imageView4.context).enqueue(
                    ImageRequest.Builder(imageView4.context).let {
                        it.data(AppConfig.instance.baseUrl + details["file_2_3"])
                        it.target(imageView4)
                        it.build()
                    }
                )
            }

            // The listener captures this record, so each new load replaces the handler with the
            // latest data.
            submitButton.setOnClickListener(
                CustomizedApplyClickListener(
                    details,
                    allowance,
                    this@ActivityCustomizedDetails,
                    extra
                )
            )
        }
    }

    private suspend fun saveData(params: Map<String, String>) {
        // runCatching also catches CancellationException, which is why onFailure rethrows it
        // below.
        val result = runCatching {
            RxHttp.postForm("Mobile/Ashx/MobiSource.ashx?")
                .addAll(params)
                .toAwait<GetData>()
                .await()
        }
        result.onSuccess { response ->
            try {
                val json = JSONObject(response.data)
                if (json.getBoolean("success")) {
                    // On success the message is shown, and its callback hides the toolbar submit
                    // view. The screen closes 500 ms later.
                    dialog?.showSuccess(json.getString("msg")) {
                        binding.toolbarLayout.tvSubmit.visibility = View.GONE
                        postDelayed({ onBackPressed() }, 500L)
                    }
                } else {
                    // A server rejection reports its text under the error key.
                    dialog?.showError(json.getString("error"), null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the reply is not the expected JSON, the response's own message is shown
                // instead.
                dialog?.showError(response.message, null)
            }
        }
        result.onFailure {
            // Rethrowing lets the coroutine cancel normally instead of showing a failure dialog.
            if (it is CancellationException) throw it
            dialog?.showError("申请失败", null)
        }
    }
}
