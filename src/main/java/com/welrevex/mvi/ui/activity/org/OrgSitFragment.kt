/*
 * Lists the sit codes as rows whose icon shows whether each code occurs in the given DisBase's
 * sitCode. The DisBase arrives through the fragment arguments; without it, the adapter is not
 * attached and no loading is done. Loading builds the rows on a background thread and passes them
 * to the adapter on the UI thread. It also requests level flag data when both identity numbers are
 * present and inserts the returned HTML as a text view in the root layout.
 */
package com.welrevex.mvi.ui.activity.org

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welrevex.mvi.http.DataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonFragment
import com.welrevex.mvi.dao.bean.DisBase
import com.welrevex.mvi.databinding.ItemSerViewBinding
import com.welrevex.mvi.databinding.RecyclerViewBinding
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.fromHtmlText
import com.welrevex.mvi.ui.activity.MultiActionClickListener
import com.welrevex.mvi.util.JsonUtil
import com.welrevex.mvi.util.doAsync
import com.welrevex.mvi.util.runOnUi
import com.welrevex.mvi.util.AppUtils
import com.welrevex.mvi.util.getSitCodes

class OrgSitFragment : BaseCommonFragment<RecyclerViewBinding>() {
    /**
     * Rows are added on the background thread and handed to the adapter in a single setList call.
     */
    private val viewDataList = mutableListOf<ViewData>()

    lateinit var disBase: DisBase
    private val mAdapter: DisSitAdapter by lazy {
        DisSitAdapter()
    }
    override fun initViews(view: View) {

        // When the arguments or the "disBase" parcel are missing, disBase stays uninitialized;
        // loadData checks this before using it.
        val args = arguments ?: return
        disBase = args.getParcelable("disBase") ?: return
        binding.recyclerView.adapter=mAdapter
    }

    override fun loadData() {
        if (!::disBase.isInitialized) return
        doAsync {
            getSitCodes(null).forEach {
                val item = ViewData()
                item.code = it.code
                item.name = it.name
                item.type = it.type

                viewDataList.add(item)
            }
            runOnUi {
                mAdapter.setList(viewDataList)
            }
        }
        val identNum = disBase.identNum
        val disableNum = disBase.disableNum
        // identNum is checked only for emptiness, while disableNum may also be null; both must be
        // non-empty for the request to go out.
        if (identNum.isNotEmpty() && !disableNum.isNullOrEmpty()) {
            val params = LinkedHashMap<String, String?>()
            // Both numbers are AES-encrypted with AppUtils before they are sent with the
            // "Get_Level_Flag" param.
            params["identNum"] = AppUtils.aesEncrypt(identNum)
            params["disableNum"] = AppUtils.aesEncrypt(disableNum)
            params["param"]="Get_Level_Flag"
            DataRequest.getData(params, false, viewModel)
        }
    }

    inner class DisSitAdapter :
        BaseQuickAdapter<ViewData, BaseDataBindingHolder<ItemSerViewBinding>>(R.layout.item_ser_view) {
        override fun convert(holder: BaseDataBindingHolder<ItemSerViewBinding>, item: ViewData) {
            val h= holder
            val bd = h.dataBinding
            if (bd != null) {
                bd.viewData=item
                // This is a plain substring test, and a null sitCode counts as empty. For example,
                // sitCode "A1,B2" and code "B2" give index 3, so the half-selected icon is shown.
                bd.drawable =
                    if ((disBase.sitCode ?: "").indexOf(
                            item.code,
                        ) >= 0
                    ) {
                        ContextCompat.getDrawable(
                            context,
                            R.mipmap.ic_sight_half_selected,
                        )
                    } else {
                        ContextCompat.getDrawable(
                            context,
                            R.mipmap.ic_sight_unselect,
                        )
                    }

                val tvCondition = bd.tvCondition
                // Clicks on the condition text go to the fragment through MultiActionClickListener
                // with action 1 and the row's data.
                tvCondition.setOnClickListener(MultiActionClickListener(this@OrgSitFragment,h,1,item))
            }
        }
    }

    override fun onDataReceived(result: GetData) {
        if(result.isSuccess) {
            // If the JSON cannot be parsed, data becomes null and no text view is added.
            val data: Map<String, Any?>? = try {
                val type = object : TypeToken<Map<String, Any?>>() {}.type
                JsonUtil.gson.fromJson<Map<String, Any?>>(result.data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (data != null) {
                // A missing mzData entry still adds a text view, but with empty text.
                val mzData = data["mzData"] as String? ?: ""
                val textView = TextView(requireContext())
                textView.text = fromHtmlText(mzData)
                textView.setPadding(10, 0, 10, 0)
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.mz_data_desc))

                // Position 1 places the text directly after the root's first child.
                binding.root.addView(textView, 1)
            }
        }
    }

    companion object
}
