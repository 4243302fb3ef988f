/*
 * Forwards request maps to the repository or ApiClient through BaseViewModel's launch, which takes
 * a success block and a failure block, and posts each reply into the LiveData that belongs to the
 * method called. Many alias properties and functions lead to the same few LiveData fields, so one
 * request can reach observers that registered under different names. Failure blocks are empty,
 * post a GetData with isSuccess false, or show a toast before posting. The class also copies
 * bundled database assets into the app's databases directory and applies column migrations. Both
 * steps depend on the version code cached from the previous run.
 */
package net.welrevex.zhlf.ui.common

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParseException
import java.io.File
import java.io.FileOutputStream
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welrevex.mvi.App
import net.welrevex.zhlf.R
import net.welrevex.zhlf.api.ApiException
import net.welrevex.zhlf.base.BaseViewModel
import net.welrevex.zhlf.factory.DaoFactory
import net.welrevex.zhlf.model.bean.GetData
import net.welrevex.zhlf.ui.activity.LoginActivity
import network.ApiClient
import network.Status
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import repository.LoginStateHolder
import utils.ActivityNavigator
import util.SpUtils
import utils.ToastUtil
import util.UserSession

class CommonViewModel : BaseViewModel() {

    /**
     * Each field holds only the latest reply. Any method or alias that writes the field replaces
     * the value for all of its observers.
     */
    val sessionData = MutableLiveData<GetData>()
    val otherData = MutableLiveData<GetData>()
    val refreshDataLive = MutableLiveData<GetData>()
    val saveResult = MutableLiveData<GetData>()
    val checkResult = MutableLiveData<GetData>()
    val stateFlagResult = MutableLiveData<GetData>()
    val deleteResult = MutableLiveData<GetData>()
    var downFileResult: MutableLiveData<ResponseBody> = MutableLiveData()
    var updateResult: MutableLiveData<ResponseBody> = MutableLiveData()
    val dataResult = MutableLiveData<GetData>()
    val listData = MutableLiveData<GetData>()
    val loginData = MutableLiveData<GetData>()

    /** The same results under the names the screens observe them by. */
    val result get() = dataResult
    /**
     * These getters return the same object rather than a copy. A reply posted for one name
     * therefore reaches observers of all names that point at that field.
     */
    val resultLiveData get() = dataResult
    val mDataResult get() = dataResult
    val commonData get() = dataResult
    val basicResult get() = dataResult
    val captchaData get() = dataResult
    val listResult get() = listData
    val mSubmitResult get() = saveResult
    /**
     * getData and getSessionId both write sessionData, so observers of sessionId and getDataResult
     * receive replies from both methods.
     */
    val sessionId get() = sessionData
    val verifyResult get() = otherData
    val submitResult get() = saveResult
    val recordResult get() = dataResult
    val getDataResult get() = sessionData
    val saveDataResult get() = saveResult
    val deleteDataResult get() = deleteResult
    val loadDataResult get() = dataResult
    val verifyCodeResult get() = otherData

    /** Sends an action; its reply goes to dataResult. */
    fun requestData(args: Map<String, String>) {
        // The failure block is empty, so a failed request leaves dataResult unchanged and
        // observers are not notified.
        launch({ dataResult.value = repository.fetchData(args) }, { })
    }

    /**
     * Every one of these aliases ends in requestData, so all their replies arrive on dataResult.
     */
    fun request(args: Map<String, String>) = requestData(args)
    fun loadData(args: Map<String, String>) = requestData(args)
    fun load(args: Map<String, String>) = requestData(args)
    fun getLevelFlag(args: Map<String, String>) = requestData(args)
    fun query(args: Map<String, String>) = requestData(args)
    fun loadDataCommon(args: Map<String, String>) = requestData(args)

    /** Sends a list action; its reply goes to listData. */
    fun requestList(args: Map<String, String>) {
        launch({ listData.value = repository.fetchData(args) }, { })
    }

    fun getList(args: Map<String, String>) = requestList(args)

    /**
     * submit goes through saveData, so a failure reaches saveResult as a GetData with isSuccess
     * false.
     */
    fun submit(args: Map<String, String>) = saveData(args)

    /** Sends the login; its reply goes to loginData, a failure as a failed reply with its message. */
    fun login(args: Map<String, String>) {
        launch({ loginData.value = repository.fetchData(args) }, {
            // Only message is set on the new GetData and every other field keeps its default. A
            // null message becomes an empty string.
            loginData.value = GetData().apply { message = it.message ?: "" }
        })
    }

    fun getData(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            // The reply is posted before the check, so observers still receive it when the session
            // is ended.
            sessionData.value = data
            // The match is on the exact message text. Only this reply clears the login state,
            // opens LoginActivity and then calls clearStack.
            if(data.message == "登录无效,请重新登录！"){
                LoginStateHolder.clear()
                ActivityNavigator.toActivity(LoginActivity::class.java);
                ActivityNavigator.clearStack();
            }
        }, { })
    }

    fun getOtherData(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            otherData.value = data
        }, { })
    }

    fun saveData(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            saveResult.value = data
        }, {
            // The failure reply carries no message, so observers can only read isSuccess false.
            val data = GetData()
            data.isSuccess = false
            saveResult.value = data
        })
    }

    /**
     * This overload with files delegates entirely to saveDataAndUploadFile.
     */
    fun saveData(map: Map<String, String>, files: Map<String, File>) = saveDataAndUploadFile(map, files)

    fun saveDataAndUploadFile(map: Map<String, String>, files: Map<String, File>) {
        val params = ArrayList<MultipartBody.Part>()
        // Each map key becomes the form field name and file.name becomes the file name. For
        // example, {"photo" -> a.jpg} gives one part named photo with the file name a.jpg.
        for ((type, file) in files) {
            val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            params.add(MultipartBody.Part.createFormData(type, file.name, requestBody))
        }

        launch({
            // When files is empty, params stays empty and the same map goes to
            // repository.fetchData, so the call behaves like saveData.
            val data: GetData =
                    if (params.size != 0)
                        ApiClient.api.uploadFiles(map, params)
                    else
                        repository.fetchData(map)

            saveResult.value = data
        }, {
            val data = GetData()
            data.isSuccess = false
            saveResult.value = data
        })
    }

    fun checkData(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            checkResult.value = data
        }, {
            val data = GetData()
            data.isSuccess = false
            // status is reset to IDLE first. Connection and host errors then set it to ERROR,
            // while timeouts, parse errors and others leave it at IDLE.
            status.value = Status.IDLE
            when (it) {
                is ApiException -> {
                    when (it.code) {
                        -1001 -> {
                            LoginStateHolder.clear()
                            LiveEventBus.get("user_login_state_changed", Boolean::class.javaObjectType)
                                    .post(false)
                            refreshing.value = true
                        }
                        else -> ToastUtil.show(it.message)
                    }
                }
                // ConnectException表示服务器端端口未开启，
                // NoRouteToHostException则可能表示服务器端网络不可达
                is SocketException,
                is ConnectException -> {
                    status.value = Status.ERROR
                    ToastUtil.show(App.context.getString(R.string.network_connection_failed))
                }
                is UnknownHostException -> {
                    status.value = Status.ERROR
                    ToastUtil.show(App.context.getString(R.string.network_connection_failed))
                }
                is SocketTimeoutException -> {
                    ToastUtil.show(App.context.getString(R.string.network_request_timeout))
                }
                is JsonParseException -> {
                    ToastUtil.show(App.context.getString(R.string.api_data_parse_error))
                }
                else -> {
                    // An exception with a null message shows no toast.
                    it.message?.let { msg -> ToastUtil.show(msg) }
                }
            }
            // Whatever the error was, checkResult always ends with isSuccess false and this fixed
            // message.
            data.message = "保存失败！"
            checkResult.value = data
        })
    }

    fun checkStateFlag(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            stateFlagResult.value = data
        }, { })
    }

    fun checkUpdate(url: String) {
        launch({
            // The raw response body goes to updateResult without parsing. A failure posts nothing.
            val response = ApiClient.api.checkUpdate(url)
            updateResult.value = response.body()
        }, { })
    }

    fun deleteData(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            deleteResult.value = data
        }, { })
    }

    fun downFile(args: Map<String, String>) {
        launch({
            val response = ApiClient.api.downloadFile(args)
            downFileResult.value = response.body()
        }, { })
    }

    fun getSessionId(args: Map<String, String>) {
        launch({
            // This calls the API directly and writes sessionData without getData's invalid-login
            // check.
            val data = ApiClient.api.getSessionId(args)
            sessionData.value = data
        }, { })
    }

    fun refreshData(args: Map<String, String>) {
        launch({
            val data = repository.fetchData(args)
            refreshDataLive.value = data
        }, {
            // On failure, refreshDataLive receives isSuccess false with no message.
            val data = GetData()
            data.isSuccess = false
            refreshDataLive.value = data
        })
    }

    fun clearData() {
        // Runs on a background thread, so clearData returns before the token, profile, cache,
        // settings and all getSerMonthNumDao rows are wiped.
        doAsync {
            UserSession.clearToken().clear()
            UserSession.clearProfile().clear()
            UserSession.clearCache().clear()
            DaoFactory.getInstance().getSerMonthNumDao().deleteAll()
            UserSession.clearSettings().clear()
        }
    }

    fun deleteDbData() {
        doAsync { }
    }

    fun copyDbFileFromAsset(context: Context, dbMap: Map<String, String>) {
        context.doAsync {
            val dir = context.filesDir
            // The databases directory is a sibling of filesDir. mkdir creates only that last
            // level.
            val parentPath = dir.parent + "/databases"
            val databases = File(parentPath)
            if (!databases.exists()) {
                databases.mkdir()
            }
            val curVerCode = UserSession.latestDbVersion()
            // A default of 0 means no version has been cached yet, so every asset is copied.
            val cacheVerCode = SpUtils.get("cacheVerCode", 0) as Int

            var copyFailed = false
            for ((dbName, _) in dbMap) {
                // staff.db and disabler.db are only copied when no version has been cached yet
                if (cacheVerCode < curVerCode
                        && (cacheVerCode <= 0
                                || dbName != "staff.db" && dbName != "disabler.db")
                ) {
                    val dbFile = File(databases, dbName)
                    try {
                        // FileOutputStream truncates an existing file, so the asset replaces the
                        // old database. The loop stops when read returns zero or -1.
                        val os = FileOutputStream(dbFile)
                        val buffer = ByteArray(1024)

                        val input = context.assets.open("db/$dbName")
                        while (true) {
                            val length = input.read(buffer)
                            if (length > 0) {
                                os.write(buffer, 0, length)
                            } else
                                break
                        }
                        os.flush()
                        input.close()
                        os.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        copyFailed = true
                        // The partial file is deleted and copyFailed is set, so the cached code is
                        // not advanced.
                        dbFile.delete()
                    }
                }
            }
            // Stored after the loop only when every copy succeeded, so a failed copy is repeated next time.
            if (!copyFailed) SpUtils.put("cacheVerCode", curVerCode)
            // cacheVerCode is still the value read before the loop, so every threshold below
            // compares against the previous run. For example, with 5010 cached, clearData runs and
            // the 5012 migration runs, but the 5001 one does not.
            if (cacheVerCode < 5022) {
                clearData()
            } else {
                deleteDbData()
            }

            if (cacheVerCode < 5001) {
                val staffOpenHelper =
                    DaoFactory.getInstance().createOpenHelper("staff.db")
                var db = staffOpenHelper.writableDatabase
                try {
                    // Also runs when staff.db was just copied from assets. Any exception from
                    // ALTER TABLE is swallowed and the next step continues.
                    db.execSQL("ALTER TABLE DisDetail ADD 'serFundSource' TEXT ")
                } catch (e: Exception) { //如果列名已存在，会抛异常
                }
            }

            if (cacheVerCode < 5012) {
                val staffOpenHelper =
                    DaoFactory.getInstance().createOpenHelper("staff.db")
                var db = staffOpenHelper.writableDatabase
                // This is independent of the earlier block. A cached code below 5001 runs both
                // ALTER statements, each on a new writable database from a fresh open helper.
                try {
                    db.execSQL("ALTER TABLE DisBase ADD 'isDisableImpeach' TEXT ")
                } catch (e: Exception) { //如果列名已存在，会抛异常
                }
            }
        }
    }
}
