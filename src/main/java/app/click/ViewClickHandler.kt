/*
 * Routes every click to one action chosen by the integer kind, casting target to the type that
 * kind expects. A mismatched target fails at the cast with ClassCastException. Kinds 1 to 15 close
 * pickers, dialogs or activities, open OrgQueryActivity for a result, validate and save user aid
 * info, or copy selection maps into disabled-info fields before closing. Kind 0 passes target and
 * view to ErrorState.a, and any other kind forwards them to NoNetworkState.onViewRetry. The
 * handler keeps no state of its own; everything it reads or writes belongs to the target.
 */
package app.click

import android.content.Intent
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import com.welrevex.mvi.ext.hideKeyboard
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.entity.UserAidInfo
import com.welrevex.mvi.http.SaveData
import com.welrevex.mvi.ui.activity.AppUpdateActivity
import com.welrevex.mvi.ui.activity.LoginActivity
import com.welrevex.mvi.ui.activity.TBSX5Activity
import com.welrevex.mvi.ui.activity.UserInfoActivity
import com.welrevex.mvi.ui.activity.WebActivity
import com.welrevex.mvi.ui.activity.org.OrgListActivity
import com.welrevex.mvi.ui.activity.org.OrgQueryActivity
import com.welrevex.mvi.ui.activity.ppc.PPcListActivity
import com.welrevex.mvi.ui.dialog.CommonDialog
import com.welrevex.mvi.ui.dialog.DetailedDialog
import com.welrevex.mvi.ui.dialog.DisCodeSelectDialog
import com.welrevex.mvi.ui.dialog.ImageCardDialog
import com.welrevex.mvi.ui.dialog.InputDialog
import com.welrevex.mvi.ui.dialog.RadDialog
import com.welrevex.mvi.ui.dialog.SelectItemDialog
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.NoNetworkState
import com.zy.multistatepage.state.ErrorState

class ViewClickHandler(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The else branch takes every kind outside 0..15, including negative values.
        when (kind) {
            0 -> ErrorState.a(target as ErrorState, v)
            1 -> (target as MaterialDatePicker<*>).dismiss()
            2 -> {
                val activity = target as AppUpdateActivity
                activity.finish()
                // AppUtils.exitApp runs right after finish, so this does more than close the
                // update screen.
                AppUtils.exitApp()
            }
            3 -> {
                val activityLogin = target as LoginActivity
                activityLogin.reqCaptcha()
            }
            4 -> {
                val activity = target as TBSX5Activity
                activity.finish()
            }
            5 -> {
                val activity =  target as UserInfoActivity
                // Required fields of UserAidInfo, looked up by name, with their labels
                val fieldLabels = LinkedHashMap<String, String>()
                fieldLabels["name"] = "\u59d3\u540d"
                fieldLabels["identNum"] = "\u8eab\u4efd\u8bc1\u53f7"
                fieldLabels["mobilephone"] = "\u7535\u8bdd"
                fieldLabels["workUnit"] = "\u5de5\u4f5c\u5355\u4f4d"
                val userAidInfo = activity.userAidInfo
                val value = userAidInfo as UserAidInfo?
                var isEmpty = true
                if (value != null) {
                    try {
                        for ((key, label) in fieldLabels) {
                            // getDeclaredField sees only fields declared on UserAidInfo itself,
                            // not inherited ones. A name it lacks throws NoSuchFieldException,
                            // which the catch below prints.
                            val declaredField = UserAidInfo::class.java.getDeclaredField(key)
                            declaredField.isAccessible = true
                            // Null and an empty toString both count as empty. For example, a null
                            // workUnit ends the loop and shows the toast with that field's label.
                            isEmpty = declaredField.get(value)?.toString().isNullOrEmpty()
                            if (isEmpty) {
                                toastMessage("\u8bf7\u586b\u5199$label!")
                                break
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Reached only when all four fields were read and none was empty.
                if (!isEmpty) {
                    activity.showDialog()
                    val user = activity.user
                    // The user id, or an empty string when there is no user, is set before
                    // serializing, so the aid JSON carries it.
                    userAidInfo.userID = user?.id ?: ""
                    // params is the activity's own map, changed in place, so each click overwrites
                    // these three keys.
                    val params = activity.params
                    params["userJson"] = JsonUtil.toJson2(activity.user)
                    params["aidUserInfoJson"] = JsonUtil.toJson2(userAidInfo)
                    params["param"] = "Save_Aid_UserInfo"
                    activity.viewModel.dispatch(SaveData(params))
                }
            }
            6 -> {
                val activity =  target as WebActivity
                // The !! throws NullPointerException if agentWeb is still null at click time.
                val agentWeb = activity.agentWeb!!
                // Leave the page when the web view has nothing to go back to
                if (!agentWeb.back()) {
                    activity.finish()
                }
            }
            7 -> {
                val activity =  target as OrgListActivity
                // The map holds only requestCode 1001, which is copied into the intent as an
                // extra. The same 1001 is passed as the request code so the result can be matched
                // to it.
                val extras = linkedMapOf(Pair("requestCode", 1001))
                val intent = Intent(activity, OrgQueryActivity::class.java)
                for ((key, value) in extras) {
                    intent.putPairExtras(Pair(key, value))
                }
                activity.startActivityForResult(intent, 1001)
            }
            8 -> {
                val activity =  target as PPcListActivity
                // This matches kind 7 but launches from PPcListActivity; both open
                // OrgQueryActivity with code 1001.
                val extras = linkedMapOf(Pair("requestCode", 1001))
                val intent = Intent(activity, OrgQueryActivity::class.java)
                for ((key, value) in extras) {
                    intent.putPairExtras(Pair(key, value))
                }
                activity.startActivityForResult(intent, 1001)
            }
            9 -> {
                val activity =  target as CommonDialog
                activity.dismissDialog()
            }
            10 -> {
                val activity =  target as DetailedDialog
                // The !! requires a non-null view, and the keyboard is hidden before validation
                // runs.
                hideKeyboard(v!!)
                val message = activity.validateInput()
                // An empty message means the input passed; otherwise the message is shown as a
                // toast and the dialog stays open.
                if (message.length == 0) {
                    // Each section is filled only when it is non-null; null sections are skipped
                    // by let.
                    activity.disabledInfo.disBase?.let {
                        it.serInd = AppUtils.mapToString(activity.serMap)
                    }
                    activity.disabledInfo.disDetail?.let {
                        it.serDepart = AppUtils.mapToString(activity.serDepartMap)
                        it.serFundSource = AppUtils.mapToString(activity.serFundSourceMap)
                        it.serTime = AppUtils.mapToString(activity.serTimeMap)
                        it.serResult = AppUtils.mapToString(activity.serResultMap)
                        it.serRemark = AppUtils.mapToString(activity.serRemarkMap)
                    }
                    activity.disabledInfo.serMonthFund?.let {
                        it.serIndFund = AppUtils.mapToString(activity.serIndFundMap)
                        it.serFundNoDPF = AppUtils.mapToString(activity.serIndFundNoDPFMap)
                    }
                    activity.dismissDialog()
                } else {
                    toastMessage(message)
                }
            }
            11 -> {
                val activity =  target as DisCodeSelectDialog
                activity.dismissDialog()
            }
            12 -> {
                val activity =  target as ImageCardDialog
                activity.dismissDialog()
            }
            13 -> {
                val activity =  target as InputDialog
                val onConfirm = activity.onConfirm
                // The callback is optional, but the dialog is dismissed whether or not it is set.
                if (onConfirm != null) {
                    val editText = activity.editText.value
                    onConfirm(editText?.text.toString().trim())
                }
                activity.dismissDialog()
            }
            14 -> {
                val activity =  target as RadDialog
                activity.dismissDialog()
            }
            15 -> {
                val activity =  target as SelectItemDialog
                activity.dismissDialog()
            }
            else ->{
                // A target that is not a NoNetworkState, paired with any unknown kind, fails here
                // at the cast.
                NoNetworkState.onViewRetry(target as NoNetworkState, v)
            }
        }
    }
}
