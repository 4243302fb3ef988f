/*
 * ViewModel base that provides a lazily built Repository and LiveData for status, refreshing and
 * error toasts. launch runs a suspend block in viewModelScope. A cancellation goes only to the
 * cancel callback. Any other Exception is printed, mapped to an ErrorInfo message and type, posted
 * to toastMessage, and then passed to error.
 */
package net.welrevex.zhlf.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException
import model.ErrorInfo
import model.ErrorType
import net.welrevex.zhlf.api.ApiException
import org.json.JSONException
import repository.Repository

open class BaseViewModel : ViewModel() {

    /**
     * The JvmName stops the property getter from clashing with the JVM signature of getRepository.
     */
    @get:JvmName("repositoryValue")
    protected val repository by lazy { Repository() }

    fun getRepository() = repository

    val status = MutableLiveData<Int>()
    val refreshing = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<ErrorInfo>()

    fun launch(
        block: suspend () -> Unit,
        error: (suspend (Throwable) -> Unit)? = null,
        cancel: (suspend (Throwable) -> Unit)? = null
    ) =
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // This is checked first, so a coroutine cancellation never produces a toast.
                if (e is CancellationException) {
                    cancel?.let { it(e) }
                } else {
                    e.printStackTrace()
                    val info = ErrorInfo()
                    // Branch order matters here. ConnectException is a subclass of
                    // SocketException, so the first branch catches it. SocketTimeoutException
                    // extends InterruptedIOException, so it reaches its own branch.
                    if (e is SocketException) {
                        info.setMessage("网络连接异常");
                        info.type = ErrorType.NETWORK_ERROR;
                    } else if (e is java.net.ConnectException) {
                        info.setMessage("网络连接异常");
                        info.type = ErrorType.NETWORK_ERROR;
                    } else if (e is JsonParseException || e is JSONException || e is ParseException ) {
                        info.setMessage("数据解析异常");
                        info.type = ErrorType.REQUEST_ERROR;
                    } else if( e is ApiException ){
                        info.setMessage( e.message );
                        info.type = ErrorType.REQUEST_ERROR;
                    } else if (e is UnknownHostException) {
                        info.setMessage("网络连接异常");
                        info.type = ErrorType.NETWORK_ERROR;
                    } else if (e is IllegalArgumentException) {
                        info.setMessage("参数错误");
                        info.type = ErrorType.REQUEST_ERROR;
                    } else if (e is SocketTimeoutException) {
                        info.setMessage("连接超时");
                        info.type = ErrorType.REQUEST_ERROR;
                    } else {
                        info.setMessage("未知错误，可能抛锚了吧~");
                        info.type = ErrorType.UNKNOWN_ERROR
                    }
                    // setValue needs the main thread, which viewModelScope's default dispatcher
                    // provides. The toast is posted before the error callback runs.
                    toastMessage.value = info
                    error?.let { it(e) }
                }
            }
        }

}
