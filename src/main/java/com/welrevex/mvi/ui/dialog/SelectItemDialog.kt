/*
 * Shows a paged list of aid codes for the current user and lets the user pick one in place of
 * code. Construction inflates the layout, attaches the adapter and requests the first page at
 * once. Each load-more raises pageOffset by pageSize and requests again, and getList hands every
 * parsed page with that offset to setPagedData. Tapping an item other than code asks for
 * confirmation, and confirming dismisses the dialog and passes the item to selectCallback.
 */
package com.welrevex.mvi.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleCoroutineScope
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
import com.welrevex.mvi.util.AppUtils
import common.aesEncrypt
import app.config.AppConfig
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class SelectItemDialog(context: Context, val code: String?, val lifecycleScope: LifecycleCoroutineScope) : BaseDialog(context), OnItemClickListener {
    /**
     * Offset of the page being requested; it starts at 0 and grows by pageSize on each load-more,
     * so the third request asks for offset 40.
     */
    var pageOffset = 0
    val pageSize = 20

    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.recycler_view) }

    /**
     * Row taps go to onItemClick; reaching the list end advances the offset and loads the next
     * page.
     */
    private val mAdapter by lazy {
        AidCodeItemAdapter().apply {
            setOnItemClickListener(this@SelectItemDialog)
            setLoadMoreCallback {
                pageOffset += pageSize
                loadList()
            }
        }
    }

    val tvTitle: AppCompatTextView? by lazy { findViewById(R.id.tv_title) }
    private val ivClose: AppCompatImageView? by lazy { findViewById(R.id.iv_close) }

    var selectCallback: ((data: Any) -> Unit)? = null

    init {
        // This must come before the lazy views are first read, because each one resolves through
        // findViewById at that moment.
        setContentView(R.layout.dialog_rad)
        tvTitle?.text = "代码列表"

        ivClose?.run {
            setOnClickListener {
                dismiss()
            }
        }

        setRecyclerView(mAdapter)
        loadList()
    }

    private fun setRecyclerView(adapter: BaseQuickAdapter<*, *>) {
        recyclerView?.let { view ->
            view.itemAnimator = DefaultItemAnimator()
            view.layoutManager = LinearLayoutManager(context)
            view.adapter = adapter
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        // Picking the same code the dialog was opened with is refused with a toast; when both
        // codes are null they also match and the pick is refused.
        if (this.code == item.code) {
            toastMessage("不能选择通用辅具！")
            return
        }
        val dialog = ConfirmDialog(context)
        dialog.setMessage("""请确认将辅具改为 “${item.name}”""")
        dialog.setConfirmListener {
            dismiss()
            selectCallback?.invoke(item)
        }
        dialog.show()
    }

    /**
     * When there is no current user or no user name, no request is sent and the list stays as it
     * is.
     */
    fun loadList() {
        val map = mutableMapOf<String, String>()
        AppUtils.getCurrentUser()?.userName?.let {
            // single quotes are doubled so the user name stays inside the SQL literal
            map["whereSQL"] = "IdentNum = '${it.replace("'", "''")}'".aesEncrypt()
            map["limit"] = pageSize.toString()
            map["offset"] = pageOffset.toString()
            map["changeCode"] = "change"
            map["param"] = "Get_Aid_Code_List"
            getList(map)
        }
    }

    /**
     * The request is cancelled with the lifecycle the dialog was given.
     */
    private fun getList(args: Map<String, String>) {
        lifecycleScope.launch {
            kotlin.runCatching {
                RxHttp.get("Mobile/Ashx/MobiSource.ashx?")
                    .addAll(args)
                    .toAwait<GetData>()
                    .await()
            }.onSuccess {
                // A non-success response is ignored silently, and a body that fails to parse
                // becomes an empty page that is passed on as usual.
                if (it.isSuccess) {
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

    class AidCodeItemAdapter :
        BaseQuickAdapter<AidCode, BaseDataBindingHolder<ItemAidCode2Binding>>(R.layout.item_aid_code2),
        LoadMoreModule {
        override fun convert(holder: BaseDataBindingHolder<ItemAidCode2Binding>, item: AidCode) {
            val dataBinding = holder.dataBinding
            dataBinding?.let {
                try {
                    // The image address joins the configured base URL with code and name, so code
                    // A1 and name Cane give A1_Cane.jpg.
                    val imgUrl =
                        "${AppConfig.instance.aidCodeUrl}/${item.code}_${item.name}.jpg"
                    // Both caches are off, so the image is fetched again every time a row is
                    // bound.
                    it.ivImg.load(imgUrl) {
                        memoryCachePolicy(CachePolicy.DISABLED)
                        diskCachePolicy(CachePolicy.DISABLED)
                    }
                    it.tvName.text = item.name
                    with(it.btnType) {
                        // The tag shows only for a non-empty productCustom; its background color
                        // depends on that value, and any other value gets white.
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
                    // The red span starts after the three-character prefix and covers the amount,
                    // so an amount of 120 colors indices 3 to 6; a null amount gives an empty
                    // span.
                    subsidyText.setSpan(
                        ForegroundColorSpan(Color.RED),
                        3,
                        (item.subsidyMoney?.length ?: 0) + 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.tvSubsidyMoney.text = subsidyText
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
