/*
 * Collects a user's name, ID number, phone and work unit through edit dialogs, then submits them
 * together with the current user under "Save_Aid_UserInfo". Each SettingBar opens a dialog whose
 * listeners receive that field's code. The tv1 header button checks that all four fields are
 * filled, builds paramMap and calls loadDataCommon. observeData then shows the server result in
 * the current dialog layer, and leaving the screen by back press or goBack clears
 * LoginStateHolder.
 */
package net.welrevex.zhlf.ui.activity.staff

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import utils.JsonHelper
import utils.ToastUtil
import util.UserSession
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.UserAidInfo
import net.welrevex.zhlf.model.bean.ViewData
import com.welrevex.mvi.view.SettingBar
import per.goweii.anylayer.Layer
import listener.FieldEditChangeListener
import listener.FieldEditConfirmListener
import listener.ResultEnsureClickListener
import repository.LoginStateHolder

class UserInfoPerfectActivity : BaseVmCommonActivity() {

    lateinit var selnameTIL: TextInputLayout

    lateinit var confirm: TextView

    var dialogLayer: Layer? = null

    /**
     * Created on first use and kept for the activity's life; all four of its fields must be
     * non-empty before submission.
     */
    val userAidInfo: UserAidInfo by lazy { UserAidInfo() }

    public override fun getLayoutId(): Int {
        return R.layout.activity_user_info_perfect
    }

    private fun showSelectDialog(data: ViewData) {
        // data.code is read here and handed to the listeners, so later changes to the shared
        // ViewData do not change the field of a dialog that is already open.
        dialogLayer = ToastUtil.createDialog(
            data.name,
            "",
            FieldEditConfirmListener(this, data.code),
            FieldEditChangeListener(this, data.code)
        ).apply {
            // Each new dialog overwrites the earlier selnameTIL, confirm and dialogLayer
            // references.
            selnameTIL = getView<TextInputLayout>(R.id.selnameTIL)!!
            getView<TextInputEditText>(R.id.selName)!!
            confirm = getView<TextView>(R.id.confirm)!!
        }
    }

    override fun bindClicks() {
        // One ViewData instance is shared by all four fields
        val viewData = ViewData()
        findViewById<SettingBar>(R.id.name).setOnClickListener {
            showSelectDialog(viewData.apply { code = "name";name = "姓名" })
        }
        findViewById<SettingBar>(R.id.identNum).setOnClickListener {
            showSelectDialog(viewData.apply { code = "identNum";name = "身份证号" })
        }
        findViewById<SettingBar>(R.id.phone).setOnClickListener {
            showSelectDialog(viewData.apply { code = "phone";name = "电话" })
        }
        findViewById<SettingBar>(R.id.workUnit).setOnClickListener {
            showSelectDialog(viewData.apply { code = "workUnit";name = "工作单位" })
        }
    }

    public override fun initView() {
        findViewById<TextView>(R.id.tvHeaderTitle).text = "完善用户信息"
        findViewById<TextView>(R.id.tv1).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // Null and empty strings both count as missing.
                if (userAidInfo.name.isNullOrEmpty() ||
                    userAidInfo.identNum.isNullOrEmpty() ||
                    userAidInfo.phone.isNullOrEmpty() ||
                    userAidInfo.workUnit.isNullOrEmpty()
                ) {
                    ToastUtil.showToast("请填写完整信息！")
                    return@setOnClickListener
                }
                showLoadingDialog()
                val user = UserSession.currentUser()
                // Without a signed-in user, the ID becomes an empty string and null is passed to
                // toJson for userJson.
                userAidInfo.userID = user?.id ?: ""
                paramMap["userJson"] = JsonHelper.toJson(user)
                paramMap["aidUserInfoJson"] = JsonHelper.toJson(userAidInfo)
                paramMap["param"] = "Save_Aid_UserInfo"
                viewModel.loadDataCommon(paramMap)
            }
        }
    }

    override fun observeData() {
        super.observeData()
        viewModel.commonData.observe(this, object : Observer<GetData> {
            override fun onChanged(data: GetData) {
                // If dialog is null the result is dropped; otherwise the dialog shows the result
                // message, and its ensure button gets a handler holding the response.
                val layer = dialog ?: return
                ToastUtil.showResult(this@UserInfoPerfectActivity, data.isSuccess, data.message, layer)
                val button = layer.getView<Button>(R.id.btn_ensure)
                button?.setOnClickListener(ResultEnsureClickListener(button, layer, this@UserInfoPerfectActivity, data))
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LoginStateHolder.instance.clear()
    }

    override fun goBack(v: View) {
        LoginStateHolder.instance.clear()
        super.goBack(v)
    }

}
