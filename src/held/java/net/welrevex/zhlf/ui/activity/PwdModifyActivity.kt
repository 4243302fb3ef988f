/*
 * Lets the logged-in user change their password, either by entering the old password or by
 * entering an identity number, chosen with two check boxes. The confirm click validates the fields
 * locally, shows a toast for the first problem it finds, and otherwise posts a ChangePwdTask. The
 * outcome arrives through the observed request data and is shown in a result dialog. The
 * oldPwdMode flag is shared by both flows. It is set only through switchPwdMode, which also resets
 * the visible fields.
 */
package net.welrevex.zhlf.ui.activity

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import format.LabelFormatter
import kotlinx.android.synthetic.main.activity_pwd_modify.*
import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.bean.UserKind
import task.ChangePwdTask
import task.DialogConfirmListener
import utils.ToastUtil
import util.UserSession

class PwdModifyActivity : BaseVmCommonActivity() {

    /**
     * Assigned only when UserSession has a logged-in user.
     */
    private lateinit var user: User
    /**
     * True means verify with the old password. False means verify with the identity number.
     */
    private var oldPwdMode = true

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_modify
    }

    override fun initView() {
        UserSession.getLoginUser()?.let {
            user = it
            if (it.userKind == UserKind.DisableUser) {
                switchPwdMode(false)
                ll.visibility = View.GONE
                // Set after switchPwdMode, because that call clears the field. The hidden field
                // then supplies the user name as the certNumber that is submitted.
                identNum.setText(user.userName)
                identNum.visibility = View.GONE
            } else {
                // The identity-number option is offered only when the session allows it. Otherwise
                // the default old-password mode is the only choice.
                cb_select_2.visibility =
                    if (UserSession.canResetByIdent()) View.VISIBLE else View.GONE
            }
        }
    }


    override fun initListener() {
        cb_select_1.setOnClickListener { switchPwdMode(true) }
        cb_select_2.setOnClickListener { switchPwdMode(false) }
        confirm.setOnClickListener {
            hideKeyboard()
            //验证密码
            val certNumber = identNum.text.toString().trim()
            val oldPwd = oldPwd.text.toString().trim()
            val newPwd = newPwd.text.toString().trim()
            val confirmPwd = confirmPwd.text.toString().trim()
            // Each failing check overwrites errorHint, so the last failing check wins. In
            // old-password mode, with an empty old password and a mismatched new one, the toast
            // reports the empty old password.
            var errorHint = if (newPwd != confirmPwd) getString(R.string.two_password_are_inconsistent) else ""
            if (confirmPwd.isEmpty()) {
                errorHint = getString(R.string.confirm_password_can_not_be_empty)
            }
            // The password must be 8 to 16 letters or digits, with at least one digit, one
            // lowercase and one uppercase letter. "Abcdef12" passes. "abcdef12" fails because it
            // has no uppercase letter.
            val regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])[0-9a-zA-Z]{8,16}$"
            if (!regex.toRegex().matches(newPwd)) {
                errorHint = getString(R.string.password_length_over_six)
            }
            if (newPwd.isEmpty()) {
                errorHint = getString(R.string.password_new_not_be_empty)
            }
            if (oldPwdMode) {
                if (oldPwd.isEmpty()) {
                    errorHint = getString(R.string.password_old_not_be_empty)
                }
            } else {
                if (!LabelFormatter.isCertNumber(certNumber)) {
                    errorHint = getString(R.string.ident_num_erro)
                }
                if (certNumber.isEmpty()) {
                    errorHint = getString(R.string.ident_num_not_be_empty)
                }
            }
            if (errorHint.isEmpty()) {
                // confirmPwd is passed as the new password. It equals newPwd once validation has
                // passed.
                window.decorView.postDelayed(
                    ChangePwdTask(this, oldPwd, confirmPwd, certNumber),
                    100
                )
            } else {
                ToastUtil.showToast(errorHint)
            }
        }
    }

    /**
     * Clears all four inputs so text typed in one mode is never submitted in the other.
     */
    fun switchPwdMode(old: Boolean) {
        hideKeyboard()
        oldPwdMode = old
        cb_select_1.isChecked = old
        cb_select_2.isChecked = !old
        identNum.visibility = if (old) View.GONE else View.VISIBLE
        oldPwd.visibility = if (old) View.VISIBLE else View.GONE
        identNum.setText("")
        oldPwd.setText("")
        newPwd.setText("")
        confirmPwd.setText("")
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The result dialog is shown only when a dialog instance exists. Otherwise the result is
        // ignored.
        vm.req.observe(this, Observer {
            it as GetData
            val layer = dialog
            if (layer != null) {
                if (it.isSuccess) {
                    // Status 1 marks success and 0 marks failure. Both show the server message.
                    ToastUtil.showResultDialog(
                        this@PwdModifyActivity,
                        1,
                        it.message,
                        layer
                    )
                } else {
                    ToastUtil.showResultDialog(
                        this@PwdModifyActivity,
                        0,
                        it.message,
                        layer
                    )
                }
                // The confirm button receives the result, so the listener can act on success or
                // failure after closing the dialog.
                val button = layer.getView(R.id.btn_ensure) as Button?
                button?.setOnClickListener(DialogConfirmListener(layer, this, it))
            }
        })
    }
}
