/*
 * Drives a multi-state page from CommonViewModel's network state. Each pageStatus change is mapped
 * to a loading, error, no-network, success or empty view in stateContainer, with retry buttons
 * calling onRetry. Non-null data is handed to onDataReceived, and saveData results are shown in a
 * success or error dialog. Subclasses only need to override onDataReceived and onRetry.
 */
package com.welrevex.mvi.base

import androidx.viewbinding.ViewBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.errorMessageOf
import com.welrevex.mvi.ext.showEmptyDefault
import com.welrevex.mvi.ext.showErrorState
import com.welrevex.mvi.ext.showLoadingState
import com.welrevex.mvi.ext.showNoNetworkState
import com.welrevex.mvi.ext.showSuccessState
import com.welrevex.mvi.http.CommonViewModel
import com.welrevex.mvi.http.DismissLoadingDialog
import com.welrevex.mvi.http.PageStatusError
import com.welrevex.mvi.http.PageStatusLoading
import com.welrevex.mvi.http.NetworkViewState
import com.welrevex.mvi.http.PageStatusEmpty
import com.welrevex.mvi.http.ShowLoadingDialog
import com.welrevex.mvi.http.PageStatusSuccess
import com.welrevex.mvi.http.observeEvents
import com.welrevex.mvi.http.observeProperty
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException

/**
 * 通用 MultiState 基类：
 *
 * - 内部使用 [CommonViewModel]
 * - 提供统一的 observe() 实现，只需重写 [onDataReceived] 处理业务数据即可
 */
open class BaseCommonFragment<T : ViewBinding> :
    BaseVmFragment<CommonViewModel,T>() {
    override fun observe() {
        viewModel.networkState().observeProperty(requireActivity(),NetworkViewState::pageStatus,{it->
            when(it){
                is PageStatusLoading->{
                    // The loading view is shown only while pendingCount is zero; otherwise the
                    // current view stays.
                    if(pendingCount == 0){
                        stateContainer?.showLoadingState()
                    }
                }
                is PageStatusError->{
                    val e=it.throwable
                    val message=e.errorMessageOf()
                    // Host lookup, connection and socket failures show the no-network view; any
                    // other throwable shows the error view with the message from errorMessageOf.
                    if(e is UnknownHostException || e is ConnectException || e is SocketException){
                        stateContainer?.showNoNetworkState {
                            it.retry { onRetry() }
                        }
                    }else{
                        stateContainer?.showErrorState {
                            it.setErrorMsg(message)
                            it.retry { onRetry() }
                        }
                    }
                }
                is PageStatusSuccess->{
                    stateContainer?.showSuccessState()
                }
                is PageStatusEmpty->{
                    stateContainer?.showEmptyDefault()
                }
            }
        })
        viewModel.loadingEvents().observeEvents(requireActivity()){event->
            when(event){
                is ShowLoadingDialog-> {
                }
                is DismissLoadingDialog->{
                }
            }
        }
        // Null data is skipped, so onDataReceived only ever receives a non-null GetData.
        viewModel.networkState().observeProperty(requireActivity(),NetworkViewState::data,{
            it?.let { onDataReceived(it) }
        })
        // Observed with this fragment as the owner, unlike the observers above, which use the
        // activity.
        viewModel.networkState().observeProperty(this,NetworkViewState::saveData,{data->
           data?.let {
               if(data.isSuccess){
                   // After a successful save, the dialog's callback calls onRetry to reload; the
                   // error dialog's callback does nothing.
                   dialog?.showSuccess(data.message){
                       onRetry()
                   }
               }else{
                   dialog?.showError(data.message) {}
               }
           }
        })
    }

    /**
     * 子类通过重写该方法自行处理业务数据。
     */
    open fun onDataReceived(data: GetData) { /* default no-op */ }

    /**
     * Called from the error and no-network retry buttons and after the success dialog of a save.
     */
    open fun onRetry() { /* default no-op */}
}
