/*
 * Base activity that connects a shared view model's network state to the screen. Page-status
 * changes drive the state container's loading, success, empty, no-network or error views, and
 * dialog events show or hide the loading indicator. Result fields from the view state are routed
 * to overridable hooks, except a data result carrying the login-invalid message, which resets the
 * app to the login screen. After the observers are registered, a coroutine fetches version XML,
 * opens the update screen when the remote code is newer, and compares the installed package's MD5
 * with the published one. Subclasses only override the open hooks; initViews must run for any of
 * this to be wired.
 */
package com.welrevex.mvi.base

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.Version
import com.welrevex.mvi.ext.errorMessageOf
import com.welrevex.mvi.ext.putPairExtras
import com.welrevex.mvi.ext.showEmptyDefault
import com.welrevex.mvi.ext.showErrorState
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.ext.showNoNetworkState
import com.welrevex.mvi.ext.showSuccessState
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.http.CommonViewModel
import com.welrevex.mvi.http.DismissLoadingDialog
import com.welrevex.mvi.http.PageStatusError
import com.welrevex.mvi.http.HttpClientManager
import com.welrevex.mvi.http.PageStatusLoading
import com.welrevex.mvi.http.NetworkViewState
import com.welrevex.mvi.http.PageStatusEmpty
import com.welrevex.mvi.http.ShowLoadingDialog
import com.welrevex.mvi.http.PageStatusSuccess
import com.welrevex.mvi.http.observe
import com.welrevex.mvi.http.observeProperty
import com.welrevex.mvi.ui.activity.AppUpdateActivity
import com.welrevex.mvi.ui.activity.LoginActivity
import com.welrevex.mvi.ui.dialog.ConfirmDialog
import com.welrevex.mvi.util.ActivityStack
import com.welrevex.mvi.util.clearUserInfo
import com.welrevex.mvi.util.exitApp
import com.welrevex.mvi.util.getVersionCode
import com.welrevex.mvi.util.parseIntOrDefault
import app.config.AppConfig
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.security.MessageDigest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import rxhttp.wrapper.coroutines.AwaitImpl
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.SimpleParser

open class BaseCommonVmActivity<T : ViewBinding> : BaseVmActivity<CommonViewModel, T>() {


    companion object {
        /**
         * Compared with pageOffset, so the full-page loading view appears only while pageOffset is
         * 0; any other offset leaves the current content on screen during loading.
         */
        const val defaultCode = 0
    }

    override fun initViews() {
        viewModel.viewState.observeProperty(this, NetworkViewState::pageStatus) {

            when (it) {
                is PageStatusLoading -> if (pageOffset == defaultCode) stateContainer?.showLoadingState()
                is PageStatusSuccess -> stateContainer?.showSuccessState()
                is PageStatusEmpty -> stateContainer?.showEmptyDefault()
                is PageStatusError -> {
                    val msg: String = it.throwable.errorMessageOf()
                    // These three exception types are treated as connectivity failures and get the
                    // no-network view without a message; every other throwable gets the error view
                    // showing the message derived above.
                    if (it.throwable is UnknownHostException || it.throwable is ConnectException || it.throwable is SocketException) {
                        stateContainer?.showNoNetworkState { errorState ->
                            errorState.retry(ActivityCallback(this@BaseCommonVmActivity, 0))
                        }
                    } else {
                        stateContainer?.showErrorState { errorState ->
                            errorState.setErrorMsg(msg)
                            errorState.retry(ActivityCallback(this@BaseCommonVmActivity, 1))
                        }
                    }
                }
            }
        }

        viewModel.dialogEvent.observe(this) {
            when (it) {
                is ShowLoadingDialog -> {
                    loading.show()
                }

                is DismissLoadingDialog -> {
                    loading.dismiss()

                }
            }
        }

        viewModel.viewState.observeProperty(this, NetworkViewState::data) {
            it?.let {
                // This is an exact match on the server's message text, so any change in its
                // wording lets the response fall through to onDataLoaded.
                if (it.message == "登录无效,请重新登录！") {
                    toastMessage(it.message)
                    val activities = ActivityStack.instance.activities
                    for (activity in activities) {
                        activity.finish()
                    }
                    // Each activity is finished first and the list is then emptied, so the stack
                    // holds no finished activities before user info is cleared and login starts.
                    activities.clear()
                    clearUserInfo()
                    startActivity(Intent(this, LoginActivity::class.java))
                    // Returning here keeps this response from reaching onDataLoaded.
                    return@observeProperty

                }
                onDataLoaded(it)
            }
        }

        viewModel.viewState.observeProperty(this, NetworkViewState::otherData) {
            it?.let {
                onOtherData(it)
            }
        }

        viewModel.viewState.observeProperty(this, NetworkViewState::saveData) {
            it?.let {
                if (it.isSuccess) {
                    // onSaveSuccess runs inside the dialog callback rather than straight away; a
                    // failed save likewise reaches onSaveFailed through the error dialog.
                    dialog?.showSuccess(it.message) {
                        onSaveSuccess(it)
                    }
                } else {
                    dialog?.showError(it.message) {
                        onSaveFailed(it)

                    }
                }
            }
        }
        viewModel.viewState.observeProperty(this, NetworkViewState::addData) {
            it?.let {
                if (it.isSuccess) {
                    dialog?.showSuccess(it.message) {
                        // The follow-up task is posted 300 ms later with argument 0; the delete
                        // branch below posts the same task type with 1.
                        postDelayed(AddDeleteSuccessTask(this, 0), 300)
                    }

                } else {
                    dialog?.showError(it.message, null)
                }
            }
        }
        viewModel.viewState.observeProperty(this, NetworkViewState::delData) {
            it?.let {
                if (it.isSuccess) {
                    // Unlike save and add, delete shows fixed success and failure texts rather
                    // than the server message.
                    dialog?.showSuccess("删除成功!") {

                        postDelayed(AddDeleteSuccessTask(this, 1), 300)
                    }
                } else {
                    dialog?.showError("删除失败!", null)
                }
            }
        }

        //检测版本信息
        lifecycleScope.launch {
            val request = Param.get(AppConfig.instance.versionXmlUrl)
            request.setConverter(HttpClientManager.xmlConverter)
            @OptIn(ExperimentalStdlibApi::class)
            val parser = SimpleParser.get<Version>(typeOf<Version>().javaType)
            // The request carries the XML converter and the parser targets Version; await throws
            // on any failure, and runCatching swallows it, so neither the update check nor the
            // package check runs when the fetch fails.
            val versionCall = AwaitImpl(request, parser)
            runCatching {
                versionCall.await()
            }.onSuccess {
                // A missing or non-numeric remote code parses to 0, so the update screen is not
                // opened for it.
                if (getVersionCode() < parseIntOrDefault(it.code, 0)) {

                    val intent = Intent(this@BaseCommonVmActivity, AppUpdateActivity::class.java)
                    intent.putPairExtras("version" to it)
                    startActivity(intent)
                }
                //校验安装包完整性
                val codePath = packageCodePath
                // If hashing throws, md5 keeps this initial value and the comparison below still
                // runs.
                var md5 = ""
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    val buffer = ByteArray(1024)
                    val stream = FileInputStream(File(codePath))
                    while (true) {
                        val read = stream.read(buffer)
                        // read returns -1 at end of file, which ends the loop.
                        if (read <= 0) break
                        digest.update(buffer, 0, read)
                    }
                    // The signum 1 makes the digest a positive number, and toString(16) renders it
                    // as lowercase hex for comparison with fileMd5.
                    md5 = BigInteger(1, digest.digest()).toString(16)
                    stream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This runs even after the update screen was opened; the dialog cannot be
                // cancelled, and both of its buttons exit the app.
                if (it.fileMd5 != md5) {
                    ConfirmDialog(this@BaseCommonVmActivity).apply {
                        setMessage("您使用的安装包不正确，请扫描《四川量服平台》登录页面下方二维码重新下载安装。")
                        setCancelable(false)
                        setOnConfirm { exitApp() }
                        setOnCancel { exitApp() }
                    }.show()
                }
            }
        }


    }

    /**
     * The default forwards to setResult, so a subclass that overrides onDataLoaded without calling
     * super bypasses setResult; onOtherData and setOtherResult follow the same pattern.
     */
    open fun onDataLoaded(data: GetData) { setResult(data) }
    open fun onOtherData(data: GetData) { setOtherResult(data) }
    open fun setResult(data: GetData) {}
    open fun setOtherResult(result: GetData) {}
    open fun onSaveSuccess(data: GetData) {}
    open fun onSaveFailed(data: GetData) {}


}
