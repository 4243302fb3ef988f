package task

import utils.JsonHelper
import net.welrevex.zhlf.ui.activity.LoginActivity
import net.welrevex.zhlf.util.CryptoUtils

/** Sends the login (Get_User_Record) with the user name, the password's MD5 and the captcha. */
class LoginRunnable(
    private val activity: LoginActivity,
    private val userName: String,
    private val password: String,
    private val verify: String
) : Runnable {
    override fun run() {
        val map = mutableMapOf<String, String>()
        map["userJson"] = JsonHelper.toJson(mapOf("userName" to userName, "passWord" to CryptoUtils.encrypt(password)))
        map["code"] = verify
        map["param"] = "Get_User_Record"
        activity.commonViewModel.login(map)
    }
}
