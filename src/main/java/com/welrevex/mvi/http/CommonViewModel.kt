/*
 * Keeps one NetworkViewState and answers each intent by launching a coroutine in viewModelScope,
 * so the work is cancelled when the ViewModel is cleared. GetData goes through page, which moves
 * pageStatus from loading to a final status. DownFile goes through download, and every other
 * intent goes through post, which turns a thrown error into a failed reply. Each path ends in
 * update, which publishes a copy of the state with one field changed, and some paths show and
 * dismiss the loading dialog around the call.
 */
package com.welrevex.mvi.http

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrevex.mvi.entity.GetData as Reply
import com.welrevex.mvi.ext.errorMessageOf
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * 通用 ViewModel: turns the screens' intents into form posts to the server's MobiSource.ashx and
 * delivers each reply in its own field of [NetworkViewState].
 */
class CommonViewModel : ViewModel() {

    /**
     * viewState, state and networkState() all expose this one LiveData, which starts from an empty
     * NetworkViewState.
     */
    private val _viewState = MutableLiveData(NetworkViewState())
    val viewState: LiveData<NetworkViewState> get() = _viewState
    val state: LiveData<NetworkViewState> get() = _viewState

    /** Shows and hides the loading dialog. */
    val dialogEvent = SingleLiveEvent<LoadingDialogEvent>()

    private val _loadingEvents = SingleLiveEvents<Any>()

    fun networkState(): LiveData<NetworkViewState> = _viewState

    fun loadingEvents(): LiveData<List<Any>> = _loadingEvents

    fun dispatch(intent: HttpBase) = request(intent)

    /**
     * SaveData, AddData, DelData, SaveCheckState and SaveDataAndUploadFile always show the loading
     * dialog. GetData shows it only when isShowDialog is set, and the rest never do.
     * SaveDataAndUploadFile writes into the same saveData field as SaveData.
     */
    fun request(intent: HttpBase) {
        when (intent) {
            is GetData -> page(intent.args, intent.isShowDialog) { copy(data = it) }
            is GetOtherData -> post(intent.args) { copy(otherData = it) }
            is SaveData -> post(intent.args, true) { copy(saveData = it) }
            is AddData -> post(intent.args, true) { copy(addData = it) }
            is DelData -> post(intent.args, true) { copy(delData = it) }
            is CheckState -> post(intent.args) { copy(checkState = it) }
            is SaveCheckState -> post(intent.args, true) { copy(saveCheckState = it) }
            is SmsCodeArgs -> post(intent.args) { copy(smsCode = it) }
            is SmsValidateArgs -> post(intent.args) { copy(smsValidate = it) }
            is SaveDataAndUploadFile -> post(intent.args, true, intent.files) { copy(saveData = it) }
            is DownFile -> download(intent.args)
        }
    }

    /**
     * Copies each database file named true from the assets into the app's databases folder, unless
     * it is there already.
     */
    fun prepareDatabases(context: Context, filenames: Map<String, Boolean>) {
        val app = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            // Entries mapped to false, and files already present, are skipped, so an existing
            // database is never overwritten.
            for ((name, copy) in filenames) {
                if (!copy) continue
                val target = app.getDatabasePath(name)
                if (target.exists()) continue
                try {
                    app.assets.open(name).use { input ->
                        target.parentFile?.mkdirs()
                        target.outputStream().use { input.copyTo(it) }
                    }
                } catch (e: Exception) {
                    // no prebuilt database of that name
                }
                // Opening creates a database that was not copied (basic.db from its script).
                com.welrevex.mvi.util.DaoProvider.prepareDataBase(name)
            }
        }
    }

    /**
     * setValue must run on the main thread. The launches here use viewModelScope's main
     * dispatcher, and download leaves Dispatchers.IO before calling this. A null current value
     * starts from a fresh NetworkViewState.
     */
    private fun update(change: NetworkViewState.() -> NetworkViewState) {
        _viewState.value = (_viewState.value ?: NetworkViewState()).change()
    }

    private suspend fun send(args: Map<String, *>, files: Map<String, File>? = null): Reply {
        val http = RxHttp.postForm(URL).addAll(args)
        // Each file is added as a form part under its map key, alongside the fields.
        files?.forEach { (key, file) -> http.addFile(key, file) }
        return http.toAwait<Reply>().await()
    }

    /** A page load: page status loading, then success, empty or error. */
    private fun page(args: Map<String, *>, showDialog: Boolean, deliver: NetworkViewState.(Reply) -> NetworkViewState) {
        // copy() comes first so the state object already delivered to observers is not mutated
        // when pageStatus is set.
        update { copy().apply { pageStatus = PageStatusLoading.INSTANCE } }
        if (showDialog) dialogEvent.value = ShowLoadingDialog.INSTANCE
        viewModelScope.launch {
            try {
                val reply = send(args)
                // Empty means a successful reply whose data is empty or the text "[]". For
                // example, data "[]" gives PageStatusEmpty, while a reply with isSuccess false
                // still gets PageStatusSuccess and reaches the screen through the field deliver
                // sets.
                val empty = reply.isSuccess && (reply.data.isEmpty() || reply.data == "[]")
                update { deliver(reply).copy().apply { pageStatus = if (empty) PageStatusEmpty else PageStatusSuccess.INSTANCE } }
            } catch (e: Exception) {
                update { copy().apply { pageStatus = PageStatusError(e) } }
            } finally {
                // The dialog is dismissed after success, error or cancellation alike.
                if (showDialog) dialogEvent.value = DismissLoadingDialog.INSTANCE
            }
        }
    }

    /** Any other call: the reply, or a failed reply with the error's message as the screens show it (errorMessageOf). */
    private fun post(
        args: Map<String, *>,
        showDialog: Boolean = false,
        files: Map<String, File>? = null,
        deliver: NetworkViewState.(Reply) -> NetworkViewState
    ) {
        if (showDialog) dialogEvent.value = ShowLoadingDialog.INSTANCE
        viewModelScope.launch {
            // A thrown error becomes a failed Reply, so deliver always runs and errors arrive in
            // the same field as answers; pageStatus is left alone.
            val reply = try {
                send(args, files)
            } catch (e: Exception) {
                Reply(isSuccess = false, message = e.errorMessageOf())
            }
            // The dialog is dismissed before the reply is published.
            if (showDialog) dialogEvent.value = DismissLoadingDialog.INSTANCE
            update { deliver(reply) }
        }
    }

    private fun download(args: Map<String, *>) {
        viewModelScope.launch {
            try {
                val body = RxHttp.postForm(URL).addAll(args).toAwait<ResponseBody>().await()
                // The body is read fully on the IO dispatcher and closed by use. A new body over
                // those bytes is published, so observers never read from the network stream.
                val bytes = withContext(Dispatchers.IO) { body.use { it.bytes() } }
                update { copy(downFile = ResponseBody.create(body.contentType(), bytes)) }
            } catch (e: Exception) {
                // Unlike post, a download failure goes to pageStatus and leaves downFile
                // unchanged.
                update { copy().apply { pageStatus = PageStatusError(e) } }
            }
        }
    }

    companion object {
        const val URL = "Mobile/Ashx/MobiSource.ashx"
    }
}
