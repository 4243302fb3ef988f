/*
 * Requests the full detail for the record named by the "id" argument ("" if absent) and shows it
 * in a left-aligned text view padded 20 pixels on each side.
 */
package com.welrevex.mvi.ui.fragment

import android.view.Gravity
import android.view.View
import com.welrevex.mvi.http.DataRequest
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.databinding.TextViewBinding
import com.welrevex.mvi.entity.GetData

/**
 * 详细信息
 */
class DisDetailFragment : BaseCommonFragment<TextViewBinding>(){
    companion object

    private lateinit var id: String

    override fun initViews(view: View) {
        id = arguments?.getString("id") ?:""
        binding.textView.gravity = Gravity.START
        binding.textView.setPadding(20,20,20,20)
    }

    override fun onFirstResume() {
        // Sends the id with param Get_Ser_DetailAll through cache; the response data is shown as
        // plain text.
        cache.put("id",id)
        cache.put("param","Get_Ser_DetailAll")
        DataRequest.getData(cache, false, viewModel)
    }

    override fun onDataReceived(result: GetData) {
        binding.textView.text = result.data
    }
}
