package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.CachePolicy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.gson.reflect.TypeToken
import com.welrevex.mvi.R
import com.welrevex.mvi.databinding.ItemAidCode2Binding
import com.welrevex.mvi.entity.AidCode
import com.welrevex.mvi.entity.GetData
import com.welrevex.mvi.ext.setLoadMoreCallback
import com.welrevex.mvi.ext.setPagedData
import com.welrevex.mvi.ext.setShapeColor
import com.welrevex.mvi.ext.toastMessage
import com.welrevex.mvi.util.JsonUtil
import app.config.AppConfig
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class SelectItemDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), OnItemClickListener {
        /**
         * Sent as the "offset" request value and handed to setPagedData with each result.
         */
        private var pageOffset = 1

        private val recyclerView: RecyclerView? by lazy { findViewById(R.id.recycler_view) }

        private val mAdapter by lazy {
            AidCodeItemAdapter().apply {
                setOnItemClickListener(this@Builder)
                setLoadMoreCallback {
                    val map = mutableMapOf(
                        Pair("id", "24"),
                        Pair("offset", pageOffset.toString()),
                    )
                    getList(map)
                }
            }
        }

        private val tvTitle: AppCompatTextView? by lazy { findViewById(R.id.tv_title) }
        private val ivClose: AppCompatImageView? by lazy { findViewById(R.id.iv_close) }

        /**
         * Must be assigned before any item is clicked. Otherwise onItemClick throws
         * UninitializedPropertyAccessException.
         */
        lateinit var callBask: (AidCode) -> Unit

        /**
         * Runs after the property declarations above, so the lazy delegates already exist when
         * init touches them.
         */
        init {
            tvTitle?.text = "代码列表"

            ivClose?.run {
                setOnClickListener {
                    dismiss()
                }
            }

            setRecyclerView(mAdapter)
        }

        private fun setRecyclerView(adapter: BaseQuickAdapter<*, *>) {
            recyclerView?.let { view ->
                view.itemAnimator = DefaultItemAnimator()
                view.layoutManager = LinearLayoutManager(context)
                view.adapter = adapter
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Reads from mAdapter rather than the untyped parameter to get an AidCode.
            val item = mAdapter.getItem(position)
            callBask(item)
            dismiss()
        }

        /**
         * Throws ClassCastException unless the dialog's context is a LifecycleOwner. The request
         * is cancelled with that owner's lifecycle.
         */
        private fun getList(args: Map<String, String>) {
            (context as LifecycleOwner).lifecycleScope.launch {
                // Network and conversion errors end up in onFailure as a toast instead of crashing
                // the coroutine.
                kotlin.runCatching {
                    RxHttp.get("Mobile/Ashx/MobiSource.ashx?")
                        .addAll(args)
                        .toAwait<GetData>()
                        .await()
                }.onSuccess {
                    // A reply that is not isSuccess changes nothing: no toast and no list update.
                    if (it.isSuccess) {
                        // Malformed data becomes an empty list, which is still passed to
                        // setPagedData.
                        val list: List<AidCode> = try {
                            JsonUtil.gson.fromJson(it.data, object : TypeToken<List<AidCode>>() {}.type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            emptyList()
                        }
                        mAdapter.setPagedData(pageOffset, list, null)
                    }
                }.onFailure {
                    toastMessage(it.message)
                }
            }
        }
    }

    class AidCodeItemAdapter :
        BaseQuickAdapter<AidCode, BaseDataBindingHolder<ItemAidCode2Binding>>(R.layout.item_aid_code2),
        LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemAidCode2Binding>, item: AidCode) {
            val dataBinding = holder.dataBinding
            dataBinding?.let {
                // A failure while binding one item is only logged, so the row may be left partly
                // filled.
                try {
                    val imgUrl =
                        "${AppConfig.instance.aidCodeUrl}/${item.code}_${item.name}.jpg"
                    // Both caches are off, so the image is fetched again on every bind.
                    it.ivImg.load(imgUrl) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.DISABLED)
                    }
                    it.aidCode2NameText.text = item.name
                    with(it.aidCode2ShapeButton) {
                        // A null or empty productCustom hides the button.
                        visibility = if (item.productCustom?.isNotEmpty() == true) View.VISIBLE
                        else View.GONE
                        text = item.productCustom
                        when (item.productCustom) {
                            "定制" -> setShapeColor("#f1a532")
                            "成品" -> setShapeColor("#18b566")
                            else -> setShapeColor("#ffffff")
                        }
                    }
                    // Highlight the subsidy amount that follows the "补贴:" prefix
                    val subsidyText = SpannableString("补贴:${item.subsidyMoney}元/${item.unit}")
                    // "补贴:" is three characters, so the span starts at 3. For subsidyMoney "120"
                    // it covers 3 until 6, which is "120". A null amount gives an empty span at 3,
                    // and the text then reads "null".
                    subsidyText.setSpan(
                        ForegroundColorSpan(Color.RED),
                        3,
                        (item.subsidyMoney?.length ?: 0) + 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.aidCode2SubsidyMoneyText.text = subsidyText
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
